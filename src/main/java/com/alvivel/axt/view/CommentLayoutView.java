/*
 * Hosts four comment sub-views from one inflated layout and routes each load or button call to the
 * matching one, making it visible and recording it in baseCommentLayoutView. The progress and
 * error show/hide methods forward to whichever sub-view was last recorded, so one of those
 * selecting calls must come first or they dereference null. Only the two-argument constructor
 * inflates and binds; views created through the other constructors have null bound fields.
 */
package com.alvivel.axt.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.alvivel.android.lib.app.activity.ILiteDispatchActivity;
import com.alvivel.axt.R;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.Comment;
import com.alvivel.axt.model.WorkScore;

import java.util.List;

public class CommentLayoutView extends LinearLayout {

	public static final int TEACHER_CLAZZ_WORK_MARK = 1;
	public static final int PARENT_CLAZZ_WORK_MARK = 2;
	public static final int CLAZZ_RECORD_MARK = 3;

	public static final String GET_COMMENTS_SUCC = "GET_COMMENTS_SUCC";
	public static final String GET_COMMENTS_FAILED = "GET_COMMENTS_FAILED";

	@BindView(R.id.teacher_clazz_work_comment_view)
	CommentViewForTeacherClazzWork commentViewForTeacherClazzWork;

	@BindView(R.id.parent_clazz_work_comment_view)
	CommentViewForParentClazzWork commentViewForParentClazzWork;

	@BindView(R.id.clazz_record_comment_view)
	CommentViewForClazzRecord commentViewForClazzRecord;

	@BindView(R.id.teacher_package_comment_view)
	CommentViewForTeacherPackage commentViewForTeacherPackage;

	private Context context;

	/**
	 * Sub-view that the show/hide methods forward to; null until a load or button method selects
	 * one.
	 */
	private BaseCommentLayoutView baseCommentLayoutView;

	public CommentLayoutView(Context context) {
		super(context);
		this.context = context;
	}

	public CommentLayoutView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public CommentLayoutView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	/**
	 * inflate attaches the layout to this view and returns it, so binding the returned view binds
	 * the fields of this instance.
	 */
	private void init() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View view = inflater.inflate(R.layout.comment_layout_view, this, true);
		ButterKnife.bind(view);
	}

	/**
	 * Needs the bound sub-views, so it works only after init.
	 */
	public void setActivityDisplayed(Activity activityDisplayed) {
		commentViewForParentClazzWork.setActivityDisplayed(activityDisplayed);
		commentViewForTeacherClazzWork.setActivityDisplayed(activityDisplayed);
		commentViewForClazzRecord.setActivityDisplayed(activityDisplayed);
		commentViewForTeacherPackage.setActivityDisplayed(activityDisplayed);
	}

	public void loadWorkScoreListData(List<WorkScore> workScoreList, ILiteDispatchActivity activity,
			ScrollView scrollLayout, boolean isExpand, String passportId) {

		baseCommentLayoutView = commentViewForTeacherClazzWork;
		commentViewForTeacherClazzWork.setVisibility(View.VISIBLE);
		commentViewForTeacherClazzWork.loadWorkScoreListData(workScoreList, activity, scrollLayout, isExpand,
				passportId);
	}

	/**
	 * Unlike the other loaders, this neither records the sub-view nor makes it visible, so later
	 * progress or error calls still reach the previously selected sub-view.
	 */
	public void loadTeacherClazzWorkCommentsData(List<Comment> commentList, ScrollView scrollLayout, WorkScore workScore) {
		commentViewForTeacherClazzWork.loadTeacherClazzWorkCommentsData(commentList, scrollLayout, workScore);
	}

	public void loadParentClazzWorkCommentData(List<Comment> commentList, ScrollView scrollLayout,
			WorkScore workScore, Button parentAddComments, ILiteDispatchActivity activity) {

		baseCommentLayoutView = commentViewForParentClazzWork;
		commentViewForParentClazzWork.setVisibility(View.VISIBLE);
		commentViewForParentClazzWork.loadParentClazzWorkCommentData(commentList, scrollLayout, workScore,
				parentAddComments, activity);
	}

	public void loadClazzRecordCommentsData(List<Comment> commentList, List<String> passportIds,
			List<String> teacherIds, ScrollView scrollLayout, ILiteDispatchActivity activity, Clazz clazz) {
		baseCommentLayoutView = commentViewForClazzRecord;
		commentViewForClazzRecord.setVisibility(View.VISIBLE);
		commentViewForClazzRecord.loadClazzRecordCommentsData(commentList, passportIds, teacherIds, scrollLayout,
				activity, clazz);
	}

	/**
	 * Same as the six-argument form with a null Clazz.
	 */
	public void loadClazzRecordCommentsData(List<Comment> commentList, List<String> passportIds,
			List<String> teacherIds, ScrollView scrollLayout, ILiteDispatchActivity activity) {
		loadClazzRecordCommentsData(commentList, passportIds, teacherIds, scrollLayout, activity, null);
	}

	/**
	 * Null ScrollView and id lists give rows without delete or reply handling.
	 */
	public void loadClazzRecordCommentsCanNotReply(List<Comment> commentList) {
		loadClazzRecordCommentsData(commentList, null, null, null, null);
	}

	/**
	 * The deletion ids are stored before rows are built; passport and teacher id lists are passed
	 * as null.
	 */
	public void loadTeacherPackageCommentsData(List<Comment> commentList, String homeworkId,
			String homeworkResultId, String homeworkPackageGroupResultId, ScrollView scrollLayout, ILiteDispatchActivity activity) {
		baseCommentLayoutView = commentViewForTeacherPackage;
		commentViewForTeacherPackage.setVisibility(View.VISIBLE);
		commentViewForTeacherPackage.setIdUseInDeleteComment(homeworkId, homeworkResultId, homeworkPackageGroupResultId);
		commentViewForTeacherPackage.loadTeacherPackageCommentsData(commentList, null, null, scrollLayout, activity);
	}

	/**
	 * Also selects and shows the package sub-view, so later progress and error calls go to it.
	 */
	public void setAddCommentBtnDisable() {
		baseCommentLayoutView = commentViewForTeacherPackage;
		commentViewForTeacherPackage.setVisibility(View.VISIBLE);
		commentViewForTeacherPackage.setAddCommentBtnDisable();
	}

	public void setAddCommentBtnEnable() {
		baseCommentLayoutView = commentViewForTeacherPackage;
		commentViewForTeacherPackage.setVisibility(View.VISIBLE);
		commentViewForTeacherPackage.setAddCommentBtnEnable();
	}

	/**
	 * Requires that a load or button call has already selected a sub-view.
	 */
	public void showHttpErrClickToLoad() {
		baseCommentLayoutView.showHttpErrClickToLoad();
	}

	public void hideHttpErrClickToLoad() {
		baseCommentLayoutView.hideHttpErrClickToLoad();
	}

	public void showAnimationRoundProgress() {
		baseCommentLayoutView.showAnimationRoundProgress();
	}

	public void hideAnimationRoundProgress() {
		baseCommentLayoutView.hideAnimationRoundProgress();
	}

}
