/*
 * Shows a class that the parent's child belongs to and lets the parent view its members, open its
 * QR code, or withdraw the child from it. It renders the class passed in the intent at once, then
 * requests a fresh copy and renders again when the result event arrives. Helper calls answer
 * through event-bus keys: each string constant names the event whose @OnEvent handler receives
 * that result. Withdrawal runs only after a confirm dialog. Success, or a not-found error,
 * refreshes other screens, returns RESULT_OK and closes the screen.
 */
package com.alvivel.axt.activity.parent.my;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.event.RefreshConversationListEvent;
import com.alvivel.axt.ext.app.data.local.ClazzTeacherManager;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.service.retrofitservice.helper.HelperError;
import com.alvivel.axt.service.retrofitservice.helper.ParentHelper;
import com.alvivel.axt.utils.ImageUtil;
import com.alvivel.axt.utils.TimeDisplayUtil;
import com.alvivel.axt.view.RightGrayArrowLinearLayout;
import com.alvivel.axt.view.text.ViewDisplayInfoClickable;
import com.alvivel.axt.view.text.ViewDisplayInfoClickableNoArrow;
import com.google.common.base.Preconditions;

import de.hdodenhof.circleimageview.CircleImageView;

public class ClazzInfoInMyWithQuit extends MainFrameActivity {
    private static final String GET_CLAZZ = "\u00a0\u00a0GET_CLAZZ";
    /**
     * Related resources requested together with the class in the remote fetch.
     */
    private static final String CLAZZ_LINK = "students,teachers,schools,courses,teacher_icons";

    @BindView(R.id.clazz_icon)
    CircleImageView clazzIcon;
    @BindView(R.id.clazz_name)
    TextView clazzName;
    @BindView(R.id.clazz_code)
    TextView clazzCode;
    @BindView(R.id.clazz_info_desc_layout)
    ViewDisplayInfoClickableNoArrow clazzInfoClazzDescLayout;
    @BindView(R.id.school_name_and_locatioin)
    TextView schoolNameAndLocation;
    @BindView(R.id.clazz_time)
    TextView clazzTime;
    @BindView(R.id.clazz_info_course)
    ViewDisplayInfoClickableNoArrow clazzInfoCourse;
    @BindView(R.id.clazz_members_layout)
    ViewDisplayInfoClickable clazzMembersLayout;
    @BindView(R.id.clazz_qr_code_layout)
    RightGrayArrowLinearLayout clazzQrCodeLayout;
    @BindView(R.id.clazz_type_icon)
    ImageView clazzTypeIcon;

    /**
     * Starts as the intent's copy and is replaced by the fetched one; every render reads from it.
     */
    private Clazz clazz;
    private Student child;

