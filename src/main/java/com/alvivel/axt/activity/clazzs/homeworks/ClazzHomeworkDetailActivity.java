/*
 * Shows one class homework's description and a row for each student's result, and lets the teacher
 * remind all students at once. onCreate reads the ids from the intent and requests the homework;
 * getHomework receives it by event. getHomework then fills the header, rebuilds the student list
 * and the per-student result entries, and enables the title-bar remind button only if some student
 * is still unreminded. Tapping that button sends a remind-all request. On success the button is
 * greyed and each row's remind view is disabled. The students and homeworkResultDetailVos lists
 * are filled by updateTaskResult and read afterwards, so updateUI must run before the check and
 * addTaskDetailView.
 */
package com.alvivel.axt.activity.clazzs.homeworks;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;
import butterknife.OnClick;

import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.AxtConfiguration;
import com.alvivel.axt.AxtUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.model.ClazzStudent;
import com.alvivel.axt.model.DataMap;
import com.alvivel.axt.model.HomeWork;
import com.alvivel.axt.model.HomeWorkResult;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.model.dto.HomeworkResultDetailVo;
import com.alvivel.axt.service.retrofitservice.helper.HelperError;
import com.alvivel.axt.service.HomeworkHelper;
import com.alvivel.axt.view.custom.clazz.ClazzHomeworkDetailView;
import com.alvivel.axt.view.custom.clazz.ClazzTaskRemindView;

import org.apache.commons.lang3.SerializationUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 班级作业详情Activity
 */
public class ClazzHomeworkDetailActivity extends MainFrameActivity {

    /**
     * Clazz ID.
     */
    public static final String KEY_CLAZZ_ID = "KEY_CLAZZ_ID";

    public static final String EVENT_GET_HOMEWORK = "EVENT_GET_HOMEWORK";

    public static final String EVENT_GET_FAVHOMEWOK = "EVENT_GET_FAVHOMEWOK";

    public static final String KEY_HOMEWORK_ID = "KEY_HOMEWORK_ID";

    public static final String KEY_PASSPORT_ID = "KEY_PASSPORT_ID";

    /**
     * 一键提醒
     */
    public static final String EVENT_REMIND_ALL_SUCC = "REMIND_ALL_SUCC";
    /**
     * Set as the error callback of the remind-all request, so failures reach notifyAllFailed.
     */
    public static final String EVENT_REMIND_ALL_FAILED = "REMIND_ALL_FAILED";

    /**
     * 显示掩码
     */
    public static final String HOMEWORK_DETAIL_HAS_SHOWED_MASK = "HOMEWORK_DETAIL_HAS_SHOWED_MASK";

    @BindView(R.id.task_name)
    TextView task_name;

    @BindView(R.id.task_detail_description_layout)
    LinearLayout task_detail_description_layout;
    @BindView(R.id.task_detail_description)
    TextView task_detail_description;
    @BindView(R.id.task_detail_description_more)
    ImageView task_detail_description_more;
    @BindView(R.id.task_unit_layout)
    LinearLayout task_unit_layout;

    @BindView(R.id.task_creat_info_layout)
    LinearLayout task_creat_info_layout;
    @BindView(R.id.task_create_time)
    TextView task_create_time;
    @BindView(R.id.task_creator)
    TextView task_creator;

    @BindView(R.id.task_resultLayout)
    LinearLayout task_resultLayout;

    /**
     * These ids stay empty when the intent has no extras. Bundle.getString returns null for a
     * missing key, so they can also be null.
     */
    private String clazzId = "";

    private String homeworkId = "";

    private String passportId = "";

    private String packageGroupId = "";

    private static int DEFAULT_PADDING = 30;

    /**
     * Rebuilt from the class roster on each load and read by getHomework for the unreminded check.
     */
    private List<Student> students = new ArrayList<Student>();
    /**
     * Holds one entry per student, in roster order; addTaskDetailView adds one row for each entry.
     */
    private List<HomeworkResultDetailVo> homeworkResultDetailVos = new ArrayList<HomeworkResultDetailVo>();

