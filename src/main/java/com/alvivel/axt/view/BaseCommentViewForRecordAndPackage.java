/*
 * Renders a list of comments as one inflated row each inside a vertical container, and wires each
 * row for long-press deletion and tap-to-reply according to client role and commenter type. init
 * inflates the layout and hands the bound list container and progress bar to the inherited fields
 * clazzRecordCommentList and globalAnimationRoundProgressBar, so it must run before any load
 * method. Every load path ends in the six-argument loadClazzRecordCommentsData; a null ScrollView
 * there gives read-only rows with no listeners. A reply tap fills a DataOfCommentNeed through a
 * role-specific helper and passes it to AxtUtil.showPostCommentControl, while a confirmed delete
 * calls deleteClazzRecordComment, whose body is empty in this class.
 */
package com.alvivel.axt.view;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.alvivel.android.lib.app.activity.ILiteDispatchActivity;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.view.PopupWindow;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.AxtUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.Comment;
import com.alvivel.axt.model.dto.DataOfCommentNeed;

import java.util.List;

public class BaseCommentViewForRecordAndPackage extends BaseCommentLayoutView {

	/**
	 * Container for the comment rows; init copies it into the inherited clazzRecordCommentList,
	 * which is the reference the load methods actually use.
	 */
	@BindView(R.id.sub_list)
	LinearLayout baseCommentList;

	@BindView(R.id.add_comment_btn_layout)
	LinearLayout addCommentBtnLayout;

	@BindView(R.id.add_comment_btn)
	Button addCommentBtn;

	/**
	 * Placeholder shown in place of the list when a teacher package has no comments.
	 */
	@BindView(R.id.no_anything)
	ImageView nullExpression;

	@BindView(R.id.show_animation_round_progressbar)
	AnimationRoundProgressBar animationRoundProgressBar;

	public BaseCommentViewForRecordAndPackage(Context context) {
		super(context);

	}

