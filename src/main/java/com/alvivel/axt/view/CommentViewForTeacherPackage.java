/*
 * Deletes a comment on a homework package result through a CommentHelper taken from HelperCenter.
 * It uses the public event names declared here for the success and failure dispatch.
 * setIdUseInDeleteComment stores three homework ids on the view; the rest comes from the base
 * view.
 */
package com.alvivel.axt.view;

import android.content.Context;
import android.util.AttributeSet;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.app.activity.ILiteDispatchActivity;
import com.alvivel.axt.model.Comment;
import com.alvivel.axt.service.CommentHelper;

public class CommentViewForTeacherPackage extends BaseCommentViewForRecordAndPackage {

	private String homeworkId;
	private String homeworkResultId;
	private String homeworkPackageGroupResultId;
	/**
	 * These event names are used in the delete override below and are public, so code outside this
	 * class can refer to the same strings.
	 */
	public static final String DELETE_PACKAGE_COMMENT = "DELETE_PACKAGE_COMMENT";
	public static final String DELETE_PACKAGE_COMMENT_FAILED = "DELETE_PACKAGE_COMMENT_FAILED";

	public CommentViewForTeacherPackage(Context context) {
		super(context);
	}

	public CommentViewForTeacherPackage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setIdUseInDeleteComment(String homeworkId, String homeworkResultId,
			String homeworkPackageGroupResultId) {
		// Calling again replaces all three ids at once; null is accepted for any of them.
		this.homeworkId = homeworkId;
		this.homeworkResultId = homeworkResultId;
		this.homeworkPackageGroupResultId = homeworkPackageGroupResultId;

	}

	@Override
	protected void deleteClazzRecordComment(Comment commentToDelete, ILiteDispatchActivity iLiteactivity) {
		CommentHelper helper = HelperCenter.get(CommentHelper.class, iLiteactivity, DELETE_PACKAGE_COMMENT);
		// The failure event is set before the delete call, so an error in that request is
		// dispatched as DELETE_PACKAGE_COMMENT_FAILED.
		helper.setErrorCallbackEvent(DELETE_PACKAGE_COMMENT_FAILED);
		helper.deleteHomeworkPackageResultComment(commentToDelete);

	}
}
