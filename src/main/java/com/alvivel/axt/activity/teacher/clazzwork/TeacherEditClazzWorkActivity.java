/*
 * Edits an existing class work passed in the intent. The form shows the work's name, date and
 * type, with the type locked, and the parents-notice switch reflects its SMS flag. Each class
 * student is paired with their existing score when a score's passport id matches the student id.
 * Before the edit preview opens, the edited scores are merged into the work. Validation counts the
 * rows that have a score and stores that number as the attend count.
 */
package com.alvivel.axt.activity.teacher.clazzwork;

import android.os.Bundle;

import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.teacher.TeacherClazzDetailActivity;
import com.alvivel.axt.activity.teacher.clazzwork.vo.StudentWorkScore;
import com.alvivel.axt.ext.app.data.local.ClazzStudentManager;
import com.alvivel.axt.ext.app.data.local.ClazzWorkManager;
import com.alvivel.axt.model.ClazzWork;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.model.WorkScore;

/**
 * 老师编辑作业Activity.
 */
public class TeacherEditClazzWorkActivity extends BaseTeacherClazzWorkSettingActivity {
    public static final String KEY_HAS_SEND_MESSAGE = "KEY_HAS_SEND_MESSAGE";
    /**
     * Set in getCurrentClazzWork from the incoming work, so it keeps the SMS flag as it stood when
     * editing began, whatever the switch later shows.
     */
    private boolean originalSendMessageFlag = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate because it reads currentClazzWork and originalSendMessageFlag,
        // which getCurrentClazzWork must have set by then.
        initClazzWorkInfo();
    }

    private void initClazzWorkInfo() {
        examNameEdit.setHintText(currentClazzWork.getWorkName());
        examDateEdit.setHintText(currentClazzWork.getTakeTime());
        examTypeEdit.setHintText(currentClazzWork.getWorkTypeString());
        // The arrow is hidden alongside the disabled click below, so the type row no longer looks
        // selectable.
        examTypeEdit.removeArrow();
        examTypeEdit.setClickable(false); //考试类型不允许编辑.
        notifyParentsSwitch.setChecked(currentClazzWork.isSendWorkSMS());
        //老师已经发送过短信了，显示提示.
        if (originalSendMessageFlag) {
            // When the work already had SMS on, the notice text is replaced with the message about
            // notifying students whose scores were updated.
            notifyBySmsTextView.setText(R.string.send_message_to_clazz_work_updated_students);
        }
    }

    @Override
    protected void setTopTitleBar() {
        super.setTopTitleBar();
        setDoubleLineMiddleTitle(getString(R.string.edit_clazz_work), currentClazz.getName());
    }

    @Override
    protected void getCurrentClazzWork() {
        // The work arrives serialized from the detail screen under KEY_CLAZZ_WORK; the next line
        // needs it to be present.
        currentClazzWork = (ClazzWork) getIntent().getSerializableExtra("KEY_CLAZZ_WORK");
        originalSendMessageFlag = currentClazzWork.isSendWorkSMS();
    }

    @Override
    protected void initStudentWorkScore() {
        // Each student is given the first work score whose passport id equals the student's id; a
        // student without one keeps a null WorkScore. Example: scores for ids 7 and 9 in a class
        // of 7, 8 and 9 leave student 8 with null. The rows are then re-sorted by
        // StudentWorkScore, which replaces the list object.
        students = ClazzStudentManager.getInstance().getStudentsSortedByDisplayNameAbbr(currentClazz.getId());
        studentWorkScores.clear();
        if (CollectionUtils.isNotEmpty(students)) {
            for (Student student : students) {
                StudentWorkScore studentWorkScore = new StudentWorkScore(student, null);
                studentWorkScores.add(studentWorkScore);
                if (CollectionUtils.isNotEmpty(currentClazzWork.getClazzWorkScores())) {
                    for (WorkScore workScore : currentClazzWork.getClazzWorkScores()) {
                        if (workScore.getPassportId().equals(student.getId())) {
                            studentWorkScore.setWorkScore(workScore);
                            break;
                        }
                    }
                }
            }
        }
        studentWorkScores = StudentWorkScore.getSortedStudentWorkScore(studentWorkScores);
    }

    @Override
    protected void onRightTitleClicked() {
        // Merges the edited entries into the work's existing scores, so the work passed to the
        // preview already holds them.
        currentClazzWork.setClazzWorkScores(WorkScore.updateWorkScores(currentClazzWork.getClazzWorkScores(), updatedWorkScores));
        getActivityJumper().to(TeacherEditClazzWorkPreviewActivity.class)
                .add("KEY_CLAZZ", currentClazz)
                .add("KEY_CLAZZ_WORK", currentClazzWork)
                .jump();
    }

    /**
     * On a deleted-work error, removes the local copy with its scores and comments, then jumps
     * back to the class detail screen with jump(true).
     */
    @Override
    protected void customHandleClazzWorkDeletedError() {
        ClazzWorkManager.getInstance().deleteWithWorkScoreAndComment(currentClazzWork.getId());
        getActivityJumper().to(TeacherClazzDetailActivity.class)
                .add("KEY_CLAZZ", currentClazz)
                .jump(true);
    }

    /**
     * Counts rows with a non-null score, reading studentWorkScores as filled from the existing
     * scores in initStudentWorkScore. The count is written as the attend count even when invalid,
     * e.g. zero marked rows set it to 0 and return true.
     */
    @Override
    protected boolean areInvalidateWorkScores() {
        int markedWorkScores = 0;
        for (StudentWorkScore studentWorkScore : studentWorkScores) {
            if (studentWorkScore.getWorkScore() != null && studentWorkScore.getWorkScore().getScore() != null) {
                markedWorkScores++;
            }
        }
        currentClazzWork.setAttendCount(markedWorkScores);
        if (markedWorkScores <= 0) {
            return true;
        } else {
            return false;
        }
    }
}
