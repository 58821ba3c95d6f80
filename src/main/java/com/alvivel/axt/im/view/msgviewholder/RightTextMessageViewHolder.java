/*
 * Renders an outgoing text message as a right-side bubble made of a single TextView, with web URLs
 * linkified and emoji replaced by 30dp images. bindData lets the base holder bind first, then sets
 * the text and calls setLoadingSide. The touch listener and contentLongClickEvent share the
 * isLongClick flag: a long click sets it, the ACTION_UP ending that gesture is consumed and clears
 * it, and any ACTION_DOWN resets it. The long-press dialog puts a copy entry, which posts a COPY
 * MessageOperationEvent on the default EventBus, ahead of the base holder's entries.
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

public class RightTextMessageViewHolder extends RightMessageHolder<AVIMTextMessage> {

    private TextView textView;
    /**
     * Written by contentLongClickEvent and read by the touch listener, so it must only be touched
     * on the UI thread.
     */
    private boolean isLongClick;

	public RightTextMessageViewHolder(Context context, ViewGroup parent) {
        super(context, parent);

        textView = new TextView(getContext());
        textView.setBackgroundResource(R.drawable.bkg_right);
        textView.setMinHeight(UnitUtil.dip2px(40));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setAutoLinkMask(Linkify.WEB_URLS);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        textView.setLineSpacing(UnitUtil.dip2px(3), 1);
        textView.setTextColor(getContext().getResources().getColor(R.color.white));
		
        addView(textView);

        // Swallow the ACTION_UP that ends a long click so it doesn't also trigger a click
        getContentView().setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true without calling onTouchEvent keeps the view from ever seeing the
				// release, so no click fires after the long press.
				if (event.getAction() == android.view.MotionEvent.ACTION_UP && isLongClick) {
					isLongClick = false;
					return true;
				} else if (event.getAction() == android.view.MotionEvent.ACTION_DOWN) {
					// Clears a flag left by a gesture whose ACTION_UP never came, such as a
					// cancelled one, so the next tap is not swallowed.
					isLongClick = false;
				}
				// Every other event goes to the view's own handling, so pressing and long-press
				// detection keep working.
				return v.onTouchEvent(event);
			}

		});
    }

    @Override
    public void bindData(AVIMTextMessage textMessage) {
        super.bindData(textMessage);
        setRightTextDis(textMessage);
        setLoadingSide();
    }

    @Override
    public View getContentView() {
        return textView;
    }

	@Override
	public void contentLongClickEvent() {
		// Set before the base handling so the flag is already true when this gesture's ACTION_UP
		// arrives.
		isLongClick = true;
		super.contentLongClickEvent();
	}

    private void setRightTextDis(AVIMTextMessage message) {
        textView.setText(FaceConversionUtil.replaceEmoji(getContext(), message.getText(), UnitUtil.dip2px(30), UnitUtil.dip2px(30)));
    }

	@Override
	protected List<DialogItem> getDialogItems() {
		List<DialogItem> dialogItems = new ArrayList<DialogItem>();
		dialogItems.add(new DialogItem(getContext().getString(R.string.message_copy),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						EventBus.getDefault().post(
                                new MessageOperationEvent((AVIMTypedMessage)message, MessageOperationEvent.OperationType.COPY));
					}
				}));

		// The copy entry comes first, followed by the base holder's entries.
		dialogItems.addAll(super.getDialogItems());
		return dialogItems;
	}
}
