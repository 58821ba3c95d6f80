/*
 * Shows a parent's paged feed of class records for one class, with likes, comments and voice
 * comments. At startup, locally stored records are shown at once. The first server page from a
 * pull-down replaces them, later pull-downs put newer records in front, and pull-ups append older
 * ones. Each successful pull-down also asks for newer comments before the refresh ends. Helpers
 * reply asynchronously through @OnEvent methods keyed by the event-name strings, so pending row
 * positions wait in fields between request and reply. Two broadcast receivers resize the content
 * area as the comment input opens or closes.
 */
package com.alvivel.axt.activity.parent.record;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.system.Device;
import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.VoiceBaseFramActivity;
import com.alvivel.axt.activity.parent.message.ParentUnreadMessageActivity;
import com.alvivel.axt.event.CommentNeedToBeSentEvent;
import com.alvivel.axt.event.kibana.utils.KibanaUtils;
import com.alvivel.axt.ext.app.data.local.ClazzRecordManager;
import com.alvivel.axt.ext.app.data.local.CommentManager;
import com.alvivel.axt.ext.app.data.local.ResourceManager;
import com.alvivel.axt.ext.app.data.local.SocialActivityMessageManager;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.ClazzRecord;
import com.alvivel.axt.model.Comment;
import com.alvivel.axt.model.FavResource;
import com.alvivel.axt.model.Resource;
import com.alvivel.axt.model.SocialActivityMessage;
import com.alvivel.axt.service.retrofitservice.helper.ClazzRecordHelper;
import com.alvivel.axt.service.retrofitservice.helper.CommentHelper;
import com.alvivel.axt.service.retrofitservice.helper.EnhancementHelper;
import com.alvivel.axt.service.retrofitservice.helper.EnhancementProxyHelper;
import com.alvivel.axt.service.retrofitservice.helper.HelperError;
import com.alvivel.axt.service.retrofitservice.helper.ParentClazzRecordHelper;
import com.alvivel.axt.service.retrofitservice.helper.UploadHelper;
import com.alvivel.axt.utils.AxtDateTimeUtils;
import com.alvivel.axt.utils.AxtDialogUtil;
import com.alvivel.axt.utils.CommentUtil;
import com.alvivel.axt.view.PlayerButton;
import com.alvivel.axt.view.comment.BaseCommentsView;
import com.alvivel.axt.view.comment.NewCommentLayoutView;
import com.alvivel.axt.view.custom.DoubleImageTextButton;
import com.alvivel.axt.view.custom.ExpandableLongTextView;
import com.alvivel.axt.view.custom.NewMessageView;
import com.alvivel.axt.view.custom.NoMoreInfoView;
import com.alvivel.axt.view.custom.clazzrecord.NineGridImageView;
import com.alvivel.axt.view.custom.clazzrecord.NineGridImageViewAdapter;
import com.alvivel.axt.view.fav.FanNamesLayout;
import com.alvivel.axt.view.pulltorefresh.PullToRefreshLayout;
import com.alvivel.axt.view.pulltorefresh.PullableListView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ParentClazzRecordListActivity extends VoiceBaseFramActivity {
	/**
	 * Used as the target stamp for comment controls; delete requests are acted on only when their
	 * stamp equals this value.
	 */
	public static final String TAG = "com.alvivel.axt.activity.parent.record.ParentClazzRecordListActivity";

	@BindView(R.id.refresh_view)
	PullToRefreshLayout pullToRefreshLayout;

	@BindView(R.id.content_view)
	PullableListView listView;
	@BindView(R.id.empty_view)
	LinearLayout empty;
	private RecordListAdapter adapter;
	private String clazzId;
	private String clazzName;
	private final String EVENT_PULL_DOWN = "EVENT_PULL_DOWN";
	private final String EVENT_PULL_UP = "EVENT_PULL_UP";
	private final String EVENT_ERROR = "EVENT_ERROR";
	private final String EVENT_DELETE_COMMENT = "EVENT_DELETE_COMMENT";
	private final String EVENT_DELETE_COMMENT_FAILED = "EVENT_DELETE_COMMENT_FAILED";
	private final String EVENT_POST_COMMNET = "EVENT_POST_COMMNET";
	private final String EVENT_GET_UNREAD_MESSAGE = "EVENT_GET_UNREAD_MESSAGE";
	private final String GET_DATA_FROM_DB = "GET_DATA_FROM_DB";
	private final String EVENT_GET_NEWER_RECORD_COMMENTS = "EVENT_GET_NEWER_RECORD_COMMENTS";
	private final String EVENT_GET_NEWER_RECORD_COMMENTS_FAILED = "EVENT_GET_NEWER_RECORD_COMMENTS_FAILED";
    private final String UPLOAD_VOICE = "UPLOAD_VOICE";
    private final String UPLOAD_VOICE_ERR = "UPLOAD_VOICE_ERR";
	/**
	 * Marks that no comment post is pending; postComment(Comment) compares postCommentForRecordId
	 * against it before touching a row.
	 */
	private final int INITPOSITION = -1;
    /**
     * recordPosition and commentToBeSend carry a voice comment from the start of its audio upload
     * to the UPLOAD_VOICE reply.
     */
    private int recordPosition;
    private Comment commentToBeSend;

	/**
	 * Ordered newest first: pull-down results are inserted at index 0 and pull-up results
	 * appended, so the first and last entries are the paging anchors.
	 */
	private List<ClazzRecord> records = new ArrayList<ClazzRecord>();
	private String currentUserRoleId;
	private Clazz currentClazz;
	private NewMessageView newMessageView;
	private boolean isFromHomePage;
	private NoMoreInfoView noMoreInfoView;
	/**
	 * Row index of the pending comment delete, read by the EVENT_DELETE_COMMENT handler.
	 */
	private Integer deleteCommnetInRecordId = -1;
	/**
	 * Id of the comment being deleted; the success handler filters it out of the row's comment
	 * list.
	 */
	private String deleteCommentId;
	/**
	 * Row index of the pending comment post, read by postComment(Comment).
	 */
	private Integer postCommentForRecordId = -1;
	/**
	 * Stays true until the user first pulls; while true, the success and error handlers skip
	 * refreshFinish, since no pull gesture started the load.
	 */
	private boolean isFirstTime = true;
	/**
	 * True while records holds only locally stored data; the first pull-down success clears the
	 * list and sets this false.
	 */
	private boolean loadDataFromLocal = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The receivers registered below are unregistered in both finish and onDestroy.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_parent_clazz_record_list);
		ButterKnife.bind(this);
		// Cached role id used by each row to decide whether the current user has already faved
		// that record.
		this.currentUserRoleId = AxtApplication.getCurrentUserRoleId();
		init();
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_WILL_COMMENT");
        registerReceiver(receiver, filter);

        IntentFilter intentFilterForDissmiss = new IntentFilter();
        intentFilterForDissmiss.addAction("ACTION_COMMENT_WILL_DISMISS");
        registerReceiver(dissmissReceiver,intentFilterForDissmiss);
	}

    @Override
    protected void onResume() {
        super.onResume();
        // On each resume the badge is hidden first and then refreshed from the server through
        // EVENT_GET_UNREAD_MESSAGE.
        newMessageView.goneMessageCount();
        getUnReadMessage();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    private void init() {
		// The class id keys every request and local query on this screen; the name is used for the
		// title unless the screen was opened from the home page.
		clazzId = getIntent().getStringExtra("KEY_CLAZZ_ID");
		clazzName = getIntent().getStringExtra("KEY_CLAZZ_NAME");
		isFromHomePage = getIntent().getBooleanExtra("KEY_ISFROM_HOME_PAGE", false);
		// Minimal Clazz built from the extras, used only for the unread-count request.
		currentClazz = new Clazz();
		currentClazz.setId(clazzId);
		currentClazz.setName(clazzName);
		adapter = new RecordListAdapter();
		initView();
		// pullDown runs before local data is loaded, so records is still empty and the anchor id
		// sent is null; when the reply arrives, loadDataFromLocal makes it replace the local rows.
		pullDown();
		initDataFromDB();
		// The title progress stays until the first pull-down succeeds or fails.
		showTitleProgress(getString(R.string.loading));
		// The adapter is set after initView has added the header, because older Android releases
		// reject addHeaderView after setAdapter.
		this.listView.setAdapter(adapter);
	}

	private void initView() {
		if (isFromHomePage) {
			lib_title_middle_text.setText(getString(R.string.clazz_record));
		} else {
			lib_title_middle_text.setText(clazzName);
		}
		// Created once and added as a footer only after a pull-up returns no records.
		noMoreInfoView = new NoMoreInfoView(ParentClazzRecordListActivity.this);
		newMessageView = new NewMessageView(this);
		listView.addHeaderView(newMessageView);
		// Seeds the badge from local data so it shows before the server count arrives.
		initUnReadMessage();
		// Hidden until local data or a server page shows there are records; the empty view shows
		// until then.
		pullToRefreshLayout.setVisibility(View.GONE);
		pullToRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				pullDown();
				getUnReadMessage();
				isFirstTime = false;
			}

			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				pullUp();
				getUnReadMessage();
				isFirstTime = false;
			}
		});
		newMessageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// Passes the class id and a fixed message type to the unread-message screen.
				bundle.putInt("KEY_MESSAGETYPE", 1);
				bundle.putString("KEY_CLAZZ_ID", clazzId);
				ActivityUtil.jump(ParentClazzRecordListActivity.this, ParentUnreadMessageActivity.class, bundle);

			}
		});

	}

	/**
	 * Puts the class's stored records in front of the list and chooses between the empty view and
	 * the list; it runs synchronously, before any server reply.
	 */
	private void initDataFromDB() {
		List<ClazzRecord> localData = ClazzRecordManager.getInstance().getForClazzId(clazzId);
		if (CollectionUtils.isNotEmpty(localData)) {
			empty.setVisibility(View.GONE);
			pullToRefreshLayout.setVisibility(View.VISIBLE);
			this.records.addAll(0, localData);
			adapter.notifyDataSetChanged();
		} else {
			empty.setVisibility(View.VISIBLE);
			pullToRefreshLayout.setVisibility(View.GONE);
		}
	}

	@OnEvent(GET_DATA_FROM_DB)
	public void getDataFromDB(List<ClazzRecord> localData) {

	}

	/**
	 * Counts locally stored unread messages for this class; a null or empty result counts as 0.
	 */
	private void initUnReadMessage() {
		List<SocialActivityMessage> socialActivityMessages = SocialActivityMessageManager.getInstance().getUnReadMessageByClazzAndType(clazzId,
				"commentable_type");
		updateUnReadMessage(CollectionUtils.isEmpty(socialActivityMessages) ? 0 : socialActivityMessages.size(), null);
	}

	/**
	 * Asks the server for the class's unread count; the reply arrives in updateUnReadMessage.
	 */
	private void getUnReadMessage() {
		EnhancementProxyHelper enhancementProxyHelper = new EnhancementProxyHelper(HelperCenter.get(EnhancementHelper.class, this, EVENT_GET_UNREAD_MESSAGE));
		enhancementProxyHelper.getUnreadMessageCount(currentClazz, "ClazzroomRecord");
	}

	/**
	 * Requests up to 10 records, anchored at the first (newest) record. With ids [105, 104, 100]
	 * the anchor is "105"; with no records it is null. The flag here is 0, where pullUp passes 1.
	 */
	private void pullDown() {
		String the_newest_id = records.size() > 0 ? records.get(0).getId() : null;
		ParentClazzRecordHelper parentClazzRecordHelper = HelperCenter.get(ParentClazzRecordHelper.class, this, EVENT_PULL_DOWN);
		parentClazzRecordHelper.getClazzRecords(clazzId, the_newest_id, 10,
				0,isFirstTime);
        // Failures of either pull go to ActionError.
        parentClazzRecordHelper.setErrorCallbackEvent(EVENT_ERROR);
	}

    /**
     * Runs after the newer-comments check that every pull-down success starts; it redraws only
     * when that check reports something new, then ends the refresh.
     */
    @OnEvent(EVENT_GET_NEWER_RECORD_COMMENTS)
    void getNewerRecordComments(boolean hasNew){
        if(hasNew){
            adapter.notifyDataSetChanged();
        }
        onRefreshEnd();

    }

    @OnEvent(EVENT_GET_NEWER_RECORD_COMMENTS_FAILED)
    void getNewerRecordCommentsFailed(HelperError helperError){
        onRefreshEnd();
    }

    /**
     * Last step of a pull-down: chooses between the empty view and the list from the current
     * record count, then stops the refresh indicator.
     */
    private void onRefreshEnd() {
        if (CollectionUtils.isNotEmpty(records)) {
            empty.setVisibility(View.GONE);
            pullToRefreshLayout.setVisibility(View.VISIBLE);
        } else {
            empty.setVisibility(View.VISIBLE);
            pullToRefreshLayout.setVisibility(View.GONE);
        }

        pullToRefreshLayout.refreshFinish(0);
    }

    /**
     * Requests up to 10 records anchored at the last (oldest) record. isFirstTime is always false
     * here because only a pull gesture reaches this method.
     */
    private void pullUp() {
		String the_oldest_id = records.size() > 0 ? records.get(records.size() - 1).getId() : null;
		ParentClazzRecordHelper parentClazzRecordHelper = HelperCenter.get(ParentClazzRecordHelper.class, this, EVENT_PULL_UP);
		parentClazzRecordHelper.getClazzRecords(clazzId, the_oldest_id, 10, 1,false);
        parentClazzRecordHelper.setErrorCallbackEvent(EVENT_ERROR);
	}

    /**
     * The parameter shadows the field, so this.records is the shown list. The first success
     * replaces local rows: 3 stored records and a 10-record reply leave 10. Later successes
     * prepend, so 10 existing plus 2 newer leave 12.
     */
    @OnEvent(EVENT_PULL_DOWN)
	private void pullDownSucces(List<ClazzRecord> records) {
		hideTitleProgress();
		if (!isFirstTime) {
			pullToRefreshLayout.refreshFinish(0);
		}
		if (loadDataFromLocal) {
			this.records.clear();
			loadDataFromLocal = false;
		}
		if (CollectionUtils.isNotEmpty(records)) {
			this.records.addAll(0, records);
			adapter.notifyDataSetChanged();
		}

        // Every success, even with no new records, asks for newer comments on all shown records;
        // that reply calls onRefreshEnd, which sets visibility and stops the indicator.
        ClazzRecordHelper clazzRecordHelper = HelperCenter.get(ClazzRecordHelper.class,this,EVENT_GET_NEWER_RECORD_COMMENTS);
        clazzRecordHelper.setErrorCallbackEvent(EVENT_GET_NEWER_RECORD_COMMENTS_FAILED);
        clazzRecordHelper.getNewRecordComments(clazzId, this.records);

		// Sends the page access log, timed by the screen's stop watch, once data has arrived.
		KibanaUtils.sendActivityAccessLog(stopWatch,this,pageKibanaLogEvent);

	}

	@OnEvent(EVENT_PULL_UP)
	private void pullUpSucces(List<ClazzRecord> records) {
		// Stops the load-more indicator before the result is handled.
		pullToRefreshLayout.loadmoreFinish(0);
		if (CollectionUtils.isNotEmpty(records)) {
			this.records.addAll(records);
			adapter.notifyDataSetChanged();
		} else {
			// An empty page means there are no older records; the footer count check keeps
			// repeated empty pulls from stacking footers.
			if (listView.getFooterViewsCount() <= 0) {
				noMoreInfoView.setBackgroundResource(R.color.bg_color_gray);
				noMoreInfoView.setTipInfo(getString(R.string.no_more_record));
				listView.addFooterView(noMoreInfoView);
			}
		}
	}

	/**
	 * Shared by pull-down and pull-up failures, so both indicators are stopped; on the first load
	 * only the title progress is hidden.
	 */
	@OnEvent(EVENT_ERROR)
	private void ActionError(HelperError helperError) {
		hideTitleProgress();
		if (!isFirstTime) {
			pullToRefreshLayout.refreshFinish(0);
			pullToRefreshLayout.loadmoreFinish(0);
		}
		super.toastNetworkError(helperError);
	}

	/**
	 * Handles both the server reply and the local seed from initUnReadMessage. A count of 0 hides
	 * the badge; any other count is shown as its number.
	 */
	@OnEvent(EVENT_GET_UNREAD_MESSAGE)
	private void updateUnReadMessage(int unreadMessageCount, String lastMessageId) {
		newMessageView.setBackgroundColor(getColorByResId(R.color.bg_color_gray));
		if (unreadMessageCount == 0) {
			newMessageView.goneMessageCount();
		} else {
			newMessageView.showMessageCount();
			newMessageView.setText(unreadMessageCount);
		}
	}

	/**
	 * Renders the outer records list directly, so every change to records must be followed by
	 * notifyDataSetChanged on the main thread.
	 */
	class RecordListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return records.size();
		}

		@Override
		public Object getItem(int position) {
			return records.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The record's string id is parsed with Long.decode, so "42" gives 42.
			return Long.decode(records.get(position).getId());
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// Child lookups are cached in a ViewHolder once per inflated row. Reused rows must
			// have every part set again, which is why each optional part below has both a visible
			// and a gone branch.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.list_item_parent_clazzrecords, null);
				viewHolder = new ViewHolder();
				viewHolder.imageView = (ImageView) convertView.findViewById(R.id.user_avater);
				viewHolder.textView = (TextView) convertView.findViewById(R.id.user_name);
				viewHolder.pulishedTime = (TextView) convertView.findViewById(R.id.published_time);
				viewHolder.desc = (ExpandableLongTextView) convertView.findViewById(R.id.expandable_text_view);
				viewHolder.ImageVies = (NineGridImageView) convertView.findViewById(R.id.status_pics);
				viewHolder.playerButton = (PlayerButton) convertView.findViewById(R.id.status_voice_play_button);
				viewHolder.likeAndCommentBtn = (DoubleImageTextButton) convertView.findViewById(R.id.right_corner_button);
				viewHolder.commentsLayout = (LinearLayout) convertView.findViewById(R.id.coment_layout);
				viewHolder.commentLayoutView = (NewCommentLayoutView) convertView.findViewById(R.id.comment_view);
				viewHolder.clazzTitle = (TextView) convertView.findViewById(R.id.clazz_title);
				viewHolder.clazzComtent = (TextView) convertView.findViewById(R.id.clazz_comtent);
				viewHolder.clazzTime = (TextView) convertView.findViewById(R.id.clazz_time);
				viewHolder.fanNamesLayout = (FanNamesLayout) convertView.findViewById(R.id.fans_name_layout);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// Each bind tells the comment view which activity hosts it.
			viewHolder.commentLayoutView.setActivityDisplayed(ParentClazzRecordListActivity.this);
			final ClazzRecord record = records.get(position);

			// Fan names come from the record's fav list.
			viewHolder.fanNamesLayout.setFanNames(record.getFavResources());

			viewHolder.textView.setText(record.getPublisherName());

			// The avatar is loaded only when a publishing teacher is attached; otherwise the
			// recycled image stays as it was.
			if (record.getPublishTeacher() != null) {
				record.getPublishTeacher().loadIconUrl(viewHolder.imageView);
			}

			viewHolder.pulishedTime.setText(AxtDateTimeUtils.getAxtDisplayDateTime(ParentClazzRecordListActivity.this, record.getModelPublishedAt()));

			if (StringUtils.isNotBlank(record.getDesc())) {
				final String remarkDesc = record.getDesc();
				viewHolder.desc.setText(remarkDesc);
				ViewUtil.setVisible(viewHolder.desc);
			} else {
				ViewUtil.setGone(viewHolder.desc);
			}

			if (CollectionUtils.isEmpty(record.getPhotoResources())) {
				ViewUtil.setGone(viewHolder.ImageVies);
			} else {
				// A new grid adapter is attached on each bind before the photos are set.
				viewHolder.ImageVies.setAdapter(new NineGridImageViewAdapter(ParentClazzRecordListActivity.this, true));
				viewHolder.ImageVies.setImagesData(record.getPhotoResources());
				ViewUtil.setVisible(viewHolder.ImageVies);
			}

			if (CollectionUtils.isEmpty(record.getVoiceResources())) {
				viewHolder.playerButton.setVisibility(View.GONE);
			} else {
				viewHolder.playerButton.setVisibility(View.VISIBLE);
				// The player is reset before it is given the first voice resource, so a recycled
				// button does not keep the previous row's state.
				viewHolder.playerButton.init();
				viewHolder.playerButton.setAXTResource(record.getVoiceResources().get(0));
			}

			viewHolder.likeAndCommentBtn.setFirstBtnVisible(View.VISIBLE);

			// Checks the record's favs against the current role; the callback redraws the list
			// after a fav toggle so counts and names refresh.
			boolean amIFaved = FavResource.isFavedAsCurrentRole(currentUserRoleId, record.getFavResources(), false);
			viewHolder.likeAndCommentBtn.initClazzRecordCornerBtn(record, amIFaved, new DoubleImageTextButton.FavCustomProcessor() {
				@Override
				public void customProcessor() {
					adapter.notifyDataSetChanged();
				}
			});

			viewHolder.likeAndCommentBtn.setSecondIcon(R.drawable.icon_comment_gray);
			// Opens the comment input for this row, stamped with TAG; the entered text or voice is
			// sent through postComment with a new Comment.
			viewHolder.likeAndCommentBtn.setSecondOnClick(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
                    CommentUtil commentUtil = new CommentUtil();
                    commentUtil.showPostCommentControl(listView,position,ParentClazzRecordListActivity.TAG);
                    commentUtil.setSendComment(new CommentUtil.SendComment() {
                        @Override
                        public void sendComment(CommentNeedToBeSentEvent event) {
                            Comment comment = new Comment();
                            postComment(event, comment, event.getTargetStamp());
                        }

                    });
				}
			});
            // Logs only the in-memory comment count; the displayed comments come from local
            // storage below.
            if (CollectionUtils.isNotEmpty(record.getComments())) {
                Log.e("record.getComments():", "" + record.getComments().size());
            } else {
                Log.e("record.getComments():", 0 + "");
            }
			if (StringUtils.isNotBlank(record.getTitle())) {
				viewHolder.clazzTitle.setText(String.format(getString(R.string.clazz_title_with_content), record.getTitle()));
				ViewUtil.setVisible(viewHolder.clazzTitle);
			} else {
				ViewUtil.setGone(viewHolder.clazzTitle);
			}

			if (StringUtils.isNotBlank(record.getContent())) {
				viewHolder.clazzComtent.setText(String.format(getString(R.string.clazz_content_with_content), record.getContent()));
				ViewUtil.setVisible(viewHolder.clazzComtent);
			} else {
				ViewUtil.setGone(viewHolder.clazzComtent);
			}

			if (StringUtils.isNotBlank(record.getStartAt())) {
				// startAt is parsed to a date and shown as a day description inside the formatted
				// label.
				String parsedDate = AxtDateTimeUtils.getDayDesc(ParentClazzRecordListActivity.this, AxtDateTimeUtils.getDateWithTime(record.getStartAt()));
				viewHolder.clazzTime.setText(String.format(getString(R.string.clazz_start_time_with_content), parsedDate));

				ViewUtil.setVisible(viewHolder.clazzTime);
			} else {
				ViewUtil.setGone(viewHolder.clazzTime);
			}

			// Comments are read from the local CommentManager store by record id, and empty ones
			// are removed; the count on the comment button uses this same list.
			List<Comment> comments = CommentManager.getInstance().queryCommentsWithRelatedByRecordId(record.getId());

			Comment.removeEmptyComments(comments);

			if (CollectionUtils.isEmpty(comments)) {
				viewHolder.commentLayoutView.setVisibility(View.GONE);
			} else {
				viewHolder.commentLayoutView.setVisibility(View.VISIBLE);
				// Each bind gets a HandleComment tied to this row's position, so deletes and
				// replies reach the right record.
				viewHolder.commentLayoutView.loadCommentsCanReplyAndDelete(
						comments, convertView,
						true, position,
						ParentClazzRecordListActivity.TAG, new HandleComment(position), null);
			}

			viewHolder.likeAndCommentBtn.setSecondBtnVisible(View.VISIBLE);
			if (CollectionUtils.isNotEmpty(comments)) {
				viewHolder.likeAndCommentBtn.setSecondText(String.valueOf(comments.size()));
			} else {
				viewHolder.likeAndCommentBtn.setSecondText("0");
			}

			// The expanded state is stored on the record rather than the view, so a recycled row
			// shows each record's own state; the listener writes changes back.
			if (record.isExpandableState()) {
				viewHolder.desc.expandTextContent();
			} else {
				viewHolder.desc.shrinkTextContent();
			}

			viewHolder.desc.setOnExpandableListener(new ExpandableLongTextView.OnExpandableListener() {
				@Override
				public void onExpandable(boolean isExpandable) {
					record.setExpandableState(isExpandable);
				}
			});
			return convertView;
		}

		/**
		 * Captures the record at its row when constructed; deleteComment follows the same steps as
		 * the activity's public deleteComment.
		 */
		private class HandleComment implements BaseCommentsView.HandleComment{
            private ClazzRecord record;
            private int position;

            public HandleComment(int position){
                this.position = position;
                record = records.get(position);
            }

            @Override
            public void deleteComment(Comment comment,int deletePosition, Object targetStamp) {
				if (ParentClazzRecordListActivity.TAG.equals(targetStamp)) {
					CommentHelper commentHelper = getHelper(EVENT_DELETE_COMMENT, CommentHelper.class);
					commentHelper.setErrorCallbackEvent(EVENT_DELETE_COMMENT_FAILED);
					commentHelper.parentDeleteComment(comment.getId(), comment);
					deleteCommentId = comment.getId();
					deleteCommnetInRecordId = deletePosition;
					Log.e("删除评论的位置：", deletePosition + "");
					showProgressDialogCancelByTimeout("");
                }
            }

            @Override
            public void sendComment(final Comment comment,CommentNeedToBeSentEvent event) {
                // Replies are posted against the position carried by the event.
                sendCommentRemote(comment,event.getPosition());
            }

            @Override
            public Comment setCommentToBeSend(CommentNeedToBeSentEvent event) {
                // Returns a Comment whose id is the record's id; sendCommentRemote clears the id
                // again before posting.
                Comment commentToBeSend = new Comment();
                commentToBeSend.setId(record.getId());
                return commentToBeSend;
            }
        }
	}

	/**
	 * Caches one row's child views so getView skips the findViewById calls when a row is reused.
	 */
	private class ViewHolder {
		ImageView imageView;
		TextView textView;
		TextView pulishedTime;
		ExpandableLongTextView desc;
		NineGridImageView ImageVies;
		PlayerButton playerButton;
		DoubleImageTextButton likeAndCommentBtn;
		LinearLayout commentsLayout;
		NewCommentLayoutView commentLayoutView;
		TextView clazzTitle;
		TextView clazzComtent;
		TextView clazzTime;
		FanNamesLayout fanNamesLayout;
	}

	/**
	 * Only requests stamped with TAG are handled. The comment id and row index are stored for the
	 * success handler, and a progress dialog is shown until a timeout cancels it.
	 */
	public void deleteComment(final Comment comment,int deletePosition, Object targetStamp) {
		if (ParentClazzRecordListActivity.TAG.equals(targetStamp)) {
			CommentHelper commentHelper = getHelper(EVENT_DELETE_COMMENT, CommentHelper.class);
			commentHelper.setErrorCallbackEvent(EVENT_DELETE_COMMENT_FAILED);
			commentHelper.parentDeleteComment(comment.getId(), comment);
			deleteCommentId = comment.getId();
			deleteCommnetInRecordId = deletePosition;
			Log.e("删除评论的位置：", deletePosition + "");
			showProgressDialogCancelByTimeout("");
		}
	}

	/**
	 * Drops the deleted id from the row's in-memory list, e.g. ids [7, 8, 9] with 8 deleted leave
	 * [7, 9]. The redraw is posted to the UI thread.
	 */
	@OnEvent(EVENT_DELETE_COMMENT)
	public void deleteComment(Comment comments) {

		hideProgressDialog();
		if (CollectionUtils.isNotEmpty(records.get(deleteCommnetInRecordId).getComments())) {
			List<Comment> deletedComment = records.get(deleteCommnetInRecordId).getComments();
			List<Comment> newComment = new ArrayList<Comment>();
			for (Comment deleteComment : deletedComment) {
				if (!deleteCommentId.equals(deleteComment.getId())) {
					newComment.add(deleteComment);
				}
			}
			records.get(deleteCommnetInRecordId).setComments(newComment);
		}
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				adapter.notifyDataSetChanged();
			}
		});

	}

	@OnEvent(EVENT_DELETE_COMMENT_FAILED)
	public void deleteCommentFailed(HelperError error) {
		globalErrorHandler(error);
	}

	/**
	 * Marks the comment private and clears its id, then posts it for the record at sendPosition
	 * and stores that index for the reply. A null comment closes the dialog and shows a failure
	 * toast instead.
	 */
	public void sendCommentRemote(final Comment comment, int sendPosition) {
        if(comment != null) {
            comment.setChannel("private");
            comment.setId(null);
            CommentHelper commentHelper = getHelper(EVENT_POST_COMMNET, CommentHelper.class);
            commentHelper.parentCreateRecordComment(clazzId, records.get(sendPosition).getId(), comment);
            commentHelper.setErrorCallbackEvent("EVENT_POST_COMMNET_ERROR");
            postCommentForRecordId = sendPosition;
            Log.e("评论的位置：", sendPosition + "");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showProgressDialog();
                }
            });
        } else {
            hideProgressDialog();
            AxtDialogUtil.showErrorToastWithImage(getString(R.string.comment_failed));
        }
	}

	/**
	 * Voice comments upload their audio first and are posted from the UPLOAD_VOICE handler; text
	 * comments are posted at once.
	 */
	protected void postComment(CommentNeedToBeSentEvent event, Comment commentToBeSend, Object targetStamp) {
		if (event.isVoice()) {
			setVoiceComment(event, commentToBeSend, event.getPosition());
		} else {
			commentToBeSend.setCommentText(event.getText());
			sendCommentRemote(commentToBeSend, event.getPosition());
		}
	}

	/**
	 * Appends the server's returned comment to the pending row's list, creating the list when it
	 * is null or empty.
	 */
	@OnEvent(EVENT_POST_COMMNET)
	public void postComment(Comment comment) {

		hideProgressDialog();
		if (postCommentForRecordId != INITPOSITION) {
			if (CollectionUtils.isNotEmpty(records.get(postCommentForRecordId).getComments())) {
				records.get(postCommentForRecordId).getComments().add(comment);
			} else {
				List<Comment> commets = new ArrayList<Comment>();
				commets.add(comment);
				records.get(postCommentForRecordId).setComments(commets);
			}
			adapter.notifyDataSetChanged();
		}
	}

	@OnEvent("EVENT_POST_COMMNET_ERROR")
	public void postCommentError(HelperError helperError) {
		hideProgressDialog();
		super.toastNetworkError(helperError);
	}

    // 评论输入框弹出时，给内容区留出底部空间，并把对应条目滚动到可见位置
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        // Resets the bottom margin to 0, then applies the broadcast's y as the margin. After 200
        // ms it scrolls the row at POSOTION so its bottom meets the list bottom: a 1000 px list
        // and a 300 px row give a top offset of 700.
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent != null){
                if ("ACTION_WILL_COMMENT".equals(intent.getAction())){
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    params.setMargins(0, 0, 0, 0);
                    lib_title_main_content_layout.setLayoutParams(params);
                    lib_title_main_content_layout.invalidate();
                    lib_title_main_content_layout.requestLayout();
                    pullToRefreshLayout.invalidate();
                    listView.invalidate();
                    final int position = intent.getIntExtra("POSOTION",0);
                    int y = intent.getIntExtra("y",0);
                    Log.e("+++++y+++++",""+y);
                    Log.e("+++++position+++++",""+position);
                	LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                	params2.setMargins(0, 0, 0, y);
                	lib_title_main_content_layout.setLayoutParams(params2);
                	lib_title_main_content_layout.invalidate();
                	lib_title_main_content_layout.requestLayout();
                	pullToRefreshLayout.invalidate();
                	listView.invalidate();

                    // The row's height comes from its on-screen child, or from a freshly built
                    // view when the row is off screen.
                    View view = getViewByPosition( position ,  listView  );

                    final int height = view.getHeight();
                    final int [] location = new int[2];
                    view.getLocationInWindow(location);


                    listView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Log.e("++++++scroll Offset+++",""+(listView.getHeight()-height));
                            listView.smoothScrollToPositionFromTop(position, listView.getHeight() - height);
                        }
                    },200);

                }
            };
        }
    };

    /**
     * Visible rows come from the list's children; others are built fresh through the adapter. With
     * first visible position 5 and 4 children, the range is 5 to 8, so position 7 is child 2 and
     * position 10 is built anew.
     */
    public View getViewByPosition( int  pos,  ListView  listView )
    {
        final  int  firstListItemPosition = listView.getFirstVisiblePosition();
        final  int  lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1 ;

        if ((pos < firstListItemPosition)  || (pos > lastListItemPosition) )
        {
            return  listView.getAdapter().getView(pos, null , listView);
        } else {
            final  int  childIndex = pos - firstListItemPosition;
            return  listView.getChildAt(childIndex);
        }
    }


	/**
	 * Unregisters early; onDestroy repeats it, and the catch absorbs the IllegalArgumentException
	 * that the second unregister throws.
	 */
	@Override
	public void finish() {
		super.finish();
		try {
			unregisterReceiver(receiver);
			unregisterReceiver(dissmissReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		// Guarded because finish may already have unregistered both receivers.
		try {
			unregisterReceiver(receiver);
			unregisterReceiver(dissmissReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

    /**
     * Restores a zero bottom margin when the comment input closes, undoing the space added by
     * receiver.
     */
    private BroadcastReceiver dissmissReceiver = new BroadcastReceiver(){

        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent != null){
                if ("ACTION_COMMENT_WILL_DISMISS".equals(intent.getAction())){
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        params.setMargins(0, 0, 0, 0);
                        lib_title_main_content_layout.setLayoutParams(params);
                        lib_title_main_content_layout.invalidate();
                    }
            };
        }
    };

    /**
     * Online, the audio file is uploaded with its extension and duration, and the comment and row
     * wait for the UPLOAD_VOICE reply. Offline, a local Resource pointing at the file as its
     * origin is stored, and the comment is saved locally with that voice info, but not posted.
     */
    public void setVoiceComment(CommentNeedToBeSentEvent event, final Comment comment, int position) {
        File file = new File(event.getVoicePath());
        HashMap<String, String> meta = new HashMap<>();
        meta.put("extname", event.getExtname());
        meta.put("audioDuration", String.valueOf(event.getVoiceDurationInSeconds()));


        if (Device.isNetworkConnected()) {
			UploadHelper uploadHelper = getHelper(UPLOAD_VOICE, UploadHelper.class);
			uploadHelper.setErrorCallbackEvent(UPLOAD_VOICE_ERR);
			uploadHelper.uploadMp3Remote(file, meta, false);
            recordPosition = position;
            commentToBeSend = comment;
        }else{
            Resource resource = new Resource();
            resource.setLocalResourceInfo(file,meta);

            HashMap<String,String> files = new HashMap<String, String>();
            files.put("origin", file.getAbsolutePath());
            resource.setFiles(files);

            ResourceManager.getInstance().create(resource);

            comment.setCommentVoiceLocalInfo(resource);
            CommentManager.getInstance().create(comment);
        }
    }

	/**
	 * Attaches the uploaded resource id to the comment kept by setVoiceComment and posts it for
	 * the stored row.
	 */
	@OnEvent(UPLOAD_VOICE)
	public void setUploadMp3(Resource resource) {
        commentToBeSend.setCommentVoiceId(resource.getId());
        sendCommentRemote(commentToBeSend,recordPosition);
	}

	@OnEvent(UPLOAD_VOICE_ERR)
	public void setUploadMp3Err(HelperError helperError) {
		AxtDialogUtil.showErrorToastWithImage(getString(R.string.loading_error_from_net));
	}
}
