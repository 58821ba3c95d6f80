/*
 * For teacher clients, asks the server through IMTeacherHelper how many messages each conversation
 * received from the web while offline, then pulls that many messages, plus extraFetchCount more,
 * from LeanCloud for each conversation with a positive count. processOfflineMessage sets the
 * static fetching flag and posts the request to the main looper after FETCH_DELAY ms. The helper
 * answers through the @OnEvent methods, and both of them clear the flag. On success, each record
 * checks the client status: an opened client fetches the conversation and pulls its messages, and
 * any other status opens the client first and then does the same.
 */
package com.alvivel.axt.im.handler;

import android.os.Handler;
import android.os.Looper;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.logger.LoggerFactory;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.ext.app.data.local.AVImClientManager;
import com.alvivel.axt.im.AXTConversationCreatedCallback;
import com.alvivel.axt.im.model.AXTIMConversation;
import com.alvivel.axt.im.model.IMMessageRecord;
import com.alvivel.axt.service.retrofitservice.helper.HelperError;
import com.alvivel.axt.service.retrofitservice.helper.IMTeacherHelper;
import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avos.avoscloud.im.v2.callback.AVIMClientStatusCallback;

import java.util.List;

import org.slf4j.Logger;

public class WebBatchOfflineConversationHandler {
    public static final Logger LOGGER = LoggerFactory.getLogger(WebBatchOfflineConversationHandler.class);

    private static final long FETCH_DELAY = 500;
    public static final int DEFAULT_EXTRA_FETCH_COUNT = 5;
    /**
     * Static, so it is shared by every instance; while it is true, processOfflineMessage ignores
     * calls. Only the two event handlers below reset it, so if neither event arrives, later calls
     * stay ignored.
     */
    private static volatile boolean fetching = false;
    /**
     * Per instance; it is added to every positive server count, so the pull also reaches a few
     * messages before the unread ones.
     */
    private int extraFetchCount = DEFAULT_EXTRA_FETCH_COUNT;
    private static final String GET_BATCH_CONV_MESSAGE_SUCC = "get_batch_conv_message_succ";
    private static final String GET_BATCH_CONV_MESSAGE_ERROR = "get_batch_conv_message_error";

    public boolean isFetching() {
        return fetching;
    }

    public int getExtraFetchCount() {
        return extraFetchCount;
    }

    public void setExtraFetchCount(int extraFetchCount) {
        this.extraFetchCount = extraFetchCount;
    }

    public void processOfflineMessage() {
        // The flag is set before the delayed post, so a second call within the 500 ms delay is
        // already ignored.
        if (!fetching && AxtApplication.isTeacherClient()) {
            fetching = true;
            // delay this call for some time
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The event names given here match the @OnEvent annotations below, and that is
                    // how the server result reaches getWebMessageRecordSucc or
                    // getMessageRecordFail.
                    IMTeacherHelper imTeacherHelper = HelperCenter.get(IMTeacherHelper.class, WebBatchOfflineConversationHandler.this, GET_BATCH_CONV_MESSAGE_SUCC);
                    imTeacherHelper.setErrorCallbackEvent(GET_BATCH_CONV_MESSAGE_ERROR);
                    // A null conversation list is passed here; the single-conversation subclass
                    // passes a list with its one id instead.
                    imTeacherHelper.getIMMessageRecord(AVImClientManager.getClientId(), null);
                }
            }, FETCH_DELAY);
        } else {
            LOGGER.info("Already fetching unread count or is not Teacher client, ignoring");
        }
    }

    @OnEvent(GET_BATCH_CONV_MESSAGE_SUCC)
    protected void getWebMessageRecordSucc(List<IMMessageRecord> messageRecordList) {
        // Cleared before the empty check, so an empty or null answer still lets the next call
        // start a new fetch.
        fetching = false;
        if (messageRecordList == null || messageRecordList.size() == 0) {
            LOGGER.info("Server returned web offline count 0");
            return;
        }
        AVIMClient client = AVImClientManager.getInstance().getClient();
        for (final IMMessageRecord messageRecord : messageRecordList) {
            // Records with a zero or negative count are skipped, and no status check is made for
            // them.
            if (messageRecord.getCount() > 0) {
                client.getClientStatus(new AVIMClientStatusCallback() {
                    @Override
                    public void done(AVIMClient.AVIMClientStatus avimClientStatus) {
                        LOGGER.info("AVIMClientStatus: " + avimClientStatus);
                        // For example, a server count of 3 with the default extra of 5 gives 8
                        // messages to pull.
                        int realFetchCount = messageRecord.getCount() + extraFetchCount;
                        if (avimClientStatus == AVIMClient.AVIMClientStatus.AVIMClientStatusOpened) {
                            refreshConversationAndFetch(messageRecord.getConvId(), realFetchCount);
                        } else {
                            openConnAndFetch(messageRecord.getConvId(), realFetchCount);
                        }
                    }
                });
            }
        }
    }

    private void refreshConversationAndFetch(final String convId, final int fetchCount) {
        AVImClientManager.getInstance().fetchConversation(convId, new AXTConversationCreatedCallback() {
            @Override
            public void done(AXTIMConversation conversation, AVIMException e) {
                // A failed lookup is only logged; that conversation is not retried.
                if (e != null || conversation == null || conversation.getConversation() == null) {
                    LOGGER.error("Can NOT find conversation with id: " + convId);
                    return;
                }

                LeanCLoudOfflineMessageHandler.getConvMessageFromLeanCloud(
                        conversation.getConversation(),
                        fetchCount,
                        false
                );
            }
        });
    }

    private void openConnAndFetch(final String convId, final int fetchCount) {
        // On success this chains into the same path an opened client takes. A failed open is
        // logged and that record is dropped.
        AVImClientManager.getInstance().open(AxtApplication.getCurrentLeanCloudUid(), new AVIMClientCallback() {
            @Override
            public void done(AVIMClient avimClient, AVIMException e) {
                if (e != null) {
                    LOGGER.error("Error opening LeanCloud: " + e.toString());
                    return;
                }
                refreshConversationAndFetch(convId, fetchCount);
            }
        });
    }

    @OnEvent(GET_BATCH_CONV_MESSAGE_ERROR)
    protected void getMessageRecordFail(HelperError error) {
        // Clearing the flag lets a later processOfflineMessage call retry the request.
        fetching = false;
        LOGGER.info("getMessageRecordFail");
    }
}
