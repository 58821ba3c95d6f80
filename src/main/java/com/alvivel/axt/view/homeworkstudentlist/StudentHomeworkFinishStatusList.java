/*
 * Rebuilds a vertical list of student rows for one homework. When the result map has entries, each
 * key is a passport id looked up in StudentManager, and status picks the row type: 0 gives
 * finished rows and 1 gives doing rows. Either kind opens a detail screen when tapped. When the
 * map is null or empty, it shows plain not-started rows from the student list instead, with no
 * click handling. jumpToNextPage sends oral homework to a web report built from a string resource
 * URL and other homework to a detail activity.
 */
package com.alvivel.axt.view.homeworkstudentlist;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.alvivel.android.alo7jwt.util.JWTUtil;
import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.assist.ActivityJumper;
import com.alvivel.axt.activity.teacher.homework.StudentHomeworkContentDetailActivity;
import com.alvivel.axt.activity.web.AiReportActivity;
import com.alvivel.axt.ext.app.data.local.StudentManager;
import com.alvivel.axt.model.HomeWork;
import com.alvivel.axt.model.HomeWorkResult;
import com.alvivel.axt.model.Student;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StudentHomeworkFinishStatusList extends LinearLayout {
    Context context;
    private String currentRoleId;
    LinearLayout mainList;

    public StudentHomeworkFinishStatusList(Context context) {
        this(context, null);
    }

    public StudentHomeworkFinishStatusList(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StudentHomeworkFinishStatusList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.student_finish_status_list_view, this, true);
        mainList = (LinearLayout) contentView.findViewById(R.id.main_list);
        this.context = context;
        // Read once when the view is built and passed to every finished row.
        currentRoleId = AxtApplication.getCurrentUserRoleId();
    }

    public void loadStudentHomeworkFinishStatusList(final HomeWork homeWork, LinkedHashMap<String, HomeWorkResult> homeworkIdToHomeWorkFinishStatusMap,
                                                    List<Student> notStartHomeworkStudents, int status, final Activity activity) {
        // Cleared first so each load replaces the rows rather than adding to them.
        mainList.removeAllViews();
        // A non-empty map takes precedence, and notStartHomeworkStudents is then ignored entirely.
        if (homeworkIdToHomeWorkFinishStatusMap != null && homeworkIdToHomeWorkFinishStatusMap.size() > 0) {
            // LinkedHashMap iteration keeps the caller's insertion order, so rows appear in that
            // order.
            for (Map.Entry<String, HomeWorkResult> homeWorkResultEntry : homeworkIdToHomeWorkFinishStatusMap.entrySet()) {
                final HomeWorkResult homeWorkResult = homeWorkResultEntry.getValue();
                final Student student = StudentManager.getInstance().getByPid(homeWorkResultEntry.getKey());
                // Any status other than 0 or 1 adds no rows for the map's entries.
                if (status == 0) {
                    StudentFinishedHomeworkItemView studentFinishedHomeworkItemView = new StudentFinishedHomeworkItemView(context);
                    // Each listener captures its own entry's student and result, so taps open that
                    // student's data.
                    studentFinishedHomeworkItemView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            jumpToNextPage(student, homeWork, homeWorkResult, activity);
                        }
                    });
                    studentFinishedHomeworkItemView.loadViewByData(homeWork, student, homeWorkResult, currentRoleId);
                    mainList.addView(studentFinishedHomeworkItemView);
                } else if (status == 1) {
                    StudentDoingHomeworkItemView studentDoingHomeworkItemView = new StudentDoingHomeworkItemView(context);
                    studentDoingHomeworkItemView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            jumpToNextPage(student, homeWork, homeWorkResult, activity);
                        }
                    });
                    studentDoingHomeworkItemView.loadViewWithData(homeWork, student, homeWorkResult);
                    mainList.addView(studentDoingHomeworkItemView);
                }
            }
        } else if (CollectionUtils.isNotEmpty(notStartHomeworkStudents)) {
            for (Student student : notStartHomeworkStudents) {
                StudentNotStartHomeworkItemView studentNotStartHomeworkItemView = new StudentNotStartHomeworkItemView(context);
                // Not-started rows get a null result and no click listener.
                studentNotStartHomeworkItemView.loadViewWithData(student, homeWork, null);
                mainList.addView(studentNotStartHomeworkItemView);
            }
        }
    }

    /**
     * Oral homework opens the report web page, with the URL passed under the WEB_URL key. Other
     * homework opens the detail activity with the homework, result and student as serializable
     * extras under fixed keys.
     */
    private void jumpToNextPage(final Student student, final HomeWork homeWork, final HomeWorkResult homeWorkResult, final Activity activity) {
        if (homeWork.isOralHomework()) {
            String url = getUrl(student.getPassportId(), homeWork.getId(), homeWorkResult.getId());
            ActivityJumper.of(activity).add("WEB_URL", url).to(AiReportActivity.class).jump();
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("KEY_HOMEWORK", homeWork);
            bundle.putSerializable("KEY_HOMEWORK_RESULT", homeWorkResult);
            bundle.putSerializable("KEY_STUDENT", student);
            ActivityUtil.jump(activity, StudentHomeworkContentDetailActivity.class, bundle);
        }
    }

    /**
     * Fills the homework_result_url format string with these arguments in order: a base address,
     * the user id, the homework id, the result id and the saved access token.
     */
    private String getUrl(String userId, String homeworkId, String homeworkResultId) {
        return getContext().getString(R.string.homework_result_url,
                "https://assignment-ui.example",
                userId,
                homeworkId,
                homeworkResultId,
                JWTUtil.getSavedAccessToken()
        );
    }
}
