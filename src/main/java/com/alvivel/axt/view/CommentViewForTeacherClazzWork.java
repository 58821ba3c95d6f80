/*
 * Shows a teacher one row per student's score on a class work: photo, name, coloured score,
 * comment count and unread marker. Tapping a row toggles its comment sub-list. Opening it first
 * fills the sub-list from the local database through loadTeacherClazzWorkCommentsData. When
 * online, it then asks ClazzOfTeacherHelper to sync, with results dispatched as
 * "GET_COMMENTS_SUCC" or "GET_COMMENTS_FAILED". The fields subListGlobal, globalHttpErrClickToLoad
 * and globalAnimationRoundProgressBar name the row currently acted on. setItemWhichChange must
 * point them at a row before anything that reads them, or the work lands on another row.
 */
package com.alvivel.axt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.app.activity.ILiteDispatchActivity;
import com.alvivel.android.lib.system.Device;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.ImageUtil;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.AxtUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.ext.app.data.local.CommentManager;
import com.alvivel.axt.ext.app.data.local.SocialActivityMessageManager;
import com.alvivel.axt.model.Comment;
import com.alvivel.axt.model.WorkScore;
import com.alvivel.axt.model.dto.DataOfCommentNeed;
import com.alvivel.axt.service.ClazzOfTeacherHelper;

import java.util.List;

public class CommentViewForTeacherClazzWork extends BaseCommentLayoutView{
	 

	public CommentViewForTeacherClazzWork(Context context) {
		super(context);
	}

