/*
 * Settings screen for a group chat. It reads the group from the intent and uses the group's IM id
 * as conversationId. For non-parent clients it shows a member grid, a member count and an on/off
 * switch for group messaging; parent clients see none of these. Toggling the switch sends the new
 * state through a helper registered under UPDATE_GROUP_STATE and shows a progress dialog. The
 * matching event handler stores the returned group, refreshes the switch and hides the dialog.
 * Member, record and file entries open other screens with the current group, and the group is
 * returned in the result bundle.
 */
package com.alvivel.axt.im.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.OnClick;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.ext.app.data.local.IMGroupManager;
import com.alvivel.axt.im.model.IMGroup;
import com.alvivel.axt.im.model.IMMember;
import com.alvivel.axt.im.view.GroupSettingGridViewAdapter;
import com.alvivel.axt.service.retrofitservice.helper.IMTeacherHelper;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class GroupSettingActivity extends BaseChatSettingActivity implements AdapterView.OnItemClickListener {
    public static final String UPDATE_GROUP_STATE = "update_group_state";
    public static final String IM_GROUP = "imGroup";
    private static final String ON = "on";
    private static final String OFF = "off";
    private IMGroup imGroup;
    private List<IMMember> imMembers;

    @Override
    protected void handleBundleData() {
        super.handleBundleData();
        imGroup = getModelFromIntent(IMGroup.class);
        conversationId = imGroup.getImGid();
    }

    @Override
    protected void setTopTitleBar() {
        lib_title_middle_text.setText(R.string.group_setting);
    }

    @Override
    protected void initData() {
        super.initData();
        if (AxtApplication.isParentClient()) {
            ViewUtil.setGone(gridView);
            ViewUtil.setGone(allMember);
            ViewUtil.setGone(lineView);
            ViewUtil.setGone(switchLayout);
        } else {
            messageSwitchText.setText(R.string.group_switch);
            gridView.setOnItemClickListener(this);
            // The count shown is one less than the number of member ids, so 10 ids display 9.
            allMember.setTitle(String.format(getString(R.string.all_group_members_amount), String.valueOf(imGroup.getImMemberIds()
                    .size() - 1)));
            setGroupStateToView();
            setGridViewData();
        }
    }

    @OnClick(R.id.message_chat_switch)
    public void onClickMessageSwitch(View v) {
        // If the switch reads unchecked, it is set back to checked, and OFF is sent only after the
        // user confirms the alert. Otherwise it is set back to unchecked and ON is sent at once.
        // In both cases the shown state changes only when updateGroupStateEvent runs.
        if (!messageSwitch.isChecked()) {
            messageSwitch.setChecked(true);
            DialogUtil.showAlertWithCancelAndConfirmWithTitle(getString(R.string.close_group), getString(R.string.group_state_tip), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    updateRemoteData(OFF);
                }
            });
        } else {
            messageSwitch.setChecked(false);
            updateRemoteData(ON);
        }
    }

    @OnEvent(UPDATE_GROUP_STATE)
    public void updateGroupStateEvent(IMGroup remoteImGroup) {
        // The returned group replaces the local one, so the result bundle carries the updated
        // state.
        imGroup = remoteImGroup;
        setGroupStateToView();
        hideProgressDialog();
    }

    protected void setGroupStateToView() {
        // Off and closed both show as unchecked. A state that matches none of the three checks
        // leaves the switch as it is.
        if (imGroup.isGroupOff() || imGroup.isGroupClosed()) {
            messageSwitch.setChecked(false);
        } else if (imGroup.isGroupOn()) {
            messageSwitch.setChecked(true);
        }
        String materUid = imGroup.getMasterUid();
        // The switch row is hidden when the group's master uid is set and differs from the current
        // user's uid. When the master uid is empty, the row stays visible.
        if (StringUtils.isNotEmpty(materUid) && !materUid.equals(AxtApplication.getCurrentLeanCloudUid())) {
            ViewUtil.setGone(switchLayout);
        }
    }

    protected void updateRemoteData(String state) {
        HelperCenter.get(IMTeacherHelper.class, this, UPDATE_GROUP_STATE)
                .updateGroupState(imGroup.getClazzId(), state);
        // The dialog is hidden again in updateGroupStateEvent.
        showProgressDialog();
    }

    @Override
    protected void setResultBundleData(Bundle bundle) {
        bundle.putSerializable("KEY_IMGROUP", imGroup);
    }

    private void setGridViewData() {
        // imGroup is replaced by the group the manager returns with sorted members. imMembers
        // keeps that order, so onItemClick indexes members the same way the grid adapter shows
        // them.
        imGroup = IMGroupManager.getInstance().getIMGroupAndSortIMMembers(imGroup);
        imMembers = imGroup.getImMembers();
        GroupSettingGridViewAdapter gridViewAdapter = new GroupSettingGridViewAdapter(imMembers, this);
        gridView.setAdapter(gridViewAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Parent clients never set imMembers, but for them the grid is hidden and has no listener,
        // so this is not reached.
        IMMember imMember = imMembers.get(position);
        BaseUserInfoPagerActivity.jumpToUserInfoPagerActivity(getActivityJumper(), imGroup, imMember);
    }

    @OnClick(R.id.all_member)
    public void allMemerOnClick() {
        getActivityJumper().to(AllGroupMemberActivity.class).add("KEY_IMGROUP", imGroup).jump();
    }

    @OnClick(R.id.chat_record)
    public void chatRecordOnClick() {
        getActivityJumper().to(GroupChatRecordActivity.class).add("KEY_IMGROUP", imGroup).jump();
    }

    @OnClick(R.id.chat_file)
    public void chatFileOnClick() {
        getActivityJumper().to(IMChatFileActivity.class).add("KEY_IMGROUP", imGroup).jump();
    }
}
