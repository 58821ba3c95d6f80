/*
 * Plays a video from the KEY_VIDEO_URL extra in full screen, with standard media controls and no
 * title bar. handleBundleData stores the URL and onCreate starts playback. onPause saves the
 * playback position to shared preferences and pauses, and onRestart resumes from that saved
 * position.
 */
package com.alvivel.axt.activity.tools;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import butterknife.BindView;

import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.utils.AxtSharePreferenceUtil;

import org.apache.commons.lang3.StringUtils;

public class BaseVideoPlayerActivity extends MainFrameActivity {
    /**
     * Only handleBundleData assigns it. onCreate plays whatever it holds after the superclass
     * call.
     */
    private String url;
    @BindView(R.id.video_player) VideoView videoPlayer;
    public static final String KEY_VIDEO_TIME = "KEY_VIDEO_TIME";
    public static final String KEY_VIDEO_URL = "KEY_VIDEO_URL";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this comes before the
        // superclass call that takes the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState, R.layout.activity_video_player);
        setVideoPlayListener();
        // A blank or null URL plays nothing.
        play(url);
    }

    @Override
    protected void setTopTitleBar() {
        ViewUtil.setGone(lib_title_layout);
        ViewUtil.setGone(lib_title_line);
    }

    @Override
    protected void handleBundleData() {
        super.handleBundleData();
        url = getIntent().getExtras().getString(KEY_VIDEO_URL);
    }

    private void play(String url) {
        if (StringUtils.isNotBlank(url)) {
            Uri uri = Uri.parse(url);
            // A new MediaController gives the user play, pause and seek controls over the video
            // view.
            videoPlayer.setMediaController(new MediaController(this));
            videoPlayer.setVideoURI(uri);
            videoPlayer.requestFocus();
            videoPlayer.start();
        }
    }

    private void setVideoPlayListener(){
        videoPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The video is ready to play at this point, so any progress dialog still showing
                // is dismissed.
                hideProgressDialog();
            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        videoPlayer.start();
        // onPause saved the position under one fixed key, so this is the last paused position of
        // any video played by this activity. For example, 42000 ms resumes 42 seconds in.
        videoPlayer.seekTo(AxtSharePreferenceUtil.getIntValueByKey(KEY_VIDEO_TIME));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The position is read before pausing, so it records where the user left off.
        AxtSharePreferenceUtil.storeKeyValue(KEY_VIDEO_TIME,videoPlayer.getCurrentPosition());
        videoPlayer.pause();
    }

}
