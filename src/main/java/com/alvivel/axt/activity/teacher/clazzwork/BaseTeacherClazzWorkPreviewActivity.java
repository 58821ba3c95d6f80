/*
 * Shows a clazz work passed in through the intent as a read-only preview with the publish button
 * made visible. It never loads the work remotely: it reads the serialized work from the extras and
 * fills in the average score of the attending students. Clicking publish disables the button. It
 * stays disabled until one of the two event handlers runs: success jumps to the class detail
 * screen, and failure hands the error to the global handler.
 */
package com.alvivel.axt.activity.teacher.clazzwork;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.teacher.TeacherClazzDetailActivity;
import com.alvivel.axt.lib.util.LambdaUtil;
import com.alvivel.axt.model.ClazzWork;
import com.alvivel.axt.model.WorkScore;
import com.alvivel.axt.service.retrofitservice.helper.HelperError;
import com.google.common.base.Function;

public class BaseTeacherClazzWorkPreviewActivity extends BaseTeacherClazzWorkDetailActivity {
    protected static final String PUBLISH_CLAZZ_WORK_FAILED = "PUBLISH_CLAZZ_WORK_FAILED";
    protected static final String PUBLISH_CLAZZ_WORK_SUCC = "PUBLISH_CLAZZ_WORK_SUCC";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtil.setVisible(publishButtonLayout);
    }

    @Override
    protected void setTopTitleBar() {
        setDoubleLineMiddleTitle(getString(R.string.clazz_work_preview), currentClazz.getName());
    }

    @Override
    protected void getClazzWorkRemote() {
        // intentionally empty: the preview works on the clazz work passed in the intent
    }

    @Override
    protected ClazzWork getClazzWorkLocal() {
        // The intent must carry a ClazzWork under KEY_CLAZZ_WORK; without one the cast yields null
        // and the next line throws.
        ClazzWork clazzWork = (ClazzWork) getIntent().getExtras().getSerializable("KEY_CLAZZ_WORK");
        // The average is taken over each attending student's WorkScore.getScore(), for example
        // scores 80 and 90 give 85, and is stored on the work before it is returned for display.
        clazzWork.setAverageScore(LambdaUtil.average(clazzWork.getAllScoresOfAttendStudents(),
                new Function<WorkScore, Float>() {
                    @Override
                    public Float apply(WorkScore input) {
                        return input.getScore();
                    }
                }));
        return clazzWork;
    }

    @OnEvent(PUBLISH_CLAZZ_WORK_SUCC)
    protected void publishedClazzWorkSucc(ClazzWork clazzWork) {
        // Re-enables the publish button that publishClazzWork disabled, before leaving for the
        // class detail screen with the current class.
        publishClazzWorkButton.setClickable(true);
        getActivityJumper().to(TeacherClazzDetailActivity.class).add("KEY_CLAZZ", currentClazz).jump(true);
    }

    @OnEvent(PUBLISH_CLAZZ_WORK_FAILED)
    protected void publishClazzWorkFailed(HelperError helperError) {
        // Re-enables publishing so the teacher can retry after the error is shown.
        publishClazzWorkButton.setClickable(true);
        globalErrorHandler(helperError);
    }

    @OnClick(R.id.publish_clazz_work_button)
    protected void publishClazzWork(View view) {
        // Blocks repeated publish taps; only the success or failure event handler makes the button
        // clickable again.
        view.setClickable(false);
    }
}
