/*
 * Shows one homework package group for a class. The top of the screen shows the group's type,
 * unit, course and expected time, plus how many of the class's students have finished it. Below
 * that, each student gets one StudentHomeworkPackageDetailView. onCreate reads the class id,
 * homework and group from the intent and loads the class's students from local storage. It fills
 * the title and header, then asks HomeworkHelper for the homework. The success handler combines
 * the homework with the student list into per-student results and adds their views. A hint overlay
 * appears only the first time, tracked by a flag in AxtConfiguration.
 */
package com.alvivel.axt.activity.clazzs.homeworks;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.AxtConfiguration;
import com.alvivel.axt.AxtUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.event.kibana.utils.KibanaUtils;
import com.alvivel.axt.ext.app.data.local.StudentManager;
import com.alvivel.axt.model.HomeWork;
import com.alvivel.axt.model.HomeworkPackageGroup;
import com.alvivel.axt.model.HomeworkPackageGroupWithFinishCount;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.model.dto.StudentHomeworkPackageGroupResultVO;
import com.alvivel.axt.service.HelperError;
import com.alvivel.axt.service.HomeworkHelper;
import com.alvivel.axt.view.StudentHomeworkPackageDetailView;
import com.alvivel.axt.view.VisaIconView;

import java.util.ArrayList;
import java.util.List;

public class HomeworkPackageGroupDetailActivity extends MainFrameActivity{
    /**
     * Static and overwritten by every onCreate; the score screen reads it when sending a score.
     */
    public static String clazzid;
    private HomeWork homework;
    private HomeworkPackageGroup packageGroup;
    /**
     * Handlers refer to the constant, so the string value only has to differ from the other event
     * names.
     */
    public final static String EVENT_GET_PACKAGEGROUP_SUCC = "EVENT_GETPACKAGEGROUP_SUCC";
    public static final String EVENT_GET_PACKAGEGROUP_ERR = "EVENT_GET_PACKAGEGROUP_ERR";
    public static final String HOMEWORK_DETAIL_HAS_SHOWED_MASK = "HOMEWORK_DETAIL_HAS_SHOWED_MASK";
    private HomeworkPackageGroupWithFinishCount homeworkPackageGroupWithFinishCount;

    /**
     * Replaced wholesale by the success handler, not appended to.
     */
    List<StudentHomeworkPackageGroupResultVO> studentHomeworkPackageGroupResultVOs = new ArrayList<StudentHomeworkPackageGroupResultVO>();
    private List<Student> students = new ArrayList<Student>();
    @BindView(R.id.score_view)
    ScrollView scoreView;
    @BindView(R.id.type_icon)
    VisaIconView typeIcon;
    @BindView(R.id.unit_name)
    TextView unitName;
    @BindView(R.id.finish_rate)
    TextView finishCount;
    @BindView(R.id.course_name)
    TextView courseName;
    @BindView(R.id.homework_time)
    TextView homeworkTime;

