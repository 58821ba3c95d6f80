/*
 * Shows a class's settings and lets a teacher edit them. The clazz model is filled from the launch
 * intent, drawn by initView, then refreshed by a TeacherHelper fetch whose GET_CLAZZ_SUCC event
 * replaces it and redraws. Each edit either opens a child screen with a request code and merges
 * its reply in onActivityResult, or uses a dialog in place. After that the whole clazz goes to
 * ClazzHelper.updateClazz, and the UPDATE_CLAZZ event swaps in the server copy. The static
 * AxtUtil.IS_CLAZZ_END flag turns the screen read-only, and quitting goes through a confirm dialog
 * and the TEACHER_QUIT_CLAZZ event.
 */
package com.alvivel.axt.activity.teacher.clazz.update;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.activity.teacher.clazz.create.AssistCourseListActivity;
import com.alvivel.axt.activity.teacher.clazz.create.ChooseCategoryActivity;
import com.alvivel.axt.activity.teacher.clazz.create.ChooseClazzIconActivity;
import com.alvivel.axt.activity.teacher.clazz.create.ClazzTwoDemensionCodeActivity;
import com.alvivel.axt.activity.teacher.clazz.create.CreateClazzActivity;
import com.alvivel.axt.activity.teacher.clazz.create.EditClazzDescriptionActivity;
import com.alvivel.axt.activity.teacher.clazz.create.SetNewClazzNameActivity;
import com.alvivel.axt.activity.teacher.clazz.create.SetNewSchoolNameActivity;
import com.alvivel.axt.ext.app.data.local.SchoolManager;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.Course;
import com.alvivel.axt.model.DataMap;
import com.alvivel.axt.model.School;
import com.alvivel.axt.service.retrofitservice.helper.ClazzHelper;
import com.alvivel.axt.service.retrofitservice.helper.TeacherHelper;
import com.alvivel.axt.utils.AxtDateTimeUtils;
import com.alvivel.axt.utils.AxtDialogUtil;
import com.alvivel.axt.utils.AxtImageUtil;
import com.alvivel.axt.utils.AxtUtil;
import com.alvivel.axt.utils.ImageUtil;
import com.alvivel.axt.view.text.ViewDisplayInfoClickable;
import com.alvivel.axt.view.text.ViewDisplayInfoClickableNoArrow;

import de.hdodenhof.circleimageview.CircleImageView;

import org.joda.time.DateTime;

public class BaseUpdateClazzActivity extends MainFrameActivity {

    @BindView(R.id.clazz_icon)
    CircleImageView clazzIcon;
    @BindView(R.id.clazz_info_icon_layout)
    LinearLayout clazzInfoIconLayout;

    @BindView(R.id.clazz_name)
    ViewDisplayInfoClickable clazzName;
    @BindView(R.id.clazz_id)
    ViewDisplayInfoClickableNoArrow clazzID;

    @BindView(R.id.grade)
    ViewDisplayInfoClickable grade;

    @BindView(R.id.clazz_describe)
    ViewDisplayInfoClickable clazzDescribe;

    @BindView(R.id.school)
    ViewDisplayInfoClickableNoArrow school;
    @BindView(R.id.area)
    ViewDisplayInfoClickableNoArrow area;
    @BindView(R.id.clazz_info_course)
    ViewDisplayInfoClickable clazzInfoCourse;
    @BindView(R.id.clazz_info_assist_course)
    ViewDisplayInfoClickable clazzInfoAssistCourse;

    @BindView(R.id.clazz_type)
    ViewDisplayInfoClickableNoArrow clazzType;

    @BindView(R.id.start_date)
    ViewDisplayInfoClickable startDate;

    @BindView(R.id.finish_date)
    ViewDisplayInfoClickable finishDate;

    @BindView(R.id.private_school_date_layout)
    LinearLayout privateSchoolDateLayout;

    @BindView(R.id.btn_quit_clazz)
    Button btnQuitClazz;

    @BindView(R.id.two_dimension_code_layout)
    LinearLayout twoDimensionCodeLayout;

    @BindView(R.id.two_Dimension_Code)
    ImageView twoDimensionCode;

    @BindView(R.id.quit_clazz_notice)
    TextView quitClazzNotice;

