/*
 * Drives the screen where a class is filled in before it is created or joined. The class comes
 * from the intent in init. Picker screens for dates, category and description return through
 * onActivityResult, and the icon picker returns through CreateImageResponseSubscriber. Each result
 * is written into the shared clazz field and then redrawn by updateUI. updateUI also decides,
 * through createEnable, whether the title's right button can be pressed. Pressing it either joins
 * a class that already exists on the server and then updates it, or creates a new one. The helper
 * results arrive at the @OnEvent methods, which close the progress dialog and finish through
 * success().
 */
package com.alvivel.axt.activity.clazzs.clazzinfo;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.app.subscriber.SelfUnregisterSubscriber;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.ImageUtil;
import com.alvivel.android.lib.util.Validator;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.HomeActivity;
import com.alvivel.axt.activity.assist.ActivityJumper;
import com.alvivel.axt.activity.clazzs.ClazzStartFinishDateActivity;
import com.alvivel.axt.activity.clazzs.TextEditorWithoutCommitActivity;
import com.alvivel.axt.activity.clazzs.more.ChooseCategoryNewActivity;
import com.alvivel.axt.event.upload.Get_upload_by_id_array_request;
import com.alvivel.axt.ext.app.data.local.KeyValueCacheManager;
import com.alvivel.axt.lib.image.CreateImageUtil;
import com.alvivel.axt.lib.image.Create_image_response;
import com.alvivel.axt.model.Category;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.Course;
import com.alvivel.axt.service.ClazzHelper;
import com.alvivel.axt.service.ClazzOfTeacherHelper;
import com.alvivel.axt.service.HelperError;
import com.alvivel.axt.event.common.EventStatus;
import com.google.common.collect.Lists;

import java.io.File;

public class ClazzInfoEditForCreateActivity extends ClazzInfoEditActivity implements IClazzCreate {

    /**
     * Both keys are used twice: to pass the current range to ClazzStartFinishDateActivity, and to
     * read the chosen range back in onActivityResult.
     */
    public static final String KEY_START_DATE = "KEY_START_DATE";
    public static final String KEY_FINISH_DATE = "KEY_FINISH_DATE";
    /**
     * These request codes tell onActivityResult which picker answered, so each must differ from
     * the others.
     */
    private static final int REQUEST_COURSE_CATEGORY = 0x222;
    private static final int REQUEST_START_FINISH_DATE = 0x111;
    private static final int REQUEST_DETAIL_CLAZZ_DESCRIBE = 0x333;

    private static final String EVENT_CREATE_CLAZZ = "EVENT_CREATE_CLAZZ";
    public static final String EVENT_JOIN_CLAZZ = "EVENT_JOIN_CLAZZ";
    public static final String EVENT_JOIN_CLAZZ_FAILED = "EVENT_JOIN_CLAZZ_FAILED";
    public static final String EVENT_UPDATE_ERROR = "EVENT_UPDATE_ERROR";

    View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Blocks repeat taps for one second, so a double tap cannot open a picker twice.
            ViewUtil.preventViewMultipleClick(v, 1000);
            switch (v.getId()) {
                case R.id.clazz_info_icon_layout:
                    // No request code is passed here. The picked icon is taken from
                    // Create_image_response in CreateImageResponseSubscriber instead of from
                    // onActivityResult.
                    CreateImageUtil.showImagePicterDialog(ClazzInfoEditForCreateActivity.this, true, false, String.valueOf(ClazzInfoEditForCreateActivity.this.hashCode()));
                    break;
                case R.id.clazz_info_time_layout:
                    ActivityJumper activityJumper = getActivityJumper().to(ClazzStartFinishDateActivity.class).requestCode(REQUEST_START_FINISH_DATE);
                    // The date screen is prefilled only when both dates exist. If either is
                    // missing, it opens with neither.
                    if (Validator.isAllNotEmpty(clazz.getModelStartTime(), clazz.getEndTime())) {
                        activityJumper.add(KEY_START_DATE, clazz.getModelStartTime()).add(KEY_FINISH_DATE, clazz.getEndTime());
                    }
                    activityJumper.jump();
                    break;
                case R.id.clazz_info_course_category_layout:
                    Bundle bundle = new Bundle();
                    // The class is sent with this flag false. The chosen Course comes back under
                    // KEY_COURSE and is set on clazz in onActivityResult.
                    bundle.putBoolean("KEY_IS_UPDATE_CLAZZ_DIRECTLY", false);
                    bundle.putSerializable("KEY_CLAZZ", clazz);
                    ActivityUtil.jump(ClazzInfoEditForCreateActivity.this, ChooseCategoryNewActivity.class, REQUEST_COURSE_CATEGORY, bundle);
                    break;
                case R.id.clazz_info_clazz_desc_layout:
                    Bundle bd = new Bundle();
                    bd.putString("KEY_EDITOR_PAGE_TITLE",
                            getString(R.string.clazz_describe));
                    // The description editor is capped at 100 characters and prefilled with the
                    // current text. Its result returns under KEY_CONTENT.
                    bd.putInt("KEY_EDITOR_MAXLENGTH", 100);
                    bd.putString("KEY_CONTENT",
                            clazzdesc.getText().toString());
                    ActivityUtil.jump(ClazzInfoEditForCreateActivity.this,
                            TextEditorWithoutCommitActivity.class, REQUEST_DETAIL_CLAZZ_DESCRIBE, bd);
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The right title area acts as the submit button. Its click handler is set in create(),
        // and its enabled state is set in createEnable.
        lib_title_right_layout.setVisibility(View.VISIBLE);
        lib_title_right_text.setText("完成");
        // Registers the subscriber that receives picked icon images for this activity.
        if (!CommonApplication.getEventBus().isRegistered(new CreateImageResponseSubscriber(
                this))) {
            CommonApplication.getEventBus().register(new CreateImageResponseSubscriber(this));
        }
        // clazz is set in init. When no class was supplied, the form is left unfilled.
        if (clazz != null) {
            updateUI(clazz);
        }
    }