    private int mHeight = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clazz_task_detail);
        ButterKnife.bind(this);

        lib_title_middle_text.setText(getString(R.string.al7_task_detail));
        lib_title_right_text.setText(getString(R.string.one_key_urge));
        // The remind button starts grey and unclickable, and is enabled only after the homework
        // loads with an unreminded student.
        disabledOneKeyRemind();
        ViewUtil.setVisible(lib_title_right_layout);

        if (getIntent().getExtras() != null) {
            clazzId = getIntent().getExtras().getString(KEY_CLAZZ_ID);
            homeworkId = getIntent().getExtras().getString(KEY_HOMEWORK_ID);
            passportId = getIntent().getExtras().getString(KEY_PASSPORT_ID);
            packageGroupId = getIntent().getExtras().getString("KEY_PACKAGE_GROUP_ID");
        }
        initData();

        // Both detail sections stay hidden until the description row is tapped once.
        task_unit_layout.setVisibility(View.GONE);
        task_creat_info_layout.setVisibility(View.GONE);
    }

    private void initData() {
        showProgressDialog("");
        // Binding the helper to EVENT_GET_HOMEWORK routes the loaded HomeWork to getHomework,
        // which also hides this progress dialog.
        HomeworkHelper helper = getHelper(EVENT_GET_HOMEWORK, HomeworkHelper.class);
        helper.getClazzHomeworkById(clazzId, homeworkId, packageGroupId);
    }

    @OnClick(R.id.lib_title_right_layout)
    public void notifyAllStudent() {
        HomeworkHelper homeworkHelper = getHelper(EVENT_REMIND_ALL_SUCC, HomeworkHelper.class);
        homeworkHelper.setErrorCallbackEvent(EVENT_REMIND_ALL_FAILED);
        homeworkHelper.remindAllStudent(clazzId, homeworkId);
    }

    @OnEvent(EVENT_REMIND_ALL_SUCC)
    public void notifyAllSucc(DataMap dataMap) {
        DialogUtil.showToast(getString(R.string.operate_succ));
        // 一键催促按钮置灰
        disabledOneKeyRemind();

        // 动态将提醒图标置灰
        dynamicSetNotifyIconDisabled();
    }

    /**
     * Walks the rows added by addTaskDetailView. Every child of task_resultLayout is cast to
     * ClazzHomeworkDetailView, so only such views may be added there. Only the first child of each
     * operation layout is checked.
     */
    private void dynamicSetNotifyIconDisabled() {
        int childCount = task_resultLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            ClazzHomeworkDetailView clazzHomeworkDetailView =
                    (ClazzHomeworkDetailView) task_resultLayout.getChildAt(i);
            LinearLayout operationLayout = clazzHomeworkDetailView.getOperationLayout();
            if (operationLayout.getChildAt(0) != null && operationLayout.getChildAt(0) instanceof ClazzTaskRemindView) {
                ClazzTaskRemindView view = (ClazzTaskRemindView) operationLayout.getChildAt(0);
                if (view.isEnabled()) {
                    view.disable();
                }
            }
        }
    }

    @OnEvent(EVENT_REMIND_ALL_FAILED)
    public void notifyAllFailed(HelperError helperError) {
        toastNetworkError(helperError);
    }

    @OnEvent(EVENT_GET_HOMEWORK)
    public void getHomework(HomeWork data) {
        // updateUI must come first, because it repopulates students and filters data, and the next
        // check reads both.
        hideProgressDialog();
        updateUI(data);

        if (HomeWorkResult.hasUnremindStudents(students, data.getFilteredHomeworkResults(students))) {
            enableOneKeyRemind();
        }

        // updateTaskResult has already cleared task_resultLayout, so a reload replaces the rows
        // rather than duplicating them.
        addTaskDetailView();

    }

    private void updateUI(final HomeWork data) {
        showMask();

        // The template takes two arguments, the category name and then the course name. When the
        // category is null, the raw template text is shown.
        String strDesc = getString(R.string.task_detail_descrption);
        if (data.course.category != null) {
            strDesc = String.format(strDesc, data.course.category.getName(), data.course.getName());
        }
        // The "……" suffix marks the collapsed state; the click handler sets the text without it.
        task_detail_description.setText(strDesc + "……");

        task_unit_layout.removeAllViews();

        task_detail_description_more.setVisibility(View.VISIBLE);
        task_create_time.setText(AxtUtil.getTimeDescriptionFromNow(data.getModelCreatedAt()));
        task_creator.setText(String.format(getString(R.string.task_detail_task_creator),
                data.getTeacherName(AxtApplication.getUserID())));

        // The expand is one-way: the first tap disables the row, reveals both hidden sections and
        // hides the more arrow.
        task_detail_description_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (data.course.category != null) {
                    task_detail_description.setText(String.format(getString(R.string.task_detail_descrption),
                            data.course.category.getName(), data.course.getName()));
                }
                task_detail_description_layout.setEnabled(false);
                task_unit_layout.setVisibility(View.VISIBLE);
                task_creat_info_layout.setVisibility(View.VISIBLE);
                task_detail_description_more.setVisibility(View.INVISIBLE);
            }
        });

        updateTaskResult(data);
    }


    private void updateTaskResult(HomeWork homeWork) {
        task_resultLayout.removeAllViews();

        students.clear();
        students.addAll(ClazzStudent.findStudentsByClazzId(clazzId));

        homeworkResultDetailVos.clear();

        // Filters the shared homework to the current roster; getHomework later reads its filtered
        // results.
        homeWork.filterHomeworkResults(students);
        for (Student student : students) {
            // One row per student, each on its own copy that holds only that student's result.
            HomeWork studentHomeWork = SerializationUtils.clone(homeWork);
            // The serialization clone is a deep copy, so this filter leaves homeWork intact for
            // the next student. HomeWork and everything it holds must be Serializable.
            studentHomeWork.filterHomeworkResults(Collections.singletonList(student));
            homeworkResultDetailVos.add(HomeWork.generateHomeworkResultDetailVos(studentHomeWork, student));
        }
    }

    private void addTaskDetailView() {
        for (HomeworkResultDetailVo homeworkResultDetailVo : homeworkResultDetailVos) {
            ClazzHomeworkDetailView clazzTaskDetaileView = new ClazzHomeworkDetailView(this, true);
            clazzTaskDetaileView.init(homeworkResultDetailVo);
            task_resultLayout.addView(clazzTaskDetaileView);
        }
    }

    private void showMask() {
        // 显示掩码逻辑
        boolean hasShowedMask = AxtConfiguration.get(getShowMaskKey(), false);
        if (!hasShowedMask) {
            AxtUtil.showMask(this, R.layout.homework_detail_mask);
            AxtConfiguration.put(getShowMaskKey(), true);
        }
    }

    /**
     * The key is fixed, so one flag covers every homework opened on this screen.
     */
    private String getShowMaskKey() {
        return HOMEWORK_DETAIL_HAS_SHOWED_MASK;
    }

    /**
     * These two overrides are empty, so these error kinds get no handling on this screen.
     */
    @Override
    public void handleOtherError(HelperError helperError, String errorMessage) {

    }

    @Override
    public void handleAlreadyQuitClazz(HelperError helperError, String errorMessage) {
    }

    /**
     * Disabled means grey text and an unclickable layout; enableOneKeyRemind restores white text
     * and clickability.
     */
    private void disabledOneKeyRemind() {
        lib_title_right_text.setTextColor(getResources().getColor(R.color.light_gray));
        lib_title_right_layout.setClickable(false);
    }

    private void enableOneKeyRemind() {
        lib_title_right_text.setTextColor(getResources().getColor(R.color.color_white));
        lib_title_right_layout.setClickable(true);
    }
}
