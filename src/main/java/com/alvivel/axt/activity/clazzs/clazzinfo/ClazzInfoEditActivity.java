/*
 * Editable detail screen for one class. init registers a subscriber and posts a fetch-by-id
 * request. The response is drawn by updateUI, which also sends the class to the record list
 * screen. When the school or icon URL is missing, updateUI posts follow-up requests, and their
 * responses, handled in the base class, call updateUI again. Tapping a row opens an editor or
 * picker for that field. When that screen returns RESULT_OK, or when an icon update sent through
 * ClazzHelper reports back, the class is fetched again so the screen shows the saved state.
 */
package com.alvivel.axt.activity.clazzs.clazzinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.app.subscriber.SelfUnregisterSubscriber;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.ImageUtil;
import com.alvivel.android.lib.util.TextViewUtil;
import com.alvivel.android.lib.util.Validator;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.clazzs.create.ChooseClazzGradeNameActivity;
import com.alvivel.axt.activity.clazzs.more.ChooseCategoryNewActivity;
import com.alvivel.axt.activity.clazzs.more.ClazzStartFinishDateEditActivity;
import com.alvivel.axt.activity.clazzs.more.ClazzTextEditorNewActivity;
import com.alvivel.axt.activity.clazzs.records.ClazzRecordListActivity;
import com.alvivel.axt.event.ControlOrtherActivityViewEvent;
import com.alvivel.axt.event.schools.Get_schools_request;
import com.alvivel.axt.event.tclazzs.Get_clazz_by_id_request;
import com.alvivel.axt.event.tclazzs.Get_clazz_by_id_response;
import com.alvivel.axt.event.upload.Get_upload_by_id_array_request;
import com.alvivel.axt.lib.image.CreateImageUtil;
import com.alvivel.axt.lib.image.Create_image_response;
import com.alvivel.axt.model.Category;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.Course;
import com.alvivel.axt.service.ClazzHelper;
import com.alvivel.axt.view.text.ViewDisplayInfoClickable;
import com.alvivel.axt.event.common.EventStatus;
import com.google.common.collect.Lists;

import java.io.File;

public class ClazzInfoEditActivity extends ClazzInfoBaseActivity {

    @BindView(R.id.clazz_info_icon_layout)
    LinearLayout clazzIconLayout;
    @BindView(R.id.clazz_icon)
    ImageView clazzIcon;
    @BindView(R.id.clazz_info_name_layout)
    ViewDisplayInfoClickable clazzNameLayout;
    @BindView(R.id.clazz_info_time_layout)
    ViewDisplayInfoClickable clazzTimeLayout;
    @BindView(R.id.clazz_info_name_and_id)
    LinearLayout clazzNameAndIdLayout;
    @BindView(R.id.clazz_info_course_category_layout)
    LinearLayout clazzCategoryLayout;
    /**
     * Not bound by ButterKnife; initTextView takes this and clazzTime and clazzdesc from the value
     * text of their clickable rows, so they are null until then.
     */
    protected TextView clazzName;
    @BindView(R.id.clazz_type)
    TextView clazzType;
    @BindView(R.id.clazz_code)
    TextView clazzCode;
    @BindView(R.id.clazz_area)
    TextView clazzArea;
    @BindView(R.id.clazz_course_category)
    TextView clazzfirstCourse;
    @BindView(R.id.clazz_course)
    TextView clazzsecondCourse;
    @BindView(R.id.clazz_student_count)
    TextView clazzStudentCount;
    @BindView(R.id.clazz_student_count_layout)
    LinearLayout clazzStudentCountLayout;

