/*
 * Lets a teacher compose a new class record and either publish it to the server or save it locally
 * as a draft. onCreate builds a fresh record with a random id for the class passed in the intent,
 * then loads that class's students and fills the photo grid and the form. Taps go through one
 * shared click handler, which opens editors and pickers for a result. onActivityResult writes each
 * result into the record and redraws the form with updateView. Server replies come back as
 * event-bus events whose string keys match the @OnEvent methods, and draft photo and voice changes
 * are tracked in a flag that canPublish checks.
 */
package com.alvivel.axt.activity.teacher.record;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.app.subscriber.SelfUnregisterSubscriber;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.system.Device;
import com.alvivel.android.lib.system.Os;
import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.Validator;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.assist.ActivityJumper;
import com.alvivel.axt.activity.teacher.TeacherClazzDetailActivity;
import com.alvivel.axt.activity.tools.TextEditorWithoutCommitActivity;
import com.alvivel.axt.ext.app.data.local.ClazzRecordManager;
import com.alvivel.axt.ext.app.data.local.CourseManager;
import com.alvivel.axt.ext.app.data.local.CoursewareSchedulesManager;
import com.alvivel.axt.ext.app.data.local.KeyValueCacheManager;
import com.alvivel.axt.ext.app.data.local.StudentManager;
import com.alvivel.axt.lib.image.CreateImageUtil;
import com.alvivel.axt.lib.image.Create_image_response;
import com.alvivel.axt.lib.image.Delete_image_response;
import com.alvivel.axt.lib.image.ImageViewActivity;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.ClazzRecord;
import com.alvivel.axt.model.Course;
import com.alvivel.axt.model.CoursewareSchedule;
import com.alvivel.axt.model.EvaluationDimension;
import com.alvivel.axt.model.Resource;
import com.alvivel.axt.service.retrofitservice.helper.ClazzRecordHelper;
import com.alvivel.axt.service.retrofitservice.helper.CoursewareScheduleHelper;
import com.alvivel.axt.service.retrofitservice.helper.HelperError;
import com.alvivel.axt.utils.AxtDialogUtil;
import com.alvivel.axt.utils.AxtLinkedHashMap;
import com.alvivel.axt.utils.AxtUtil;
import com.alvivel.axt.utils.ImageUtil;
import com.alvivel.axt.view.EditTextWithCountInput;
import com.alvivel.axt.view.MyGridView;
import com.alvivel.axt.view.PlayerButton;
import com.alvivel.axt.view.clazzrecord.CreateRecordVoiceRecordView;
import com.alvivel.axt.view.clazzrecord.VoiceRecordResult;
import com.alvivel.axt.view.text.TextPreferenceView;
import com.alvivel.axt.event.common.EventStatus;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;

public class TeacherCreateRecordActivity extends CreateRecordBaseActivity implements VoiceRecordResult {

    private static final String EVENT_CREATE_RECORD = "EVENT_CREATE_RECORD";
    private static final String EVENT_CREATE_RECORD_ERROR = "EVENT_CREATE_RECORD_ERROR";
    /**
     * KCONTENT and KTITLE are used as request codes for the text editor; the last branch of
     * onActivityResult treats KTITLE as the title and any other code as content.
     */
    private static final int KCONTENT = 34;
    public static final int KTITLE = 17;
    public static final String KEY_COURSE_SCHEDULES = "KEY_COURSE_SCHEDULES";
    private static final String GET_COURSEWARE_SCHEDULE = "GET_COURSEWARE_SCHEDULE";
    private static final String GET_COURSEWARE_SCHEDULE_ERR = "GET_COURSEWARE_SCHEDULE_ERR";
    public static final String KEY_UNIT_NAME = "KEY_UNIT_NAME";
    /**
     * These request codes must stay distinct from each other and from KTITLE and KCONTENT, because
     * onActivityResult chooses its branch by comparing against them.
     */
    protected static final int REQUEST_EVALUARION = 53;


