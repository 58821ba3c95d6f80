/*
 * Shows the class rules text from assets, a grid of teachers and a guide video. The teacher grid
 * is filled first from the local FloatTeacherManager store and then again when the
 * "get_float_teachers" reply arrives. The guide video is sized to the screen in onCreate, and its
 * cover and video URLs arrive later through the GET_GUIDE_VIDEO event.
 */
package com.alvivel.axt.activity.azj;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.IOUtil;
import com.alvivel.android.lib.util.UnitUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.ext.app.data.local.FloatTeacherManager;
import com.alvivel.axt.model.DataMap;
import com.alvivel.axt.model.FloatTeacher;
import com.alvivel.axt.service.retrofitservice.helper.azj.AzjHelper;
import com.alvivel.axt.utils.AxtUtil;
import com.alvivel.axt.view.AZJGuideVideo;
import com.alvivel.axt.view.MyGridView;
import com.alvivel.axt.view.TeachingTeamGridViewAdapter;

import java.util.List;

public class AzjClassRulesActivity extends MainFrameActivity {

    private static final String GET_FLOAT_TEACHERS = "get_float_teachers";
    public static final String GET_GUIDE_VIDEO = "GET_GUIDE_VIDEO";
    /**
     * Horizontal and vertical margins around the guide video, in dp.
     */
    public static final int LEFT_MARGIN_DP = 34;
    public static final int TOP_MARGIN_DP = 15;

    @BindView(R.id.class_rules)
    TextView classRules;
    @BindView(R.id.teacher_team_member_gridview)
    MyGridView gridView;
    @BindView(R.id.teacher_team_title)
    TextView teacherTeamTitle;
    @BindView(R.id.guide_video)
    AZJGuideVideo noticeVideo;

    private TeachingTeamGridViewAdapter teachingTeamGridViewAdapter;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.class_rules_layout);
        // The rules text is read from the bundled "classrules.txt" asset, not from the server.
        classRules.setText(IOUtil.readStringFromAssets("classrules.txt"));
        teachingTeamGridViewAdapter = new TeachingTeamGridViewAdapter(this);
        gridView.setAdapter(teachingTeamGridViewAdapter);
        // Local teachers are shown first so that the grid has content while the remote request is
        // pending.
        loadLocalData();
        loadRemoteData();
        HelperCenter.get(AzjHelper.class, this, GET_GUIDE_VIDEO).parentGetLessonGuide();
        int screenWidth = AxtUtil.getScreenWidth(this);
        double scale = noticeVideo.getScale();
        // Width is the screen width minus 34dp on each side. Height is that width times
        // the video scale. Example: with scale 0.5625, a 960px wide view is 540px high.
        int videoWidth = screenWidth - UnitUtil.dip2px(LEFT_MARGIN_DP) * 2;
        LinearLayout.LayoutParams avatarParams = new LinearLayout.LayoutParams(videoWidth, (int) (videoWidth * scale));
        avatarParams.setMargins(UnitUtil.dip2px(LEFT_MARGIN_DP), UnitUtil.dip2px(TOP_MARGIN_DP),
                UnitUtil.dip2px(LEFT_MARGIN_DP), UnitUtil.dip2px(TOP_MARGIN_DP));
        noticeVideo.setLayoutParams(avatarParams);
    }

    @OnEvent(value = GET_GUIDE_VIDEO)
    public void setGetGuideVideo(DataMap dataMap) {
        // Both "cover_url" and "video_url" must be present in the reply, because toString is
        // called on each value.
        noticeVideo.init(dataMap.get("cover_url").toString(), dataMap.get("video_url").toString());
    }

    private void loadRemoteData(){
        HelperCenter.get(AzjHelper.class, this, GET_FLOAT_TEACHERS).getFloatTeachers();
    }

    private void loadLocalData(){
        List<FloatTeacher> floatTeachers = FloatTeacherManager.getInstance().queryForAll();
        notifyGridViewData(floatTeachers);
    }

    @OnEvent(value = GET_FLOAT_TEACHERS)
    public void loadFloatTeachers(List<FloatTeacher> floatTeachers){
        notifyGridViewData(floatTeachers);
    }
    @Override
    protected void setTopTitleBar() {
        setTitleMiddleText(getString(R.string.about_video_foreign_teacher));
    }

    private void notifyGridViewData(List<FloatTeacher> floatTeachers){
        // An empty or null list is ignored, so an empty remote reply leaves the locally loaded
        // teachers in place.
        if(CollectionUtils.isEmpty(floatTeachers)) return;
        teachingTeamGridViewAdapter.setFloatTeacherList(floatTeachers);
        teachingTeamGridViewAdapter.notifyDataSetChanged();
    }

}
