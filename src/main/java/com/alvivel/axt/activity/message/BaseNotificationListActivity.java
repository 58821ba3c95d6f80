/*
 * Shows the locally stored system notification messages in a list and reloads that list from local
 * storage whenever a server sync finishes or fails. A sync starts when the subscriber registered
 * in onCreate sees the MENU_WILL_BE_CLOSED event. initData picks the messages, binds the adapter
 * and shows or hides the empty view. Delete results arrive through @OnEvent handlers: a success
 * drops the item from the shown list, and a 404 error drops the local copy and reloads. The
 * handlers use the adapter and bound views, so onCreate must run first.
 */
package com.alvivel.axt.activity.message;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.app.activity.ILCRActivity;
import com.alvivel.android.lib.app.subscriber.SelfUnregisterSubscriber;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.NotifycationBaseAdapter;
import com.alvivel.axt.activity.parent.BaseParentActivity;
import com.alvivel.axt.activity.parent.IHomeContent;
import com.alvivel.axt.event.pmessages.SystemRedDotShowRequest;
import com.alvivel.axt.ext.app.data.local.NotificationMessageManager;
import com.alvivel.axt.ext.app.data.local.PushMessageManager;
import com.alvivel.axt.ext.app.data.local.SocialActivityMessageManager;
import com.alvivel.axt.model.NotificationMessage;
import com.alvivel.axt.service.retrofitservice.helper.HelperError;
import com.alvivel.axt.service.NotificationMessageHelper;

import java.util.ArrayList;
import java.util.List;

public class BaseNotificationListActivity extends BaseParentActivity implements IHomeContent {

    /**
     * This name is both the getHelper key and the success event name, and the _FAILED name is set
     * as the error callback event, so sync results reach syncSystemMessagesSucc or
     * syncSystemMessageFailed.
     */
    public static final String SYNC_SYSTEM_MESSAGES = "SYNC_SYSTEM_MESSAGES";
    public static final String SYNC_SYSTEM_MESSAGES_FAILED = "SYNC_SYSTEM_MESSAGES_FAILED";

