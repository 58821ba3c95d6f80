/*
 * Shows the video-lesson guide: the guide video is sized to the full screen width with a height
 * scaled from that width, and then guide data is requested. The request is tagged with
 * GET_GUIDE_VIDEO, so the response arrives in the method marked with that event and gives the
 * video its cover and video URLs.
 */
package com.alvivel.axt.activity.azj;

import android.os.Bundle;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.model.DataMap;
import com.alvivel.axt.service.retrofitservice.helper.azj.AzjHelper;
import com.alvivel.axt.utils.AxtUtil;
import com.alvivel.axt.view.AZJGuideVideo;

/**
 * @Description: 直播指南
 */

public class AZJClazzNoticeActivity extends MainFrameActivity {

    public static final String GET_GUIDE_VIDEO = "GET_GUIDE_VIDEO";

    @BindView(R.id.guide_video)
    AZJGuideVideo noticeVideo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // noticeVideo is used on the following lines, so it has to be bound by the time this call
        // returns.
        super.onCreate(savedInstanceState, R.layout.activity_azj_clazz_notice);
        int screenWidth = AxtUtil.getScreenWidth(this);
        // Height is width times the video's scale, truncated; for example a 1080 width and a
        // 0.5625 scale give 607.5, stored as 607.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth, (int) (noticeVideo.getScale() * screenWidth));
        noticeVideo.setLayoutParams(layoutParams);
        HelperCenter.get(AzjHelper.class, this, GET_GUIDE_VIDEO).parentGetLessonGuide();
    }

    @OnEvent(GET_GUIDE_VIDEO)
    public void setGetGuideVideo(DataMap map){
        // The response map is expected to hold both "cover_url" and "video_url"; each is turned
        // into a string before being passed on.
        noticeVideo.init(map.get("cover_url").toString(), map.get("video_url").toString());
    }

    @Override
    protected void setTopTitleBar() {
        lib_title_middle_text.setText(getString(R.string.video_lesson_notice));
    }
}