	public BaseCommentViewForRecordAndPackage(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	/**
	 * Inflation must come before binding and binding before the two aliases, otherwise the
	 * inherited fields would be set to null.
	 */
	@Override
	protected void init(int transferMark) {
		super.init(transferMark);

		LayoutInflater inflater = LayoutInflater.from(this.getContext());
		inflater.inflate(R.layout.comment_view_for_clazz_record, this);
		ButterKnife.bind(this);
		clazzRecordCommentList = baseCommentList;
		globalAnimationRoundProgressBar = animationRoundProgressBar;
	}

	/**
	 * Passes a null Clazz, so a parent tapping a teacher's comment from this overload always gets
	 * the no-teachers toast and empty reply data.
	 */
	public void loadClazzRecordCommentsData(List<Comment> commentList, final List<String> passportIds,
			final List<String> teacherIds, final ScrollView scrollLayout, final ILiteDispatchActivity activity) {
		loadClazzRecordCommentsData(commentList, passportIds, teacherIds, scrollLayout, activity, null);
	}

	/**
	 * With a null ScrollView, rows are drawn but get no delete or reply listeners, and the
	 * quit-class flag is not recomputed.
	 */
	public void loadClazzRecordCommentsCanNotReply(List<Comment> commentList) {

		loadClazzRecordCommentsData(commentList, null, null, null, null);
	}

	/**
	 * The add button is shown on every call; a null or empty list hides the list and shows the
	 * placeholder instead. The click listener is replaced each call and opens the post control
	 * with no target comment and the package-result comment type.
	 */
	public void loadTeacherPackageCommentsData(final List<Comment> commentList, final List<String> passportIds,
			final List<String> teacherIds, final ScrollView scrollLayout, final ILiteDispatchActivity activity) {

		addCommentBtnLayout.setVisibility(VISIBLE);
		if (CollectionUtils.isEmpty(commentList)) {
			clazzRecordCommentList.setVisibility(GONE);
			nullExpression.setVisibility(VISIBLE);
		} else {
			clazzRecordCommentList.setVisibility(VISIBLE);
			nullExpression.setVisibility(GONE);
			loadClazzRecordCommentsData(commentList, passportIds, teacherIds, scrollLayout, activity);
		}

		addCommentBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				DataOfCommentNeed dataOfCommentNeed = new DataOfCommentNeed(null, null, 0, null, false, null, false);
				dataOfCommentNeed.setCommentType(Comment.CommentType.HOMEWORK_PACKAGE_RESULT.getTypeName());
				AxtUtil.showPostCommentControl(scrollLayout, 0, 0, null, null, dataOfCommentNeed);
			}
		});
	}

	/**
	 * Both enabled and clickable are cleared so the button neither looks active nor reacts.
	 */
	public void setAddCommentBtnDisable() {
		addCommentBtn.setEnabled(false);
		addCommentBtn.setClickable(false);
	}

	public void setAddCommentBtnEnable() {
		addCommentBtn.setEnabled(true);
		addCommentBtn.setClickable(true);
	}

	/**
	 * Old rows are removed first so repeated loads do not stack duplicates; a null list leaves the
	 * container empty. Each row is added to the container before its child views are looked up.
	 */
	public void loadClazzRecordCommentsData(List<Comment> commentList, final List<String> passportIds,
			final List<String> teacherIds, final ScrollView scrollLayout, final ILiteDispatchActivity activity,
			final Clazz clazz) {

		clazzRecordCommentList.removeAllViews();
		if (commentList != null) {

			for (int i = 0; i < commentList.size(); i++) {
				View operaView = View.inflate(context, R.layout.list_item_comment_for_clazz_record, null);
				clazzRecordCommentList.addView(operaView);
				TextView commenter = ViewHelper.getTextView(operaView, R.id.commenter);
				TextView commentText = ViewHelper.getTextView(operaView, R.id.comment_text);
				TextView commentDateAndTime = ViewHelper.getTextView(operaView, R.id.comment_date_or_time);
				PlayerButton commentVoice = (PlayerButton) operaView.findViewById(R.id.comment_voice);
				final ImageView subSelectorIndicator = (ImageView) operaView.findViewById(R.id.select_indicator);
				View comment_record_line = operaView.findViewById(R.id.comment_record_line);
				// Only the first row hides its separator, so the list has no divider above its top
				// item.
				if (i == 0) {
					comment_record_line.setVisibility(View.GONE);
				}

				AxtUtil.setSelector(subSelectorIndicator, isTeacherClient, context);

				final Comment comment = commentList.get(i);
				setClazzRecordCommentItem(comment, commenter, commentText, commentDateAndTime, commentVoice);
				// Listeners are attached only in reply-capable mode. The quit-class flag is set
				// before the listeners because the delete and reply handlers read it later.
				if (scrollLayout != null) {
					comment.setQuitClazzComment(comment.isUserQuitClazzComment(passportIds, teacherIds));
					longClickDeleteComment(operaView, subSelectorIndicator, comment, activity);
					// Package-result comments can be deleted but tapping them opens no reply.
					if (!comment.getCommentType().equals(Comment.CommentType.HOMEWORK_PACKAGE_RESULT.getTypeName())) {
						clickToReply(operaView, comment, clazz, subSelectorIndicator, scrollLayout);
					}
				}
			}
		}

	}

	/**
	 * Fills one row: the name is styled as an @-reply when channel is "private", otherwise in the
	 * normal commenter colour.
	 */
	private void setClazzRecordCommentItem(final Comment comment, TextView commenter, TextView commentText,
			TextView commentDateAndTime, PlayerButton commentVoice) {
		commentDateAndTime.setText(comment.getCommentedAt());
		if (comment.getChannel() != null && comment.getChannel().equals("private")) {
			AxtUtil.setAtCommenter(comment, commenter, context);
		} else {
			AxtUtil.setCommenterColor(commenter, context);
			commenter.setText(comment.getCommenter());

		}

		// Wraps whatever name text the branch above set, so a private-channel name is wrapped too;
		// teacher commenters are never marked as having left.
		if (comment.isQuitClazzComment()
				&& !Comment.CommentType.TEACHER.getTypeName().equals(comment.getCommenterType())) {

			commenter.setText(String.format(context.getString(R.string.attend_name_quit_clazz), commenter.getText()));
			commenter.setTextColor(context.getResources().getColor(R.color.gray_88));
		}

		// Voice and text are exclusive: exactly one of the two views is visible per row.
		if (comment.isVoiceComment()) {
			commentVoice.setVisibility(VISIBLE);
			commentText.setVisibility(GONE);
			commentVoice.setAXTResource(comment.getCommentVoiceResource());
		} else {
			commentVoice.setVisibility(GONE);
			commentText.setVisibility(VISIBLE);
			commentText.setText(comment.getCommentText());
		}
	}

	/**
	 * Context-menu creation serves as the long-press hook; no menu items are added. On the parent
	 * client only the user's own comments open the delete dialog. On the teacher client only other
	 * teachers' comments are blocked, so a teacher long-pressing a parent's comment gets the
	 * dialog.
	 */
	private void longClickDeleteComment(final View operaView, final ImageView subSelectorIndicator,
			final Comment comment, final ILiteDispatchActivity activity) {
		operaView.setOnCreateContextMenuListener(new OnCreateContextMenuListener() {

			@Override
			public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
				subSelectorIndicator.setVisibility(VISIBLE);
				if (AxtApplication.isParentClient()) {
					if (currentUserRoleId.equals(comment.getCommenterId())) {
						createDeleteCommentDialog(subSelectorIndicator, comment, activity);
					} else {
						final PopupWindow popupWindow = DialogUtil.showCustomDialogWithCustomSize(activityDisplayed,
								R.layout.no_previlige_to_delete_dialog, null, 200, 120);
						postDelayedIndicatorInvisible(subSelectorIndicator, popupWindow);
					}
				} else if (Comment.CommentType.TEACHER.getTypeName().equals(comment.getCommenterType())
						&& !currentUserRoleId.equals(comment.getCommenterId())) {
					final PopupWindow popupWindow = DialogUtil.showCustomDialogWithCustomSize(activityDisplayed,
							R.layout.no_previlige_to_delete_dialog, null, 200, 120);
					postDelayedIndicatorInvisible(subSelectorIndicator, popupWindow);
				} else {
					createDeleteCommentDialog(subSelectorIndicator, comment, activity);

				}
			}
		});
	}

	/**
	 * Confirm deletes and then hides the indicator after a delay; cancel hides it at once and
	 * deletes nothing.
	 */
	private void createDeleteCommentDialog(final ImageView selectorIndicator, final Comment commentToDelete,
			final ILiteDispatchActivity activity) {
		DialogUtil.showAlertWithConfirmAndCancel(
				context.getString(R.string.confirm_to_delete_the_comment), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						deleteClazzRecordComment(commentToDelete, activity);
						postDelayedIndicatorInvisible(selectorIndicator, null);
					}
				}, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						selectorIndicator.setVisibility(INVISIBLE);

					}
				});
	}

	/**
	 * The hint count is read on each tap, not when the row is built. The indicator and scroll
	 * position are set after the post control opens, using the row's measured height.
	 */
	private void clickToReply(final View operaView, final Comment comment, final Clazz clazz,
			final ImageView subSelectorIndicator, final ScrollView scrollLayout) {
		operaView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int count = commentManager.getNoticifactionCount();
				DataOfCommentNeed dataOfCommentNeed = new DataOfCommentNeed();
				if (AxtApplication.isParentClient()) {
					parentClickToReply(comment, count, dataOfCommentNeed, clazz);

				} else {
					TeacherClickToReply(comment, dataOfCommentNeed, count);
				}
				AxtUtil.showPostCommentControl(scrollLayout, 0, 0, comment, subSelectorIndicator, dataOfCommentNeed);
				int itemHeight = operaView.getMeasuredHeight();
				subSelectorIndicator.setVisibility(VISIBLE);
				setCommentLocation(operaView, scrollLayout, itemHeight);

			}
		});

	}

	/**
	 * For a parent's comment the hint toast shows while count is below 3 and count + 1 is written
	 * under NOTIFICATION_COUNT; counts 0, 1 and 2 show it, 3 does not. The reply data is then
	 * reset. For a teacher's comment, a missing class or empty teacher list gives a toast and
	 * reset data; otherwise 10001 and a true last flag are set. Any other commenter type leaves
	 * the data as constructed.
	 */
	protected void parentClickToReply(final Comment comment, int count, DataOfCommentNeed dataOfCommentNeed,
			Clazz clazz) {
		if (Comment.CommentType.PARENT.getTypeName().equals(comment.getCommenterType())) {

			if (count < 3) {
				DialogUtil.showToast(context.getString(R.string.only_can_reply_all_clazz_or_teachers));
				keyValueCacheManager.updateValueByKey("NOTIFICATION_COUNT",
						String.valueOf(count + 1));
			}

			dataOfCommentNeed.setDataOfComment(null, null, 0, null, false, null, false);
		} else {
			if (Comment.CommentType.TEACHER.getTypeName().equals(comment.getCommenterType())) {

				if (clazz == null || clazz.getTeachers() == null || clazz.getTeachers().size() == 0) {
					DialogUtil.showToast(context.getString(R.string.clazz_has_no_teachers));
					dataOfCommentNeed.setDataOfComment(null, null, 0, null, false, null, false);

				} else {
					dataOfCommentNeed.setDataOfComment(null, null, 10001, null, false, null, true);
				}
			}
		}
	}

	/**
	 * Comment type is checked before commenter type, so a package-result comment is reset even if
	 * a teacher wrote it. A teacher's comment gets the same three-tap hint as above. A parent's
	 * comment targets that parent's passport id, and a popup appears if the parent has left the
	 * class.
	 */
	private void TeacherClickToReply(final Comment comment, DataOfCommentNeed dataOfCommentNeed, int count) {

		if (Comment.CommentType.HOMEWORK_PACKAGE_RESULT.getTypeName().equals(comment.getCommentType())) {
			dataOfCommentNeed.setDataOfComment(null, null, 0, null, false, null, false);

		} else if (Comment.CommentType.TEACHER.getTypeName().equals(comment.getCommenterType())) {
			if (count < 3) {
				DialogUtil.showToast(context.getString(R.string.only_can_reply_all_clazz_or_parents));
				keyValueCacheManager.updateValueByKey("NOTIFICATION_COUNT",
						String.valueOf(count + 1));
			}
			dataOfCommentNeed.setDataOfComment(null, null, 0, null, false, null, false);
		} else if (Comment.CommentType.PARENT.getTypeName().equals(comment.getCommenterType())) {
			if (comment.isQuitClazzComment()) {
				final PopupWindow popupWindow = DialogUtil.showCustomDialogWithCustomSize(activityDisplayed,
						R.layout.student_has_quit_clazz, null, 200, 120);
				postDelayedIndicatorInvisible(null, popupWindow);
			}
			dataOfCommentNeed.setQuitClazzComment(comment.isQuitClazzComment());
			dataOfCommentNeed.setDataOfComment(null, null, 0, comment.getPassportId(), false, null, true);

		}
	}

	/**
	 * Called after the user confirms deletion; has no effect unless a subclass overrides it.
	 */
	protected void deleteClazzRecordComment(Comment commentToDelete, ILiteDispatchActivity activity) {
	}

}
