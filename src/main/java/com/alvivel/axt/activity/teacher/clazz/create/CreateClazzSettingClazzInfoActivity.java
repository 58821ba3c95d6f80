/*
 * Collects the settings for a new class before it is created on the server. The class model comes
 * in through handleBundleData. onCreate fills in defaults: a random preset icon, and for
 * non-public classes a start of now and an end three months later. Each row opens a chooser screen
 * or a date dialog, and the result is written back into currentClazz in onActivityResult or in a
 * dialog callback. Saving checks that a course was chosen, passes the class and its assist-course
 * ids to ClazzHelper, and then waits for the success or failure event named by the two event
 * constants.
 */
package com.alvivel.axt.activity.teacher.clazz.create;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.Course;
import com.alvivel.axt.model.Resource;
import com.alvivel.axt.model.util.ModelUtil;
import com.alvivel.axt.service.retrofitservice.helper.ClazzHelper;
import com.alvivel.axt.service.retrofitservice.helper.HelperError;
import com.alvivel.axt.utils.AxtDateTimeUtils;
import com.alvivel.axt.utils.AxtDialogUtil;
import com.alvivel.axt.utils.AxtImageUtil;
import com.alvivel.axt.view.text.ViewDisplayInfoClickable;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;

public class CreateClazzSettingClazzInfoActivity extends MainFrameActivity {

    @BindView(R.id.clazz_icon)
    ImageView clazzIcon;
    @BindView(R.id.clazz_info_course)
    ViewDisplayInfoClickable clazzCourse;
    @BindView(R.id.clazz_info_assist_course)
    ViewDisplayInfoClickable assistCourseList;
    @BindView(R.id.clazz_begin_time_layout)
    ViewDisplayInfoClickable clazzBeginDateLayout;
    @BindView(R.id.clazz_end_time_layout)
    ViewDisplayInfoClickable clazzEndTimeLayout;
    @BindView(R.id.clazz_info_clazz_desc_layout)
    ViewDisplayInfoClickable clazzDescLayout;

    /**
     * Shared model that every handler edits. onActivityResult may replace it wholesale with the
     * copy a child screen returns, so any reference to the old instance is stale once a result
     * arrives.
     */
    private Clazz currentClazz;
    /**
     * Request codes only need to differ from each other, so that onActivityResult can tell which
     * chooser answered; each child launch passes one of them.
     */
    private int REQUEST_GET_CLAZZ_ICON = 0x40;
    private int REQUEST_GET_COURSE = 0x41;
    private int REQUEST_GET_ASSIST_COURSE = 0x43;
    private int REQUEST_SET_DESC = 0x42;