    /**
     * Each code is distinct so onActivityResult can tell which child screen replied; icon replies
     * are matched by result codes 48 and 49 instead of REQUEST_GET_CLAZZ_ICON.
     */
    public static final int REQUEST_GET_CLAZZ_ICON = 0x40; // 64
    public static final int REQUEST_GET_COURSE = 0x41;//65
    public static final int REQUEST_SET_DESC = 0x42;//66
    public static final int REQUEST_UPDATE_CLAZZ_NAME = 0x43;//67
    public static final int REQUEST_GET_ASSIST_COURSE = 0x44;//68

    public static final String KEY_IS_QUIT_CLAZZ = "KEY_IS_QUIT_CLAZZ";

    /**
     * Sent with the fetch in onCreate; initView later reads the school, course and teachers of the
     * fetched clazz.
     */
    public static final String COURSE_SCHOOL = "schools,courses,teachers";

    /**
     * The model being edited; it is changed in place before each update and replaced by fetch,
     * update and icon results.
     */
    protected Clazz clazz;

    /**
     * Loaded once in onCreate; gradeClick picks one array by the clazz's school level.
     */
    private String[] primarySchoolGradeItems;
    private String[] middleSchoolGradeItems;
    private String[] highSchoolGradeItems;

    /**
     * Read from the intent; together with IS_CLAZZ_END it decides whether the quit button is
     * shown.
     */
    private boolean isFromClazzDetail;

