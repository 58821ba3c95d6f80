/*
 * Lets the user pick someone from a chat group to remind and returns the choice to the caller
 * through setResult. The group comes from the imGroup intent extra. Its members are read from
 * local storage, and a remote request by clazz id on the teacher client or by group id on the
 * parent client delivers a fresh group under the imGroup event. Both paths regroup the members
 * into sections that are all expanded. An "at all" header row returns an empty result bundle,
 * while tapping a member returns that member under imMember.
 */
package com.alvivel.axt.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.system.Device;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.ext.app.data.local.IMGroupManager;
import com.alvivel.axt.ext.app.data.local.IMMemberManager;
import com.alvivel.axt.im.model.IMGroup;
import com.alvivel.axt.im.model.IMMember;
import com.alvivel.axt.im.view.ContactChildItemView;
import com.alvivel.axt.im.view.RemindContactAdapter;
import com.alvivel.axt.service.retrofitservice.helper.IMParentHelper;
import com.alvivel.axt.service.retrofitservice.helper.IMTeacherHelper;

import java.util.List;

public class RemindContactActivity extends BaseContactExpandableActivity {
    /**
     * Holds the group passed in the intent. Its member ids, clazz id and id drive both loading
     * paths, so it must be set before loadLocalData or loadRemoteData runs.
     */
    protected IMGroup mImGroup;

    @Override
    public void initSearchBar() {
        ViewUtil.setGone(searchContact);
    }

    @Override
    protected void setTopTitleBar() {
        lib_title_middle_text.setText(R.string.select_need_remind);
    }

    @Override
    public void initExpandable() {
        if(!expandableListView.getExpandableListAdapter().isEmpty()){
            for (int i = 0; i< expandableListView.getExpandableListAdapter().getGroupCount(); i++){
                expandableListView.expandGroup(i);
            }
            expandableListView.setOnGroupClickListener(this);
        }
    }

    @Override
    public void initData() {
        mImGroup = (IMGroup) getIntent().getExtras().get("imGroup");
        adapter = new RemindContactAdapter(this);
        ContactChildItemView childItemView = new ContactChildItemView(this);
        childItemView.setValueToView(R.drawable.at_blue, getString(R.string.at_all));
        childItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The empty bundle marks the "everyone" choice: the caller gets RESULT_OK with no
                // imMember extra.
                intent.putExtras(bundle);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        // Added as a header view, so it sits above all groups and is not a child at any group or
        // child position.
        expandableListView.addHeaderView(childItemView);
    }


    @Override
    protected void loadLocalData() {
        List<IMMember> imMembers = (IMMemberManager.getInstance().queryForIds(mImGroup.getImMemberIds()));
        mImGroupList = IMGroupManager.getInstance().getIMGroupsContainTeacherAndParentByIMMembers(imMembers, false);
        adapter.setGroupList(mImGroupList);
        initExpandable();
        // The local path closes the progress dialog even when no members were found.
        hideProgressDialog();
    }

    @Override
    public void loadRemoteData() {
        if(AxtApplication.isTeacherClient()){
            IMTeacherHelper imTeacherHelper = HelperCenter.get(IMTeacherHelper.class, this, "imGroup");
            imTeacherHelper.getImGroupForTeacherByClazzId(mImGroup.getClazzId());
            imTeacherHelper.setErrorCallbackEvent("IMGROUP_ERROR");
        }
        else {
            IMParentHelper imParentHelper = HelperCenter.get(IMParentHelper.class, this, "imGroup");
            imParentHelper.getImGroupForParentByGroupId(mImGroup.getId());
            imParentHelper.setErrorCallbackEvent("IMGROUP_ERROR");
        }
    }

    @OnEvent("imGroup")
    public void loadImGroupEvent(IMGroup imGroup){
        mImGroupList = IMGroupManager.getInstance().getIMGroupsContainTeacherAndParentByIMMembers
                (imGroup.getImMembers(), false);
        notifyAdapter(mImGroupList);
        // Keeps the progress dialog open when the device is online but the regrouped list is
        // empty. It closes when the device is offline or when at least one section exists.
        if (!Device.isNetworkConnected() || mImGroupList.size() != 0) {
            hideProgressDialog();
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                int childPosition, long id) {
        // groupPosition and childPosition index mImGroupList directly, so the adapter must show
        // exactly this list in the same order.
        IMGroup imGroup = mImGroupList.get(groupPosition);
        IMMember imMember = imGroup.getImMembers().get(childPosition);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("imMember", imMember);
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        finish();
        // Returning true marks the click as handled.
        return true;
    }
}