    @Override
    public void init(String clazzId) {
        // Precondition: the launching intent must carry a Clazz under KEY_CLAZZ_INFO. The submit
        // handler is installed right after it is read.
        clazz = (Clazz) getIntent().getExtras().getSerializable("KEY_CLAZZ_INFO");
        create();
    }

    @Override
    public void updateUI(Clazz clazz) {
        // Cleared on every call, so repeated refreshes after picker results do not pile up ids in
        // the icon request.
        iconIds.clear();
        clazzNameLayout.setVisibility(View.GONE);
        clazzNameAndIdLayout.setVisibility(View.GONE);
        clazzdesc.setText(Validator.isEmpty(clazz.getTeachingDesc()) ? "" : clazz.getTeachingDesc());
        clazzTime.setText(Validator.isEmpty(clazz.getClazzDateScope()) ? "" : clazz.getClazzDateScope());

        // The date row is shown only for private classes. This matches createEnable, which demands
        // a time scope only when the class is not public.
        if (clazz.isPrivateClazz()) {
            clazzTimeLayout.setVisibility(View.VISIBLE);
        } else {
            clazzTimeLayout.setVisibility(View.GONE);
        }

        // A student count is shown only for a public class that exists on the server and has no
        // teacher. That is the case where submitting joins rather than creates.
        if(!clazz.hasTeacher() && clazz.isServerExist() && clazz.isPublicClazz()){
            String studentCount = getString(R.string.people);
            studentCount = String.format(studentCount, clazz.getStudentsCount());
            clazzStudentCount.setText(studentCount);
            clazzStudentCountLayout.setVisibility(View.VISIBLE);
        }

        Course course =clazz.getCourse();
        if (course != null) {
            clazzsecondCourse.setText(course.getName());
            Category category =course.getCategory();
            if (category != null) {
                clazzfirstCourse.setText(category.getName());
            }
        }
        // The icon source is chosen in order: a locally picked file first, then the old URL. With
        // neither present, the upload record is requested by icon id. For example, an empty
        // filePath and oldIconUrl with a non-empty icon id post a request for that single id.
        if (Validator.isAllNotEmpty(this.clazz.filePath)) {
            File file = new File(this.clazz.filePath);
            ImageUtil.loadToImageView(file, clazzIcon);
        } else if(Validator.isEmpty(clazz.oldIconUrl)){
            if (!Validator.isEmpty(clazz.getIconId())) {
                iconIds.add(clazz.getIconId());
                if (iconIds.size() > 0) {
                    Get_upload_by_id_array_request ireq = new Get_upload_by_id_array_request();
                    // A copy is posted, so clearing iconIds on the next updateUI does not change a
                    // request already sent.
                    ireq.ids = Lists.newArrayList(iconIds);
                    ireq.versionStamp = hashCode();
                    CommonApplication.getEventBus().post(ireq);
                }
            }
        } else {
            ImageUtil.loadToImageView(clazz.oldIconUrl, clazzIcon);
        }
        // Runs after every refresh, since each picker result passes through updateUI.
        createEnable(clazz);
    }

    @Override
    public void setClick() {
        clazzIconLayout.setOnClickListener(mClick) ;
        clazzTimeLayout.setOnClickListener(mClick);
        clazzCategoryLayout.setOnClickListener(mClick);
        clazzDescLayout.setOnClickListener(mClick);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled pickers change nothing. On RESULT_OK the returned intent is expected to carry
        // extras.
        if (resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();

            switch (requestCode) {
                case REQUEST_START_FINISH_DATE:
                    String startTime = bundle.getString(KEY_START_DATE);
                    String endTime = bundle.getString(KEY_FINISH_DATE);
                    clazz.setStartAndEndTime(startTime, endTime);
                    updateUI(clazz);
                    break;
                case REQUEST_COURSE_CATEGORY:
                    Course course = (Course) bundle.getSerializable("KEY_COURSE");
                    clazz.setCourse(course);
                    updateUI(clazz);
                    break;
                case REQUEST_DETAIL_CLAZZ_DESCRIBE:
                    clazz.setDesc(bundle.getString("KEY_CONTENT"));
                    updateUI(clazz);
                    break;
                default:
                    // Any other request code only redraws the form.
                    updateUI(clazz);
            }
        }
    }

