/*
 * Builds a parent's view of the comments on one child's class-work score. Each comment becomes an
 * inflated row whose context menu offers deletion and whose click opens the post-comment control
 * as a reply. The add button and the send-comment area both open the same control against the work
 * score itself. Rows and handlers share the inherited state set here and in init: the activity,
 * the sub-list container, the send-comment layout and the global error and progress views. A retry
 * handler on the error text requests the comments again from the server.
 */
package com.alvivel.axt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.app.activity.ILiteDispatchActivity;
import com.alvivel.axt.AxtUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.model.Comment;
import com.alvivel.axt.model.WorkScore;
import com.alvivel.axt.model.dto.DataOfCommentNeed;
import com.alvivel.axt.service.ClazzWorkDetailHelper;

import java.util.List;

public class CommentViewForParentClazzWork extends BaseCommentLayoutView {

	public CommentViewForParentClazzWork(Context context) {
		super(context);
	}

	public CommentViewForParentClazzWork(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void init(int itemHeightForIntent) {
		
		super.init(itemHeightForIntent);
		
		// The layout must be inflated into this view before the findViewById calls below, or they
		// would return null.
		LayoutInflater.from(getContext()).inflate(R.layout.comment_view_for_parent_clazz_work, this);
		this.parentCommentsList=(LinearLayout)  findViewById(R.id.sub_list); 
		   
		this.sendCommentLayout = (LinearLayout)findViewById(R.id.send_comment_layout);
		this.globalHttpErrClickToLoad = (TextView)findViewById(R.id.http_err_click_to_load); 
		this.globalAnimationRoundProgressBar = (AnimationRoundProgressBar)findViewById(R.id.show_animation_round_progressbar);
	}
	
	public void loadParentClazzWorkCommentData(final List<Comment> comments, final ScrollView scrollLayout,
			final WorkScore workScore,Button parentAddComments,ILiteDispatchActivity iLiteactivity){
		
		// The activity is stored first because the retry and delete handlers built below read it
		// when they fire.
		this.iLiteactivity = iLiteactivity;
		// Clearing the container first lets the method be called again with fresh data without
		// duplicating rows.
		parentCommentsList.removeAllViews();
		
		//data from network
		loadCommentAgain(workScore);
		for (int i = 0; i < comments.size(); i++) {
			final View itemView = View.inflate(context, R.layout.list_item_comment_for_parent_clazz_work, null);
			parentCommentsList.addView(itemView);
			final TextView commentText = ViewHelper.getTextView(itemView, R.id.comment_text);
			final TextView commentDateAndTime = ViewHelper.getTextView(itemView, R.id.comment_date_or_time);
			final ImageView subSelectorIndicator = (ImageView) itemView.findViewById(R.id.select_indicator);
			final PlayerButton commentVoice = (PlayerButton) itemView.findViewById(R.id.comment_voice);

			// The indicator starts hidden and is shown only while a row is selected, on long press
			// or on tap.
			subSelectorIndicator.setVisibility(View.INVISIBLE);
			final Comment comment = comments.get(i);
			AxtUtil.setCommentTextAndVoice(comment, commentText,commentDateAndTime,commentVoice);
			AxtUtil.setSelector(subSelectorIndicator,isTeacherClient,context);

			
			itemView.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
				
				public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
					
					setCommentClazzIdAndWorkId(comment,workScore);
					
					// Deletion is offered only when the current user's role id equals the
					// comment's commenter id; other users' comments get no action. The work score
					// argument is null here, unlike the teacher view.
					if (currentUserRoleId.equals(comment.getCommenterId())) {
						
						subSelectorIndicator.setVisibility(View.VISIBLE);
						deleteClazzWorkScoreComment(comment, subSelectorIndicator,null);
						// After the delete action is offered, the indicator is scheduled to be
						// hidden again.
						postDelayedIndicatorInvisible(subSelectorIndicator,null);
					}
				}
			});

			itemView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// A click on a comment passes that comment as the target, so the post is made
					// in reply to it; the flag marks the post as belonging to class work.
					DataOfCommentNeed dataOfCommentNeed = new DataOfCommentNeed(null, null, 0, null, false, null, false);
					dataOfCommentNeed.setClazzWork(true);
					AxtUtil.showPostCommentControl(scrollLayout, 0,0,comment,subSelectorIndicator, dataOfCommentNeed);
					 
					// The row's measured height positions the input relative to this row; this
					// local shadows the inherited itemHeight field.
					int itemHeight = itemView.getMeasuredHeight();
					subSelectorIndicator.setVisibility(View.VISIBLE);
					setCommentLocation(itemView,scrollLayout,itemHeight);
				}
			});
		}
		
		parentAddComments.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DataOfCommentNeed dataOfCommentNeed = new DataOfCommentNeed(null, null, 0, null, false, null, false);
				dataOfCommentNeed.setClazzWork(true);
				AxtUtil.showPostCommentControl(scrollLayout, 0,0,workScore,null, dataOfCommentNeed);
				// Here the inherited itemHeight field is used, not a height measured from the
				// send-comment layout.
				setCommentLocation(sendCommentLayout,scrollLayout, itemHeight);
			}
		});
		
		// Tapping the send-comment area does the same as the add button: it targets the work score
		// and positions against sendCommentLayout.
		sendCommentLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DataOfCommentNeed dataOfCommentNeed = new DataOfCommentNeed(null, null, 0, null, false, null, false);
				dataOfCommentNeed.setClazzWork(true);
				AxtUtil.showPostCommentControl(scrollLayout, 0,0,workScore,null, dataOfCommentNeed);
				setCommentLocation(sendCommentLayout,scrollLayout, itemHeight);
			}
		});
	}
	
	//当手机不开网络时候，网络超时重新加载
	private void loadCommentAgain(final WorkScore workScore){
		// The listener is set again on every load, replacing the previous one, so a retry uses the
		// latest work score.
		globalHttpErrClickToLoad.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// The error text is hidden and the progress shown before the request, so the user
				// sees loading rather than the stale error.
				globalHttpErrClickToLoad.setVisibility(View.GONE);
				showAnimationRoundProgress();

				// The result is dispatched as "GET_COMMENTS_SUCC" or "GET_COMMENTS_FAILED"; the
				// request is keyed by the score's class, work and passport ids.
				ClazzWorkDetailHelper helper = HelperCenter.get(ClazzWorkDetailHelper.class,
						iLiteactivity, "GET_COMMENTS_SUCC");
				helper.setErrorCallbackEvent("GET_COMMENTS_FAILED");
				helper.syncCommentsForParentChild(workScore.getClazzId(),
						workScore.getClazzWorkId(), workScore.getPassportId());

				
			}
		});
		
		
	}
	

}