	public CommentViewForTeacherClazzWork(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void init(int itemHeightForIntent) {
		
	   super.init(itemHeightForIntent);
	   
	   LayoutInflater.from(getContext()).inflate(R.layout.comment_view_for_teacher_clazz_work, this);
	   this.teacherWorkScoreList= (LinearLayout) findViewById(R.id.main_list);
	   // The screen height is cached for the setViewToBottum call at the end of
	   // loadTeacherClazzWorkCommentsData.
	   screenHeight = AxtUtil.getScreenHeight(getContext());
	}
	
	public void loadWorkScoreListData(final List<WorkScore> workScores, final ILiteDispatchActivity iLiteactivity,final ScrollView scrollLayout,boolean isExpand,String passportIdExpand){
		teacherWorkScoreList.removeAllViews();
		this.iLiteactivity = iLiteactivity;
		
		
		
		for (int i = 0; i < workScores.size(); i++) {
			final WorkScore workScore = workScores.get(i);

			final View itemView = View.inflate(context, R.layout.list_item_work_score_and_comment, null);
			teacherWorkScoreList.addView(itemView);
			ImageView childIcon = (ImageView) itemView.findViewById(R.id.icon);
			final TextView childName = ViewHelper.getTextView(itemView, R.id.name);
			final TextView score = ViewHelper.getTextView(itemView, R.id.score);
			final TextView iconComment = ViewHelper.getTextView(itemView, R.id.icon_comment);
			final TextView commentsCount = ViewHelper.getTextView(itemView, R.id.comments_count);
			final ImageView mainSelectIndicator = (ImageView) itemView.findViewById(R.id.select_indicator);
			final LinearLayout commentsLayout = (LinearLayout) itemView.findViewById(R.id.comment_layout_for_comment_view); //主评论
			 
			final LinearLayout sendCommentsLayout = (LinearLayout) itemView.findViewById(R.id.send_comment_layout);
			final LinearLayout subList = (LinearLayout) itemView.findViewById(R.id.sub_list);  //子评论
			
			final TextView httpErrClickToLoad = ViewHelper.getTextView(itemView, R.id.http_err_click_to_load);
			final AnimationRoundProgressBar animationRoundProgressBar = (AnimationRoundProgressBar)itemView.findViewById(R.id.show_animation_round_progressbar);
			// Reassigned on each pass, so after the loop this field refers to the last row's error
			// text until setItemWhichChange points it elsewhere.
			this.globalHttpErrClickToLoad = httpErrClickToLoad;
			
			
			
			// A row's comment icon is shown selected while the work score has any unread message;
			// a tap on the row clears it.
			boolean hasAnyUnReadInWorkScore = SocialActivityMessageManager.getInstance().hasAnyUnReadMessageInWorkScore(workScore);
			iconComment.setSelected(hasAnyUnReadInWorkScore);
			
			
			AxtUtil.setSelector(mainSelectIndicator,isTeacherClient,context);
			
			
			List<Comment> currentComments = workScore.comments;
			// The return value is not used, so this call acts on the score's own comment list.
			Comment.sortCommentsByCreatedTime(currentComments);
			
			// Each row gets its own retry handler bound to its own error text, sub-list and
			// progress bar.
			loadCommentAgain(workScore,httpErrClickToLoad,subList,animationRoundProgressBar);
			
			setWorkScoreItem(childName, score, commentsCount, childIcon, workScore,iconComment);
			
			//点击家长，再入当前页面时候
			 if(isExpand == true && workScores.get(i).getPassportId().equals(passportIdExpand)){
				 // When the page is re-entered for a given student, that student's row is opened
				 // at once; the count shown is the comment list size plus one.
				 commentsLayout.setVisibility(View.VISIBLE);
				 
				 commentsCount.setText(""+(workScore.comments.size()+1));
					
			 }
			  
			itemView.setOnClickListener(new View.OnClickListener() {
				
				
				public void onClick(View v) {

					iconComment.setSelected(false);
					// Tapping the row clears the unread marker before toggling, so it stays
					// cleared even if loading fails.
					setListVisiblyAndLoadClazzWorkComment(subList,commentsLayout,workScore,scrollLayout,httpErrClickToLoad,animationRoundProgressBar);
				}
			});
			
			sendCommentsLayout.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					//记录前子评论所处的UI
					setItemWhichChange(httpErrClickToLoad,subList,animationRoundProgressBar);
					DataOfCommentNeed dataOfCommentNeed = new DataOfCommentNeed(null, null, 0, null, false, workScore, false);
					dataOfCommentNeed.setClazzWork(true);
					AxtUtil.showPostCommentControl(scrollLayout, 0,0,workScore,mainSelectIndicator, dataOfCommentNeed);
					// The row's current laid-out height is stored in the shared itemHeight field,
					// which setCommentLocation then uses.
					itemHeight = itemView.getHeight();
					setCommentLocation(itemView,scrollLayout, itemHeight);
					mainSelectIndicator.setVisibility(View.VISIBLE);
				}
			});
		}
	 }	
	
	public void loadTeacherClazzWorkCommentsData(final List<Comment> comments, final ScrollView scrollLayout,final WorkScore workScore){
		
		
		// Precondition: subListGlobal must already point at the target row's sub-list; callers in
		// this class set it through setItemWhichChange, or the context menu resets it from the
		// pressed item's parent.
		subListGlobal.removeAllViews();  
		// The count is updated from the list before sorting; sorting does not change the size.
		updateCommentCount(subListGlobal,comments);
		Comment.sortCommentsByCreatedTime(comments);
		for (int i = 0; i < comments.size(); i++) {
			
			final View subItemView = View.inflate(context, R.layout.list_item_comment_for_parent_clazz_work, null);
			subListGlobal.addView(subItemView);
			// Sub-comment rows get background4 so they stand apart from the parent row.
			subItemView.setBackgroundResource(R.drawable.background4);
			
			final TextView commentText = ViewHelper.getTextView(subItemView, R.id.comment_text);
			final PlayerButton commentVoice = (PlayerButton) subItemView.findViewById(R.id.comment_voice);

			final ImageView subSelectorIndicator = (ImageView) subItemView.findViewById(R.id.select_indicator);
			final TextView commentDateAndTime = ViewHelper.getTextView(subItemView, R.id.comment_date_or_time);
			
			final Comment comment = comments.get(i);
			AxtUtil.setCommentTextAndVoice(comment, commentText,commentDateAndTime,commentVoice);
			AxtUtil.setSelector(subSelectorIndicator,isTeacherClient,context);
			
			subItemView.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
				
				public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
					
					setCommentClazzIdAndWorkId(comment,workScore);
					
					// Only the commenter can delete. subListGlobal is reset to the parent of the
					// long-pressed item, so the deletion updates the sub-list that actually holds
					// it.
					if (currentUserRoleId.equals(comment.getCommenterId())) {
						subSelectorIndicator.setVisibility(View.VISIBLE);
						subListGlobal = (LinearLayout) subItemView.getParent();
						deleteClazzWorkScoreComment(comment, subSelectorIndicator,workScore);
						postDelayedIndicatorInvisible(subSelectorIndicator,null);
					}
					
				}
			});
			
			subItemView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					
					DataOfCommentNeed dataOfCommentNeed = new DataOfCommentNeed(null, null, 0, null, false, workScore, false);
					dataOfCommentNeed.setClazzWork(true);
					// A tap on a sub-comment targets the work score, not the comment, unlike the
					// parent view, which passes the comment.
					AxtUtil.showPostCommentControl(scrollLayout, 0,0,workScore,subSelectorIndicator, dataOfCommentNeed);
					
					// The measured height of this sub-row, not the stored itemHeight field,
					// positions the comment input.
					int itemHeight = subItemView.getMeasuredHeight();
					subSelectorIndicator.setVisibility(View.VISIBLE);
					setCommentLocation(subItemView,scrollLayout,itemHeight);
				}
			});
		}
		 
		/*
		 * 当用户点击添加评论时候，先将刚才获取的评论控制好高度
		 */
		 
		AxtUtil.setViewToBottum(subListGlobal, this, screenHeight,scrollLayout,110);
		
	}
	
	
	private void  loadCommentAgain(final WorkScore workScore,final TextView httpErrClickToLoad,final LinearLayout subList,final AnimationRoundProgressBar animationRoundProgressBar){
		
		httpErrClickToLoad.setOnClickListener(new View.OnClickListener() {
			

			public void onClick(View v) {
			   // The shared fields are pointed at this row before the progress is shown, so the
			   // spinner and the later result belong to the row whose retry was tapped.
			   setItemWhichChange(httpErrClickToLoad,subList,animationRoundProgressBar);
				
				httpErrClickToLoad.setVisibility(View.GONE);
			   showAnimationRoundProgress();

				ClazzOfTeacherHelper helper = HelperCenter.get(ClazzOfTeacherHelper.class,
						iLiteactivity, "GET_COMMENTS_SUCC");
				helper.setErrorCallbackEvent("GET_COMMENTS_FAILED");
				helper.syncCommentsForClazzOfTeacher(workScore.getClazzId(),
						workScore.getClazzWorkId(), workScore.getPassportId(),workScore);
		}
	 });
		
	}
	
	private void setWorkScoreItem(final TextView childName, final TextView score, final TextView commentsCount, 
			ImageView childIcon, WorkScore workScore,TextView iconComment ) {
		// The placeholder serves both while the photo loads and on failure.
		ImageUtil.loadToImageView(workScore.student.getMinPhoto(), childIcon, R.drawable.icon_child_placeholder,
				R.drawable.icon_child_placeholder);
		childIcon.setVisibility(View.VISIBLE);
		childName.setText(workScore.student.getDisplayName());
		// Online, the server-provided count is shown. Offline, the count of comments in the local
		// database is shown and the unread marker is cleared.
		if(Device.isNetworkConnected()){
		commentsCount.setText(String.valueOf(workScore.getCommentsCount()));
		}else{
			commentsCount.setText(String.valueOf(getClazzWorkDBComments(workScore).size()));
			iconComment.setSelected(false);
		}
		// With no score the text keeps its layout value and turns dark gray. Otherwise 60 or more
		// is green and anything lower is red; 59 shows red and 60 shows green.
		if (workScore.getScore() == null) {
			score.setTextColor(getResources().getColor(R.color.dark_gray));
		} else {
			if (workScore.getScore().intValue() >= 60)
				score.setTextColor(getResources().getColor(R.color.text_green));
			else
				score.setTextColor(getResources().getColor(R.color.red));
			score.setText(workScore.getScore().toString());
		}
		score.setVisibility(View.VISIBLE);
	}
	
   
	/*
	 * 展开或收起子评论列表，展开时加载评论
	 */
	private void setListVisiblyAndLoadClazzWorkComment(final LinearLayout subList,final LinearLayout commentsLayout,final WorkScore workScore,final ScrollView scrollLayout,final TextView httpErrClickToLoad,final AnimationRoundProgressBar animationRoundProgressBar) {
		//当有网络连接时候，且之前网络连接超时时候，再进来还是那个转圈效果
		setItemWhichChange(httpErrClickToLoad,subList,animationRoundProgressBar);
		
		// Toggles on the container's visibility: GONE opens and loads, VISIBLE closes. Any other
		// state, such as INVISIBLE, does nothing.
		if (commentsLayout.getVisibility() == View.GONE) {
			commentsLayout.setVisibility(View.VISIBLE);
			
			List<Comment> commentsFromDB = getClazzWorkDBComments(workScore);  //获取数据库中数据
			// Local comments are drawn at once so the list is not empty while the network request
			// runs.
			loadTeacherClazzWorkCommentsData(commentsFromDB, scrollLayout, workScore);
			showAnimationRoundProgress();   //此时会出现一个转圈
			
			// With no network the spinner is swapped for the retry text. When online, the retry
			// text is hidden while the request is pending.
			if(Device.isNetworkConnected()){
				
			ClazzOfTeacherHelper helper = HelperCenter.get(ClazzOfTeacherHelper.class,
					iLiteactivity, "GET_COMMENTS_SUCC");
			helper.setErrorCallbackEvent("GET_COMMENTS_FAILED");
			helper.syncCommentsForClazzOfTeacher(workScore.getClazzId(),
					workScore.getClazzWorkId(), workScore.getPassportId(),workScore);
			
			//请求网络时候，不显示 二次请求字样
            ViewUtil.setGone(httpErrClickToLoad); 	
		   }else{   //当网络不存的时候
			   hideAnimationRoundProgress();
			   showHttpErrClickToLoad();  
		   }
			
			
		} else if(commentsLayout.getVisibility() == View.VISIBLE){
			commentsLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 记录发送评论之前的UI状态，方便收键盘时候获取位置
	 */
	private void setItemWhichChange(TextView httpErrClickToLoad,LinearLayout subList,AnimationRoundProgressBar animationRoundProgressBar){
		// Three assignments make this row the target of later list rebuilds, progress display and
		// error display; the call order among them does not matter.
		setHttpErrTextView(httpErrClickToLoad);
		setSubListGlobal(subList);
		setAnimationGlobal(animationRoundProgressBar);
	}
	
	
	private void updateCommentCount(LinearLayout subList,List<Comment> comments) {
		// Climbs two parents from the sub-list, expecting a view that contains
		// R.id.comments_count; if the lookup yields null, no count is written.
		View v = (View) subList.getParent().getParent();
		if (v != null) {
			TextView commentsCount = ViewHelper.getTextView(v, R.id.comments_count);
			if (commentsCount != null) {
				// A null or empty list shows 0; for example, three comments show "3".
				commentsCount.setText(Integer.toString(CollectionUtils.isNotEmpty(comments) ? comments.size() : 0));
			}
		}
	}
	 
	
	private void setSubListGlobal(LinearLayout subList) {

		subListGlobal = subList;
	}
	
	private void setHttpErrTextView(TextView httpErrTextView) {

		globalHttpErrClickToLoad = httpErrTextView;
	}
	
	public void setAnimationGlobal(AnimationRoundProgressBar animationRoundProgressBar){
		
		globalAnimationRoundProgressBar = animationRoundProgressBar;
		
	}
	
	private List<Comment> getClazzWorkDBComments(WorkScore workScore) {
		// Reads the local store by class id, class-work id and passport id, the same three keys
		// sent in the server sync.
		return CommentManager.getInstance().getCommentsByClazzIdAndWorkIdAndPassportId(workScore.getClazzId(), workScore.getClazzWorkId(), workScore.getPassportId());
	}
	 
}