    /**
     * Keys for the withdraw result and its failure. The failure key is set as the helper's error
     * callback event, so errors reach childDropClazzFailedEvent.
     */
    private static final String CHILD_DROP_CLAZZ = "CHILDREN_DROP_CLAZZ";
    private static final String CHILD_DROP_CLAZZ_FAILED = "CHILD_DROP_CLAZZ_FAILED";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_clazz_info_parent);
        Intent intent = getIntent();
        clazz = (Clazz) intent.getSerializableExtra("KEY_CLAZZ");
        child = (Student) intent.getSerializableExtra("KEY_STUDENT");
        // Both extras are required; a missing one throws NullPointerException here, before any
        // view is filled.
        Preconditions.checkNotNull(clazz);
        Preconditions.checkNotNull(child);
        lib_title_middle_text.setText(R.string.clazz_info_detail);
        lib_title_right_layout.setVisibility(View.GONE);
        // The intent copy is rendered first so the page is not blank while the fetch runs.
        setClazzInfoDis();
        syncClazzByPidAndClazzId();
    }

    private void syncClazzByPidAndClazzId() {
        // The request uses the child's passport id and the class id, and its result arrives as the
        // GET_CLAZZ event.
        getHelper(GET_CLAZZ, ParentHelper.class).getChildClazzByIdRemote(child.getPassportId(), clazz.getId(), CLAZZ_LINK);
        showProgressDialog();
    }

    @OnEvent(GET_CLAZZ)
    public void setGetClazz(Clazz result) {
        clazz = result;
        hideProgressDialog();
        setClazzInfoDis();
    }

    private void setClazzInfoDis() {
        ImageUtil.loadToImageView(clazz.getPhoto120x120(), clazzIcon);
        clazzName.setText(clazz.getDisplayName());
        clazzCode.setText(clazz.getCode());
        // When the class carries no teacher list, the count falls back to teacher ids cached
        // locally for this class id. Example: an empty list, two cached ids and 30 students give
        // "<student label> 30 <teacher label> 2".
        int teacherCount = CollectionUtils.isEmpty(clazz.getTeachers()) ?
                ClazzTeacherManager.getInstance().getTeacherIdsByClazzId(clazz.getId()).size() : clazz.getTeachers().size();
        clazzMembersLayout.setValueText(getString(R.string.clazz_member_student)
                + " " + clazz.getStudentsCount() + " " + getString(R.string.clazz_member_teacher) + " " + teacherCount);
        if (clazz.isPrivateClazz()) {
            clazzTypeIcon.setBackgroundResource(R.drawable.private_icon);
        } else {
            clazzTypeIcon.setBackgroundResource(R.drawable.public_icon);
        }
        clazzInfoClazzDescLayout.setValueText(clazz.getTeachingDesc());
        clazzInfoCourse.setValueText(clazz.getCourseDisName());
        schoolNameAndLocation.setText(clazz.getSchoolNameWithArea());
        // Start and end dates are formatted separately and joined with "-".
        clazzTime.setText(TimeDisplayUtil.changeDateWithTimeFormatToCNDate(clazz.getStartTime()) + "-"
                + TimeDisplayUtil.changeDateWithTimeFormatToCNDate(clazz.getEndTime()));
    }

    @OnClick({R.id.clazz_members_layout, R.id.clazz_qr_code_layout, R.id.drop_clazz})
    void clickEntry(View view) {
        // Ids not listed fall through with no action.
        switch (view.getId()) {
            case R.id.clazz_members_layout:
                clickClazzMember();
                break;
            case R.id.clazz_qr_code_layout:
                clickClazzQRCode();
                break;
            case R.id.drop_clazz:
                clickDropClazz();
                break;
        }
    }

    private void clickClazzMember() {
        Bundle bundle = new Bundle();
        bundle.putString("KEY_CLAZZ_ID", clazz.getId());
        bundle.putString("KEY_PASSPORT_ID", child.getPassportId());
        ActivityUtil.jump(this, ClazzMemberActivity.class, bundle);
    }

    private void clickClazzQRCode() {
        // Passes the whole current class object, which may already be the fetched copy.
        getActivityJumper().add("KEY_CLAZZ", clazz).to(ClazzQRCodeActivity.class).jump();
    }

    private void clickDropClazz() {
        // Only the confirm button triggers the drop; cancel just closes the dialog.
        DialogUtil.showAlertWithConfirmAndCancel(getString(R.string.confirm_drop_clazz), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dropClazz();
            }
        });
    }

    private void dropClazz() {
        ParentHelper helper = getHelper(CHILD_DROP_CLAZZ, ParentHelper.class);
        helper.setErrorCallbackEvent(CHILD_DROP_CLAZZ_FAILED);
        helper.parentDeleteChildClazz(clazz, child.getPassportId());
    }

    @OnEvent(CHILD_DROP_CLAZZ)
    public void childDropClazzEvent(Clazz result) {
        handleDropClazzEvent();
    }

    @OnEvent(CHILD_DROP_CLAZZ_FAILED)
    public void childDropClazzFailedEvent(HelperError result) {
        // A not-found reply is treated like success, so the screen still refreshes and closes when
        // the server no longer has the link. Any other error only shows a toast and keeps the
        // screen open.
        if (result.isHTTPNotFound()) {
            handleDropClazzEvent();
        } else {
            toastNetworkError(result);
        }
    }

    /**
     * Posts a conversation-list refresh and a study-list refresh before finishing, so the caller
     * gets RESULT_OK after the other screens have been told to update.
     */
    private void handleDropClazzEvent() {
        CommonApplication.getEventBus().post(new RefreshConversationListEvent());
        postRefreshStudyListOfClazzFragment();
        setResult(RESULT_OK);
        finish();
    }
}
