/*
 * Base holder for messages shown on the left side: it inflates left_message_holder and, on bind,
 * fills the time tag, avatar and sender name. It gives subclasses a single container for their
 * content. Avatar taps, long presses and the extra delete menu item act only on the teacher
 * client. There they post MessageOperationEvent objects on the default EventBus.
 */
package com.alvivel.axt.im.view.msgviewholder;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.im.event.MessageOperationEvent;
import com.alvivel.axt.im.model.DialogItem;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class LeftMessageHolder<T extends AVIMMessage> extends BaseIMMessageViewHolder<T> {
    @BindView(R.id.time_text) protected TextView timeText;

    @BindView(R.id.chat_left_name) protected TextView chatLeftName;

    @BindView(R.id.left_icon) protected CircleImageView leftIcon;

    @BindView(R.id.left_container) protected LinearLayout leftContainer;

    public LeftMessageHolder(Context context, ViewGroup root) {
        super(context, root, R.layout.left_message_holder);
    }

    @Override
    public void bindData(T message) {
        super.bindData(message);
        // Kept in the field read by the click handlers and subclasses.
        this.message = message;
        showTimeTag(message, timeText);
        setIconAndName(message, leftIcon, chatLeftName);
    }

    /**
     * GONE rather than INVISIBLE, so a hidden time tag takes no space.
     */
    public void showTimeView(boolean visibility) {
        timeText.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.left_icon)
    @Override
    public void iconOnClick() {
        // On other clients an avatar tap does nothing.
        if(AxtApplication.isTeacherClient()) {
            jumpToInfoPagerActivity(message, true);
        }
    }

    /**
     * The container holds at most the one view added here; earlier content is removed first.
     */
    protected void addView(View contentView) {
        leftContainer.removeAllViews();
        leftContainer.addView(contentView);
    }

    @Override
    public View getContentView() {
        return leftContainer;
    }

    @OnLongClick(R.id.left_icon)
    public boolean iconOnLongClick() {
        if(AxtApplication.isTeacherClient()) {
            // Posts an AT_SIGN event carrying the sender name for a listener elsewhere to act on.
            MessageOperationEvent event =
                    new MessageOperationEvent((AVIMTypedMessage) message, MessageOperationEvent.OperationType.AT_SIGN);
            event.setName(name);
            EventBus.getDefault().post(event);
        }
        // Returns true on every client, which consumes the long press so no click follows.
        return true;
    }

    @Override
    protected List<DialogItem> getDialogItems() {
        // Items from the base class come first, then delete on the teacher client. The returned
        // list is a fresh ArrayList, so callers may change it.
        List<DialogItem> dialogItems = new ArrayList<>();
        dialogItems.addAll(super.getDialogItems());
        if(AxtApplication.isTeacherClient()) {
            dialogItems.add(new DialogItem(getContext().getString(R.string.message_delete),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int item) {
                            // The message is read when the item is chosen, not when the list is
                            // built.
                            MessageOperationEvent event = new MessageOperationEvent((AVIMTypedMessage) LeftMessageHolder.this.message,
                                    MessageOperationEvent.OperationType.DELETE);
                            EventBus.getDefault().post(event);
                        }
                    }));
        }
        return dialogItems;
    }
}
