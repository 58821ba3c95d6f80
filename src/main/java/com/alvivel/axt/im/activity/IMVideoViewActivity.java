/*
 * Shows one chat video in one of two modes chosen by the IS_PLAY extra. In preview mode (false) it
 * shows a thumbnail and a send bar. Send hands an mp4-flagged CustomGallery to ImageResultProvider
 * and finishes with FINISH_RESULT. In playback mode, and when the play icon is tapped, it finds a
 * playable file by trying the local path, then the cached copy of the URL, then a fresh download.
 * A new download is cached before it plays. Pausing releases all JCVideoPlayer instances.
 */
package com.alvivel.axt.im.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alvivel.android.lib.util.IOUtil;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.audio.AudioUtil;
import com.alvivel.axt.im.ImageResultProvider;
import com.alvivel.axt.im.util.FileUtils;
import com.alvivel.axt.lib.image.CustomGallery;
import com.alvivel.axt.model.Resource;
import com.alvivel.axt.utils.AxtDialogUtil;
import com.alvivel.axt.utils.AxtUtil;
import com.alvivel.axt.utils.ImageUtil;
import com.alvivel.axt.utils.OkHttpDownload;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.File;
import java.util.Collections;

public class IMVideoViewActivity extends MainFrameActivity {

    public static final String VIDEO_PATH = "VIDEO_PATH";
    public static final String IS_PLAY = "IS_PLAY";
    public static final String VIDEO_URL = "Video_url";

    @BindView(R.id.im_video)
    JCVideoPlayerStandard imVideo;
    @BindView(R.id.big_play_btn)
    ImageView playerIcon;
    @BindView(R.id.video_img)
    ImageView videoImg;
    @BindView(R.id.video_send)
    TextView videoSend;
    @BindView(R.id.im_video_view_title)
    TextView title;
    @BindView(R.id.bottom_layout)
    LinearLayout bottomLayout;
    @BindView(R.id.top_layout)
    LinearLayout topLayout;
    /**
     * Local file path of the video. It may point to no file, and then url is used to find or fetch
     * one.
     */
    protected String path;
    protected String url;
    /**
     * Created only when neither the local path nor the cache has the file.
     */
    OkHttpDownload mHttpDownload;
    OkHttpDownload.DownloadListener mDownloadListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_im_video_view);
        // Any audio playing through AudioUtil is stopped so it does not overlap the video.
        AudioUtil.getInstance().playStop();
        ViewUtil.setGone(lib_title_layout);
        ViewUtil.setGone(lib_title_line);

        Bundle bundle = getIntent().getExtras();
        // getExtras must not be null or the reads below throw; a missing IS_PLAY reads as false
        // and opens preview mode.
        boolean isPlay = bundle.getBoolean(IS_PLAY);
        path = bundle.getString(VIDEO_PATH);
        url = bundle.getString(VIDEO_URL);
        if (!isPlay) {
            ViewUtil.setVisible(bottomLayout);
            ViewUtil.setVisible(videoImg);
            ImageUtil.loadVideoByLocalPath(path, videoImg);
            videoSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomGallery gallery = new CustomGallery();
                    gallery.setSdcardPath(path);
                    gallery.setMp4(true);
                    // The single video is passed the same way as picked images, as a one-item
                    // list.
                    ImageResultProvider.setImageResult(Collections.singletonList(gallery));
                    setResult(IMViewImageINChooseActivity.FINISH_RESULT);
                    IMVideoViewActivity.this.finish();
                }
            });
        } else {
            ViewUtil.setGone(title);

            ViewUtil.setGone(bottomLayout);
            // Playback mode starts at once, without waiting for a tap on the play icon.
            playVideoOnClick();
        }
    }

    @OnClick(R.id.back_image)
    public void backToChoose() {
        finish();
    }


    private void playVideo(File file) {

        // A missing file does nothing, so the thumbnail and play icon stay on screen.
        if (file.exists()) {
            ViewUtil.setGone(playerIcon);
            ViewUtil.setGone(videoImg);
            ViewUtil.setVisible(imVideo);
            ViewUtil.setGone(imVideo.fullscreenButton);
            imVideo.setUp(file.getAbsolutePath(), 2, "");
            ViewUtil.setGone(imVideo.backButton);

            ImageUtil.loadVideoByLocalPath(file.getAbsolutePath(), imVideo.thumbImageView);
            // Clicking the player's own start button from code starts playback with the player's
            // normal start logic.
            imVideo.startButton.performClick();

        }
    }


    @OnClick(R.id.big_play_btn)
    public void playVideoOnClick() {

        // Lookup order: the local path, then the cache entry for url, then a download; the first
        // file that exists is played.
        if (!FileUtils.existsFile(path)) {

            String cacheFilePath = Resource.getCachedFilePath(url);


            if (!FileUtils.existsFile(cacheFilePath)) {
                // The download starts only if the target folder exists or can be made; otherwise
                // the tap does nothing and shows no message.
                if (IOUtil.makedirs(AxtApplication.getCompressedVideoPath())) {
                    mHttpDownload = new OkHttpDownload(url,
                            new File(AxtApplication.getCompressedVideoPath(), AxtUtil.getRandomUUID()));
                    showProgressDialog();
                    mDownloadListener = new OkHttpDownload.DownloadListener() {


                        @Override
                        public void downloadProgress(int percentage) {

                        }

                        @Override
                        public void downloadSuccess(File retFile) {
                            hideProgressDialog();
                            // The file is cached before the finishing check, so a download that
                            // ends after the screen closes is still reused next time.
                            Resource.saveCachedFile(url, retFile);
                            // A screen that is closing does not start playing.
                            if (!isFinishing()) {
                                playVideo(retFile);

                            }
                        }

                        @Override
                        public void downloadFailure() {
                            hideProgressDialog();
                            // On failure nothing is cached, so the next tap tries the download
                            // again.
                            AxtDialogUtil.showErrorToastWithImage(getResources().getString(R.string.loading_error_from_net));
                        }
                    };
                    mHttpDownload.addListener(mDownloadListener);
                    mHttpDownload.startDownload();
                }
            } else {
                playVideo(new File(cacheFilePath));
            }

        } else {
            playVideo(new File(path));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Released here so playback does not go on after the screen loses focus.
        JCVideoPlayer.releaseAllVideos();
    }
}
