/*
 * Shows an incoming text message as a single TextView that is built once in the constructor. On
 * each bind, its text is replaced, with emoji turned into 30dp images and web URLs made clickable.
 * A touch listener and the isLongClick flag work together: a long press sets the flag, and the
 * ACTION_UP that ends that press is swallowed so that it does not also count as a click. The
 * long-press menu puts a copy entry ahead of the parent's entries.
 */
package com.alvivel.axt.im.view.msgviewholder;

import android.content.Context;
import android.content.DialogInterface;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvivel.android.lib.util.UnitUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.im.event.MessageOperationEvent;
import com.alvivel.axt.im.model.DialogItem;
import com.alvivel.axt.im.util.FaceConversionUtil;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class LeftTextMessageViewHolder extends LeftMessageHolder<AVIMTextMessage> {

    private TextView textView;
    /**
     * Set by contentLongClickEvent; cleared by the next ACTION_UP or ACTION_DOWN.
     */
    private boolean isLongClick;

    public LeftTextMessageViewHolder(Context context, ViewGroup parent) {
        super(context, parent);
        textView = new TextView(getContext());
        textView.setTextColor(getContext().getResources().getColor(R.color.dark_gray));
        textView.setBackgroundResource(R.drawable.bkg_dialogue_white);
        textView.setMinHeight(UnitUtil.dip2px(40));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setAutoLinkMask(Linkify.WEB_URLS);
        textView.setLineSpacing(UnitUtil.dip2px(3), 1);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        addView(textView);
        // getContentView is overridden to return textView, so the listener lands on the text
        // bubble.
        getContentView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Example: a finger goes down, which clears the flag, and stays down until a long
                // press runs contentLongClickEvent, which sets it. The lift then returns true here
                // without reaching v.onTouchEvent, so the view sees no release to turn into a
                // click, and the flag is reset.
                if (event.getAction() == MotionEvent.ACTION_UP && isLongClick) {
                    isLongClick = false;
                    return true;
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    isLongClick = false;
                }
                // Every other event goes through the view's own handling, which covers link taps
                // and click and long-click detection.
                return v.onTouchEvent(event);
            }
        });
    }

    @Override
    public void bindData(AVIMTextMessage object) {
        super.bindData(object);
        setLeftTextDis(object);
    }

    private void setLeftTextDis(AVIMTextMessage object) {
        // Emoji images are drawn at 30 by 30 dp inside the message text.
        textView.setText(FaceConversionUtil.replaceEmoji(getContext(), object.getText(),
                UnitUtil.dip2px(30), UnitUtil.dip2px(30)));
    }

    @Override
    public View getContentView() {
        return textView;
    }

    @Override
    public void contentLongClickEvent() {
        // Marks the press as long so that the touch listener drops the release that follows.
        isLongClick = true;
        super.contentLongClickEvent();
    }

    @Override
    protected List<DialogItem> getDialogItems() {
        // The copy entry comes first; the parent's entries follow it.
        List<DialogItem> dialogItems = new ArrayList<DialogItem>();
        dialogItems.add(new DialogItem(getContext().getString(R.string.message_copy),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only posts a COPY event for this message on the default EventBus; the
                        // copying itself is left to whichever subscriber receives it.
                        EventBus.getDefault().post(new MessageOperationEvent((AVIMTypedMessage) message,
                                MessageOperationEvent.OperationType.COPY));
                    }
                }));
        dialogItems.addAll(super.getDialogItems());
        return dialogItems;
    }
}
