/*
 * Handles notification message actions and fetching through the base helper. Each server result is
 * written into the local managers before it is dispatched to listeners. System messages are
 * fetched from the id after the latest one stored, then saved, and then used to clear pending
 * system-message push events.
 */
package com.alvivel.axt.service.retrofitservice.helper;

import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.ext.app.data.local.ManagerFactory;
import com.alvivel.axt.ext.app.data.local.NotificationMessageManager;
import com.alvivel.axt.ext.app.data.local.PushMessageManager;
import com.alvivel.axt.ext.app.data.local.StudentManager;
import com.alvivel.axt.model.NotificationMessage;
import com.alvivel.axt.service.HelperInnerCallback;

import java.util.List;

import retrofit2.Call;

public class NotificationMessageHelper extends AxtBaseHelper {

    public void agreeApply(String messageId) {
        Call<NotificationMessage> call = getApiService().agreeApply(SELF, messageId);
        sendRequest(call, new HelperInnerCallback<NotificationMessage>() {
            @Override
            public void call(NotificationMessage message) {
                NotificationMessageManager.getInstance().update(message);
                dispatch(message);
            }
        });
    }

    public void getSystemMessages() {
        Call<List<NotificationMessage>> call;
        // Asks only for messages newer than the stored ones. With a latest stored id of 41, for
        // example, the request starts at 42.
        int nextId = NotificationMessageManager.getInstance().getLatestSystemMessageId() + 1;
        // Parent clients use the parent endpoint, and every other client uses the teacher one.
        if (AxtApplication.isParentClient()) {
            call = getApiService().getParentSystemMessage(SELF, nextId);
        } else {
            call = getApiService().getTeacherSystemMessage(SELF, nextId);
        }

        sendRequest(call, new HelperInnerCallback<List<NotificationMessage>>() {
            @Override
            public void call(List<NotificationMessage> messages) {
                ManagerFactory.getInstance(NotificationMessageManager.class).createOrUpdateList(messages);
                //收完通知后删除PushMessageEvent里面的SystemMessage事件
                PushMessageManager.getInstance().deleteSystemMessageEvents();
                dispatch(messages);
            }
        });
    }

    public void parentAgreeInvitation(final NotificationMessage content) {
        // The invite flag is always true for this call.
        final boolean invite = true;

        Call<NotificationMessage> call = getApiService().agreeJoinClazz(SELF, content.getId(), invite);
        sendRequest(call, new HelperInnerCallback<NotificationMessage>() {
            @Override
            public void call(NotificationMessage message) {
                // Records the student's join from the clazz id and payload passport id in the
                // returned message before dispatching it.
                StudentManager.getInstance().handleStudentJoinClazz(message.getClazzId(), message.getPayloadPassportId());

                dispatch(message);
            }
        });
    }
}