    @BindView(R.id.student_packagegroup_layout)
    LinearLayout studentHomeworkPackageGroupContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_package_group_detail);

        // Binding must follow setContentView and come before setTitleInfo and setTopviewInfo touch
        // the bound views.
        ButterKnife.bind(this);
        clazzid = getIntent().getStringExtra("KEY_CLAZZ_ID");
        homework = (HomeWork) getIntent().getSerializableExtra("HOMEWORK_ID");
        homeworkPackageGroupWithFinishCount = (HomeworkPackageGroupWithFinishCount) getIntent().getSerializableExtra("KEY_PACKAGE_GROUP");
        // The intent must carry KEY_PACKAGE_GROUP; a missing extra leaves a null here and the next
        // call throws.
        packageGroup = homeworkPackageGroupWithFinishCount.getHomeworkPackageGroup();
        // Loaded before setTopviewInfo, which uses the class size, and before the request whose
        // handler pairs these students with results.
        students = StudentManager.getInstance().queryAllByClazzID(clazzid);
        setTitleInfo();
        setTopviewInfo();
        initData();
        showMask();


    }

    public void setTitleInfo(){
        ViewUtil.setVisible(lib_title_middle_layout);
        ViewUtil.setVisible(lib_title_middle_text);
        // The checks run in order and the first match wins; a group matching none of the three
        // gets the "在线习题" title.
        if (packageGroup.isMoreListenAndSpeak()) {
            lib_title_middle_text.setText("更多听说");
        } else if (packageGroup.isMoreExercises()) {
            lib_title_middle_text.setText("更多习题");
        // 基础听说和在线习题。
        } else if (packageGroup.isBasicListenAndSpeak()) {
            lib_title_middle_text.setText("基础听说");
        } else {
            lib_title_middle_text.setText("在线习题");
        }
    }

    public void setTopviewInfo(){
        packageGroup.setTaskTypeIcon(typeIcon);
        unitName.setText(packageGroup.getCourseUnit().getDisplayName());
        courseName.setText(homework.getCourse().getName());
        homeworkTime.setText(String.format(getString(R.string.homework_have_done_time), packageGroup.getExpectedTime()));
        // Renders finished count over class size, e.g. "12" and "30" for a class of 30 where 12
        // have finished.
        finishCount.setText(String.format(getString(R.string.finised_percental),
            String.valueOf(homeworkPackageGroupWithFinishCount.getFinishCount()), String.valueOf(students.size())));
    }

    private void initData(){
        HomeworkHelper helper = getHelper(EVENT_GET_PACKAGEGROUP_SUCC, HomeworkHelper.class);
        helper.setErrorCallbackEvent(EVENT_GET_PACKAGEGROUP_ERR);
        // The progress dialog shown next is closed by whichever of the two handlers fires.
        helper.getClazzHomeworkById(clazzid,homework.getId(),packageGroup.getId());
        showProgressDialog();
    }

    @OnEvent(EVENT_GET_PACKAGEGROUP_SUCC)
    public void gethomeWork (HomeWork homeWork){
        // Built from the locally loaded students together with the fetched homework, for this
        // group's id only.
        studentHomeworkPackageGroupResultVOs = HomeWork.genericStudentHomeworkPackageGroupResultVOs(students,homeWork,packageGroup.getId());
        setStudentHomeworkPackageGroup();
        hideProgressDialog();
        // The access log is sent only after a successful load and render.
        KibanaUtils.sendActivityAccessLog(stopWatch,this,pageKibanaLogEvent);
    }

    @OnEvent(EVENT_GET_PACKAGEGROUP_ERR)
    protected void getHomeworkError(HelperError error) {
        hideProgressDialog();
        toastNetworkError(error);
    }

    private void setStudentHomeworkPackageGroup() {
        for(int i =0; i < studentHomeworkPackageGroupResultVOs.size();i++) {
            StudentHomeworkPackageDetailView studentHomeworkPackageDetailView = new StudentHomeworkPackageDetailView(this);
            // Each view receives the whole list and its own index rather than a single element.
            studentHomeworkPackageDetailView.init(studentHomeworkPackageGroupResultVOs,i);
            studentHomeworkPackageGroupContainer.addView(studentHomeworkPackageDetailView);
        }
    }

    private void showMask() {
        // Defaults to false, so the first visit shows the mask; the flag is set right after, and
        // because the key is a fixed constant the mask appears once across all groups.
        boolean hasShowedMask = AxtConfiguration.get(getShowMaskKey(), false);
        if (!hasShowedMask) {
            AxtUtil.showMask(this, R.layout.homework_detail_open_mask);
            AxtConfiguration.put(getShowMaskKey(), true);
        }
    }

    private String getShowMaskKey() {
        return HOMEWORK_DETAIL_HAS_SHOWED_MASK;
    }

    /**
     * Exposes the bound scroll view to code holding this activity.
     */
    public ScrollView getScoreView() {
        return scoreView;
    }
}
