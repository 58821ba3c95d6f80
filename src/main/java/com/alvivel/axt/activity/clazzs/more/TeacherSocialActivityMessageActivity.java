/*
 * Shows a teacher's social-activity messages for one class and, when a message is tapped, opens
 * the class record or class work that the message belongs to. onCreate reads the class from the
 * intent, and every later query uses that class's id. A tap runs initBundleAndJumpTarget, which
 * saves the tapped message, its payload and an unread snapshot, then asks the server whether the
 * message's passport still belongs to the class. prepareDataAndJump either fetches the record or
 * work directly, or first marks that passport's messages read on the server and deletes them
 * locally. The fetch callbacks end in createBundleAndJump, so the fields saved on the tap must
 * stay unchanged until then.
 */
package com.alvivel.axt.activity.clazzs.more;

import android.os.Bundle;
import android.view.View;

import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.system.Device;
import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.clazzs.records.ClazzRecordDetailPublishedActivity;
import com.alvivel.axt.activity.clazzs.works.TeacherClazzWorkDetailActivity;
import com.alvivel.axt.ext.app.data.local.SocialActivityMessageManager;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.ClazzRecord;
import com.alvivel.axt.model.ClazzWork;
import com.alvivel.axt.model.MessagePayload;
import com.alvivel.axt.model.SocialActivityMessage;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.service.ClazzHelper;
import com.alvivel.axt.service.ClazzOfTeacherHelper;
import com.alvivel.axt.service.ClazzRecordHelper;
import com.alvivel.axt.service.retrofitservice.helper.HelperError;
import com.alvivel.axt.service.SocialActivityMessageHelper;
import com.google.common.collect.Lists;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class TeacherSocialActivityMessageActivity extends BaseSocialActivityMessageActivity {
    private Clazz clazz;
    /**
     * Payload of the tapped message. It is set in initBundleAndJumpTarget and read by every later
     * callback to choose between record and work and to supply the class and record ids.
     */
    private MessagePayload messagePayload;
    private String lastUnreadMessageId;

    private SocialActivityMessageManager socialActivityMessageManager = SocialActivityMessageManager.getInstance();

    private static final String GET_REMOTE_CLAZZ = "GET_REMOTE_CLAZZ";
    private static final String SET_MESSAGE_READ_SUCC = "SET_MESSAGE_READ_SUCC";
    private static final String SET_MESSAGE_READ_FAILED = "SET_MESSAGE_READ_FAILED";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "KEY_CLAZZ" extra must be present, because clazz.getId() is used by every query and
        // request below.
        clazz = (Clazz) this.getIntent().getExtras().getSerializable("KEY_CLAZZ");
        lastUnreadMessageId = this.getIntentExtraData().getString("KEY_LAST_MESSAGE_ID");

        ClazzHelper helper = getHelper(GET_REMOTE_CLAZZ, ClazzHelper.class);
        helper.getRemoteClazzByid(clazz.getId());

        // Stored here and read back in handleAlreadyQuitClazz, which ignores the text it is
        // handed.
        this.setQuitClazzToastContent(this.getString(R.string.teacher_not_in_clazz));
    }

    /**
     * Handler for GET_REMOTE_CLAZZ; intentionally does nothing.
     */
    @OnEvent(GET_REMOTE_CLAZZ)
    public void callbackGetRemoteClazz(Clazz clazz) {

    }

    @Override
    protected List<SocialActivityMessage> preloadUnreadComments() {
        SocialActivityMessageManager socialActivityMessageManager = SocialActivityMessageManager.getInstance();
        // The boolean selects which set of stored messages is returned: this method passes false
        // and getHistoryMessages passes true.
        List<SocialActivityMessage> preloadUnreadMessages = socialActivityMessageManager.queryMessagesByClazz(clazz.getId(), false);
        // Shows the locally stored messages at once, before the remote sync started in
        // loadUnreadComments replies.
        loadMessageList(preloadUnreadMessages, true);
        return preloadUnreadMessages;
    }

    @Override
    protected void loadUnreadComments() {
        SocialActivityMessageHelper helper = getHelper("GET_UNREAD_MESSAGES", SocialActivityMessageHelper.class);
        // Failures come back under FAILED_TO_GET_UNREAD_MESSAGES. The dialog cannot be cancelled,
        // so the user waits for the sync to finish.
        helper.setErrorCallbackEvent("FAILED_TO_GET_UNREAD_MESSAGES");
        helper.syncUnreadMessagesByClazz(clazz.getId());
        super.showProgressDialogNotCancelable(getString(R.string.refresh_control_refreshing));
    }

    @Override
    protected List<SocialActivityMessage> getHistoryMessages() {
        // Copies the result into a new ArrayList, so the caller can change the list without
        // affecting the one the manager returned.
        return new ArrayList<>(SocialActivityMessageManager.getInstance().queryMessagesByClazz(clazz.getId(), true));
    }

    //point to clicked unread message
    @Override
    protected void initBundleAndJumpTarget(SocialActivityMessage currentMessage, List<SocialActivityMessage> messages) {
        // Without a network only a toast is shown, and none of the fields used by the callbacks
        // are changed.
        if (Device.isNetworkConnected()) {
            currentChooseMessage = currentMessage;
            SocialActivityMessageManager socialActivityMessageManager = SocialActivityMessageManager.getInstance();
            // Snapshot that createBundleAndJump later passes to TeacherClazzWorkDetailActivity as
            // KEY_TEACHER_UNREAD_MESSAGES.
            unreadMessages = socialActivityMessageManager.queryMessagesByClazz(clazz.getId(), false);
            messagePayload = currentMessage.getMessagePayload();

            ClazzOfTeacherHelper helper = getHelper("CHECK_IN_CLAZZ", ClazzOfTeacherHelper.class);
            helper.setErrorCallbackEvent("CHECK_IN_CLAZZ_FAILED");
            // The reply goes to prepareDataAndJump and a failure goes to CHECK_IN_CLAZZ_FAILED.
            helper.checkChildInClazz(messagePayload.getClazzId(), messagePayload.getPassportId());
        } else {
            DialogUtil.showToast(getString(R.string.loading_error_from_net));
        }
    }

    @OnEvent("CHECK_IN_CLAZZ")
    protected void prepareDataAndJump(Collection<Student> students) {
        // A non-empty result means the child is still in the class, so the target can be opened
        // straight away.
        if (CollectionUtils.isNotEmpty(students)) {
            if (messagePayload.isClazzRecordComment()) {
                syncClazzRecord();
            } else {
                syncClazzWork();
            }
        } else {
            DialogUtil.showToast(getString(R.string.child_not_in_clazz));
            // The child has left the class. All of this passport's unread messages in the class
            // are marked read in memory and sent to the server, and setMessageReadSuccAndJump then
            // continues to the target.
            List<SocialActivityMessage> localUnreadMessages = socialActivityMessageManager
                    .getMessagesByClazzIdAndPid(clazz.getId(), currentChooseMessage.getPassportId(), false);
            //mark read and reload
            localUnreadMessages = socialActivityMessageManager.setMessageAsReadInMemory(localUnreadMessages);
            SocialActivityMessageHelper helper = getHelper(
                    SET_MESSAGE_READ_SUCC, SocialActivityMessageHelper.class);
            helper.setErrorCallbackEvent(SET_MESSAGE_READ_FAILED);
            helper.pickReadMessagesAndSetRead(Lists.newArrayList(localUnreadMessages));
        }
    }

    @OnEvent("GET_CLAZZ_RECORD")
    protected void getClazzRecordSucc(ClazzRecord syncedClazzRecord) {
        // Stored so createBundleAndJump can put it into the bundle under KEY_CLAZZ_RECORD.
        this.clazzRecord = syncedClazzRecord;
        createBundleAndJump();
    }

    @OnEvent("GET_CLAZZ_WORK")
    protected void getClazzWorkSucc(ClazzWork clazzWork) {
        // The fetched work is not kept. The detail screen gets the class id and record id from the
        // payload instead.
        createBundleAndJump();
    }

    @OnEvent(SET_MESSAGE_READ_SUCC)
    protected void setMessageReadSuccAndJump(List<SocialActivityMessage> readMessages) {
        // Runs only after the server has accepted the read marks. It removes this passport's local
        // messages for the class and still opens the target.
        socialActivityMessageManager.deleteMessagesByClazzIdAndPassportId(this.clazz.getId(),
                currentChooseMessage.getPassportId());

        if (messagePayload.isClazzRecordComment()) {
            syncClazzRecord();
        } else {
            syncClazzWork();
        }
    }

    @OnEvent(SET_MESSAGE_READ_FAILED)
    protected void failed(HelperError helperError) {
        DialogUtil.showToast(this.getString(R.string.loading_error_from_net));
    }

    /**
     * Picks the target screen from the payload type: a record comment passes the fetched record,
     * and anything else passes the unread snapshot plus the class and record ids.
     */
    private void createBundleAndJump() {
        Bundle bundle = new Bundle();
        if (messagePayload.isClazzRecordComment()) {
            bundle.putSerializable("KEY_CLAZZ_RECORD", clazzRecord);
            ActivityUtil.jump(this, ClazzRecordDetailPublishedActivity.class, bundle);
        } else {
            bundle.putSerializable("KEY_TEACHER_UNREAD_MESSAGES", (Serializable) unreadMessages);
            bundle.putString("KEY_CLAZZ_ID", messagePayload.getClazzId());
            bundle.putString("KEY_CLAZZ_WORK_ID", messagePayload.getRecordId());
            ActivityUtil.jump(this, TeacherClazzWorkDetailActivity.class, bundle);
        }

    }

    @Override
    public void handleAlreadyQuitClazz(HelperError helperError, String toastContent) {
        super.handleAlreadyQuitClazz(helperError, this.getQuitClazzToastContent());
        // Marks the tapped message read locally before sending it to the server.
        // setMessageReadSucc handles the reply.
        currentChooseMessage.setRead(true);
        //mark unread to read
        SocialActivityMessageHelper helper = getHelper(
                "SET_UNREAD_MESSAGE_AS_READ", SocialActivityMessageHelper.class);
        helper.pickReadMessagesAndSetRead(Lists.newArrayList(currentChooseMessage));
    }

    @Override
    @OnEvent("SET_UNREAD_MESSAGE_AS_READ")
    protected void setMessageReadSucc(List<SocialActivityMessage> readMessages) {
        SocialActivityMessageManager manager = SocialActivityMessageManager.getInstance();
        // Deletes the tapped message locally, then reloads the list. When the history view is
        // visible it queries with false; otherwise it loads every stored message whose clazz_id
        // column matches.
        SocialActivityMessageManager.getInstance().delete(currentChooseMessage);
        if (display_history_messages.getVisibility() == View.VISIBLE) {
            loadMessageList(manager.queryMessagesByClazz(clazz.getId(), false), true);
        } else {
            loadMessageList(manager.queryForEq("clazz_id", clazz.getId()), true);
        }
    }

    private void syncClazzRecord() {
        // Success arrives at getClazzRecordSucc and failure at GET_CLAZZ_RECORD_FAILED.
        ClazzRecordHelper helper = getHelper("GET_CLAZZ_RECORD", ClazzRecordHelper.class);
        helper.setErrorCallbackEvent("GET_CLAZZ_RECORD_FAILED");
        helper.getRemoteById(messagePayload.getRecordId());
    }

    private void syncClazzWork() {
        // Success arrives at getClazzWorkSucc and failure at GET_CLAZZ_WORK_FAILED.
        ClazzOfTeacherHelper helper = getHelper("GET_CLAZZ_WORK", ClazzOfTeacherHelper.class);
        helper.setErrorCallbackEvent("GET_CLAZZ_WORK_FAILED");
        helper.getClazzWork(messagePayload.getClazzId(), messagePayload.getRecordId());
    }
}
