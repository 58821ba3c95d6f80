/*
 * Full-screen preview of a chat video file, built on the player set up by IMVideoViewActivity. It
 * hides the title bar and bottom controls, stops voice playback and starts the video at once. A
 * more button offers a single forward option. That option passes the messages received in the
 * intent on to ForwardMessageActivity.
 */
package com.alvivel.axt.im.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.audio.AudioUtil;
import com.avos.avoscloud.im.v2.AVIMMessage;

import java.util.ArrayList;

public class ChatFileVideoPreViewActivity extends IMVideoViewActivity {

	ArrayList<AVIMMessage> avimMessages;
	@BindView(R.id.more)
	ImageView more;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_im_video_view);
		//播放视频的时候停止播放语音
		AudioUtil.getInstance().playStop();
		//隐藏视频播放时候的控制器
		ViewUtil.setGone(lib_title_layout);
		ViewUtil.setGone(lib_title_line);
		ViewUtil.setGone(bottomLayout);
		ViewUtil.setVisible(more);

		//自动播放视频
		playVideoOnClick();
	}

	@OnClick(R.id.more)
	public void onClickMore() {
		// The list has one item, so which is always 0 and is not checked.
		DialogUtil.showListDialog(this, null, new String[] { getString(R.string.forward) }, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				getActivityJumper().to(ForwardMessageActivity.class)
					.addParcelableArrayList("KEY_OPERATIONMESSAGE", avimMessages)
					.jump();

			}
		});
	}

	@Override
	protected void handleBundleData() {
		super.handleBundleData();
		Bundle bundle = getIntent().getExtras();
		// Assumes the intent carries extras; path and url are inherited fields.
		path = bundle.getString("VIDEO_PATH");
		url = bundle.getString("Video_url");
		avimMessages = bundle.getParcelableArrayList("KEY_OPERATIONMESSAGE");
	}
}
