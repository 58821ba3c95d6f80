/*
 * Narrows the batch handler to one conversation and hands the server's per-conversation record
 * list to a WebFetchCallback instead of pulling messages itself. processOfflineMessage sends the
 * request at once, with no delay, and does not use the parent's static fetching flag. It uses its
 * own event names, so the results reach only the overriding handlers here. For a client that is
 * not a teacher, the callback is called at once with two nulls.
 */
package com.alvivel.axt.im.handler;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.logger.LoggerFactory;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.ext.app.data.local.AVImClientManager;
import com.alvivel.axt.im.model.IMMessageRecord;
import com.alvivel.axt.service.retrofitservice.helper.HelperError;
import com.alvivel.axt.service.retrofitservice.helper.IMTeacherHelper;
import com.avos.avoscloud.im.v2.AVIMConversation;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;

public class WebSingleOfflineConversationHandler extends WebBatchOfflineConversationHandler {

    public static final Logger LOGGER = LoggerFactory.getLogger(WebSingleOfflineConversationHandler.class);

    private AVIMConversation mConversation;

    private static final String GET_WEB_CONV_MESSAGE_SUCC = "get_web_conv_message_succ";
    private static final String GET_WEB_CONV_MESSAGE_ERROR = "get_web_conv_message_error";

    private WebFetchCallback webFetchCallback;

    public WebSingleOfflineConversationHandler(AVIMConversation conversation) {
        this.mConversation = conversation;
    }

    public AVIMConversation getConversation() {
        return mConversation;
    }

    public void setConversation(AVIMConversation conversation) {
        this.mConversation = conversation;
    }

    public WebFetchCallback getWebFetchCallback() {
        return webFetchCallback;
    }

    public void setWebFetchCallback(WebFetchCallback webFetchCallback) {
        this.webFetchCallback = webFetchCallback;
    }

    @Override
    public void processOfflineMessage() {

        if (AxtApplication.isTeacherClient()) {
            IMTeacherHelper imTeacherHelper = HelperCenter.get(IMTeacherHelper.class, WebSingleOfflineConversationHandler.this, GET_WEB_CONV_MESSAGE_SUCC);
            imTeacherHelper.setErrorCallbackEvent(GET_WEB_CONV_MESSAGE_ERROR);
            List<String> convIdList = new ArrayList<String>();
            // With no conversation set, an empty list is sent rather than the null that the batch
            // request uses.
            if (mConversation != null) {
                convIdList.add(mConversation.getConversationId());
            }
            imTeacherHelper.getIMMessageRecord(AVImClientManager.getClientId(), convIdList);
        } else {
            // The callback is optional; without one, the result of every path is dropped.
            if (null != webFetchCallback) {
                webFetchCallback.onFetchDone(null, null);
            }
        }
    }

    @Override
    @OnEvent(GET_WEB_CONV_MESSAGE_SUCC)
    protected void getWebMessageRecordSucc(List<IMMessageRecord> messageRecordList) {
        // The list is passed on as it came and may be null or empty; extraFetchCount is not
        // applied and nothing is pulled from LeanCloud here.
        if (null != webFetchCallback) {
            webFetchCallback.onFetchDone(messageRecordList, null);
        }
    }

    @Override
    @OnEvent(GET_WEB_CONV_MESSAGE_ERROR)
    protected void getMessageRecordFail(HelperError error) {
        LOGGER.info("getWebSentCountFailed");

        if (error != null) {
            LOGGER.info("getWebSentCountFailed httpcode:" + error.getHTTPCode() + " message:" + error.getMessage() + "content:" + error.getContent());
        }

        if (null != webFetchCallback) {
            // The error may be null here, so the callback cannot rely on it to tell a failure from
            // the non-teacher case, where both arguments are null too.
            webFetchCallback.onFetchDone(null, error);
        }
    }

    /**
     * Package-private, so only code in this package can implement it. The list is null on the
     * error and non-teacher paths.
     */
    interface WebFetchCallback {
        void onFetchDone(List<IMMessageRecord> messageRecordList, HelperError error);
    }
}