    protected TextView clazzTime;
    @BindView(R.id.clazz_info_clazz_desc_layout)
    ViewDisplayInfoClickable clazzDescLayout;
    protected TextView clazzdesc;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate already reads clazzId and calls init, so the fetch request is posted
        // before this layout is set; passportId is read only afterwards.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clazz_detail_edit);
        ButterKnife.bind(this);
        initTextView();
        passportId = getIntent().getExtras().getString(KEY_PASSPORT_ID);
        setClick();
    }

    private void initTextView() {
        clazzName = clazzNameLayout.getValueTextView();
        clazzTime = clazzTimeLayout.getValueTextView();
        clazzdesc = clazzDescLayout.getValueTextView();
    }

    @Override
    public void init(String clazzId) {
        // Each call registers a new response subscriber. That includes the reloads from
        // onActivityResult and updateClazz.
        Get_clazz_by_id_request request = new Get_clazz_by_id_request();
        request.clazz_id = clazzId;
        CommonApplication.getEventBus().register(new GetClazzByIdResponseSubscriber(this));
        CommonApplication.getEventBus().post(request);
    }


    class GetClazzByIdResponseSubscriber extends SelfUnregisterSubscriber {
        protected GetClazzByIdResponseSubscriber(Activity life) {
            super(life);
        }

        @SuppressWarnings("unused")
        public void onEvent(final Get_clazz_by_id_response event) {
            if (event.statusCode == EventStatus.success) {
                ClazzInfoEditActivity.this.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        updateUI(event.data);
                    }
                });
            }
        }
    }

    /**
     * Draws the class and also sends follow-up requests. It can run up to three times per load:
     * once for the fetched class, then again after the school response and again after the icon
     * response, each time with more fields filled in.
     */
    @Override
    public void updateUI(Clazz clazz) {
        //发给管理界面的消息
        ControlOrtherActivityViewEvent event = new ControlOrtherActivityViewEvent();
        // The destination is the record list activity's class hash code as a string, which is the
        // address that screen must match; the class travels as extra data under KEY_CLAZZ.
        event.destination = String.valueOf(ClazzRecordListActivity.class.hashCode());
        event.setExtraData("KEY_CLAZZ", clazz);
        CommonApplication.getEventBus().post(event);

        this.clazz = clazz;
        // Cleared so that each render requests at most the one current icon id.
        iconIds.clear();
        clazzCode.setText(clazz.getCode());
        clazzName.setText(clazz.getDisplayName());
        TextViewUtil.setTextIfNotNull(clazzName, clazz.getDisplayName());

        TextViewUtil.setTextIfNotNull(clazzdesc, clazz.getTeachingDesc());

        TextViewUtil.setTextIfNotNull(clazzTime, clazz.getClazzDateScope());

        // Private classes show the date row, the type label "training school" and the clazz_name
        // title. Other classes hide the date row, show "full-time school" and title the name row
        // as a grade class.
        if (clazz.isPrivateClazz()) {
            clazzTimeLayout.setVisibility(View.VISIBLE);
            clazzType.setText("培训学校");
            clazzNameLayout.setTitle(getString(R.string.clazz_name));
        } else {
            clazzTimeLayout.setVisibility(View.GONE);
            clazzType.setText("全日制学校");
            clazzNameLayout.setTitle(getString(R.string.grade_clazz));
        }

        //如果编辑班级后须查询名称
        if (clazz.getSchool() != null) {
            clazzArea.setText(clazz.getSchoolInfoAndGrade());
        } else {
            // Asks for the single school by id. The base subscriber sets the school and calls
            // updateUI again, which then takes the branch above, so this runs once per load. An
            // empty response never calls back, and the area stays blank.
            Get_schools_request sreq = new Get_schools_request();
            sreq.ids = Lists.newArrayList(clazz.getSchoolId());
            CommonApplication.getEventBus().post(sreq);
        }

        // A course without a category still shows its course name; with no course both fields keep
        // their old text.
        Course course = clazz.getCourse();
        if (course != null) {
            Category category = course.getCategory();
            if (category != null)
                clazzfirstCourse.setText(category.getName());
            clazzsecondCourse.setText(course.getName());
        }

        // Icon in two passes. On the first render oldIconUrl is empty, so a non-empty icon id is
        // posted as an upload request stamped with this activity's hash code. The base subscriber
        // stores the returned URL and calls updateUI, and the second pass loads it into clazzIcon.
        // With no icon id, nothing is requested and the icon is left as it is.
        if (Validator.isEmpty(clazz.oldIconUrl)) {
            if (!Validator.isEmpty(clazz.getIconId())) {
                iconIds.add(clazz.getIconId());
                if (iconIds.size() > 0) {
                    Get_upload_by_id_array_request ireq = new Get_upload_by_id_array_request();
                    ireq.ids = Lists.newArrayList(iconIds);
                    ireq.versionStamp = this.hashCode();
                    if (this.iconIds != null)
                        CommonApplication.getEventBus().post(ireq);
                }
            }
        } else {
            ImageUtil.loadToImageView(clazz.oldIconUrl, clazzIcon);
        }
    }

    class CreateImageResponseSubscriber extends SelfUnregisterSubscriber {

        protected CreateImageResponseSubscriber(Activity life) {
            super(life);
        }

        @SuppressWarnings("unused")
        public void onEvent(Create_image_response event) {
            if (event.statusCode == EventStatus.success) {
                if (event.data.size() > 0)
                    updateIcon(event.data.get(0));
            } else {
                DialogUtil.showToast(event.description);
            }
        }
    }

    /**
     * Registered in setClick and receives the picker's Create_image_response. On success with at
     * least one path, the first path is sent on through updateIcon. On success with an empty list
     * it does nothing, and on failure it shows the event's description in a toast.
     */
    class GetImageResponseSubscriber extends SelfUnregisterSubscriber {
        protected GetImageResponseSubscriber(Activity life) {
            super(life);
        }

        @SuppressWarnings("unused")
        public void onEvent(Create_image_response event) {
            if (event.statusCode == EventStatus.success) {
                if (event.data.size() > 0)
                    updateIcon(event.data.get(0));
            } else {
                DialogUtil.showToast(event.description);
            }
        }
    }

    /**
     * Does nothing until a class has loaded. Otherwise it stores the chosen image path on the
     * class and shows a progress dialog. It then sends the whole class to a ClazzHelper fetched
     * under "UPDATE_CLAZZ", the same tag that marks updateClazz below.
     */
    public void updateIcon(String path) {
        if (clazz != null) {
            clazz.filePath = path;
            File file = new File(clazz.filePath);
            showProgressDialog("");
            ClazzHelper helper = getHelper("UPDATE_CLAZZ", ClazzHelper.class);
            helper.updateClazz(clazz);
        }
    }

    View.OnClickListener mClick = new View.OnClickListener() {
        public void onClick(View v) {
            ViewUtil.preventViewMultipleClick(v, 1000);
            // Until the class has loaded, only the icon row responds, because every other branch
            // reads clazz.
            if (clazz == null && v.getId() != R.id.clazz_info_icon_layout)
                return;
            switch (v.getId()) {
                case R.id.clazz_info_icon_layout:
                    // The activity's hash code is passed to the picker as a string tag.
                    CreateImageUtil.showImagePicterDialog(ClazzInfoEditActivity.this, true, false, String.valueOf(ClazzInfoEditActivity.this.hashCode()));
                    break;
                case R.id.clazz_info_name_layout:
                    // A private class's name is free text, edited by id. Other classes choose a
                    // grade name instead, with the class, choose mode 2 and the school level
                    // passed in a bundle.
                    if (clazz.isPrivateClazz()) {
                        jumpWithClazzOfTeacher(ClazzTextEditorNewActivity.class, clazz.getId());
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("KEY_CLAZZ", clazz);
                        bundle.putInt("KEY_CHOOSE_MODE", 2);
                        bundle.putSerializable("KEY_SCHOOL_LEVEL", clazz.getSchoolLevel());
                        ActivityUtil.jump(ClazzInfoEditActivity.this, ChooseClazzGradeNameActivity.class, bundle);
                    }
                    break;
                case R.id.clazz_info_time_layout:
                    jumpWithClazzOfTeacher(ClazzStartFinishDateEditActivity.class, clazz.getId());
                    break;
                case R.id.clazz_info_course_category_layout:
                    jumpWithClazzOfTeacher(ChooseCategoryNewActivity.class, clazz.getId());
                    break;
                case R.id.clazz_info_clazz_desc_layout:
                    jumpWithClazzOfTeacherEditeDesc(ClazzTextEditorNewActivity.class, clazz.getId());
                    break;
            }
        }
    };

    /**
     * Attaches the shared listener to the five editable rows and registers the subscriber that
     * receives picked images.
     */
    public void setClick() {
        clazzIconLayout.setOnClickListener(mClick);
        clazzNameLayout.setOnClickListener(mClick);
        clazzTimeLayout.setOnClickListener(mClick);
        clazzCategoryLayout.setOnClickListener(mClick);
        clazzDescLayout.setOnClickListener(mClick);

        if (!CommonApplication.getEventBus().isRegistered(new GetImageResponseSubscriber(this)))
            CommonApplication.getEventBus().register(new GetImageResponseSubscriber(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code counts; a RESULT_OK from any editor refetches the class by the id from
        // the starting intent.
        if (resultCode == Activity.RESULT_OK)
            init(clazzId);
    }

    /**
     * Closes the dialog opened in updateIcon and refetches by the returned class's id, so the
     * screen shows the server's copy.
     */
    @Override
    @OnEvent("UPDATE_CLAZZ")
    public void updateClazz(Clazz clazz) {
        hideProgressDialog();
        init(clazz.getId());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CommonApplication.getEventBus().unregister(new GetImageResponseSubscriber(this));
    }

}
