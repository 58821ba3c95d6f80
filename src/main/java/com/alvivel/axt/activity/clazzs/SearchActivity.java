/*
 * Search screen whose mode depends on the client role and the IS_TEACHER extra. A teacher client
 * looks up a student by passport number to see whether they are already in a class, and a parent
 * client looks up a class by its code. Clicking search checks the input, posts a request on the
 * shared event bus and shows a progress dialog. The four subscribers registered in onCreate
 * receive the responses, hide the dialog, and either show an alert or open a result activity. If a
 * result activity returns RESULT_OK, this screen also returns RESULT_OK and finishes. The teacher
 * response path first posts an icon lookup and only opens a result screen after the matching
 * upload responses arrive.
 */
package com.alvivel.axt.activity.clazzs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.app.subscriber.SelfUnregisterSubscriber;
import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.Validator;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.activity.clazzs.clazzinfo.ClazzInfoViewAndJoinActivity;
import com.alvivel.axt.activity.clazzs.more.SearchStudentResultActivity;
import com.alvivel.axt.activity.clazzs.more.SearchTeacherResultActivity;
import com.alvivel.axt.activity.clazzs.more.SearchTeacherResultListActivity;
import com.alvivel.axt.event.clazzs.Get_clazzs_request;
import com.alvivel.axt.event.clazzs.Get_clazzs_response;
import com.alvivel.axt.event.schools.Search_teacher_response;
import com.alvivel.axt.event.students.Get_student_by_id_request;
import com.alvivel.axt.event.students.Get_student_by_id_response;
import com.alvivel.axt.event.upload.Get_upload_by_id_array_request;
import com.alvivel.axt.event.upload.Get_upload_by_id_array_response;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.model.Teacher;
import com.alvivel.axt.event.common.EventStatus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends MainFrameActivity {

    /**
     * Holds the teachers' icon ids in the same order as teachers, so the upload response can be
     * mapped back by index.
     */
    private List<String> iconIds = new ArrayList<String>();
    private List<Teacher> teachers = new ArrayList<Teacher>();

    /**
     * Request codes for the three result activities; onActivityResult handles each one the same
     * way.
     */
    public static final int SEARCH_CLAZZ_REQUEST_CODE = 0;
    public static final int SEARCH_STUDENT_REQUEST_CODE = 1;
    public static final int SEARCH_TEACHER_REQUEST_CODE = 2;

    @BindView(R.id.join_clazz_num_edittext)
    EditText join_clazz_num_edittext;

    @BindView(R.id.join_clazz_search_btn)
    Button join_clazz_search_btn;

    private String schoolId;
    public static final String KEY_SCHOOL_ID = "KEY_SCHOOL_ID";
    public static final String KEY_CLAZZ_ID = "KEY_CLAZZ_ID";
    public static final String KEY_PASSPORT_ID = "KEY_PASSPORT_ID";
    public static final String IS_TEACHER = "IS_TEACHER";
    private String clazzId;
    private String passPortId;
    private boolean isTeacher;
    /**
     * Static list that must be set before this activity starts in teacher-client student-search
     * mode, because onCreate copies it with addAll.
     */
    public static List<Student> STUDENTS;//搜索学生时需要与班级中学生列表对比，判断该学生是否已经在班级中

    /**
     * Copy of STUDENTS taken in onCreate and checked by passport id when a student search result
     * arrives.
     */
    private List<Student> students = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_child_join_clazz);
        ButterKnife.bind(this);
        // Without extras, the ids stay null and isTeacher stays false, which selects student
        // search on a teacher client.
        if (getIntent().getExtras() != null) {
            schoolId = getIntent().getExtras().getString(KEY_SCHOOL_ID);
            clazzId = getIntent().getExtras().getString(KEY_CLAZZ_ID);
            passPortId = getIntent().getExtras().getString(KEY_PASSPORT_ID);
            isTeacher = getIntent().getExtras().getBoolean(IS_TEACHER);
        }
        if (AxtApplication.isTeacherClient()) {//教师搜索身份
            if (isTeacher) {//搜索教师：是否在本校
                join_clazz_num_edittext.setHint(R.string.search_teacher);
                join_clazz_num_edittext.setInputType(InputType.TYPE_CLASS_TEXT);
            } else {//搜索学生:是否在班级
                students.clear();
                students.addAll(STUDENTS);
                join_clazz_num_edittext.setHint(R.string.search_stutendt);
            }
        } else {//家长搜索身份
            join_clazz_num_edittext.setHint(getString(R.string.search_clazz));
            // A parent searches by class code, so the field accepts only digits.
            join_clazz_num_edittext.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        join_clazz_num_edittext.addTextChangedListener(textWatcher);
        join_clazz_search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (AxtApplication.isTeacherClient()) {//教师端搜索
                    if (isTeacher) {//搜索教师：是否在本校
                        // Teacher search is not handled on this screen; clicking in this mode
                        // throws a RuntimeException.
                        throw new RuntimeException("should in SearchTeacherActivity");
                    } else {//搜索学生:是否在班级
                        // Only an input of exactly 8 characters sends a request; anything else
                        // shows an alert and sends nothing.
                        if (isALONum(join_clazz_num_edittext.getText().toString())) {
                            Get_student_by_id_request req = new Get_student_by_id_request();
                            req.passport_id = join_clazz_num_edittext.getText().toString();
                            CommonApplication.getEventBus().post(req);
                            showProgressDialog(getString(R.string.processing_please_wait));
                        }
                    }
                } else {//家长端搜索班级
                    ViewUtil.preventViewMultipleClick(v, 1000);
                    Get_clazzs_request request = new Get_clazzs_request();
                    request.code = join_clazz_num_edittext.getText().toString();
                    // A class code longer than 8 characters is rejected with a toast. An empty
                    // code passes this check, but the text watcher disables the button while the
                    // field is empty.
                    if (checkClazzCode(request.code)) {
                        showProgressDialog(getString(R.string.processing_please_wait));
                        CommonApplication.getEventBus().post(request);
                    }
                }
            }
        });

        // Each subscriber is created with this activity as its lifecycle owner. They are
        // registered after the click listener is set, so responses can only reach an activity
        // whose views are already bound.
        CommonApplication.getEventBus().register(new GetClazzsResponseSubscriber(this));
        CommonApplication.getEventBus().register(new GetStudentByIdResponseSubscriber(this));
        CommonApplication.getEventBus().register(new GetSchoolTeacherResponseSubscriber(this));
        CommonApplication.getEventBus().register(new GetResourceListResponseSubscriber(this));

    }

    //检查班级号码是否符合规则
    private boolean checkClazzCode(String code) {
        boolean r = true;
        // For example, a 9-character code fails, while codes of 8 characters or fewer pass.
        if (code.length() > 8) {
            DialogUtil.showToast("请输入正确的班级号");
            r = false;
        }
        return r;
    }

    private boolean isALONum(String num) {
        boolean r = true;
        // For example, "1234567" (7 characters) shows the alert and returns false.
        if (num.length() != 8) {
            DialogUtil.showAlert("", getString(R.string.search_input_alo_num));
            r = false;
        }
        return r;
    }

    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Checks the field's current text rather than the Editable passed in; both refer to
            // the same content.
            if (!Validator.isEmpty(join_clazz_num_edittext.getText().toString())) {
                join_clazz_search_btn.setEnabled(true);
            } else {
                join_clazz_search_btn.setEnabled(false);
            }
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The three checks are independent, but at most one can match because each requires a
        // different request code.
        if (requestCode == SEARCH_CLAZZ_REQUEST_CODE && resultCode == Activity.RESULT_OK) { //第一次返回上一页
            setResult(RESULT_OK);
            finish();
        }
        if (requestCode == SEARCH_STUDENT_REQUEST_CODE && resultCode == Activity.RESULT_OK) { //第一次返回上一页
            setResult(RESULT_OK);
            finish();
        }
        if (requestCode == SEARCH_TEACHER_REQUEST_CODE && resultCode == Activity.RESULT_OK) { //第一次返回上一页
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * 获取班级信息
     */
    class GetClazzsResponseSubscriber extends SelfUnregisterSubscriber {
        protected GetClazzsResponseSubscriber(Activity life) {
            super(life);
        }

        public void onEvent(Get_clazzs_response event) {
            hideProgressDialog();
            // A successful response with at least one class opens the class info screen with
            // KEY_CAN_JOIN set to true and the passport id received by this activity.
            if (event.statusCode == EventStatus.success && !event.data.isEmpty()) {
                Bundle bd = new Bundle();
                bd.putBoolean("KEY_CAN_JOIN", true);
                bd.putString("KEY_PASSPORT_ID", passPortId);
                // Only the first class in the response is used.
                bd.putString("KEY_CLAZZ_ID", event.data.get(0).getId());
                ActivityUtil.jump(SearchActivity.this, ClazzInfoViewAndJoinActivity.class, SEARCH_CLAZZ_REQUEST_CODE, bd);
            } else if (event.statusCode == EventStatus.success || event.statusCodeSub == 404) {
                DialogUtil.showAlert("", getString(R.string.join_clazz_clazz_not_found));
            } else {
                DialogUtil.showAlert("", getString(R.string.loading_error_from_net));
            }
        }
    }

    @SuppressWarnings("unused")
    class GetStudentByIdResponseSubscriber extends SelfUnregisterSubscriber {
        protected GetStudentByIdResponseSubscriber(Activity life) {
            super(life);
        }

        public void onEvent(Get_student_by_id_response event) {
            hideProgressDialog();
            if (event.statusCode == EventStatus.success) {
                // A found student with a null avatar gets a separate alert instead of the result
                // screen.
                if (event.data.getAvatar() != null) {
                    // The result screen receives the student through its static fields, not the
                    // bundle. isJoined is reset to false and set to true on the first class member
                    // with the same passport id.
                    SearchStudentResultActivity.STUDENT = event.data;
                    SearchStudentResultActivity.isJoined = false;
                    for (int i = 0; i < students.size(); i++) {//判断该学生是否是班级中的学生
                        if (students.get(i).getPassportId().equals(event.data.getPassportId())) {
                            SearchStudentResultActivity.isJoined = true;
                            break;
                        }
                    }
                    Bundle bd = new Bundle();
                    bd.putString(KEY_CLAZZ_ID, clazzId);
                    ActivityUtil.jump(SearchActivity.this, SearchStudentResultActivity.class, SEARCH_STUDENT_REQUEST_CODE, bd);
                } else {
                    DialogUtil.showAlert("", getString(R.string.err_clazz_add_child_404));
                }
            } else if (event.statusCodeSub == 404) {
                DialogUtil.showAlert("", getString(R.string.search_no_student));
            } else {
                DialogUtil.showAlert("", getString(R.string.loading_error_from_net));
            }
        }
    }

    @SuppressWarnings("unused")
    class GetSchoolTeacherResponseSubscriber extends SelfUnregisterSubscriber {
        protected GetSchoolTeacherResponseSubscriber(Activity life) {
            super(life);
        }

        public void onEvent(Search_teacher_response event) {
            hideProgressDialog();
            if (event.statusCode == EventStatus.success) {
                // A non-empty list replaces the previous teachers and rebuilds iconIds in the same
                // order; a null or empty list shows "no teacher".
                if (event.data != null && event.data.size() > 0) {
                    teachers.clear();
                    teachers.addAll(event.data);
                    iconIds.clear();
                    for (int i = 0; i < teachers.size(); i++) {
                        iconIds.add(teachers.get(i).getIconId());
                    }
                    if (iconIds.size() > 0) {
                        Get_upload_by_id_array_request ireq = new Get_upload_by_id_array_request();
                        // Tags the request with this activity's hashCode, so
                        // GetResourceListResponseSubscriber can ignore upload responses meant for
                        // other screens.
                        ireq.versionStamp = SearchActivity.this.hashCode();
                        ireq.ids = iconIds;
                        CommonApplication.getEventBus().post(ireq);
                    }
                } else {
                    DialogUtil.showAlert("", getString(R.string.search_no_teacher));
                }
            } else {
                if (event.statusCodeSub == 404) {
                    DialogUtil.showAlert("", getString(R.string.search_no_teacher));
                } else {
                    // Failures other than 404 show the description text sent with the response.
                    DialogUtil.showAlert("", event.description);
                }
            }
        }
    }

    @SuppressWarnings("unused")
    class GetResourceListResponseSubscriber extends SelfUnregisterSubscriber {

        /**
         * Counts upload responses that match this activity. The jump happens only when it reaches
         * 2, and then it is reset to 0.
         */
        int count = 0;

        protected GetResourceListResponseSubscriber(Activity life) {
            super(life);
        }

        @SuppressWarnings("unchecked")
        public void onEvent(Get_upload_by_id_array_response event) {
            // Every matching response hides the progress dialog and increments count, even when
            // its status is fail.
            if (event.versionStamp == SearchActivity.this.hashCode()) {
                hideProgressDialog();
                count++;//记录教师信息请求次数
                if (event.statusCode == EventStatus.success) {
                    for (int i = 0; i < event.data.size(); i++) {
                        // Assigns the i-th upload result to the i-th teacher, which relies on the
                        // response keeping the order of iconIds.
                        teachers.get(i).icon_url = event.data.get(i).getMinPhotoAvatar();
                        teachers.get(i).big_icon_url = event.data.get(i).getPhotoOfOriginKey();
                    }
                    // Example: the first matching success fills the icon URLs, sets count to 1 and
                    // does not navigate. The second sets count to 2, opens a result screen and
                    // resets count.
                    if (count == 2) {//获取到老师的基础信息和头像信息
                        // More than one teacher opens the list screen with the whole list
                        // serialized; a single teacher opens the detail screen with
                        // teachers.get(0).
                        if (teachers.size() > 1) {//一个以上教师，加载列表
                            Bundle bd = new Bundle();
                            bd.putSerializable("KEY_TEACHER_LIST", (Serializable) teachers);
                            bd.putSerializable("KEY_CLAZZ_ID", clazzId);
                            ActivityUtil.jump(SearchActivity.this, SearchTeacherResultListActivity.class, SEARCH_TEACHER_REQUEST_CODE, bd);
                        } else {//只搜到一个教师信息
                            Bundle bd = new Bundle();
                            bd.putSerializable("KEY_TEACHER", (Serializable) teachers.get(0));
                            bd.putString(KEY_CLAZZ_ID, clazzId);
                            ActivityUtil.jump(SearchActivity.this, SearchTeacherResultActivity.class, SEARCH_TEACHER_REQUEST_CODE, bd);
                        }
                        count = 0;
                    }
                } else if (event.statusCode == EventStatus.fail) {
                    DialogUtil.showToast(event.description);
                }
            }
        }
    }

}
