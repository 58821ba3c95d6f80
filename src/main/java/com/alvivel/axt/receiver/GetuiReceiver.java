/*
 * Handles push broadcasts by their integer "action" extra. Action 10002 carries a client id, which
 * is saved in shared preferences. Action 10001 carries a byte payload, which is decoded to text
 * and deserialized into push messages. The first message decides what happens to the batch. For a
 * logged-in user, a notification jumps to a screen; any other message is saved with the rest of
 * the batch and may raise events on the application event bus. For a logged-out user, a
 * notification jumps to login and other messages are dropped.
 */
package com.alvivel.axt.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.logger.LoggerFactory;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.AxtSession;
import com.alvivel.axt.NotificationJumpController;
import com.alvivel.axt.event.pmessages.NewRecordMessageEvent;
import com.alvivel.axt.event.pmessages.NewSystemMessageEvent;
import com.alvivel.axt.event.pmessages.RedDotShowRequest;
import com.alvivel.axt.ext.app.data.local.PushMessageManager;
import com.alvivel.axt.model.dto.PushMessageDTO;
import com.alvivel.axt.model.dto.PushMessagePayload;
import com.alvivel.axt.model.dto.PushMessagePayloadAddition;
import com.alvivel.axt.utils.AxtSharePreferenceUtil;
import com.google.common.collect.Lists;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;

public class GetuiReceiver extends BroadcastReceiver {

    private static final Logger LOGGER = LoggerFactory.getLogger(GetuiReceiver.class);

    private static final String KEY_GETUI_PAYLOAD = "payload";

    private static final String CLIENT_ID_FROM_BUNDLE = "clientid";

    private static final String RECORD_SUBTYPE = "new_clazzroom_record";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();

        // An unchanged client id is only logged, so repeated broadcasts write nothing.
        if (10002 == bundle.getInt("action")) {
            String clientId = bundle.getString(CLIENT_ID_FROM_BUNDLE);
            String oldClientId = AxtSharePreferenceUtil.getValueByKey("client_id");
            if (StringUtils.equals(oldClientId, clientId)) {
                LOGGER.info("Get client id: {}", clientId);
            } else {
                // A changed id is stored and marked unsent by writing "false" under
                // "send_client_id_succ".
                AxtSharePreferenceUtil.storeKeyValue("client_id", clientId);
                AxtSharePreferenceUtil.storeKeyValue("send_client_id_succ", Boolean.FALSE.toString());
                LOGGER.info("Get new client id: {}", clientId);
            }
        } else if (10001 == bundle.getInt("action")) {
            byte[] payload = bundle.getByteArray(KEY_GETUI_PAYLOAD);

            if (payload != null) {
                // The bytes are decoded with the platform default charset.
                String data = new String(payload);

                LOGGER.info("Get pushed message: {}", data);

                // Any exception raised below is logged with the raw data and swallowed, including
                // those from deserializing, saving or jumping.
                try {
                    List<PushMessageDTO> pushMessageDTOs = PushMessageDTO.deserialize(data);
                    if (CollectionUtils.isNotEmpty(pushMessageDTOs)) {
                        // Only the first message's payload, type and subtype steer the handling.
                        // The whole list is saved at once further down.
                        PushMessageDTO pushMessageDTO = pushMessageDTOs.get(0);

                        PushMessagePayload pushMessagePayload = pushMessageDTO.getPushMessagePayload();
                        if (pushMessagePayload != null) {
                            if (isUserLoggedIn()) {
                                if (pushMessagePayload.isNotification()) {
                                    PushMessagePayloadAddition addition = pushMessagePayload.getAddition();
                                    NotificationJumpController.jumpByAdditionData(context, addition);
                                } else {
                                    PushMessageManager manager = PushMessageManager.getInstance();
                                    // save to db
                                    manager.createPushMessages(pushMessageDTOs);

                                    // post event based on message type
                                    if (data.contains("system_msg")) {
                                        // always show the red dot; only listed subtypes raise a system message event
                                        CommonApplication.getEventBus().post(new RedDotShowRequest(true));
                                        // For example, a "student_homework" subtype raises both
                                        // the red dot and a system message event. An unlisted
                                        // subtype only raises the red dot.
                                        if(getDisplaySystemMsg().contains(pushMessageDTO.getMessageSubType())){
                                            CommonApplication.getEventBus().post(new NewSystemMessageEvent(pushMessageDTO.getPushMessagePayload()));
                                        }
                                    } else if (data.contains("new_entity")) {
                                        // Among "new_entity" messages, only the classroom-record
                                        // subtype raises an event. Others are saved without any
                                        // event.
                                        if (pushMessageDTO.getMessageSubType().equals(RECORD_SUBTYPE)) {
                                            CommonApplication.getEventBus().post(new NewRecordMessageEvent(pushMessageDTO.getPushMessagePayload()));
                                        }
                                    } else if (data.contains("social_entity")) {
                                    }
                                }
                            } else {
                                // For a user who is not logged in, messages that are not
                                // notifications are neither saved nor posted.
                                if (pushMessagePayload.isNotification()) {
                                    NotificationJumpController.jumpForLogin(context);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LOGGER.error("Error occurred on deserializing notification transmission message: {}", data);
                }

            }
        }
    }

    /**
     * A new list is built on each call; it holds the system subtypes that get their own event.
     */
    private List<String> getDisplaySystemMsg(){
        return Lists.newArrayList("student_homework","join_clazz_apply", "student_clazz", "kickout_of_clazz");
    }

    /**
     * Both conditions must hold: a user must be present and the session must be valid.
     */
    private boolean isUserLoggedIn(){
        AxtSession axtSession = AxtApplication.getCurrentSession();
        return axtSession.getUser() != null && axtSession.isValid();
    }

}