    public static final String UPDATE_CLAZZ = "UPDATE_CLAZZ";
    public static final String TEACHER_QUIT_CLAZZ = "TEACHER_QUIT_CLAZZ";
    public static final String GET_CLAZZ_SUCC = "GET_CLAZZ_SUCC";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_base_update_clazz);
        primarySchoolGradeItems = getResources().getStringArray(R.array.primary_school_grades);
        middleSchoolGradeItems = getResources().getStringArray(R.array.middle_school_grades);
        highSchoolGradeItems = getResources().getStringArray(R.array.high_school_grades);

        // When no clazz was supplied, no view is filled and nothing is fetched.
        if (clazz != null) {
            // Drawing the intent's copy first keeps the screen filled while the fetch runs;
            // getClazzSucc redraws with the full record.
            initView();
            HelperCenter.get(TeacherHelper.class, this, GET_CLAZZ_SUCC).getClazz(clazz.getId(), COURSE_SCHOOL);
        }
        // Quit is offered only when opened from the class detail screen and the class has not
        // ended.
        if (isFromClazzDetail && !AxtUtil.IS_CLAZZ_END) {
            ViewUtil.setVisible(btnQuitClazz);
        } else {
            ViewUtil.setInVisible(btnQuitClazz);
        }
        // For an ended class the editable rows are disabled and the arrows that suggest navigation
        // are hidden.
        if (AxtUtil.IS_CLAZZ_END) {
            clazzName.makeDisabled();
            startDate.makeDisabled();
            finishDate.makeDisabled();
            clazzInfoCourse.makeDisabled();
            clazzDescribe.makeDisabled();
            twoDimensionCodeLayout.setEnabled(false);
            twoDimensionCodeLayout.findViewById(R.id.right_arrow).setVisibility(View.GONE);
            clazzInfoIconLayout.setEnabled(false);
            clazzInfoIconLayout.findViewById(R.id.right_arrow4).setVisibility(View.GONE);
            clazzInfoAssistCourse.makeDisabled();
        }
    }

    @OnEvent(GET_CLAZZ_SUCC)
    void getClazzSucc(Clazz clazz) {
        this.clazz = clazz;
        initView();
    }

    @Override
    protected void setTopTitleBar() {
        lib_title_middle_text.setText(R.string.clazz_setting_clazz);
        ViewUtil.setVisible(lib_title_left_layout);
    }

    @Override
    protected void handleBundleData() {
        super.handleBundleData();
        clazz = getModelFromIntent(Clazz.class);
        // A missing extra reads as false, which hides the quit button.
        isFromClazzDetail = getIntent().getExtras().getBoolean("KEY_IS_FROM_CLAZZ_DETAIL");

    }

    /**
     * Requires clazz to be non-null; it is called again after every fetch and update so all rows
     * follow the latest model.
     */
    public void initView() {
        ImageUtil.loadToImageView(clazz.getPhoto120x120(), clazzIcon);
        clazzName.setValueText(clazz.getName());
        clazzID.setValueText(clazz.getCode());

        clazzDescribe.setValueText(clazz.getTeachingDesc());
        // With no school attached, the school is taken from the local SchoolManager by id and
        // stored on the clazz so the name and area lines below can use it.
        if (null == clazz.getSchool()) {
            School school = SchoolManager.getInstance().getWithArea(clazz.getSchoolId());
            clazz.setSchool(school);
        }
        school.setValueText(clazz.getSchoolName());
        // getClazzArea gets null when there is no school area id; otherwise the school's area id
        // string is parsed, so "310" becomes 310.
        area.setValueText(clazz.getClazzArea(clazz.getSchoolAreaId() == null ? null : Integer.parseInt(clazz.getSchool().getAreaId())));

        // Without a course the course row keeps whatever text it had.
        if (clazz.getCourse() != null) {
            clazzInfoCourse.setValueText(clazz.getCourse().getCategory().getName());
        }
        // With two or more teachers quit is enabled and the notice hidden; with one teacher quit
        // is disabled and the notice shown unless the class has ended. A null or empty list leaves
        // both unchanged.
        if (CollectionUtils.isNotEmpty(clazz.getTeachers())) {
            if (clazz.getTeachers().size() > 1) {
                setQuiteClazzEnable();
            } else {
                setQuiteClazzDisable();
            }
            if (clazz.getTeachers().size() > 1 || AxtUtil.IS_CLAZZ_END) {
                ViewUtil.setGone(quitClazzNotice);
            } else {
                ViewUtil.setVisible(quitClazzNotice);
            }
        }
        // With no assist courses a prompt is shown; otherwise the count fills the format, so 3
        // courses formats x_course with 3.
        if (CollectionUtils.isEmpty(clazz.getAssistCourses())) {
            clazzInfoAssistCourse.setValueText(getString(R.string.pls_choose_assist_course));
        } else {
            clazzInfoAssistCourse.setValueText(getString(R.string.x_course, clazz.getAssistCourses().size()));
        }
    }

    /**
     * Clickability is toggled along with the color because setClickable(false) keeps taps from
     * reaching setBtnQuitClazz.
     */
    private void setQuiteClazzEnable() {
        btnQuitClazz.setTextColor(getResources().getColor(R.color.dark_gray));
        btnQuitClazz.setClickable(true);
    }

    private void setQuiteClazzDisable() {
        btnQuitClazz.setTextColor(getResources().getColor(R.color.text_hint));
        btnQuitClazz.setClickable(false);
    }

    @OnClick(R.id.btn_quit_clazz)
    protected void setBtnQuitClazz() {
        // The request is sent only after confirmation; the progress dialog stays until the
        // TEACHER_QUIT_CLAZZ reply hides it or the timeout cancels it.
        DialogUtil.showAlert("", getString(R.string.confirm_drop_clazz)
                , getString(R.string.confirm)
                , getString(R.string.cancel)
                , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        getHelper(TEACHER_QUIT_CLAZZ, TeacherHelper.class)
                                .teacherQuitClazz(clazz.getId());
                        showProgressDialogCancelByTimeout("");
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
    }

    @OnEvent(TEACHER_QUIT_CLAZZ)
    public void setTeacherQuitClazz(DataMap map) {
        hideProgressDialog();
        Intent intent = new Intent();
        intent.putExtra(KEY_IS_QUIT_CLAZZ, true);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @OnClick(R.id.lib_title_left_layout)
    protected void libTitleLeftLayoutClick(View view) {
        preventViewMultipleClick(view);
        Intent intent = new Intent();
        intent.putExtra("KEY_CLAZZ", clazz);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @OnClick(R.id.clazz_icon)
    protected void clazzIconClick(View view) {
        preventViewMultipleClick(view);
        getActivityJumper().to(ChooseClazzIconActivity.class)
                .add("KEY_CLAZZ", clazz)
                .requestCode(REQUEST_GET_CLAZZ_ICON).jump();
    }

    @OnClick(R.id.clazz_name)
    protected void clazzNameClick(View view) {
        // Only the name is passed; the new name comes back under
        // SetNewSchoolNameActivity.KEY_CONTENT and is handled in onActivityResult.
        getActivityJumper().to(SetNewClazzNameActivity.class)
                .add("KEY_CLAZZ_NAME", clazz.getName())
                .requestCode(REQUEST_UPDATE_CLAZZ_NAME).jump();
    }


    @OnClick(R.id.grade)
    protected void gradeClick(View view) {
        preventViewMultipleClick(view);
        // The level is matched by its string form against the three CreateClazzActivity levels;
        // any other level returns without a dialog.
        final String schoolLevel = clazz.getSchoolLevel().toString();
        String[] items;
        if (CreateClazzActivity.SchoolLevel.PRIMARY_SCHOOL.toString().equals(schoolLevel)) {
            items = primarySchoolGradeItems;
        } else if (CreateClazzActivity.SchoolLevel.MIDDLE_SCHOOL.toString().equals(schoolLevel)) {
            items = middleSchoolGradeItems;
        } else if (CreateClazzActivity.SchoolLevel.HIGH_SCHOOL.toString().equals(schoolLevel)) {
            items = highSchoolGradeItems;
        } else {
            return;
        }
        DialogUtil.showListDialog(this, null, items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // For a public clazz a middle-school pick stores the list index, other levels
                // store index plus one: the first primary item (which 0) gives grade 1, the first
                // middle-school item gives grade 0. A non-public clazz keeps its grade but is
                // still sent.
                if (clazz.isPublicClazz()) {
                    if (CreateClazzActivity.SchoolLevel.MIDDLE_SCHOOL.toString().equals(schoolLevel)) {
                        clazz.setGrade(which);
                    } else {
                        clazz.setGrade(which + 1);
                    }
                }
                updateClazzExceptStartTimeInActivity();
            }
        });
    }

    /**
     * The chosen course comes back under KEY_COURSE with REQUEST_GET_COURSE.
     */
    @OnClick(R.id.clazz_info_course_category_layout)
    protected void clazzInfoCourseCategoryLayoutClick(View view) {
        preventViewMultipleClick(view);
        getActivityJumper().to(ChooseCategoryActivity.class).add("KEY_CLAZZ", clazz)
                .requestCode(REQUEST_GET_COURSE).jump();
    }

    @OnClick(R.id.clazz_info_course)
    protected void clazzInfoCourseClick(View view) {
        preventViewMultipleClick(view);
        getActivityJumper().to(AssistCourseListActivity.class).add("KEY_CLAZZ", clazz)
                .requestCode(REQUEST_GET_ASSIST_COURSE).jump();
    }

    @OnClick(R.id.clazz_describe)
    protected void clazzDescribeClick(View view) {
        preventViewMultipleClick(view);
        getActivityJumper().to(EditClazzDescriptionActivity.class)
                .add("KEY_CLAZZ", clazz).requestCode(REQUEST_SET_DESC).jump();
    }

    @OnClick(R.id.start_date)
    protected void startDateClick(View view) {
        preventViewMultipleClick(view);
        // The picker opens one day after the current model start time.
        AxtDialogUtil.showDateChooserDialog(this, AxtDateTimeUtils.getDateTime(clazz.getModelStartTime()).plusDays(1), new AxtDialogUtil.DateProcessor() {
            @Override
            public void processDate(DateTime dateTime) {
                // Two formats are kept: one for display in the row and one for the request body.
                String showDateTimeString = AxtDateTimeUtils.getDateTimeString(dateTime);
                String requestDateTimeString = AxtDateTimeUtils.getDateWithTimeStr(dateTime);
                startDate.setValueText(showDateTimeString);
                clazz.setModelStartTime(requestDateTimeString);
                // This is the only edit sent without the start-time rewrite, so the picked start
                // time reaches the server unchanged.
                updateClazzInActivity();
                showProgressDialogCancelByTimeout("");
            }
        });

    }

    @OnClick(R.id.finish_date)
    protected void finishDateClick(View view) {
        preventViewMultipleClick(view);
        // The picker opens at the current end time; the update then rewrites the start time from
        // getStartTime.
        AxtDialogUtil.showDateChooserDialog(this, AxtDateTimeUtils.getDateTime(clazz.getEndTime()), new AxtDialogUtil.DateProcessor() {
            @Override
            public void processDate(DateTime dateTime) {
                String showDateTimeString = AxtDateTimeUtils.getDateTimeString(dateTime);
                String requestDateTimeString = AxtDateTimeUtils.getDateWithTimeStr(dateTime);

                finishDate.setValueText(showDateTimeString);
                clazz.setEndTime(requestDateTimeString);
                updateClazzExceptStartTimeInActivity();
                showProgressDialogCancelByTimeout("");
            }
        });

    }

    @OnClick(R.id.two_dimension_code_layout)
    protected void twoDimensionCodeClick(View view) {
        getActivityJumper().to(ClazzTwoDemensionCodeActivity.class).add("KEY_CLAZZ", clazz).jump();
    }

    protected void updateClazzInActivity() {
        // Line feeds become spaces before sending; the reply arrives as UPDATE_CLAZZ.
        ClazzHelper clazzHelper = HelperCenter.get(ClazzHelper.class, this, UPDATE_CLAZZ);
        clazz.replaceLineFeedToSpace();
        clazzHelper.updateClazz(clazz);
    }

    protected void updateClazzExceptStartTimeInActivity(Clazz clazz) {
        // Rebuilds the model start time from getStartTime: one second is added and the time is cut
        // to the start of that day, so 23:59:59 moves to the next day's 00:00:00 and any earlier
        // time stays on its own day at 00:00:00. Any start time set earlier on this object is
        // overwritten.
        clazz.setModelStartTime(AxtDateTimeUtils.getDateWithTimeStr(AxtDateTimeUtils.getDateTime(clazz.getStartTime()).plusSeconds(1).withTimeAtStartOfDay()));
        ClazzHelper clazzHelper = HelperCenter.get(ClazzHelper.class, this, UPDATE_CLAZZ);
        clazz.replaceLineFeedToSpace();
        clazzHelper.updateClazz(clazz);
    }

    protected void updateClazzExceptStartTimeInActivity() {
        updateClazzExceptStartTimeInActivity(clazz);
    }

    @OnEvent(value = UPDATE_CLAZZ)
    private void updateClazz(Clazz clazz) {
        hideProgressDialog();
        this.clazz = clazz;
        updateUI();
    }

    private void updateUI() {
        initView();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK replies are merged by request code and sent; result codes 48 and 49 are icon
        // replies whatever the request code.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_GET_COURSE:
                    // The chosen course replaces the clazz's course before sending.
                    Course course = (Course) data.getExtras().getSerializable("KEY_COURSE");
                    clazz.setCourse(course);
                    updateClazzExceptStartTimeInActivity();
                    break;
                case REQUEST_SET_DESC:
                    // Only the description is copied from the returned clazz; its other fields are
                    // ignored.
                    Clazz updatedClazz = (Clazz) data.getExtras().getSerializable("KEY_CLAZZ");
                    String updateDesc = updatedClazz.getTeachingDesc();
                    clazz.setDesc(updateDesc);
                    updateClazzExceptStartTimeInActivity();
                    break;
                case REQUEST_UPDATE_CLAZZ_NAME:
                    String newClazzName = data.getStringExtra(SetNewSchoolNameActivity.KEY_CONTENT);
                    clazz.setName(newClazzName);
                    updateClazzExceptStartTimeInActivity();
                    break;
                case REQUEST_GET_ASSIST_COURSE:
                    // The returned clazz is sent instead of the field, which keeps its old assist
                    // courses until the UPDATE_CLAZZ reply replaces it.
                    Clazz clazzUpdated = (Clazz) data.getSerializableExtra("KEY_CLAZZ");
                    updateClazzExceptStartTimeInActivity(clazzUpdated);
                    break;
            }

            //更新头像
        } else if (48 == resultCode) {
            // Result 48 is a local image: the icon id is cleared so the file path is the icon, and
            // the file is shown at once.
            clazz = (Clazz) data.getExtras().getSerializable("KEY_CLAZZ");
            clazz.setIconId(null);
            AxtImageUtil.loadLocalImageFile(clazz.getFilePath(), clazzIcon);
            updateClazzExceptStartTimeInActivity();
        } else if (49 == resultCode) {
            clazz = (Clazz) data.getExtras().getSerializable("KEY_CLAZZ");
            // Result 49 is a preset icon: its drawable is looked up in DEFAULT_CLAZZ_ICON_MAP by
            // icon id and the file path is cleared.
            clazzIcon.setImageResource(AxtImageUtil.DEFAULT_CLAZZ_ICON_MAP.get(Integer.valueOf(clazz.getIconId())));
            clazz.setFilePath(null);
            updateClazzExceptStartTimeInActivity();
        }

    }

}