    private static final int REQUEST_ATTENDENCE = 51;
    private static final int REQUEST_UNIT_TITLE = 52;
    @BindView(R.id.record_photos)
    protected MyGridView clazz_member_teacher_layout;

    @BindView(R.id.title)
    protected TextPreferenceView title;

    @BindView(R.id.content)
    protected TextPreferenceView content;

    @BindView(R.id.record_desc)
    protected EditTextWithCountInput desc;

    @BindView(R.id.time)
    protected TextPreferenceView time;

    @BindView(R.id.signIn)
    protected TextPreferenceView signIn;


    @BindView(R.id.voice_prompt)
    protected TextView voicePrompt;

    @BindView(R.id.voice_icon)
    protected ImageView micPhone;

    @BindView(R.id.voice_layout)
    protected LinearLayout voiceLayout;

    @BindView(R.id.no_voice_layout)
    protected LinearLayout voiceNullLayout;

    @BindView(R.id.voice_finish_layout)
    protected LinearLayout voiceFinishedLayout;

    @BindView(R.id.voice_player_btn)
    protected PlayerButton voicePlayerBtn;

    @BindView(R.id.delete_voice_btn)
    protected Button voiceDeletebtn;

    @BindView(R.id.delete_record_layout)
    protected LinearLayout deleteRecordLayout;

    @BindView(R.id.content_layout)
    protected FrameLayout contentLayout;

    @BindView(R.id.delete_record)
    protected Button deleteRecord;

    @BindView(R.id.evaluate)
    protected TextPreferenceView studentEvaluate;

    @OnClick(R.id.evaluate)
    public void setStudentEvaluate() {
        getJumper().jump();
    }

