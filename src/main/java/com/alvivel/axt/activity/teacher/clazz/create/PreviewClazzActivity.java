/*
 * Shows a just-created class (avatar, name, code, school) and lets the teacher edit it, turn its
 * group chat on or off, or finish. The class model comes from the intent in handleBundleData and
 * is drawn by initDataAndView. An edit screen hands back a changed copy, which replaces the class
 * and is redrawn. A tap on the group switch does not set the switch itself: it sends the opposite
 * state to the server under the UPDATE_GROUP_STATE tag, and the reply event sets the switch.
 */
package com.alvivel.axt.activity.teacher.clazz.create;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.activity.teacher.TeacherTabHomeActivity;
import com.alvivel.axt.activity.teacher.clazz.update.UpdatePrivateClazzActivity;
import com.alvivel.axt.activity.teacher.clazz.update.UpdatePublicClazzActivity;
import com.alvivel.axt.ext.app.data.local.PushMessageManager;
import com.alvivel.axt.im.model.IMGroup;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.service.retrofitservice.helper.IMTeacherHelper;
import com.alvivel.axt.utils.ImageUtil;
import com.alvivel.axt.view.ViewForAddClazzMember;

import de.hdodenhof.circleimageview.CircleImageView;

public class PreviewClazzActivity extends MainFrameActivity {
    private static final String UPDATE_GROUP_STATE = "update_group_state";
    private static final String ON = "on";
    private static final String OFF = "off";

    /**
     * Request code used for both the public and the private edit screens; onActivityResult matches
     * on it.
     */
    public static final int REQUEST_UPDATE_CLAZZ = 9;
    @BindView(R.id.round_avatar)
    CircleImageView clazzIcon;
    @BindView(R.id.button_clazz_info)
    LinearLayout buttonClazzInfo;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_clazz_id)
    TextView tvClazzId;
    @BindView(R.id.tv_school_name)
    TextView tvSchoolName;
    @BindView(R.id.group_switch)
    Switch groupSwitch;
    @BindView(R.id.create_clazz_add_member)
    ViewForAddClazzMember viewForAddClazzMember;

    private Clazz clazz;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_preview_clazz);
        initDataAndView();
    }

    /**
     * Needs clazz already set from the intent. The switch is reset to off on every fill, including
     * the redraw after an edit returns.
     */
    private void initDataAndView() {
        ImageUtil.loadToImageView(clazz.getPhoto120x120(), clazzIcon);
        tvTitle.setText(clazz.getDisplayName());
        tvClazzId.setText(String.format(getString(R.string.clazz_code_colon), clazz.getCode()));

        tvSchoolName.setText(clazz.getSchoolName());
        groupSwitch.setChecked(false);
        viewForAddClazzMember.setData(clazz, this);
    }

    @Override
    protected void setTopTitleBar() {
        lib_title_middle_text.setText(R.string.create_success);
        ViewUtil.setVisible(lib_title_right_layout);
        lib_title_right_text.setText(R.string.complete);
        ViewUtil.setInVisible(lib_title_left_layout);
    }

    @OnClick(R.id.button_clazz_info)
    protected void buttonClazzInfoClick(View viewClicked) {
        preventViewMultipleClick(viewClicked);
        // Public and private classes open different edit screens. Both pass the class under
        // "KEY_CLAZZ" and wait for a result.
        if (clazz.isPublicClazz()) {
            getActivityJumper().to(UpdatePublicClazzActivity.class)
                    .add("KEY_CLAZZ", clazz).requestCode(REQUEST_UPDATE_CLAZZ).jump();
        } else {
            getActivityJumper().to(UpdatePrivateClazzActivity.class)
                    .add("KEY_CLAZZ", clazz).requestCode(REQUEST_UPDATE_CLAZZ).jump();
        }
    }

    @Override
    protected void handleBundleData() {
        clazz = getModelFromIntent(Clazz.class);
    }

    @OnClick(R.id.lib_title_right_layout)
    void completeClick(View viewClicked) {
        preventViewMultipleClick(viewClicked);
        PushMessageManager.getInstance().createAddClazzPushMessage();
        getActivityJumper().to(TeacherTabHomeActivity.class).jump(true);
    }

    /**
     * Back is swallowed, so the complete button is the only way to leave this screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_UPDATE_CLAZZ) {
                // Only a successful return from an edit screen replaces the class. Any other
                // result leaves the current one shown.
                clazz = (Clazz) data.getSerializableExtra("KEY_CLAZZ");
                initDataAndView();
                return;
            }
        }
    }

    @OnClick(R.id.group_switch)
    public void onClickGroupSwitch(View view) {
        // The Switch has already toggled when this runs. Unchecked now means the user turned it
        // off: the checked state is put back and OFF is sent. Checked means the user turned it on:
        // off is put back and ON is sent. In both cases the shown state waits for the server
        // reply.
        if (!groupSwitch.isChecked()) {
            groupSwitch.setChecked(true);
            updateRemoteData(OFF);
        } else {
            groupSwitch.setChecked(false);
            updateRemoteData(ON);
        }
    }

    protected void updateRemoteData(String state) {
        HelperCenter.get(IMTeacherHelper.class, this, UPDATE_GROUP_STATE).updateGroupState(clazz.getId(), state);
        // The dialog stays up until updateGroupStateEvent hides it.
        showProgressDialog();
    }

    @OnEvent(UPDATE_GROUP_STATE)
    public void updateGroupStateEvent(IMGroup imGroup) {
        // Off and closed both show unchecked; on shows a success alert and checked. Any other
        // state leaves the switch as it was. The dialog is hidden in every case.
        if (imGroup.isGroupOff() || imGroup.isGroupClosed()) {
            groupSwitch.setChecked(false);
        } else if (imGroup.isGroupOn()) {
            DialogUtil.showAlert(getString(R.string.class_open_success), getString(R.string.class_open_success_tip), getString(R.string.default_operation_btn_text));
            groupSwitch.setChecked(true);
        }
        hideProgressDialog();
    }
}
