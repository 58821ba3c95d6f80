/*
 * Shows the members of one IM group as expandable sections, reusing RemindContactActivity's list
 * screen. initData reads the group from the intent, loadLocalData regroups its members through
 * IMGroupManager and fills the adapter, and tapping a child opens that member's info pager.
 */
package com.alvivel.axt.im.activity;

import android.view.View;
import android.widget.ExpandableListView;

import com.alvivel.axt.R;
import com.alvivel.axt.ext.app.data.local.IMGroupManager;
import com.alvivel.axt.im.model.IMGroup;
import com.alvivel.axt.im.model.IMMember;
import com.alvivel.axt.im.view.RemindContactAdapter;

public class AllGroupMemberActivity extends RemindContactActivity {

    @Override
    protected void setTopTitleBar() {
        lib_title_middle_text.setText(R.string.all_group_members);
    }

    @Override
    public void initData() {
        // loadLocalData reads mImGroup's members, so this assignment must run before it.
        mImGroup = getModelFromIntent(IMGroup.class);
        adapter = new RemindContactAdapter(this);
    }

    @Override
    protected void loadLocalData() {
        mImGroupList = IMGroupManager.getInstance().getIMGroupsContainTeacherAndParentByIMMembers(mImGroup.getImMembers(),true);
        adapter.setGroupList(mImGroupList);
        initExpandable();
        hideProgressDialog();
    }

    /**
     * Left empty because the members come only from the group passed in the intent, so nothing is
     * fetched.
     */
    @Override
    public void loadRemoteData() {

    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v,int groupPosition, int childPosition, long id) {
        // groupPosition indexes mImGroupList, the regrouped sections built in loadLocalData, not
        // the original group; childPosition then indexes that section's members.
        IMGroup imGroup = mImGroupList.get(groupPosition);
        IMMember imMember = imGroup.getImMembers().get(childPosition);
        // The original intent group is passed along with the tapped member, and returning true
        // marks the click as handled.
        BaseUserInfoPagerActivity.jumpToUserInfoPagerActivity(getActivityJumper(),mImGroup,imMember);
        return true;
    }
}
