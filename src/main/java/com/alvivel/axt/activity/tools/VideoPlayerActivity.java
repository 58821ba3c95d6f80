/*
 * A full-screen player for a HomeworkTemplateResult read from the intent plays its resource URL in
 * a VideoView with standard media controls. If the model is already in its finished state, its URL
 * is played at once. Otherwise VideoHelper is asked for the URL by video id, and the answer comes
 * back through the @OnEvent methods keyed by GET_VIDEO_SUCC and GET_VIDEO_FAILED. A progress
 * dialog covers the loading time. It is hidden when the player is prepared, when the URL arrives,
 * or on failure, and after a failure the screen closes 1.5 seconds later.
 */
package com.alvivel.axt.activity.tools;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import butterknife.BindView;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.model.HomeworkTemplateResult;
import com.alvivel.axt.service.retrofitservice.helper.HelperError;
import com.alvivel.axt.service.retrofitservice.helper.VideoHelper;
import com.alvivel.axt.utils.AxtDialogUtil;

import org.apache.commons.lang3.StringUtils;

public class VideoPlayerActivity extends MainFrameActivity {

    @BindView(R.id.video_player)
    VideoView videoPlayer;

    private static final String GET_VIDEO_SUCC = "GET_VIDEO_SUCC";
    private static final String GET_VIDEO_FAILED = "GET_VIDEO_FAILED";

    private HomeworkTemplateResult currentVideoResult;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features are requested before super.onCreate, which receives the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState, R.layout.activity_video_player);
        // The prepared listener is attached before any playback starts, so the first onPrepared
        // can close the progress dialog.
        setVideoPlayListener();
        getVideoUrlToPlay();
    }

    @Override
    protected void handleBundleData() {
        currentVideoResult = getModelFromIntent(HomeworkTemplateResult.class);
    }

    @Override
    protected void setTopTitleBar() {
        ViewUtil.setGone(lib_title_layout);
        ViewUtil.setGone(lib_title_line);
    }

    private void play(String playUrl) {
        // A blank URL is ignored. Nothing plays, and the progress dialog is not hidden here.
        if (StringUtils.isNotBlank(playUrl)) {
            Uri uri = Uri.parse(playUrl);
            videoPlayer.setMediaController(new MediaController(this));
            videoPlayer.setVideoURI(uri);
            videoPlayer.requestFocus();
            videoPlayer.start();
        }
    }

    private void getVideoUrlToPlay() {
        // This relies on currentVideoResult having been filled by handleBundleData before this
        // point.
        if (currentVideoResult.isFinishedState()) {
            play(currentVideoResult.getResourceUrl());
            // The dialog opens after start() only if it is not already showing, and onPrepared
            // closes it.
            if (progressDialog == null || !progressDialog.isShowing()) {
                showProgressDialogCancelByTimeout("");
            }
            return;
        }
        // Success is reported as the GET_VIDEO_SUCC event, which is handled by getVideoSucc.
        VideoHelper videoHelper = HelperCenter.get(VideoHelper.class, this, GET_VIDEO_SUCC)
                .setVideoId(currentVideoResult.getId());
        videoHelper.setErrorCallbackEvent(GET_VIDEO_FAILED);
        videoHelper.getVideoUrl();
        showProgressDialogCancelByTimeout("");
    }


    private void setVideoPlayListener() {
        videoPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                hideProgressDialog();
            }
        });
    }

    @OnEvent(GET_VIDEO_SUCC)
    void getVideoSucc(HomeworkTemplateResult result) {
        hideProgressDialog();
        play(result.getResourceUrl());
    }

    @OnEvent(GET_VIDEO_FAILED)
    void getVideoFailed(HelperError helperError) {
        hideProgressDialog();
        AxtDialogUtil.showErrorToastWithImage(getString(R.string.get_video_failed));
        // The activity finishes 1500 ms after the error toast appears.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 1500);
    }

}
