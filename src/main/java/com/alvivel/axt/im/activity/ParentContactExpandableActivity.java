/*
 * Shows parent-side contacts grouped by chat group, with the search box hidden. Local groups and
 * remote groups are both requested through IMParentHelper under separate event keys, LOCAL_IMGROUP
 * and IMGROUP, and remote errors are reported as IMGROUP_ERROR. When a group list arrives, it is
 * filtered by LeanCloud group id and passed to the base class, and then every group is expanded.
 */
package com.alvivel.axt.im.activity;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.ext.app.data.local.IMGroupManager;
import com.alvivel.axt.im.model.IMGroup;
import com.alvivel.axt.im.view.ParentContactExpandableListViewAdapter;
import com.alvivel.axt.service.retrofitservice.helper.IMParentHelper;

import java.util.List;

public class ParentContactExpandableActivity extends BaseContactExpandableActivity {

    @Override
    public void initSearchBar() {
        ViewUtil.setGone(searchContact);
    }

    @Override
    public void initExpandable() {
        // Expansion and the group-click listener are applied only when the adapter has data. An
        // empty list is left alone, and the check runs again after each group list is loaded.
        if(!expandableListView.getExpandableListAdapter().isEmpty()){
            for (int i = 0; i<expandableListView.getExpandableListAdapter().getGroupCount(); i++){
                expandableListView.expandGroup(i);
            }
            expandableListView.setOnGroupClickListener(this);
        }
    }

    @Override
    public void initData() {
        adapter = new ParentContactExpandableListViewAdapter(this);
    }

    @Override
    public void loadRemoteData() {
        IMParentHelper imParentHelper = HelperCenter.get(IMParentHelper.class, this, "IMGROUP");
        imParentHelper.getIMGroupsForParent();
        imParentHelper.setErrorCallbackEvent("IMGROUP_ERROR");
    }

    @Override
    public void loadImGroupEvent(List<IMGroup> imGroupList) {
        // The filtering runs on the incoming list before the base class handles it, so the base
        // class sees the list only after filtering.
        IMGroupManager.getInstance().filterGroupChatIMMemberByLeanCloudGid(imGroupList);
        super.loadImGroupEvent(imGroupList);
        initExpandable();
    }

    @Override
    protected void loadLocalData(){
        HelperCenter.get(IMParentHelper.class, this, "LOCAL_IMGROUP").getLocalGroupsWithMembers();
    }

}
