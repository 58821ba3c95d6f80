/*
 * Base for the chat and share handlers: it requests either a class's IM group or a student's
 * related IM members through IMTeacherHelper, tagging success and failure with event names.
 * Methods annotated with the matching @OnEvent name receive each result. Successes flow into the
 * abstract processForGroupChat or processForSingleChat, and either failure shows the same
 * network-error toast. Subclasses decide only what to do with the fetched data.
 */
package com.alvivel.axt.im.handler;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.im.model.IMGroup;
import com.alvivel.axt.im.model.IMMember;
import com.alvivel.axt.service.retrofitservice.helper.HelperError;
import com.alvivel.axt.service.retrofitservice.helper.IMTeacherHelper;
import com.alvivel.axt.service.retrofitservice.model.Meta;
import com.alvivel.axt.utils.AxtDialogUtil;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public abstract class IMShareChatHandler {

	protected static final String GET_IMMEMBERS_SUCC = "GET_IMMEMBERS_SUCC";

	protected static final String GET_IMMEMBERS_FAILED = "GET_IMMEMBERS_FAILED";

	protected static final String GET_IMGROUP_SUCC = "GET_IMGROUP_SUCC";

	protected static final String GET_IMGROUP_FAILED = "GET_IMGROUP_FAILED ";

	private static final String KEY_LEAN_CLOUD_GID = "lean_cloud_gid";

	/**
	 * Pairs this handler with GET_IMGROUP_SUCC when obtaining the helper, then sets the failure
	 * event name on that same helper instance after issuing the request.
	 */
	public void getRelatedIMGroup(String courseCourseMaterialId) {
		IMTeacherHelper imTeacherHelper = HelperCenter.get(IMTeacherHelper.class, this, GET_IMGROUP_SUCC);
		imTeacherHelper.getImGroupForTeacherByClazzId(courseCourseMaterialId);
		imTeacherHelper.setErrorCallbackEvent(GET_IMGROUP_FAILED);
	}

	public void getRelateIMMembers(String clazzId, String receiverUserId) {
		IMTeacherHelper imTeacherHelper = HelperCenter.get(IMTeacherHelper.class, this, GET_IMMEMBERS_SUCC);
		imTeacherHelper.getStudentRelatedIMMembers(clazzId, receiverUserId);
		imTeacherHelper.setErrorCallbackEvent(GET_IMMEMBERS_FAILED);
	}

	/**
	 * Returns the lean_cloud_gid value, or "" when StringUtils.isBlank reports it null, empty or
	 * whitespace only; for example, a stored value of "  " yields "".
	 */
	public static String getLeancloudGid(Meta meta) {
		return StringUtils.isBlank(meta.getValueByKey(KEY_LEAN_CLOUD_GID)) ? "" : meta.getValueByKey(KEY_LEAN_CLOUD_GID);
	}

	@OnEvent(GET_IMGROUP_SUCC)
	protected void getConversationInfoSucc(IMGroup imGroup) {
		processForGroupChat(imGroup);
	}

	@OnEvent(GET_IMGROUP_FAILED)
	protected void getConversationInfoFailed(HelperError helperError) {
		AxtDialogUtil.showToast(AxtApplication.getContext().getString(R.string.loading_error_from_net));
	}

	@OnEvent(GET_IMMEMBERS_SUCC)
	protected void getIMMembersSucc(List<IMMember> imMembers) {
		processForSingleChat(imMembers);
	}

	@OnEvent(GET_IMMEMBERS_FAILED)
	protected void getIMMembersFailed(HelperError helperError) {
		AxtDialogUtil.showToast(AxtApplication.getContext().getString(R.string.loading_error_from_net));
	}

	protected abstract void processForGroupChat(IMGroup imGroup);

	protected abstract void processForSingleChat(List<IMMember> imMembers);
}