    public static final String EVENT_DELETE_MESSAGE = "EVENT_DELETE_MESSAGE";
    public static final String EVENT_DELETE_MESSAGE_ERROR = "EVENT_DELETE_MESSAGE_ERROR";
    public static final String EVENT_READ_MESSAGE = "EVENT_READ_MESSAGE";
    /**
     * initData replaces this list with a fresh one from the manager, while deleteMessage removes
     * entries from it in place and then hands it back to the adapter.
     */
    protected List<NotificationMessage> messages = new ArrayList<NotificationMessage>();
    protected NotificationMessageHelper helper;
    /**
     * On a 404 delete error, deleteMessageError removes the local message with this id, so it must
     * hold the id of the message being deleted before that error arrives.
     */
    protected String deleteId;
    @BindView(R.id.message_list) ListView message_list;
    protected NotifycationBaseAdapter adapter;
    @BindView(R.id.no_data) View no_data;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_list);
        ButterKnife.bind(this);
        lib_title_middle_text.setText(getString(R.string.page_title_system_message));
        lib_title_right_layout.setVisibility(View.INVISIBLE);
        lib_title_right_text.setVisibility(View.GONE);
        lib_title_right_icon.setVisibility(View.INVISIBLE);
        // The subscriber is tied to this activity's lifecycle and starts syncSystemMessages when
        // the menu is about to close.
        CommonApplication.getEventBus().register(new MenuClosedEventSubscriber(this));
        // The adapter is created after bind because initData and NoDataViewShowOrNot use it
        // together with the bound views.
        adapter = new NotifycationBaseAdapter(this);

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    protected void initData(NotifycationBaseAdapter adapter) {
        NotificationMessageManager notificationMessageManager = NotificationMessageManager.getInstance();
        // Parent clients see only the messages for the current user role id, and other clients see
        // every stored message.
        if (AxtApplication.isParentClient()) {
            messages = notificationMessageManager.getAllForParent(AxtApplication.getCurrentUserRoleId());
        } else {
            messages = notificationMessageManager.getAllMessage();
        }

        // This runs on each reload and after each delete, so the push-message records follow the
        // stored messages.
        PushMessageManager.getInstance().deleteSystemMessageEventsWhenNoUnreadSystemMessages();

        message_list.setAdapter(adapter);
        // The data must be set before NoDataViewShowOrNot, because that method reads the adapter's
        // contents and not the list.
        adapter.setDataList(messages);
        NoDataViewShowOrNot();
    }

    @OnEvent(EVENT_DELETE_MESSAGE)
    public void deleteMessage(NotificationMessage message) {
        hideProgressDialog();
        for (int i = 0; i < messages.size(); i++) {
            // Entries are matched by id with equals, so a list entry with a null id would throw
            // here.
            if (messages.get(i).getId().equals(message.getId())) {
                messages.remove(i);
            }
        }
        adapter.setDataList(messages);
        // The notify call makes the ListView redraw without the removed row, and then the empty
        // view is updated from the new adapter contents.
        adapter.notifyDataSetChanged();
        NoDataViewShowOrNot();
        PushMessageManager.getInstance().deleteSystemMessageEventsWhenNoUnreadSystemMessages();
        // The red dot is only ever hidden here, and only when the manager reports no unread or new
        // system message event.
        if(!NotificationMessageManager.getInstance().hasUnreadOrNewSystemMessageEvent()){
            CommonApplication.getEventBus().post(new SystemRedDotShowRequest(false));
        }
        if(SocialActivityMessageManager.getInstance().getUnreadMessages().size()>0){
            lib_title_left_icon.setSelected(true);
        }
    }

    @OnEvent(EVENT_DELETE_MESSAGE_ERROR)
    public void deleteMessageError(HelperError error) {
        // A 404 means the server no longer has the message, so the local copy is dropped and the
        // list reloaded. Any other error only shows a toast and leaves the list as it was.
        if (error.isHTTPNotFound()) {
            NotificationMessageManager.getInstance().deleteMessageById(deleteId);
            initData(adapter);
        } else {
            toastNetworkError(error);
        }
    }

    private void NoDataViewShowOrNot() {
        if (adapter.isDataNotEmpty()) {
            no_data.setVisibility(View.GONE);
        } else {
            no_data.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onRefreshRedDot() {

    }

    class MenuClosedEventSubscriber extends SelfUnregisterSubscriber {

        protected MenuClosedEventSubscriber(Activity lifeActivity) {
            super(lifeActivity);
        }

        public void onEvent(ILCRActivity.Event event) {
            if (event.name().equals(ILCRActivity.Event.MENU_WILL_BE_CLOSED.toString())) {
                syncSystemMessages();
            }
        }
    }

    protected void syncSystemMessages() {
        NotificationMessageHelper helper = getHelper(SYNC_SYSTEM_MESSAGES, NotificationMessageHelper.class);
        // The error event must be set before getSystemMessages, so a failure reaches
        // syncSystemMessageFailed and not the success handler.
        helper.setErrorCallbackEvent(SYNC_SYSTEM_MESSAGES_FAILED);
        helper.getSystemMessages();
    }

    @OnEvent(SYNC_SYSTEM_MESSAGES)
    public void syncSystemMessagesSucc(List<NotificationMessage> messageList) {
        if(!isHaveUnReadMessage()){
            lib_title_left_icon.setSelected(false);
        }
        initData(adapter);
    }

    private boolean isHaveUnReadMessage() {
        return SocialActivityMessageManager.getInstance().getUnreadMessages().size() > 0;
    }

    @OnEvent(SYNC_SYSTEM_MESSAGES_FAILED)
    public void syncSystemMessageFailed(HelperError error) {
        // A failed sync still reloads, so the messages already stored are shown.
        initData(adapter);
    }
}
