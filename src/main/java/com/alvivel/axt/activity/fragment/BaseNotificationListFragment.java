/*
 * Shows a list of notification messages read from local storage, refreshed after each attempt to
 * sync system messages with the server. onCreateView builds the list and adapter and then calls
 * onShow, which starts the sync. The sync's success event and its failure event both lead to
 * initData, which reloads messages from local storage, binds them to the adapter and toggles the
 * empty view. Delete events change the in-memory list and may hide the red dot. A delete error
 * with HTTP not found removes the record locally by deleteId and reloads the list.
 */
package com.alvivel.axt.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.activity.NotifycationBaseAdapter;
import com.alvivel.axt.activity.teacher.message.TeacherNotificationListActivity;
import com.alvivel.axt.event.pmessages.RedDotShowRequest;
import com.alvivel.axt.ext.app.data.local.NotificationMessageManager;
import com.alvivel.axt.ext.app.data.local.PushMessageManager;
import com.alvivel.axt.model.NotificationMessage;
import com.alvivel.axt.service.retrofitservice.helper.HelperError;
import com.alvivel.axt.service.retrofitservice.helper.NotificationMessageHelper;

import java.util.ArrayList;
import java.util.List;

public class BaseNotificationListFragment extends AXTBaseFragment<TeacherNotificationListActivity> {

    public static final String EVENT_READ_MESSAGE = "EVENT_READ_MESSAGE";
    public static final String EVENT_DELETE_MESSAGE = "EVENT_DELETE_MESSAGE";
    public static final String EVENT_DELETE_MESSAGE_ERROR = "EVENT_DELETE_MESSAGE_ERROR";
    public static final String SYNC_SYSTEM_MESSAGES = "SYNC_SYSTEM_MESSAGES";
    public static final String SYNC_SYSTEM_MESSAGES_FAILED = "SYNC_SYSTEM_MESSAGES_FAILED";

    /**
     * Read only by deleteMessageError, so it must hold the id of the message whose delete request
     * failed before that event arrives.
     */
    protected String deleteId;
    protected NotificationMessageHelper helper;

    /**
     * Replaced as a whole by initData and handed to the adapter, so the list and adapter content
     * stay in step until the next reload.
     */
    protected List<NotificationMessage> messages = new ArrayList<>();
    protected NotifycationBaseAdapter adapter;
    ListView messageList;
    LinearLayout noData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.activity_notification_list, container, false);
        noData = (LinearLayout) layout.findViewById(R.id.no_data);
        messageList = (ListView) layout.findViewById(R.id.message_list);
        adapter = new NotifycationBaseAdapter(getActivity());
        // The views and the adapter must already exist here, because the sync callbacks go through
        // initData, which uses messageList, adapter and noData.
        onShow();
        return layout;
    }

    protected void initTabRedDot() {

    }

    @Override
    protected void onShow() {
        syncSystemMessages();
    }


    /**
     * Parent clients see only messages for the current role id; any other client gets every stored
     * message.
     */
    protected void initData(NotifycationBaseAdapter adapter) {

        NotificationMessageManager notificationMessageManager = NotificationMessageManager.getInstance();

        if (AxtApplication.isParentClient()) {
            messages = notificationMessageManager.getAllForParent(AxtApplication.getCurrentUserRoleId());
        } else {
            messages = notificationMessageManager.getAllMessage();
        }
        messageList.setAdapter(adapter);
        adapter.setDataList(messages);

        noDataViewShowOrNot();
    }

    @OnEvent(EVENT_DELETE_MESSAGE)
    public void deleteMessage(NotificationMessage message) {
        ((MainFrameActivity) getActivity()).hideProgressDialog();
        // Matching uses the id rather than object identity, so the removed entry is whichever list
        // element has the same id as the event's message.
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).getId().equals(message.getId())) {
                messages.remove(i);
            }
        }
        adapter.setDataList(messages);
        adapter.notifyDataSetChanged();
        noDataViewShowOrNot();

        // Unread-message push events are pruned first, and the red dot is hidden only when no new
        // system message remains; otherwise nothing is posted.
        PushMessageManager.getInstance().deleteSystemMessageEventsWhenNoUnreadSystemMessages();
        if (!NotificationMessageManager.getInstance().hasNewSystemMessage()) {
            CommonApplication.getEventBus().post(new RedDotShowRequest(false));
        }
    }

    @OnEvent(EVENT_DELETE_MESSAGE_ERROR)
    public void deleteMessageError(HelperError error) {
        // A not-found response means the server no longer has the message, so the local copy is
        // removed and the list reloaded. Any other error only shows a toast and leaves the list as
        // it is.
        if (error.isHTTPNotFound()) {
            NotificationMessageManager.getInstance().deleteMessageById(deleteId);
            initData(adapter);
        } else {
            ((MainFrameActivity) getActivity()).toastNetworkError(error);
        }
    }

    private void noDataViewShowOrNot() {
        // Visibility follows the adapter's contents, so it has to run after setDataList.
        if (adapter.isDataNotEmpty()) {
            noData.setVisibility(View.GONE);
        } else {
            noData.setVisibility(View.VISIBLE);
        }
    }


    protected void syncSystemMessages() {
        // The helper is looked up under the success event key. A failure is sent to
        // SYNC_SYSTEM_MESSAGES_FAILED, and the result arrives later through the handlers below.
        NotificationMessageHelper helper = getHelper(SYNC_SYSTEM_MESSAGES, NotificationMessageHelper.class);
        helper.setErrorCallbackEvent(SYNC_SYSTEM_MESSAGES_FAILED);
        helper.getSystemMessages();
    }

    @OnEvent(SYNC_SYSTEM_MESSAGES)
    public void syncSystemMessagesSucc(List<NotificationMessage> messageList) {
        hideProgress();
        initData(adapter);
    }

    @OnEvent(SYNC_SYSTEM_MESSAGES_FAILED)
    public void syncSystemMessageFailed(HelperError error) {
        // On failure the screen still shows whatever messages are already stored locally.
        initData(adapter);
    }

}
