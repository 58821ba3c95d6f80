/*
 * Base holder for messages drawn on the right, sending side. It inflates right_message_holder,
 * binds the time tag and avatar, and gives subclasses rightContainer to fill through addView. Send
 * status is shown either beside the bubble (setLoadingSide: error icon or spinner inside
 * statusView) or in the middle (setLoadingMiddle with chatMiddleProgressBar), chosen from the
 * message's AVIMMessageStatus. Tapping the error icon posts a RETRY event on EventBus, and the
 * long-press menu adds recall or delete items that post UNDO or DELETE events. The view fields are
 * set by RightMessageHolder_ViewBinding and become null after its unbind.
 */
package com.alvivel.axt.im.view.msgviewholder;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.im.event.MessageOperationEvent;
import com.alvivel.axt.im.model.DialogItem;
import com.alvivel.axt.im.util.IMMessageUtils;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class RightMessageHolder<T extends AVIMMessage> extends BaseIMMessageViewHolder<T> {
    /**
     * Recall window of 120000 ms (2 minutes), applied only on non-teacher clients.
     */
    private static final int UNDO_MINIMUM_TIME_INTERVAL = 1000 * 60 * 2;

    @BindView(R.id.time_text)
    protected TextView timeView;

    @BindView(R.id.right_icon)
    protected CircleImageView rightIcon;

    @BindView(R.id.right_container)
    protected LinearLayout rightContainer;


    @BindView(R.id.chat_right_text_layout_status)
    protected FrameLayout statusView;

    @BindView(R.id.chat_right_text_progressbar)
    protected ProgressBar loadingBar;

    @BindView(R.id.chat_right_text_tv_error)
    protected ImageView errorView;

    @BindView(R.id.chat_right_text_tv_cancle)
    protected ImageView cancleView;

    @BindView(R.id.chat_right_name)
    protected TextView rightNameView;

    @BindView(R.id.chat_middle_progressbar)
    protected ProgressBar chatMiddleProgressBar;

    public RightMessageHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.right_message_holder);
    }

    @Override
    public void bindData(T message) {
        super.bindData(message);
        // Stored so the click handlers and menu builders below act on the currently bound message.
        this.message = message;
        showTimeTag(this.message, timeView);
        setIconAndName(this.message, rightIcon, null);
    }

    /**
     * Returning true consumes the long press, so nothing further handles it.
     */
    @OnLongClick(R.id.right_icon)
    public boolean iconOnLongClick() {
        return true;
    }

    @OnClick(R.id.right_icon)
    public void iconOnClick() {
        // On non-teacher clients, tapping the avatar does nothing.
        if (AxtApplication.isTeacherClient()) {
            jumpToInfoPagerActivity(message, false);
        }
    }

    @Override
    public View getContentView() {
        return rightContainer;
    }

    /**
     * Middle-style status has three cases. A failed message shows the status frame with only the
     * error icon. A sending message defers to setSending, which subclasses override. Anything else
     * hides both the status frame and the middle spinner.
     */
    public void setLoadingMiddle() {
        if (AVIMMessage.AVIMMessageStatus.AVIMMessageStatusFailed == message.getMessageStatus()) {
            ViewUtil.setVisible(statusView);
            ViewUtil.setVisible(errorView);

            ViewUtil.setGone(chatMiddleProgressBar);
            ViewUtil.setGone(loadingBar);
            ViewUtil.setGone(cancleView);
        } else if (AVIMMessage.AVIMMessageStatus.AVIMMessageStatusSending == message.getMessageStatus()) {
            setSending();
        } else {
            ViewUtil.setGone(statusView);
            ViewUtil.setGone(chatMiddleProgressBar);
        }

    }

    /**
     * Default sending look: the middle spinner is shown and the side status frame hidden.
     * RightVideoMessageHolder overrides this.
     */
    public void setSending() {
        ViewUtil.setVisible(chatMiddleProgressBar);
        ViewUtil.setGone(statusView);
    }

    /**
     * Side-style status: failed shows the error icon, sending shows the spinner, and any other
     * state hides the whole status frame.
     */
    public void setLoadingSide() {
        if (AVIMMessage.AVIMMessageStatus.AVIMMessageStatusFailed == message.getMessageStatus()) {
            showErrorSide();
        } else if (AVIMMessage.AVIMMessageStatus.AVIMMessageStatusSending == message.getMessageStatus()) {
            showProgressAnimSide();
        } else {
            hideErrorAndProgress();
        }
    }

    public void showErrorSide() {
        errorView.setVisibility(View.VISIBLE);
        loadingBar.setVisibility(View.GONE);
        cancleView.setVisibility(View.GONE);
        statusView.setVisibility(View.VISIBLE);
    }

    public void showProgressAnimSide() {
        errorView.setVisibility(View.GONE);
        cancleView.setVisibility(View.GONE);
        loadingBar.setVisibility(View.VISIBLE);
        statusView.setVisibility(View.VISIBLE);
    }

    /**
     * Only statusView is hidden; errorView, loadingBar and cancleView keep whatever visibility
     * they had.
     */
    public void hideErrorAndProgress() {
        statusView.setVisibility(View.GONE);
    }

    public void showTimeView(boolean show) {
        timeView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * The container is emptied first so that a recycled holder ends up with exactly one content
     * view per bind.
     */
    protected void addView(View view) {
        rightContainer.removeAllViews();
        rightContainer.addView(view);
    }

    @OnClick(R.id.chat_right_text_tv_error)
    public void onErrorClick(View view) {
        // Retrying a failed send is left to whichever EventBus subscriber handles the RETRY event.
        EventBus.getDefault().post(new MessageOperationEvent((AVIMTypedMessage) message, MessageOperationEvent.OperationType.RETRY));
    }

    @Override
    protected List<DialogItem> getDialogItems() {
        List<DialogItem> items = new ArrayList<>();
        // The parent's items come first; recall or delete is appended after them.
        items.addAll(super.getDialogItems());
        if (IMMessageUtils.isMessageSuccess(message)) {
            // Teachers can always recall a successful message; others only while it is younger
            // than the window. Example: sent 90000 ms ago, 90000 < 120000, so recall is offered;
            // sent 150000 ms ago, it is not.
            if (AxtApplication.isTeacherClient() || System.currentTimeMillis() - message.getTimestamp() < UNDO_MINIMUM_TIME_INTERVAL) {
                items.add(new DialogItem(getContext().getString(R.string.message_recall),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                EventBus.getDefault().post(new MessageOperationEvent((AVIMTypedMessage) message, MessageOperationEvent.OperationType.UNDO));
                            }
                        }));
            }
        } else if (message.getMessageStatus() == AVIMMessage.AVIMMessageStatus.AVIMMessageStatusFailed) {
            // Failed messages get a delete item instead of recall; messages still sending get
            // neither.
            items.add(new DialogItem(getContext().getString(R.string.message_delete),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            EventBus.getDefault().post(new MessageOperationEvent((AVIMTypedMessage) message, MessageOperationEvent.OperationType.DELETE));
                        }
                    }));
        }

        return items;
    }

}
