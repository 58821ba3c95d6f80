package com.alvivel.axt.view.list;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.model.Commenter;
import com.alvivel.axt.model.SocialActivityMessage;
import com.alvivel.axt.utils.AxtDateTimeUtils;
import com.alvivel.axt.utils.ImageUtil;
import com.alvivel.axt.view.PlayerButton;
import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.List;

/**
 * List of unread social messages: favourite, text or voice comments, optionally with the record
 * they comment on.
 */
public class UnReadMessageListAdapter extends BaseAdapter {

	class ViewHolder {
		ImageView roundAvatar;
		TextView commenterName;
		TextView commentText;
		PlayerButton commentVoice;
		PlayerButton commentableVoice;
		TextView time;
		ImageView recordPic;
		TextView recordDescribe;
		ImageView fanImg;
	}

	List<SocialActivityMessage> socialActivityMessages = new ArrayList<SocialActivityMessage>();
	private Activity context;
	private SocialMessageItemClick socialMessageItemClick;

	public UnReadMessageListAdapter(List<SocialActivityMessage> socialActivityMessages, Activity context,
			SocialMessageItemClick socialMessageItemClick) {
		super();
		// The given list is kept and later appended to by addData, so the caller's list changes
		// too.
		this.socialActivityMessages = socialActivityMessages;
		this.context = context;
		this.socialMessageItemClick = socialMessageItemClick;
	}

	/**
	 * Neither addData nor setData notifies the list; callers must call notifyDataSetChanged
	 * themselves.
	 */
	public void addData(List<SocialActivityMessage> socialActivityMessages) {
		this.socialActivityMessages.addAll(socialActivityMessages);
	}

	public void setData(List<SocialActivityMessage> socialActivityMessages) {
		this.socialActivityMessages = socialActivityMessages;
	}

	@Override
	public int getCount() {
		return socialActivityMessages.size();
	}

	@Override
	public Object getItem(int position) {
		return socialActivityMessages.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The holder is built only when a row is first inflated; recycled rows reuse it from the
		// tag. Every branch in loadItem must therefore set the visibility of each view it relies
		// on.
		final ViewHolder holder;
		final SocialActivityMessage message = socialActivityMessages.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.un_read_message_item, null);
			holder.roundAvatar = (ImageView) convertView.findViewById(R.id.round_avatar);
			holder.commenterName = (TextView) convertView.findViewById(R.id.commenter_name);
			holder.commentText = (TextView) convertView.findViewById(R.id.comment_text);
			holder.commentVoice = (PlayerButton) convertView.findViewById(R.id.comment_voice);
			holder.commentableVoice = (PlayerButton) convertView.findViewById(R.id.commentable_voice);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.recordPic = (ImageView) convertView.findViewById(R.id.record_pic);
			holder.recordDescribe = (TextView) convertView.findViewById(R.id.record_describe);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Set again on every bind so the click refers to this position's message, not the one the
		// recycled row showed before.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				socialMessageItemClick.jump(message);
			}
		});

		loadItem(message, holder);
		return convertView;
	}

	private void loadItem(SocialActivityMessage message, ViewHolder holder) {
		Commenter commenter = message.getCommenter();
		// Creation time is formatted with the pattern from string resources.
		holder.time.setText(AxtDateTimeUtils.getDateTime(message.getCreatedAt()).toString(
				context.getString(R.string.format_cn_yy_mm_dd_hh_mm)));
		// A favourite shows a fixed green icon and no name, and hides all record content.
		if (message.isFavComment()) {
			goneRecordContent(holder);
			holder.roundAvatar.setImageResource(R.drawable.icon_good_big_green);
			ViewUtil.setGone(holder.commenterName);
			holder.commentText.setText(message.getCommentTextReplaceEmoji());
		} else {
			ViewUtil.setVisible(holder.commenterName);
			// Without a commenter, only the avatar is reset to the default.
			if (commenter != null) {
				commenter.loadIconUrl(holder.roundAvatar);
				holder.commenterName.setTextColor(context.getResources().getColor(
						AxtApplication.isParentClient() ? R.color.study_teacher_name : R.color.dark_blue_of_name));
				holder.commenterName.setText(commenter.getName());
			} else {
				holder.roundAvatar.setImageResource(R.drawable.default_avator);
			}

			if (message.isTextComment()) {
				ViewUtil.setVisible(holder.commentText);
				ViewUtil.setGone(holder.commentVoice);
				holder.commentText.setText(message.getCommentTextReplaceEmoji());
			} else if (message.isVoiceComment()) {
				ViewUtil.setVisible(holder.commentVoice);
				ViewUtil.setGone(holder.commentText);
				holder.commentVoice.setAXTResource(message.getCommentVoiceResource());
			}

			// The record shows one thing by priority: photo, then text content, then voice.
			if (message.isCommentableRecord()) {
				if (message.getPhotoResource() != null) {
					setPicVisible(holder);
					ImageUtil.loadToImageView(message.getPhotoResource().getPhotoOrigin(), holder.recordPic);
				} else if (!Strings.isNullOrEmpty(message.getCommentableContent())) {
					setConnentVisible(holder);
					holder.recordDescribe.setText(message.getCommentableContent());
				} else if (message.getRecordVoiceResource() != null) {
					setVoiceVisible(holder);
					holder.commentableVoice.setAXTResource(message.getRecordVoiceResource());
				}
			} else {
				goneRecordContent(holder);
			}
		}
	}

	/**
	 * Each helper below shows one record view and hides the other two, so only one is visible at a
	 * time.
	 */
	private void goneRecordContent(ViewHolder holder) {
		ViewUtil.setGone(holder.commentableVoice);
		ViewUtil.setGone(holder.recordPic);
		ViewUtil.setGone(holder.recordDescribe);
	}

	private void setPicVisible(ViewHolder holder) {
		ViewUtil.setVisible(holder.recordPic);
		ViewUtil.setGone(holder.recordDescribe);
		ViewUtil.setGone(holder.commentableVoice);
	}

	private void setConnentVisible(ViewHolder holder) {
		ViewUtil.setVisible(holder.recordDescribe);
		ViewUtil.setGone(holder.recordPic);
		ViewUtil.setGone(holder.commentableVoice);
	}

	private void setVoiceVisible(ViewHolder holder) {
		ViewUtil.setVisible(holder.commentableVoice);
		ViewUtil.setGone(holder.recordPic);
		ViewUtil.setGone(holder.recordDescribe);
	}

	public interface SocialMessageItemClick {
		public void jump(SocialActivityMessage socialActivityMessage);
	}
}
