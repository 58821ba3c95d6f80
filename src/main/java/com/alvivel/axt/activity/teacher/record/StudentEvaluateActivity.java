/*
 * Lets a teacher score each student of a class record along the evaluation dimensions of a course.
 * handleBundleData reads the student list, draft flag, course id and any earlier score map from
 * the intent. onCreate asks CourseHelper for the course, and the GET_COURSE event delivers it to
 * getCourse. That handler builds or reuses dataMap, overlays draft scores, sorts the students and
 * fills the list. processBeforeFinish hands the dimensions, the scores and the number of unscored
 * students back to the caller.
 */
package com.alvivel.axt.activity.teacher.record;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.R;
import com.alvivel.axt.ext.app.data.local.StudentManager;
import com.alvivel.axt.model.Course;
import com.alvivel.axt.model.EvaluationDimension;
import com.alvivel.axt.model.EvaluationVO;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.service.retrofitservice.helper.CourseHelper;
import com.alvivel.axt.utils.AxtLinkedHashMap;
import com.alvivel.axt.view.clazzrecord.StudentsEvaluationAdapter;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StudentEvaluateActivity extends CreateRecordBaseActivity {
    public static final String GET_COURSE = "GET_COURSE";
    public static final String KEY_EVALUATION_DIMENS = "KEY_EVALUATION_DIMENS";
    public static final String KEY_DATAMAP_KEY = "KEY_DATAMAP_KEY";
    public static final String KEY_DATAMAP_VALUE = "KEY_DATAMAP_VALUE";
    public static final String NO_EVALUATE_NUM = "NO_EVALUATE_NUM";
    public static final String KEY_COURSE_ID = "KEY_COURSE_ID";

    @BindView(R.id.evaluate_list) ListView evaluateList;

    /**
     * Set only when the course arrives; null until then.
     */
    private List<EvaluationDimension> evaluationDimensions;
    private String courseId;
    /**
     * When true, scores saved in the shared record's evaluation list override the initial ones.
     */
    private boolean draft = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_student_evaluate);
        ButterKnife.bind(this);
        syncCourse();
    }

    private void syncCourse() {
        // courseId comes from handleBundleData; the answer is delivered to getCourse through the
        // GET_COURSE event.
        getHelper(GET_COURSE, CourseHelper.class).getCourseByIdRemote(courseId);
    }

    @Override
    protected void setTopTitleBar() {
        setTitleMiddleText(R.string.student_evaluate);
    }

    @OnEvent(GET_COURSE)
    public void getCourse(Course course) {
        evaluationDimensions = course.getEvaluationDimensions();
        // A map restored from the intent is kept, so scores already entered survive reopening the
        // screen.
        if (dataMap == null) {
            initDataMap(evaluationDimensions);
        }
        if (draft) {
            updateDataMapWithDraft();
        }
        // Sorting uses dataMap, so it runs only after the map is built and the draft overlay is
        // applied.
        students = StudentManager.getInstance().sortStudentsByEvaluationDimensionState(students, dataMap);
        updateUI(evaluationDimensions);
    }

    private void updateDataMapWithDraft() {
        List<EvaluationVO> evaluationVOList = record.getEvaluationVOList();
        // No saved evaluations means nothing to overlay; the map stays as built.
        if (CollectionUtils.isEmpty(evaluationVOList)) {
            return;
        }
        // Each key comes from keySet, so the get below never returns null. Every evaluation with a
        // matching passport id overwrites the score at its position; with two entries for the same
        // student and position, the later one wins. A position missing from the inner map is
        // added.
        for (String passportId : dataMap.keySet()) {
            for (EvaluationVO evaluationVO : evaluationVOList) {
                if (passportId.equals(evaluationVO.getPassportId())) {
                    dataMap.get(passportId).put(evaluationVO.getPosition(), evaluationVO.getScore());
                }
            }
        }
    }

    private void updateUI(List<EvaluationDimension> evaluationDimensions) {
        StudentsEvaluationAdapter attendenceListAdapter = new StudentsEvaluationAdapter();
        attendenceListAdapter.setData(students, evaluationDimensions, this, dataMap);
        evaluateList.setAdapter(attendenceListAdapter);
    }

    private void initDataMap(List<EvaluationDimension> evaluationDimensions) {
        // The map is replaced outright; with no students it stays empty.
        dataMap = new AxtLinkedHashMap<>();
        if (CollectionUtils.isNotEmpty(students)) {
            for (Student student : students) {
                // Each student starts with every dimension position at 0. Example: dimensions at
                // positions 1 and 2 give {1=0, 2=0}. Repeated positions collapse into one key, and
                // students sharing a passport id share one entry.
                Map<Integer, Integer> map = new HashMap<Integer, Integer>();
                for (EvaluationDimension evaluationDimension : evaluationDimensions) {
                    map.put(evaluationDimension.getPosition(), 0);
                }
                dataMap.put(student.getPassportId(), map);
            }
        }

    }

    @Override
    protected void processBeforeFinish() {
        Intent intent = new Intent();
        intent.putExtra(KEY_EVALUATION_DIMENS, (Serializable) evaluationDimensions);
        // With no score map there is nothing to return, so no result is set and the intent is
        // discarded.
        if (dataMap == null) {
            return;
        }
        int noEvaluateNum = getNoEvaluateNum();
        // The linked map is split into two bundle entries, keys and values, under the given names.
        Bundle evaluationInfo = AxtLinkedHashMap.serializeAxtLinkedMapToBundle(dataMap, null, KEY_DATAMAP_KEY, KEY_DATAMAP_VALUE);
        if (evaluationInfo == null) {
            // A failed serialization reports cancellation instead of partial data.
            setResult(RESULT_CANCELED);
        } else {
            intent.putExtra(KEY_DATAMAP_KEY, (Serializable) evaluationInfo.get(KEY_DATAMAP_KEY));
            intent.putExtra(KEY_DATAMAP_VALUE, (Serializable) evaluationInfo.get(KEY_DATAMAP_VALUE));
            intent.putExtra(NO_EVALUATE_NUM, noEvaluateNum);
            setResult(RESULT_OK, intent);
        }
    }

    /**
     * Counts students whose scores add up to 0. Example: {1=0, 2=3} sums to 3 and is not counted;
     * {1=0, 2=0} sums to 0 and is counted.
     */
    private int getNoEvaluateNum() {
        int count = 0;
        for (String key : dataMap.keySet()) {
            int score = 0;
            for (int value : dataMap.get(key).values()) {
                score += value;
            }
            if (score == 0) {
                count = count + 1;
            }
        }
        return count;
    }

    @Override
    protected void handleBundleData() {
        // Unchecked cast; the extra is expected to be a list of Student.
        students = (List<Student>) getIntent().getExtras().get("KEY_STUDENTS");
        draft = getIntent().getExtras().getBoolean(TeacherRecordDraftActivity.KEY_DRAFT, false);
        courseId = getIntent().getExtras().getString(KEY_COURSE_ID);
        // Rebuilds dataMap from the two intent extras written by processBeforeFinish.
        dataMap = AxtLinkedHashMap.deSerializeAxtLinkedMapFromIntent(dataMap, getIntent(), KEY_DATAMAP_KEY, KEY_DATAMAP_VALUE);
    }
}
