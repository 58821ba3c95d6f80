/*
 * Routes deletion of a class-record comment through a CommentHelper taken from HelperCenter. The
 * dispatch event is "DELETE_CLAZZ_RECORD_COMMENT" and the failure event is
 * "DELETE_CLAZZ_RECORD_COMMENT_FAILED"; everything else comes from the base view.
 */
package com.alvivel.axt.view;

import android.content.Context;
import android.util.AttributeSet;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.app.activity.ILiteDispatchActivity;
import com.alvivel.axt.model.Comment;
import com.alvivel.axt.service.CommentHelper;

public class CommentViewForClazzRecord extends BaseCommentViewForRecordAndPackage {

	public CommentViewForClazzRecord(Context context) {
		super(context);
	}

	public CommentViewForClazzRecord(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void deleteClazzRecordComment(Comment commentToDelete, ILiteDispatchActivity iLiteactivity) {
		CommentHelper helper = HelperCenter.get(CommentHelper.class,
    			iLiteactivity, "DELETE_CLAZZ_RECORD_COMMENT");
		// The failure event is registered before the delete call, so an error raised by that
		// request is reported under the failure name.
		helper.setErrorCallbackEvent("DELETE_CLAZZ_RECORD_COMMENT_FAILED");
		helper.deleteClazzRecordComment(commentToDelete);
	}
}
