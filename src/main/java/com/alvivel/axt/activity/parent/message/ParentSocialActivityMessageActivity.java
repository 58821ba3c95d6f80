/*
 * Shows a parent the social-activity messages about one child, read from the local message store,
 * and opens whatever each message points to. The child comes from the intent in onCreate. Unread
 * messages are listed at once and then synced from the server, and read ones serve as history.
 * Choosing a message runs initBundleAndJumpTarget, which either jumps straight away or first
 * fetches a class record or class work and jumps when its success event arrives. The selected
 * message and its payload are stored in fields because those later event handlers and error
 * handlers read them. Marking messages read on the server ends in setMessageReadSucc, which
 * deletes them locally and reloads the list.
 */
package com.alvivel.axt.activity.parent.message;

import android.os.Bundle;
import android.view.View;

import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.clazzs.more.BaseSocialActivityMessageActivity;
import com.alvivel.axt.activity.parent.status.ClazzRecordDetailActivity;
import com.alvivel.axt.activity.parent.status.ParentClazzHomeworkDetail;
import com.alvivel.axt.activity.parent.status.ParentClazzWorkDetailActivity;
import com.alvivel.axt.activity.parent.task.ParentPackageActivity;
import com.alvivel.axt.ext.app.data.local.SocialActivityMessageManager;
import com.alvivel.axt.ext.app.data.local.WorkScoreManager;
import com.alvivel.axt.model.ClazzRecord;
import com.alvivel.axt.model.ClazzWork;
import com.alvivel.axt.model.HomeWork;
import com.alvivel.axt.model.HomeWorkResult;
import com.alvivel.axt.model.MessagePayload;
import com.alvivel.axt.model.SocialActivityMessage;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.model.WorkScore;
import com.alvivel.axt.service.ClazzWorkDetailHelper;
import com.alvivel.axt.service.ParentHelper;
import com.alvivel.axt.service.SocialActivityMessageHelper;
import com.alvivel.axt.service.retrofitservice.helper.HelperError;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