    /**
     * The evaluation page gets the class students and course id, plus any evaluations made so far.
     * A non-empty dataMap is flattened into two parallel lists filled in one pass, so keys[i]
     * pairs with values[i]: a map {a->m1, b->m2} becomes [a, b] and [m1, m2]. onActivityResult
     * rebuilds the map from the same two extra names.
     */
    public ActivityJumper getJumper() {
        ActivityJumper jumper = getActivityJumper().to(StudentEvaluateActivity.class).requestCode(REQUEST_EVALUARION)
                .add("KEY_STUDENTS", (Serializable) students)
                .add("KEY_COURSE_ID", clazz.getCourseId());
        if (dataMap != null && dataMap.size() > 0) {
            ArrayList<String> keys = new ArrayList<String>();
            ArrayList<Map<Integer, Integer>> values = new ArrayList<Map<Integer, Integer>>();
            for (String key : dataMap.keySet()) {
                keys.add(key);
                values.add(dataMap.get(key));
            }
            jumper.add("KEY_DATAMAP_KEY", keys);
            jumper.add("KEY_DATAMAP_VALUE", (Serializable) values);
        }
        return jumper;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonApplication.getEventBus().register(new DeleteImageResponseSubscriber(this));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_teacher_create_record);
        // Binding must follow setContentView so that the @BindView fields resolve; every step
        // below uses them.
        ButterKnife.bind(this);
        lib_title_middle_text.setText(R.string.clazz_record_status);
        // getRecord must run before initTitle and the student query, since both read clazz and
        // record.
        getRecord();
        initTitle();
        students = StudentManager.getInstance().queryAllByClazzID(record.getClazzId());
        mAdapter = new PhotoGridAdapter(this, record.getPhotoResources());
        clazz_member_teacher_layout.setAdapter(mAdapter);
        // Students still to evaluate are all students minus those the record already evaluates,
        // e.g. 20 students and 0 evaluations on a new record gives 20.
        noEvaluationNum = students.size() - ClazzRecordManager.getInstance().getEvaluationStudentNum(record.getEvaluationVOList());
        updateView();
    }

    /**
     * Set once attendance, a voice note or photos are added, so canPublish keeps a record whose
     * text fields are all blank. Deleting the voice note recomputes it from the attendance and
     * photos that remain.
     */
    protected boolean isVoiceOrPhotoOrAttendenceChanged = false;
    protected Clazz clazz;
    private int noEvaluationNum;
    protected List<EvaluationDimension> evaluationDimensions;

    /**
     * Starts a blank record with a random id for the class in the "KEY_CLAZZ" extra; getExtras()
     * returns null when the intent carries no extras, so this screen requires that extra. Being
     * protected, it can be overridden to load a record another way.
     */
    protected void getRecord() {
        record = new ClazzRecord();
        record.setId(AxtUtil.getRandomUUID());
        clazz = (Clazz) getIntent().getExtras().getSerializable("KEY_CLAZZ");
        record.setClazzId(clazz.getId());
    }

    /**
     * Both title-bar buttons go to mClicker, which picks cancel or publish by view id.
     */
    private void initTitle() {
        setDoubleLineMiddleTitle(getString(R.string.clazz_record_status), clazz.getName());
        lib_title_left_layout.setVisibility(View.VISIBLE);
        setLeftTitleToCancel();
        lib_title_right_layout.setVisibility(View.VISIBLE);
        lib_title_right_text.setVisibility(View.VISIBLE);
        lib_title_right_text.setText(R.string.publish);
        lib_title_left_layout.setOnClickListener(mClicker);
        lib_title_right_layout.setOnClickListener(mClicker);
    }

    /**
     * Runs at start and after every accepted activity result, redrawing each field from the record
     * and showing a hint where the value is null. The evaluation row is only made visible here,
     * when the class's course has evaluation dimension ids; nothing here hides it again.
     */
    private void updateView() {
        desc.setMaxLength(500, null);
        title.getTextView().setSingleLine(false);
        title.getTextView().setMaxLines(2);
        content.getTextView().setSingleLine(false);
        content.getTextView().setMaxLines(2);
        updateVoiceView();
        if (record.getTitle() == null) {
            title.setHint(getString(R.string.input_clazz_title));
        } else {
            title.setText(record.getTitle());
        }
        if (record.getContent() == null) {
            content.setHint(getString(R.string.input_clazz_content));
        } else {
            content.setText(record.getContent());
        }
        if (record.getStartAt() == null) {
            time.setHint(getString(R.string.choose_clazz_time));
        } else {
            time.setText(record.getStartAtNoTime());
        }
        studentEvaluate.setText(String.format(getString(R.string.no_evaluation), noEvaluationNum));
        updateAttendence();
        title.setOnClickListener(mClicker);
        content.setOnClickListener(mClicker);
        time.setOnClickListener(mClicker);
        signIn.setOnClickListener(mClicker);
        Course course = CourseManager.getInstance().queryForId(clazz.getCourseId());
        if (course != null && CollectionUtils.isNotEmpty(course.getEvaluationDimensionIds())) {
            ViewUtil.setVisible(studentEvaluate);
        }
    }

    /**
     * Present students are total minus absent, e.g. 30 students with 2 absent shows 28 and 2.
     * Until attendance has been taken the row shows only a hint.
     */
    private void updateAttendence() {
        int noAttendenceCount = record.getNoAttendenceCount();
        if (!record.isShowAttendence()) {
            signIn.setHint(getString(R.string.go_to_attendance));
        } else {
            String showText = String.format(getString(R.string.attendance_status_text), students.size() - noAttendenceCount, noAttendenceCount);
            signIn.setText(showText);
        }
    }

    /**
     * Toggles the mic icon and prompt colour between active blue and idle gray.
     */
    private void setVioceViewBySelect(boolean isSelected) {
        if (isSelected) {
            micPhone.setImageResource(R.drawable.icon_mic_blue);
            voicePrompt.setTextColor(getResources().getColor(R.color.blue_text));
        } else {
            micPhone.setImageResource(R.drawable.icon_mic_gray);
            voicePrompt.setTextColor(getResources().getColor(R.color.text_gray));
        }
    }

    /**
     * With no voice note, the empty prompt shows and the whole voice area opens the recorder. With
     * a voice note, the player and delete button show and the area's click listener is removed, so
     * tapping it cannot start a second recording.
     */
    private void updateVoiceView() {
        voiceLayout.setVisibility(View.VISIBLE);
        if (CollectionUtils.isEmpty(record.getAllVoiceResources())) {
            voiceNullLayout.setVisibility(View.VISIBLE);
            voiceFinishedLayout.setVisibility(View.GONE);
            voiceLayout.setOnClickListener(mClicker);
        } else {
            voiceLayout.setOnClickListener(null);
            voiceNullLayout.setVisibility(View.GONE);
            voiceFinishedLayout.setVisibility(View.VISIBLE);
            voicePlayerBtn.setAXTResource(record.getVoiceResources().get(0));
            voiceDeletebtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TeacherCreateRecordActivity.record.getVoiceResources().clear();
                    // The voice note no longer counts, so the flag stays true only if attendance
                    // or photos remain.
                    isVoiceOrPhotoOrAttendenceChanged = record.isShowAttendence() || CollectionUtils.isNotEmpty(record.getAllPhotoResources());
                    updateVoiceView();
                    setVioceViewBySelect(false);
                }
            });
        }
    }

    /**
     * Checks the network before validating. Attendance is cleared when it was never taken,
     * evaluations are merged into the record, and the publish button stays disabled under a
     * non-cancelable progress dialog until one of the createSucces handlers re-enables it.
     */
    private void publish() {
        if (!Device.isNetworkConnected()) {
            DialogUtil.showToast(getString(R.string.loading_error_from_net));
        } else if (canPublish()) {
            if (!record.isShowAttendence()) {
                record.setClazzAttendences(null);
            }
            ClazzRecord.setEvaluationsToRecord(record,dataMap,evaluationDimensions);
            showProgressDialogNotCancelable();
            lib_title_right_layout.setEnabled(false);
            ClazzRecordHelper helper = getHelper(EVENT_CREATE_RECORD, ClazzRecordHelper.class);
            helper.setErrorCallbackEvent(EVENT_CREATE_RECORD_ERROR);
            helper.createRecord(record, clazz.getId());
        } else {
            DialogUtil.showToast(getString(R.string.create_clazz_status_validation));
        }
    }

    /**
     * Merges evaluations first so that getEvaluationVOList reflects dataMap. Returns false only
     * when the description and every field are empty and the flag is false. Otherwise it copies
     * the description text into the record, so publish and draft saving both depend on this call
     * to carry it.
     */
    protected boolean canPublish() {
        ClazzRecord.setEvaluationsToRecord(record,dataMap,evaluationDimensions);
        if (desc.getText().toString().isEmpty() && !CollectionUtils.isNotEmpty(record.getAllPhotoResources()) && !CollectionUtils.isNotEmpty(record.getAllVoiceResources())
                && !CollectionUtils.isNotEmpty(record.getEvaluationVOList())
                && !StringUtils.isNotEmpty(record.getTitle())
                && !StringUtils.isNotEmpty(record.getContent())
                && !StringUtils.isNotEmpty(record.getStartAt())
                && !isVoiceOrPhotoOrAttendenceChanged) {
            return false;
        } else {
            record.setDesc(desc.getText().toString());
            return true;
        }
    }

    /**
     * On cancel, a record with any content prompts to save a draft, while an empty one closes at
     * once.
     */
    protected void clickSaveRecord() {
        if (canPublish()) {
            saveRecord();
            dataMap = null;
        } else {
            finish();
        }
    }

    /**
     * The save button stores the draft and closes; cancel closes without saving.
     */
    protected void saveRecord() {
        DialogUtil.showAlert("", getString(R.string.save_record_draft), getString(R.string.save), getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        saveClazzRecord();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
    }

    /**
     * The draft is kept locally, and RESPONSE_CODE_DATA_CHANGED tells the caller to refresh.
     */
    protected void saveClazzRecord() {
        ClazzRecordManager.getInstance().saveRecordAsDraft(record);
        setResult(RESPONSE_CODE_DATA_CHANGED);
        finish();
    }

    /**
     * Courseware schedules used for the title chooser, filled from local storage or from the
     * server reply.
     */
    List<CoursewareSchedule> coursewareSchedules = new ArrayList<CoursewareSchedule>();

    /**
     * Local storage is queried only while the list is empty. If it is still empty afterwards, the
     * list is requested from the server and setGetCoursewareSchedule continues.
     */
    private void setTitle() {
        if (CollectionUtils.isEmpty(coursewareSchedules)) {
            coursewareSchedules = CoursewareSchedulesManager.getInstance().getCoursewareScheduleListByCourseId(clazz.getCourseId());
        }
        if (CollectionUtils.isNotEmpty(coursewareSchedules)) {
            jumpToChooseTitle();
        } else {
            syncCourseSchedule();
        }
    }

    private void syncCourseSchedule() {
        CoursewareScheduleHelper helper = getHelper(GET_COURSEWARE_SCHEDULE, CoursewareScheduleHelper.class);
        helper.setErrorCallbackEvent(GET_COURSEWARE_SCHEDULE_ERR);
        helper.getCoursewareScheduleList(clazz.getCourseId());
        // The progress dialog here can be dismissed by timeout, so a slow reply does not block the
        // screen.
        showProgressDialogCancelByTimeout(StringUtils.EMPTY);
    }

    /**
     * With no schedules on the server either, the title falls back to free text under KTITLE;
     * passing a null view gives it the 30-character limit in goToEditText.
     */
    @OnEvent(value = GET_COURSEWARE_SCHEDULE)
    public void setGetCoursewareSchedule(List<CoursewareSchedule> coursewareSchedules) {
        hideProgressDialog();
        this.coursewareSchedules = coursewareSchedules;
        if (CollectionUtils.isEmpty(coursewareSchedules)) {
            goToEditText(null, getString(R.string.clazz_title), KTITLE, record.getTitle() == null ? "" : record.getTitle());
        } else {
            jumpToChooseTitle();
        }
    }

    @OnEvent(value = GET_COURSEWARE_SCHEDULE_ERR)
    public void setGetCoursewareScheduleErr(HelperError error) {
        hideProgressDialog();
        toastNetworkError(error);
    }

    /**
     * Passes the schedules and the current title; the choice returns under REQUEST_UNIT_TITLE.
     */
    private void jumpToChooseTitle() {
        getActivityJumper().add(KEY_COURSE_SCHEDULES, (Serializable) coursewareSchedules).add(KEY_UNIT_NAME, record.getTitle()).requestCode(REQUEST_UNIT_TITLE).to(ChooseRecordTitleActivity.class).jump();
    }

    /**
     * Shows the record's photos in a grid, with a trailing add cell while fewer than nine photos
     * are present.
     */
    class PhotoGridAdapter extends BaseAdapter {
        List<Resource> data;
        Activity context;

        public PhotoGridAdapter(Activity context, List<Resource> data) {
            this.context = context;
            this.data = data;
        }

        class ViewHolder {
            ImageView imageView;
        }

        private boolean isDataEmpty() {
            return data.isEmpty();
        }

        // One extra cell for the add icon until nine photos are present
        private int extraIconSize() {
            if (isDataEmpty() || data.size() < 9) return 1;
            else if (data.size() >= 9) return 0;
            return 0;
        }

        /**
         * Only the last position can be the add cell. With 4 photos getCount is 5 and position 4
         * adds; with 9 photos getCount is 9 and no position adds.
         */
        private boolean isAddIconPosition(int position) {
            int extraIconSize = extraIconSize();
            if (extraIconSize == 0) {
                return false;
            }
            if (extraIconSize == 1) {
                return position == getCount() - 1;
            }
            return false;
        }

        @Override
        public int getCount() {
            return data.size() + extraIconSize();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new view is inflated on every call, and convertView is not reused.
            View view = context.getLayoutInflater().inflate(R.layout.layout_clazz_record_photo, null);
            ViewHolder holder = new ViewHolder();
            holder.imageView = (ImageView) view.findViewById(R.id.clazz_record_photo_item);
            view.setTag(holder);
            final Resource resource;
            if (isAddIconPosition(position)) {

                Log.e("position", "添加");
                holder.imageView.setImageDrawable(TeacherCreateRecordActivity.this.getResources().getDrawable(R.drawable.icon_add_member));
                holder.imageView.setImageResource(R.drawable.icon_addpic_gray);
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Bundle bundle = new Bundle();
                        // The picker limits multi-select to the record's remaining photo capacity
                        // and is given the activity's hash code as a string and the current photo
                        // count. Picked photos come back through onPictureResult.
                        bundle.putInt("KEY_MULTI_SELECT_LIMIT", record.leftPhotoCapacity());
                        CreateImageUtil.showImagePicterDialog(TeacherCreateRecordActivity.this.getResources().getString(R.string.add_photo), context, false, true, bundle, String.valueOf(TeacherCreateRecordActivity.this.hashCode()), record.getPhotoSize());
                    }
                });
                return view;
            } else {

                // A local file path, such as a newly picked photo, is loaded first; otherwise the
                // photo's preferred thumbnail is used.
                resource = data.get(position);
                if (data != null) {
                    if (!Validator.isEmpty(resource.getPathInfo())) {
                        ImageUtil.loadToImageViewAndFit(new File(resource.getPathInfo()), holder.imageView);
                    } else {
                        ImageUtil.loadToImageViewAndFit(resource.getPhotoThumbPrefer(), holder.imageView);
                    }
                    holder.imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            // Opens the viewer at the tapped position with all photos and the
                            // record, passes control type 16, and asks it not to save.
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("KEY_IMAGE_RESOURCES", (Serializable) record.getAllPhotoResources());
                            bundle.putSerializable("KEY_CLAZZ_RECORD", record);
                            bundle.putInt("KEY_CUURENT_POSITION", position);
                            bundle.putInt("KEY_CONTROL_TYPE", 16);
                            bundle.putBoolean("KEY_NEED_SAVE", false);
                            ActivityUtil.jump(context, ImageViewActivity.class, bundle);
                        }
                    });
                }

            }
            return view;
        }
    }

    private PhotoGridAdapter mAdapter;


    /**
     * Shared handler for the form and title bar. preventViewMultipleClick throttles repeated taps,
     * and cancel and publish are ignored while a recording is in progress.
     */
    private View.OnClickListener mClicker = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            preventViewMultipleClick(view, DEFAULT_MULTICLICK_PERIOD);
            switch (view.getId()) {
                case R.id.lib_title_left_layout:
                    if(!isRecordingVoice()){
                        clickSaveRecord();
                    }
                    break;
                case R.id.title:
                    setTitle();
                    break;
                case R.id.content:
                    goToEditText(view, getString(R.string.clazz_detail), KCONTENT, record.getContent() == null ? "" : record.getContent());
                    break;
                case R.id.lib_title_right_layout:
                    if(!isRecordingVoice()){
                        publish();
                    }
                    break;
                case R.id.time:
                    AxtDialogUtil.showDateChooserDialog(TeacherCreateRecordActivity.this, date, new AxtDialogUtil.DateProcessor() {
                        @Override
                        public void processDate(DateTime date) {
                            // The chosen day is set to midnight and kept in date, so the chooser
                            // reopens on it. The record gets the full yyyy-MM-dd HH:mm:ss text
                            // ending in 00:00:00, while the row shows only yyyy-MM-dd.
                            date = date.withTime(0, 0, 0, 0);
                            TeacherCreateRecordActivity.this.date = date;
                            String dateTimeStr = date.toString("yyyy-MM-dd HH:mm:ss");
                            String dateStr = date.toString("yyyy-MM-dd");
                            time.setText(dateStr);
                            record.setStartedAt(dateTimeStr);
                        }
                    });
                    break;
                case R.id.signIn:
                    // Attendance counts as taken only when this screen returns RESULT_OK, as
                    // handled in onActivityResult.
                    ActivityUtil.jump(TeacherCreateRecordActivity.this, TeacherClazzRecordAttendanceActivity.class, REQUEST_ATTENDENCE, null);
                    break;

                case R.id.voice_layout:
                    // The keyboard is hidden before a new recorder view is laid over contentLayout
                    // on each tap. The recorder reports back through onSuccess and onFailed, since
                    // this activity is passed to init as the VoiceRecordResult.
                    Os.getInputMethodManager()
                            .hideSoftInputFromWindow(desc.getWindowToken(), 0);
                    setVioceViewBySelect(true);
                    voiceRecordView = new CreateRecordVoiceRecordView(TeacherCreateRecordActivity.this);
                    voiceRecordView.init(TeacherCreateRecordActivity.this);
                    contentLayout.addView(voiceRecordView);
                    voiceRecordView.show();
                    break;

                default:
                    break;
            }

        }

    };
    /**
     * Initial date for the chooser, defaulting to the current time until a day is picked.
     */
    private DateTime date = new DateTime();
    CreateRecordVoiceRecordView voiceRecordView;

    /**
     * Editor limit is 500 characters when a view other than the title is given, else 30. The
     * content row passes its view and gets 500; the title fallback passes null and gets 30.
     */
    void goToEditText(View view, String pageTitle, int requestCode, String str) {
        Bundle bundle = new Bundle();
        bundle.putString("KEY_EDITOR_PAGE_TITLE", pageTitle);
        if (view != null && view.getId() != R.id.title) {
            bundle.putInt("KEY_EDITOR_MAXLENGTH", 500);
        } else {
            bundle.putInt("KEY_EDITOR_MAXLENGTH", 30);
        }
        bundle.putString("KEY_CONTENT", str);
        ActivityUtil.jump(this, TextEditorWithoutCommitActivity.class, requestCode, bundle);
    }

    /**
     * Index of the chosen course unit; after a successful publish it is cached under the class's
     * course id.
     */
    private int unitPosition;

    /**
     * Only RESULT_OK results are applied, and each is followed by updateView so the form shows the
     * new values.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_ATTENDENCE) {
                record.setShowAttendence(true);
                updateAttendence();
                isVoiceOrPhotoOrAttendenceChanged = true;
            } else if(requestCode == REQUEST_UNIT_TITLE){
                // A non-blank unit name becomes the title and the returned text fills the
                // description. Without one, the returned text becomes the title and the unit index
                // resets to 0.
                if(data != null){
                    String unitName = data.getStringExtra("KEY_COURSE_UNIT_NAME");
                    String recordTitle = data.getStringExtra("KEY_CONTENT");
                    if (StringUtils.isNotBlank(unitName)) {
                        record.setTitle(unitName);
                        desc.setText(recordTitle);
                        unitPosition = data.getIntExtra("KEY_POSITION",0);
                    } else {
                        record.setTitle(data.getStringExtra("KEY_CONTENT"));
                        unitPosition = 0;
                    }
                }
            } else if(requestCode == REQUEST_EVALUARION){
                // Restores the remaining-to-evaluate count, the dimensions and dataMap from the
                // key and value lists built in getJumper.
                noEvaluationNum = data.getExtras().getInt("NO_EVALUATE_NUM");
                evaluationDimensions = (List<EvaluationDimension>) data.getExtras().get("KEY_EVALUATION_DIMENS");
                dataMap = AxtLinkedHashMap.deSerializeAxtLinkedMapFromIntent(dataMap, data, "KEY_DATAMAP_KEY", "KEY_DATAMAP_VALUE");
            }else {
                // Results from the plain text editor: KTITLE sets the title, and any other request
                // code sets the content.
                String result = data != null ? data.getStringExtra("KEY_CONTENT") : null;
                if (data != null && result != null) {
                    if (requestCode == KTITLE) {
                        record.setTitle(result);
                    } else {
                        record.setContent(result);
                    }
                }
            }
            updateView();
        }
    }

    /**
     * Wraps the recorded file path in a resource whose files map has an "origin" entry and whose
     * meta holds the duration as text and an .amr extension. The voice list is replaced with this
     * single item. The view update is posted through runOnUiThread.
     */
    @Override
    public void onSuccess(String path, Long duration) {
        Resource resource = new Resource();
        Map<String, String> filesMap = new HashMap<>();
        filesMap.put( "origin", path);
        resource.setFiles(filesMap);
        resource.setPathInfo(path);
        resource.setMeta(new HashMap<String, String>());

        resource.getModelMeta().put("audioDuration", String.valueOf(duration));
        resource.getModelMeta().put("extname", ".amr");

        List<Resource> voiceLists = new ArrayList<>();
        voiceLists.add(resource);
        record.setVoiceResources(voiceLists);
        isVoiceOrPhotoOrAttendenceChanged = true;
        TeacherCreateRecordActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateVoiceView();
            }
        });
        Log.e("filePath", path);
    }

    /**
     * Removes the recorder overlay and returns the mic to its idle look.
     */
    @Override
    public void onFailed(FailedType type) {
        contentLayout.removeView(voiceRecordView);
        Log.e("voiceRecordView", "收起");
        setVioceViewBySelect(false);
    }

    /**
     * 提交班级状态返回
     */
    @OnEvent(value = EVENT_CREATE_RECORD)
    public void createSucces(ClazzRecord record) {
        // Re-enables publish, caches the chosen unit index under the class's course id, then opens
        // the class detail screen for this class.
        hideProgressDialog();
        lib_title_right_layout.setEnabled(true);
        KeyValueCacheManager.getInstance().saveKeyAndValue(clazz.getClazzCourseId(), String.valueOf(unitPosition));
        getActivityJumper().to(TeacherClazzDetailActivity.class).add("KEY_CLAZZ", clazz).jump(true);
    }

    @OnEvent(value = EVENT_CREATE_RECORD_ERROR)
    public void createSucces(HelperError error) {
        super.toastNetworkError(error);
        lib_title_right_layout.setEnabled(true);
    }

    /**
     * False when the recorder was never opened.
     */
    private boolean isRecordingVoice() {
        return voiceRecordView != null && voiceRecordView.isRecording();
    }

    @Override
    protected void onPictureResult(Create_image_response response) {

        if (response.statusCode == EventStatus.success) {
            if (!CollectionUtils.isEmpty(response.data)) {
                record.addPhotos(response.data);
                isVoiceOrPhotoOrAttendenceChanged = true;
                mAdapter.notifyDataSetChanged();
            }
        } else if (response.statusCode == EventStatus.fail) {
            AxtDialogUtil.showErrorToastWithImage(response.description);
        }
    }

    /**
     * On a successful delete, the record's photo list is replaced with the photos in the response
     * and the grid is redrawn. The flag is set only when photos remain and is left unchanged when
     * none do.
     */
    class DeleteImageResponseSubscriber extends SelfUnregisterSubscriber {
        protected DeleteImageResponseSubscriber(Activity activity) {
            super(activity);
        }

        public void onEvent(Delete_image_response response) {
            if (response.statusCode == EventStatus.success) {
                TeacherCreateRecordActivity.record.getPhotoResources().clear();
                TeacherCreateRecordActivity.record.getPhotoResources().addAll((Collection<? extends Resource>) response.data);
                mAdapter.notifyDataSetChanged();
                if(CollectionUtils.isNotEmpty((Collection<? extends Resource>) response.data)){
                    isVoiceOrPhotoOrAttendenceChanged = true;
                }
            } else if (response.statusCode == EventStatus.fail) {
                DialogUtil.showToast(response.description);
            }
        }
    }
}