    /**
     * Public classes need only a course, while other classes also need a time scope. For example,
     * a private class with a course but no dates keeps the button disabled.
     */
    private void createEnable(Clazz clazz) {
        if (clazz.isPublicClazz()) {
            if (clazz.hasCourse()) {
                setRightButtonEnabled(true);
            } else {
                setRightButtonEnabled(false);
            }
        } else {
            if (clazz.hasCourse() && clazz.hasTimeScop()) {
                setRightButtonEnabled(true);
            } else {
                setRightButtonEnabled(false);
            }
        }
    }

    @Override
    public void create() {
        // The progress dialog opened here is closed in success() or the join/update error handlers.
        lib_title_right_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressDialog("");
                // A class already on the server is joined, and success arrives at joinClazz.
                // Otherwise the class is created, and success arrives at createClazz.
                if (ClazzInfoEditForCreateActivity.this.clazz.isServerExist()) {
                    ClazzHelper helper = getHelper(EVENT_JOIN_CLAZZ, ClazzHelper.class);
                    helper.setErrorCallbackEvent(EVENT_JOIN_CLAZZ_FAILED);
                    helper.joinClazz(ClazzInfoEditForCreateActivity.this.clazz);
                } else {
                    ClazzHelper helper = getHelper(EVENT_CREATE_CLAZZ, ClazzHelper.class);
                    helper.createClazz(ClazzInfoEditForCreateActivity.this.clazz);
                }
            }
        });
    }

    @OnEvent(EVENT_JOIN_CLAZZ)
    public void joinClazz(Clazz clazz) {
        // After a join, the local edits in this.clazz are pushed with updateClazz. Success returns
        // on UPDATE_CLAZZ to updateClazz(Clazz), and errors return on EVENT_UPDATE_ERROR.
        ClazzOfTeacherHelper clazzOfTeacherHelper =HelperCenter.get(ClazzOfTeacherHelper.class, this, "UPDATE_CLAZZ");
        clazzOfTeacherHelper.updateClazz(this.clazz);
        clazzOfTeacherHelper.setErrorCallbackEvent(EVENT_UPDATE_ERROR);
    }

    @OnEvent(EVENT_JOIN_CLAZZ_FAILED)
    public void joinClazzFailed(HelperError helperError) {
        hideProgressDialog();
        // A 403 answer shows an alert. Confirming it returns a refresh flag to the caller. Any
        // other error gets the network-error toast.
        if (helperError.getHTTPCode() == 403) {
            DialogUtil.showAlertWithoutTitle(getString(R.string.clazz_has_teacher_already), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // 刷新主界面
                    getReturnDataHelper().add("KEY_NEED_REFRESH_CREATE_CLAZZ_CARDS", true).returnData();
                }
            });
        } else {
            toastNetworkError(helperError);
        }
    }

    @OnEvent(EVENT_CREATE_CLAZZ)
    public void createClazz(Clazz clazz) {
        // Remembers the new class id under LATEST_CREATED_CLAZZ before leaving the screen.
        KeyValueCacheManager.getInstance().saveKeyAndValue("LATEST_CREATED_CLAZZ", clazz.getId());
        success();
    }


    @Override
    @OnEvent("UPDATE_CLAZZ")
    public void updateClazz(Clazz clazz) {
        success();
    }

    @OnEvent(EVENT_UPDATE_ERROR)
    public void updateClazz(HelperError error) {
        // Closes the dialog opened in create() and shows a failure toast.
        hideProgressDialog();
        DialogUtil.showToast("更新失败！");
    }

    /**
     * This is the shared success ending for both create and join. It closes the dialog, broadcasts
     * KEY_UPDATE_CLAZZ_LIST so class lists reload, and jumps to HomeActivity.
     */
    private void success(){
        hideProgressDialog();
        Intent i = new Intent("KEY_UPDATE_CLAZZ_LIST");
        sendBroadcast(i);
        ActivityUtil.jump(this, HomeActivity.class, -1 ,null ,true);
    }

    class CreateImageResponseSubscriber extends SelfUnregisterSubscriber {
        protected CreateImageResponseSubscriber(Activity life) {
            super(life);
        }

        public void onEvent(final Create_image_response event) {
            if (event.statusCode == EventStatus.success) {
                // Only the first returned path is used, and an empty success list does nothing.
                // The path is stored in clazz.filePath, so later updateUI calls prefer it over the
                // old URL or the icon id. The view work runs on the UI thread.
                if (event.data.size() > 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ClazzInfoEditForCreateActivity.this.clazz.filePath = event.data.get(0);
                            File file = new File(ClazzInfoEditForCreateActivity.this.clazz.filePath);
                            ImageUtil.loadToImageView(file, clazzIcon);
                        }
                    });
                }
            } else {
                // On failure, the event's description is shown as a toast.
                DialogUtil.showToast(event.description);
            }
        }
    }
}
