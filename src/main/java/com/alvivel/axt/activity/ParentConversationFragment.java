/*
 * Parent-side conversation list that fills its typed conversations from aggregate messages fetched
 * through AggregateMessageHelper. Each sync request names the event its result is delivered under,
 * and the matching @OnEvent handler merges the messages into the shared imWithTypeConversations
 * collection and then reloads the recent conversations. Push events for system and class messages
 * update that same collection directly. Each time the fragment is shown it requests a sync and
 * shows or hides the join-class tip.
 */
package com.alvivel.axt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.activity.parent.statuses.ParentTabHomeActivity;
import com.alvivel.axt.event.pmessages.NewRecordMessageEvent;
import com.alvivel.axt.event.pmessages.NewSystemMessageEvent;
import com.alvivel.axt.ext.app.data.local.ParentManager;
import com.alvivel.axt.ext.app.data.local.StudentManager;
import com.alvivel.axt.im.ConversationFragment;
import com.alvivel.axt.im.model.AXTIMTypeConversation;
import com.alvivel.axt.model.AggregateMessage;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.receiver.ProtectRunner;
import com.alvivel.axt.service.retrofitservice.helper.AggregateMessageHelper;
import com.alvivel.axt.service.retrofitservice.helper.HelperError;

import java.util.List;

public class ParentConversationFragment extends ConversationFragment {
    /**
     * Event names that route helper results to the handlers below; syncMessage uses the
     * message-success name.
     */
    private static final String GET_AGGREGATE_MESSAGE_SUCC = "GET_AGGREGATE_MESSAGE_SUCC";
    private static final String GET_AGGREGATE_REPORT_SUCC = "GET_AGGREGATE_REPORT_SUCC";
    private static final String GET_AGGREGATE_MESSAGE_ERROR = "GET_AGGREGATE_MESSAGE_ERROR";

    ProtectRunner protectRunner = ProtectRunner.Of(30L);

    /**
     * The public no-argument constructor lets the framework recreate the fragment; activity is
     * then not set by this class.
     */
    public ParentConversationFragment() {
        // 必须保留空构造函数
    }

    public ParentConversationFragment(ParentTabHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void syncMessage() {
        // Passes a null type and routes the result to GET_AGGREGATE_MESSAGE_SUCC, whose handler
        // clears the collection before merging.
        syncMessageByType(null, GET_AGGREGATE_MESSAGE_SUCC);
    }

    @Override
    protected void syncMessageByType(String type, String eventName) {
        // The helper is tied to this fragment and eventName, so its result reaches the @OnEvent
        // method here that carries that name.
        AggregateMessageHelper aggregateMessageHelper = HelperCenter.get(AggregateMessageHelper.class, this, eventName);
        aggregateMessageHelper.getAggregateMessage(type);
    }

    @OnEvent(GET_AGGREGATE_MESSAGE_SUCC)
    public void getAggregateMessageSucc(List<AggregateMessage> messageList) {
        // Clearing first makes a full sync replace the collection, whereas the report and record
        // handlers merge into what is already there.
        imWithTypeConversations.clear();
        updateConversationList(messageList);
    }

    @OnEvent(GET_AGGREGATE_MESSAGE_ERROR)
    public void setGetAggregateMessageError(HelperError error) {

    }

    @OnEvent(GET_AGGREGATE_REPORT_SUCC)
    public void getAggregateReportSucc(List<AggregateMessage> messageList) {
        updateConversationList(messageList);
    }

    @OnEvent("GET_AGGREGATE_RECORD_SUCC")
    public void getAggregateRecordSucc(List<AggregateMessage> messageList) {
        // When no records arrive, deleteConversationByType is applied to the collection before the
        // merge, so the entries it removes do not survive the update.
        if (CollectionUtils.isEmpty(messageList)) {
            AXTIMTypeConversation.deleteConversationByType(imWithTypeConversations);
        }
        updateConversationList(messageList);
    }

    private void updateConversationList(List<AggregateMessage> messageList) {
        // Every result handler ends here: merge into imWithTypeConversations, then reload the
        // recent conversations from the updated collection.
        AXTIMTypeConversation.setImWithTypeConversation(imWithTypeConversations, messageList);
        getRecentConversations();
    }

    public void onEvent(NewSystemMessageEvent event) {
        // The label passed with the payload lets changeMessageByPushMessage tell this push apart
        // from the class-message push handled below.
        AXTIMTypeConversation.changeMessageByPushMessage(imWithTypeConversations, event.getPushMessagePayload(), "SystemMessage");
        getRecentConversations();
    }

    public void onEvent(NewRecordMessageEvent event) {
        AXTIMTypeConversation.changeMessageByPushMessage(imWithTypeConversations, event.getPushMessagePayload(), "ClazzMessage");
        getRecentConversations();
    }

    @Override
    protected void onShow() {
        super.onShow();
        // Each show asks protectRunner to run the sync rather than calling syncMessage directly.
        protectRunner.run(new Runnable() {
            @Override
            public void run() {
                syncMessage();
            }
        });

        // Children without a class are recomputed on every show, so the tip and its top line
        // appear as soon as one such child exists and are set to gone when none do.
        List<Student> selfChildren = ParentManager.getInstance().getChildren(AxtApplication.getCurrentUserRoleId());
        noClazzChildren = StudentManager.getInstance().getNoClazzChildren(selfChildren);
        if (CollectionUtils.isNotEmpty(noClazzChildren)) {
            ViewUtil.setVisible(joinClazzTip);
            ViewUtil.setVisible(topLine);
        } else {
            ViewUtil.setGone(joinClazzTip);
            ViewUtil.setGone(topLine);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
