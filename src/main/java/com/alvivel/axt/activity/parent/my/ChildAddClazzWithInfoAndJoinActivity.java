/*
 * Shows one class, loaded from local data or the server, together with its teachers in a grid, and
 * lets a parent enroll the child identified by passportId in it. The class from the intent is read
 * in handleBundleData, and syncClazz needs it to be set already because it uses the class id. Each
 * helper call names an event key, and the helper's result comes back in the @OnEvent method with
 * that same key. A join first checks local membership, then sends the join request and waits
 * behind a dialog until the success or error handler hides it.
 */
package com.alvivel.axt.activity.parent.my;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.activity.parent.statuses.ParentTabHomeActivity;
import com.alvivel.axt.event.RefreshConversationListEvent;
import com.alvivel.axt.ext.app.data.local.ClazzStudentManager;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.Teacher;
import com.alvivel.axt.service.retrofitservice.helper.ClazzHelper;
import com.alvivel.axt.service.retrofitservice.helper.HelperError;
import com.alvivel.axt.service.retrofitservice.helper.ParentHelper;
import com.alvivel.axt.utils.AxtDialogUtil;
import com.alvivel.axt.utils.ImageUtil;
import com.alvivel.axt.view.MyGridView;
import com.alvivel.axt.view.list.TeacherGridAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ChildAddClazzWithInfoAndJoinActivity extends MainFrameActivity{
    /**
     * Child passport id from the extras. It is used for the local membership check, for the join
     * request and as the extra passed on to MyChildrenActivity.
     */
    protected String passportId;
    public static final String KEY_PASSPORT_ID = "KEY_PASSPORT_ID";
    public static final String KEY_CAN_JOIN = "KEY_CAN_JOIN";
    public static final String CHILD_JOIN_CLAZZ = "CHILD_JOIN_CLAZZ";
    public static final String CHILD_JOIN_CLAZZ_ERR = "CHILD_JOIN_CLAZZ_ERR";
    public static final String GET_REMOTE_CLAZZ = "GET_REMOTE_CLAZZ";
    /**
     * Starts as the model from the intent, which only needs a usable id, and is replaced by the
     * fetched class in setGetRemoteClazz.
     */
    private Clazz clazz;
    @BindView(R.id.clazz_icon)
    CircleImageView clazzIcon;
    @BindView(R.id.clazz_name)
    TextView clazzName;
    @BindView(R.id.clazz_code)
    TextView clazzCode;
    @BindView(R.id.school_name_and_locatioin)
    TextView schoolNameAndLocation;
    @BindView(R.id.clazz_member_teacher_gridlayout)
    MyGridView clazzMemberTeacherGridLayout;
    @BindView(R.id.join_clazz)
    Button joinClazz;
    private List<Teacher> teachers = new ArrayList<>();
    private TeacherGridAdapter teacherAdapter;
    /**
     * Read from the KEY_IS_FROM_REGISTER extra, and picks where joinClazz navigates after a
     * successful join.
     */
    private boolean isFromRegister;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_child_add_clazz_with_info);
        Bundle bundle = getIntent().getExtras();
        isFromRegister = bundle.getBoolean("KEY_IS_FROM_REGISTER");
        passportId = bundle.getString(KEY_PASSPORT_ID);
        lib_title_middle_text.setText(R.string.clazz_info);
        // Fires the fetch; the screen fills in only when setGetRemoteClazz receives the result.
        syncClazz();
    }

    @Override
    protected void handleBundleData() {
        super.handleBundleData();
        clazz = getModelFromIntent(Clazz.class);
    }

    private void syncClazz() {
        getHelper(GET_REMOTE_CLAZZ, ClazzHelper.class).getLocalOrRemoteWithCourse(clazz.getId());
    }

    @OnEvent(GET_REMOTE_CLAZZ)
    public void setGetRemoteClazz(Clazz clazz){
        this.clazz = clazz;
        // The fetched list replaces the initial empty one and may be null or empty, which
        // setTeachers allows for.
        teachers = clazz.getTeachers();
        updateUI();
    }

    private void updateUI(){
        setClazzInfoDis();
        setTeachers();
    }

    private void setClazzInfoDis(){
        ImageUtil.loadToImageView(clazz.getPhoto120x120(),clazzIcon);
        clazzName.setText(clazz.getName());
        // The localized label, a colon and the code, so code 1234 shows as the label text followed
        // by ":1234".
        clazzCode.setText(getString(R.string.clazz_code) + ":" + clazz.getCode());
        schoolNameAndLocation.setText(clazz.getSchoolNameWithArea());
    }

    private void setTeachers() {
        // With no teachers no adapter is set, so the grid keeps whatever it showed before.
        if (CollectionUtils.isNotEmpty(teachers)) {
            teacherAdapter = new TeacherGridAdapter(this, teachers);
            clazzMemberTeacherGridLayout.setAdapter(teacherAdapter);
        }
    }

    @OnClick(R.id.join_clazz)
    public void setJoinClazz(View view){
        ViewUtil.preventViewMultipleClick(view, DEFAULT_MULTICLICK_PERIOD);
        // A child already recorded locally as a member gets an error toast and no network request.
        if(ClazzStudentManager.getInstance().isStudentInClazz(passportId, clazz.getId())){
            AxtDialogUtil.showErrorToastWithImage(getString(R.string.your_already_in_clazz));
        }else{
            ParentHelper helper = getHelper(CHILD_JOIN_CLAZZ, ParentHelper.class);
            // Registered before the request is sent, so a failure is routed to childJoinClazzErr
            // rather than joinClazz.
            helper.setErrorCallbackEvent(CHILD_JOIN_CLAZZ_ERR);
            helper.childJoinClazzRemote(passportId, clazz.getId());
            // The user cannot dismiss this; only joinClazz or childJoinClazzErr hides it.
            showProgressDialogNotCancelable();
        }
    }
    @OnEvent(CHILD_JOIN_CLAZZ)
    public void joinClazz(Clazz clazz){
        hideProgressDialog();
        // Conversation lists and the class study list are told to refresh so the new class appears
        // in them.
        CommonApplication.getEventBus().post(new RefreshConversationListEvent());
        postRefreshStudyListOfClazzFragment();
        if(isFromRegister){
            // A child coming from registration goes to the parent home tab. Otherwise
            // MyChildrenActivity opens with the passport id and request code 16.
            getActivityJumper().to(ParentTabHomeActivity.class).jump(true);
        }else{
            getActivityJumper().add(KEY_PASSPORT_ID, passportId).requestCode(16).to(MyChildrenActivity.class).jump(true);
        }
    }

    @OnEvent(CHILD_JOIN_CLAZZ_ERR)
    public void childJoinClazzErr(HelperError helperError) {
        hideProgressDialog();
        // 403 means the class is already full
        if (helperError.getHTTPCode() == 403) {
            AxtDialogUtil.showErrorToastWithImage(getString(R.string.join_clazz_member_full));
        } else {
            // Any code other than 403 gets the generic network error toast.
            toastNetworkError(helperError);
        }
    }
}
