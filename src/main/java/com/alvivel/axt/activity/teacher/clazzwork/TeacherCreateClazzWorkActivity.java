/*
 * Publishes a new class work. The base setting screen receives a fresh work dated now with the SMS
 * notice to parents switched on, and one blank score per class student, sorted by display name
 * abbreviation. Validation keeps only the edited scores that have a value and stores them, with
 * their count, on the work; if there are none, the input counts as invalid. The right title action
 * then opens the create preview with the class and the work.
 */
package com.alvivel.axt.activity.teacher.clazzwork;

import android.os.Bundle;

import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.teacher.clazzwork.vo.StudentWorkScore;
import com.alvivel.axt.ext.app.data.local.ClazzStudentManager;
import com.alvivel.axt.model.ClazzWork;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.model.WorkScore;
import com.alvivel.axt.utils.AxtDateTimeUtils;
import com.google.common.collect.Lists;

import java.util.List;

/**
 * 老师进行发布作业的页面
 */
public class TeacherCreateClazzWorkActivity extends BaseTeacherClazzWorkSettingActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate because it reads currentClazzWork and the edit fields, which
        // must already be set by then.
        initHintText();
    }

    private void initHintText() {
        examNameEdit.setHintText(getString(R.string.input_exam_name));
        //默认考试时间为发布作业当天
        examDateEdit.setHintText(currentClazzWork.getTakeTime());
        examTypeEdit.setHintText(getString(R.string.choose_exam_type));
    }

    @Override
    protected void setTopTitleBar() {
        super.setTopTitleBar();
        setDoubleLineMiddleTitle(getString(R.string.publish_clazz_work), currentClazz.getName());
        lib_title_left_text.setTextColor(getColorByResId(R.color.light_gray_text));
    }

    @Override
    protected void initStudentWorkScore() {
        // Refills students for this class and gives each one a new blank WorkScore, so every
        // student has a row to mark.
        students = ClazzStudentManager.getInstance().getStudentsSortedByDisplayNameAbbr(currentClazz.getId());
        studentWorkScores.clear();
        for (Student student : students) {
            studentWorkScores.add(new StudentWorkScore(student, new WorkScore()));
        }
    }

    @Override
    protected void getCurrentClazzWork() {
        currentClazzWork = new ClazzWork();
        currentClazzWork.setSendWorkSMS(true); //默认短信通知家长
        String now = AxtDateTimeUtils.getNowStr();
        currentClazzWork.setTakeTime(now);
    }

    @Override
    protected void onRightTitleClicked() {
        getActivityJumper().to(TeacherCreateClazzWorkPreviewActivity.class)
                .add("KEY_CLAZZ", currentClazz)
                .add("KEY_CLAZZ_WORK", currentClazzWork)
                .jump();
    }

    /**
     * Returns true, meaning invalid, when no edited score has a value, e.g. three edited rows that
     * all have null scores. Otherwise it stores the marked scores and their count on the work (two
     * marked gives an attend count of 2) and returns false.
     */
    @Override
    protected boolean areInvalidateWorkScores() {
        List<WorkScore> workScores = getMarkedWorkScores();
        if (CollectionUtils.isEmpty(workScores)) {
            return true;
        }
        currentClazzWork.setWorkScores(workScores);
        currentClazzWork.setAttendCount(workScores.size());
        return false;
    }

    /**
     * Only updated entries with a non-null score count; a null or empty updatedWorkScores gives an
     * empty list.
     */
    private List<WorkScore> getMarkedWorkScores() {
        List<WorkScore> markedWorkScores = Lists.newArrayList();
        if (CollectionUtils.isNotEmpty(updatedWorkScores)) {
            for (WorkScore workScore : updatedWorkScores) {
                if (workScore.getScore() != null) {
                    markedWorkScores.add(workScore);
                }
            }
        }
        return markedWorkScores;
    }
}