public class ParentSocialActivityMessageActivity extends
		BaseSocialActivityMessageActivity {
	private Student student;
	private MessagePayload messagePayload;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The intent must carry a Student under KEY_STUDENT, because every local query below
		// filters on its passport id.
		student = (Student) getIntent().getExtras().getSerializable(
				"KEY_STUDENT");
		// handleAlreadyQuitClazz later reads this text back through getQuitClazzToastContent.
		setQuitClazzToastContent(getString(R.string.child_not_in_clazz));

	}

	@Override
	protected List<SocialActivityMessage> preloadUnreadComments() {
		SocialActivityMessageManager socialActivityMessageManager = SocialActivityMessageManager
				.getInstance();
		// Passing false selects unread messages and true selects history, as the queries further
		// down show.
		List<SocialActivityMessage> socialActivityMessages = socialActivityMessageManager
				.queryMessagesByStudent(student.getPassportId(), false);
		// The local unread list is shown before any server sync; it is also returned to the
		// caller.
		loadMessageList(socialActivityMessages, true);
		return socialActivityMessages;
	}

	@Override
	protected void loadUnreadComments() {
		SocialActivityMessageHelper socialActivityMessageHelper = getHelper(
				"GET_UNREAD_MESSAGES",
				SocialActivityMessageHelper.class);
		socialActivityMessageHelper.setErrorCallbackEvent(
				"FAILED_TO_GET_UNREAD_MESSAGES");
		// The newest unread id from the local store is sent along with the UNREAD filter; results
		// and failures come back as the GET_UNREAD_MESSAGES and FAILED_TO_GET_UNREAD_MESSAGES
		// events.
		socialActivityMessageHelper.syncUnreadMessagesByStudent(SocialActivityMessageHelper.UNREAD, 3,
				SocialActivityMessageManager.getInstance().queryLastUnreadMessageId(), null);
		showProgressDialogNotCancelable(getString(R.string.refresh_control_refreshing));
	}

	@Override
	protected List<SocialActivityMessage> getHistoryMessages() {

		List<SocialActivityMessage> socialActivityMessages = SocialActivityMessageManager
				.getInstance().queryMessagesByStudent(student.getPassportId(),
						true);

		// The result is wrapped in a new ArrayList, so changes the caller makes to it do not alter
		// the list the manager returned.
		return new ArrayList<SocialActivityMessage>(socialActivityMessages);
	}

	@Override
	protected void initBundleAndJumpTarget(SocialActivityMessage message,
			List<SocialActivityMessage> messages) {

		// Kept for the later handlers: jumpToHomeworkDetailActivity checks its type, and the error
		// handlers mark it read or delete it.
		currentChooseMessage = message;
		SocialActivityMessageManager messageManager = SocialActivityMessageManager
				.getInstance();
		// This snapshot of unread messages is what handleAlreadyQuitClazz passes on when it marks
		// messages in the same class work as read.
		unreadMessages = messageManager.queryMessagesByStudent(
				student.getPassportId(), false); // 所有未读消息

		// Stored in a field because createBundleAndJumpForClazzWorkAndRecord reads it again once
		// the server reply arrives.
		messagePayload = message.getMessagePayload();
		String clazzId = messagePayload.getClazzId();
		String workId = messagePayload.getRecordId();
		String passportId = message.getPassportId();

		// The legacy check comes first, then the urged check. All remaining message types open the
		// package screen.
		if (message.isLegacyMessageType()) {
			if (messagePayload.isClazzRecordComment()) {
				// The record is fetched with the student's passport id. The reply arrives as
				// GET_CLAZZ_RECORD and is handled by getClazzRecordSucc.
				ParentHelper parentHelper = getHelper(
						"GET_CLAZZ_RECORD", ParentHelper.class);
				parentHelper
						.setErrorCallbackEvent("GET_CLAZZ_RECORD_FAILED");
				parentHelper.syncClazzRecord(student.getPassportId(),
						messagePayload.getRecordId());
			} else if (messagePayload.isClazzWorkComment()) {
				ClazzWorkDetailHelper clazzWorkDetailHelper = getHelper(
						"GET_CLAZZ_WORK",
						ClazzWorkDetailHelper.class);
				clazzWorkDetailHelper
						.setErrorCallbackEvent("GET_CLAZZ_WORK_FAILED");
				// Unlike the record branch, this lookup uses the message's own passport id.
				clazzWorkDetailHelper
						.getClazzWorkByClazzIdByClazzWorkIdByPassportId(
								clazzId, workId, passportId);
			} else if (messagePayload.isHomeworkRelated()) {
				// A legacy message that matches none of the three payload kinds leads to no jump.
				jumpToHomeworkDetailActivity(clazzId, passportId);

			}
		} else if (message.isUrgedType()) {
			jumpToHomeworkDetailActivity(clazzId, passportId);
		} else {
			// Every id the package screen needs is taken straight from the payload, so no server
			// call is made first.
			getActivityJumper()
					.add("KEY_PASSPORT_ID", passportId)
					.add("KEY_CLAZZ_ID", clazzId)
					.add("KEY_HOMEWORK_ID", messagePayload.getRecordId())
					.add("KEY_HOMEWORK_RESULT_ID", messagePayload.getHomeworkResultId())
					.add("KEY_HOMEWORK_PACKAGE_GROUP_RESULT_ID",
							messagePayload.getHomeworkPackageGroupResultId())
					.add("KEY_HOMEWORK_PACKAGE_RESULT_ID",
							messagePayload.getHomeworkPackageResultId())
					.to(ParentPackageActivity.class)
					.jump();
		}
	}

	private void jumpToHomeworkDetailActivity(String clazzId,
			String passportId)
	{
		// Only the id and class id are filled in; the detail screen gets no other homework data
		// from here.
		HomeWork homeWork = new HomeWork();
		homeWork.setId(messagePayload.getRecordId());
		homeWork.setClazzId(clazzId);
		if (currentChooseMessage.isUrgedType()) {
			HomeWorkResult myHomeworkResult = new HomeWorkResult();
			myHomeworkResult.setFinishRate(0);
			myHomeworkResult.setRemindType(messagePayload.getRemindType());
			myHomeworkResult
					.setLastRemindAt(messagePayload.getCommentedAt());

			homeWork.setMyHomeWorkResults(Lists.newArrayList(myHomeworkResult));
		}
		getActivityJumper()
				.add("KEY_PASSPORT_ID", passportId)
				.add("KEY_HOME_WORK", homeWork)
				.to(ParentClazzHomeworkDetail.class)
				.jump();
	}

	@OnEvent("GET_CLAZZ_RECORD")
	protected void getClazzRecordSucc(ClazzRecord clazzRecord) {
		this.clazzRecord = clazzRecord;
		// The jump happens only after the fetched record is stored, because the bundle built next
		// reads that field.
		createBundleAndJumpForClazzWorkAndRecord();
	}

	@OnEvent("GET_CLAZZ_RECORD_FAILED")
	protected void getClazzRecordErr(HelperError helperError) {
		super.toastNetworkError(helperError);
	}

	@OnEvent("GET_CLAZZ_WORK")
	protected void getClazzWorkSucc(ClazzWork clazzWork, String passportId) {
		this.clazzWork = clazzWork;
		createBundleAndJumpForClazzWorkAndRecord();
	}

	@OnEvent("GET_CLAZZ_WORK_FAILED")
	protected void getClazzWorkErr(HelperError helperError) {
		super.toastNetworkError(helperError);
	}

	private void createBundleAndJumpForClazzWorkAndRecord() {
		Bundle bundle = new Bundle();

		// The branch is chosen from the stored payload again, not from which success event fired.
		if (messagePayload.isClazzRecordComment()) {
			bundle.putSerializable("KEY_STUDENT", student);
			bundle.putSerializable("KEY_CLAZZ_RECORD", clazzRecord);

			ActivityUtil.jump(this, ClazzRecordDetailActivity.class, bundle);
		} else if (messagePayload.isClazzWorkComment()) {
			// The work score comes from the local store, matched on the fetched work's class id
			// and id and on the student's passport id.
			WorkScore workScore = WorkScoreManager.getInstance()
					.getWorkScoreByClazzIdAndWorkIdAndPassportId(
							clazzWork.getClazzId(), clazzWork.getId(),
							student.getPassportId());

			bundle.putString("KEY_CLAZZ_ID", clazzWork.getClazzId());
			bundle.putString("KEY_CLAZZ_WORK_ID", clazzWork.getId());
			bundle.putString("KEY_PASSPORT_ID",
					student.getPassportId());
			bundle.putSerializable("KEY_WORK_SCORE", workScore);

			ActivityUtil.jump(this, ParentClazzWorkDetailActivity.class, bundle);
		}
	}

	@Override
	public void handleAlreadyQuitClazz(HelperError error,
			String quitClazzToastContent) {
		// The text set in onCreate replaces the quitClazzToastContent argument.
		super.handleAlreadyQuitClazz(error, getQuitClazzToastContent());
		// Local messages that belong to the same class work as the chosen one are marked read.
		// That list is sent to the server, and its reply arrives at setMessageReadSucc.
		List<SocialActivityMessage> deleteDuplicate = SocialActivityMessageManager
				.getInstance().setMessagesInSameClazzWorkAsRead(
						currentChooseMessage, unreadMessages);
		getHelper(
				"SET_UNREAD_MESSAGE_AS_READ",
				SocialActivityMessageHelper.class)
				.pickReadMessagesAndSetRead(deleteDuplicate);
	}

	@Override
	@OnEvent("SET_UNREAD_MESSAGE_AS_READ")
	protected void setMessageReadSucc(List<SocialActivityMessage> deleteDuplicate) {
		SocialActivityMessageManager messageManager = SocialActivityMessageManager
				.getInstance();
		// If a batch was marked read, the whole batch is deleted locally; otherwise only the
		// chosen message is deleted.
		if (CollectionUtils.isNotEmpty(deleteDuplicate)) {
			messageManager.deleteMessages(deleteDuplicate);
		} else {
			messageManager.deleteById(currentChooseMessage.getId());
		}
		// While the history button is visible, only unread messages are listed; otherwise all of
		// the child's messages are listed, matched on the "passport_id" column.
		if (display_history_messages.getVisibility() == View.VISIBLE) {
			loadMessageList(messageManager.queryMessagesByStudent(
					student.getPassportId(), false), true);
		} else {
			loadMessageList(
					messageManager.queryForEq("passport_id",
							student.getPassportId()), true);
		}
	}


	@Override
	public void handleOtherError(HelperError helperError,
								 String quitClazzToastContent) {
		// When the class work has been deleted, the message is marked read and removed locally
		// before the server is told, and the user sees a dedicated toast. Any other error only
		// shows the generic network message.
		if (isDeletedClazzWork(helperError)) {
			currentChooseMessage.setRead(true);
			SocialActivityMessageManager.getInstance().deleteById(
					currentChooseMessage.getId());
			getHelper(
					"SET_UNREAD_MESSAGE_AS_READ",
					SocialActivityMessageHelper.class)
					.pickReadMessagesAndSetRead(
							Lists.newArrayList(currentChooseMessage));
			DialogUtil.showToast(getString(R.string.clazz_work_has_been_deleted));
		}else {
			DialogUtil.showToast(getString(R.string.loading_error_from_net));

		}
	}
}