    private static final String CREATE_CLAZZ_SUCC = "CREATE_CLAZZ_SUCC";
    private static final String CREATE_CLAZZ_FAILED = "CREATE_CLAZZ_FAILED";
    /**
     * Used only in initPrivateClazz, as the number of months added to today for the default end
     * date.
     */
    private static final int DEFAULT_CLAZZ_DURATION = 3;//默认一般班时长3个月

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // currentClazz is dereferenced right after this call, so handleBundleData must have
        // supplied a non-null model by the time super.onCreate returns.
        super.onCreate(savedInstanceState, R.layout.clazz_detail_edit);
        // Public classes carry no date range, so their date rows are hidden. Other classes get
        // default dates, which are shown at once through getDateTimeString.
        if(currentClazz.isPublicClazz()) {
            initPublicClazz();
            ViewUtil.setGone(clazzBeginDateLayout);
            ViewUtil.setGone(clazzEndTimeLayout);
        } else {
            initPrivateClazz();
            clazzBeginDateLayout.setTextNormal(AxtDateTimeUtils.getDateTimeString(AxtDateTimeUtils.getDate(currentClazz.getModelStartTime())));
            clazzEndTimeLayout.setTextNormal(AxtDateTimeUtils.getDateTimeString(AxtDateTimeUtils.getDate(currentClazz.getEndTime())));
        }
    }

    /**
     * 初始化一般班相关属性
     */
    private void initPrivateClazz() {
        // Reuses the public setup so both kinds get a random icon, then overwrites the start with
        // now and the end with now plus DEFAULT_CLAZZ_DURATION months.
        initPublicClazz();
        currentClazz.setModelStartTime(AxtDateTimeUtils.getNowStr());
        // 默认一般班的过期时间为三个月后. plusMonths clamps to the last valid day, so a 31st plus
        // three months lands on the 30th when that month has only 30 days.
        currentClazz.setEndTime(AxtDateTimeUtils.getDateStr(AxtDateTimeUtils.getNow().plusMonths(DEFAULT_CLAZZ_DURATION)));
    }

    /**
     * 初始化公开班相关属性
     */
    private void initPublicClazz() {
        // Picks a preset icon, shows it and stores only its id on the model; the model's file path
        // is not touched here.
        Resource randomClazzIconResource = AxtImageUtil.getRandomClazzIconResource();
        clazzIcon.setImageResource(randomClazzIconResource.getResId());
        currentClazz.setIconId(randomClazzIconResource.getId());
    }

    @Override
    protected void handleBundleData() {
        currentClazz = getModelFromIntent(Clazz.class);
    }

    @Override
    protected void setTopTitleBar() {
        // The right title button acts as the save action. Its layout is made visible here, and its
        // click is bound to createClazz.
        lib_title_right_text.setText(R.string.save);
        ViewUtil.setVisible(lib_title_right_layout);
        lib_title_middle_text.setText(R.string.clazz_info);
    }


    @OnClick(R.id.clazz_info_icon_layout)
    void chooseClazzIcon(View view) {
        preventViewMultipleClick(view);
        // Each chooser gets the current model under KEY_CLAZZ and answers through onActivityResult
        // with the matching request code.
        getActivityJumper().to(ChooseClazzIconActivity.class)
                .add("KEY_CLAZZ", currentClazz)
                .requestCode(REQUEST_GET_CLAZZ_ICON).jump();
    }

    @OnClick(R.id.clazz_info_course)
    void chooseCategory(View view) {
        preventViewMultipleClick(view);
        getActivityJumper().to(ChooseCategoryActivity.class)
                .add("KEY_CLAZZ", currentClazz)
                .requestCode(REQUEST_GET_COURSE).jump();
    }

    @OnClick(R.id.clazz_info_assist_course)
    protected void clazzInfoCourseClick(View view) {
        preventViewMultipleClick(view);
        getActivityJumper().to(AssistCourseListActivity.class)
                .add("KEY_CLAZZ", currentClazz)
                .requestCode(REQUEST_GET_ASSIST_COURSE).jump();
    }

    @OnClick(R.id.clazz_begin_time_layout)
    void chooseClazzBeginTime(View view) {
        preventViewMultipleClick(view);
        // The dialog opens on the stored start date. The chosen day is saved as the string from
        // getDateStr and shown in the row's hint text.
        AxtDialogUtil.showDateChooserDialog(this,
                AxtDateTimeUtils.getDate(currentClazz.getModelStartTime()),
                new AxtDialogUtil.DateProcessor() {
                    @Override
                    public void processDate(DateTime dateTime) {
                        String dateTimeStr = AxtDateTimeUtils.getDateStr(dateTime);
                        clazzBeginDateLayout.setHintText(dateTimeStr);
                        currentClazz.setModelStartTime(dateTimeStr);
                    }
                });



    }

    @OnClick(R.id.clazz_end_time_layout)
    void chooseClazzEndTime(View view) {
        preventViewMultipleClick(view);
        // Mirrors chooseClazzBeginTime, but reads and writes the end date.
        AxtDialogUtil.showDateChooserDialog(this,
                AxtDateTimeUtils.getDate(currentClazz.getEndTime()),
                new AxtDialogUtil.DateProcessor() {
                    @Override
                    public void processDate(DateTime dateTime) {
                        String dateTimeStr = AxtDateTimeUtils.getDateStr(dateTime);
                        clazzEndTimeLayout.setHintText(dateTimeStr);
                        currentClazz.setEndTime(dateTimeStr);
                    }
                });
    }

    @OnClick(R.id.clazz_info_clazz_desc_layout)
    void setClazzDesc(View view) {
        preventViewMultipleClick(view);
        getActivityJumper().to(EditClazzDescriptionActivity.class)
                .add("KEY_CLAZZ", currentClazz)
                .requestCode(REQUEST_SET_DESC).jump();
    }

    @OnClick(R.id.lib_title_right_layout)
    void createClazz(View view) {
        preventViewMultipleClick(view);
        // Only the course is required; without one a toast is shown and nothing is sent.
        if (!validateData()) {
            return;
        }

        // The helper reports back through events rather than a return value. Success delivers the
        // created Clazz to createClazzSucc, and failure delivers a HelperError to
        // createClazzFailed.
        ClazzHelper clazzHelper = getHelper(CREATE_CLAZZ_SUCC, ClazzHelper.class);
        clazzHelper.setErrorCallbackEvent(CREATE_CLAZZ_FAILED);
        // Assist courses are sent alongside the model as a list of their entity ids.
        clazzHelper.createClazzWithUpload(currentClazz
                ,new ArrayList<>(ModelUtil.getEntityIds(currentClazz.getAssistCourses())));
        // Both event handlers hide this dialog again.
        showProgressDialogCancelByTimeout("");
    }

    @OnEvent(CREATE_CLAZZ_SUCC)
    void createClazzSucc(Clazz newClazz) {
        hideProgressDialog();
        // Shows the class as the server returned it, not the locally edited model.
        getActivityJumper().to(PreviewClazzActivity.class).add("KEY_CLAZZ", newClazz).jump();
    }

    @OnEvent(CREATE_CLAZZ_FAILED)
    void createClazzFailed(HelperError helpError) {
        hideProgressDialog();
        // HTTP 403 is taken to mean the limit on owned classes was reached and gets its own
        // message: the failure text, a space, then the limit text. Every other error falls back to
        // the generic network toast.
        if (helpError.isHttpCode403()) {
            AxtDialogUtil.showErrorToastWithImage(StringUtils.join(new String[]{getString(R.string.operation_failed), " ", getString(R.string.your_own_clazz_count_upto_limit)}));
            return;
        }
        toastNetworkError(helpError);
    }

    private boolean validateData() {
        if (currentClazz.getCourse() == null) {
            DialogUtil.showToast(getString(R.string.please_choose_a_course));
            return false;
        }

        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        // The icon chooser is checked before RESULT_OK because it answers with its own result
        // codes. 48 keeps a local image file and clears the icon id, and 49 keeps a preset icon id
        // and clears the file path, so only one icon source stays set. Any other code leaves the
        // model unchanged.
        if(REQUEST_GET_CLAZZ_ICON == requestCode) {
            if (48 == resultCode) {
                currentClazz = (Clazz) data.getExtras().getSerializable("KEY_CLAZZ");
                currentClazz.setIconId(null);
                AxtImageUtil.loadLocalImageFile(currentClazz.getFilePath(), clazzIcon);
            } else if (49 == resultCode) {
                currentClazz = (Clazz) data.getExtras().getSerializable("KEY_CLAZZ");
                clazzIcon.setImageResource(AxtImageUtil.DEFAULT_CLAZZ_ICON_MAP.get(Integer.valueOf(currentClazz.getIconId())));
                currentClazz.setFilePath(null);
            }
        } else if(RESULT_OK == resultCode) {
            if(REQUEST_GET_COURSE == requestCode) {
                // A course just picked as the main course cannot also stay an assist course. If
                // its id is among the assist ids, the matching Course is removed from the assist
                // list, which relies on Course equality, and the count label is refreshed.
                Course course = (Course) data.getExtras().getSerializable("KEY_COURSE");
                clazzCourse.setTextNormal(course.getName());
                if(currentClazz.getAssistIds().contains(course.getId())){
                    currentClazz.getAssistCourses().remove(course);
                }
                assistCourseDisplay();
                currentClazz.setCourse(course);
            }else if(REQUEST_SET_DESC == requestCode) {
                // The description screen returns a whole Clazz, and that copy replaces the local
                // one.
                currentClazz = (Clazz) data.getExtras().getSerializable("KEY_CLAZZ");
                clazzDescLayout.setTextNormal(currentClazz.getTeachingDesc());
            }else if (REQUEST_GET_ASSIST_COURSE == requestCode) {
                // Reads the returned Clazz through getSerializableExtra and refreshes the assist
                // label only when one came back.
                currentClazz = (Clazz) data.getSerializableExtra("KEY_CLAZZ");
                if(currentClazz != null) {
                    assistCourseDisplay();
                }
            }
        }
    }

    /**
     * Shows a prompt when CollectionUtils finds no assist courses. Otherwise it shows the count
     * through the x_course format; for example, three assist courses pass 3 as its argument.
     */
    private void assistCourseDisplay() {
        assistCourseList.setTextNormal(CollectionUtils.isEmpty(currentClazz.getAssistCourses())?
                getString(R.string.pls_choose_assist_course) : getString(R.string.x_course, currentClazz.getAssistCourses().size()));
    }
}
