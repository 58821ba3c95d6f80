package com.alvivel.axt.service;

import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.ext.app.data.local.NotificationMessageManager;
import com.alvivel.axt.model.NotificationMessage;

import java.util.Arrays;
import java.util.List;

import retrofit2.Call;

/**
 * The system messages of the notification list screens: the sync and agree requests of the Rx
 * helper, plus deleting a message and marking messages read.
 */
public class NotificationMessageHelper extends com.alvivel.axt.service.retrofitservice.helper.NotificationMessageHelper {

    public void deleteParentMessage(NotificationMessage message) {
        deleteMessage(getApiService().deleteParentMessage(SELF, message.getId()), message);
    }

    public void deleteTeacherMessage(NotificationMessage message) {
        deleteMessage(getApiService().deleteTeacherMessage(SELF, message.getId()), message);
    }

    /** The deleted message is removed locally and dispatched. */
    private void deleteMessage(Call call, final NotificationMessage message) {
        sendRequest(call, new HelperInnerCallback() {
            @Override
            public void call(Object result) {
                NotificationMessageManager.getInstance().deleteMessageById(message.getId());
                dispatch(message);
            }
        });
    }

    /** The server answers the messages marked read; they are stored unless skipSyncDB. */
    public void readMessage(String[] messageIds, final boolean skipSyncDB) {
        List<String> ids = Arrays.asList(messageIds);
        Call<List<NotificationMessage>> call = AxtApplication.isParentClient()
                ? getApiService().readParentMessages(SELF, ids) : getApiService().readTeacherMessages(SELF, ids);
        sendRequest(call, new HelperInnerCallback<List<NotificationMessage>>() {
            @Override
            public void call(List<NotificationMessage> messages) {
                if (!skipSyncDB) {
                    NotificationMessageManager.getInstance().createOrUpdateList(messages);
                }
                dispatch(messages);
            }
        });
    }
}
