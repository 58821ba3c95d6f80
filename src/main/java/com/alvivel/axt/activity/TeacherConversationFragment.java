/*
 * Teacher-tab conversation list that adds a search bar to the base view and keeps a single
 * system-message entry in the typed conversation list. syncMessage asks the notification helper
 * for system messages. On success the locally stored messages are sorted, and the first one
 * becomes the only typed conversation, which is saved before recent conversations are refreshed.
 * Pushed system messages update the same list in place before a refresh.
 */
package com.alvivel.axt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.activity.teacher.TeacherTabHomeActivity;
import com.alvivel.axt.event.pmessages.NewSystemMessageEvent;
import com.alvivel.axt.ext.app.data.local.AXTIMTypeConversationManager;
import com.alvivel.axt.ext.app.data.local.NotificationMessageManager;
import com.alvivel.axt.im.ConversationFragment;
import com.alvivel.axt.im.model.AXTIMTypeConversation;
import com.alvivel.axt.model.NotificationMessage;
import com.alvivel.axt.service.retrofitservice.helper.HelperError;
import com.alvivel.axt.service.retrofitservice.helper.NotificationMessageHelper;

import java.util.List;

public class TeacherConversationFragment extends ConversationFragment {

    public static final String SYNC_SYSTEM_MESSAGES = "SYNC_SYSTEM_MESSAGES";
    public static final String SYNC_SYSTEM_MESSAGES_FAILED = "SYNC_SYSTEM_MESSAGES_FAILED";

    public TeacherConversationFragment(TeacherTabHomeActivity anActivity) {
        activity = anActivity;
    }

    /**
     * The platform re-creates fragments through this no-argument constructor, and in that case
     * activity is not set here.
     */
    public TeacherConversationFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        showSearchBar();
        return view;
    }

    @Override
    protected void syncMessage() {
        NotificationMessageHelper notificationMessageHelper = getHelper(SYNC_SYSTEM_MESSAGES, NotificationMessageHelper.class);
        notificationMessageHelper.setErrorCallbackEvent(SYNC_SYSTEM_MESSAGES_FAILED);
        notificationMessageHelper.getSystemMessages();

    }

    @OnEvent(SYNC_SYSTEM_MESSAGES)
    public void syncSystemMessagesSucc(List<NotificationMessage> notificationMessageList) {
        List<NotificationMessage> messageArrayList = NotificationMessageManager.getInstance().getAllMessage();
        if (CollectionUtils.isNotEmpty(messageArrayList)) {
            NotificationMessage.sortMessageByCreateDate(messageArrayList);
            imWithTypeConversations.clear();
            imWithTypeConversations.add(AXTIMTypeConversation.convertMessageToConversation(messageArrayList.get(0)));
        }
        AXTIMTypeConversationManager.getInstance().saveRemoteList(imWithTypeConversations);
        getRecentConversations();
    }

    @OnEvent(SYNC_SYSTEM_MESSAGES_FAILED)
    public void syncSystemMessageFailed(HelperError helperError) {

    }

    /**
     * Applies the push payload to imWithTypeConversations under the SystemMessage type, then
     * reloads recent conversations.
     */
    public void onEvent(NewSystemMessageEvent event) {
        AXTIMTypeConversation.changeMessageByPushMessage(imWithTypeConversations, event.getPushMessagePayload(),
                "SystemMessage");
        getRecentConversations();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
