/*
 * Base for contact pickers that show groups of members in an expandable list. onCreate shows a
 * progress dialog, lets the subclass prepare data and the adapter, attaches the adapter, then
 * loads local and remote data. Results arrive as events that replace the list and may hide the
 * dialog. A child tap opens either a one-to-one chat or, when the member carries a group, that
 * group's chat. changeCheckBoxState keeps two selection lists, group ids and member chat uids, in
 * step with the checkboxes and the adapter's selection map, and shows their total on the confirm
 * button.
 */
package com.alvivel.axt.im.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.system.Device;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.im.model.IMGroup;
import com.alvivel.axt.im.model.IMMember;
import com.alvivel.axt.im.util.IMCreateConversationAndJump;
import com.alvivel.axt.im.view.BaseContactExpandableListViewAdapter;
import com.alvivel.axt.im.view.ContactChildItemView;
import com.alvivel.axt.im.view.SearchBoxView;
import com.alvivel.axt.service.retrofitservice.helper.HelperError;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public abstract class BaseContactExpandableActivity extends MainFrameActivity implements ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener {

    @BindView(R.id.contact_expandable_list_view)
    ExpandableListView expandableListView;
    @BindView(R.id.search_contact_and_group)
    SearchBoxView searchContact;
    protected static final String GET_IMGROUP = "IMGROUP";
    protected static final String GET_IMGROUP_ERROR = "IMGROUP_ERROR";
    protected static final String GET_LOCAL_IMGROUP = "LOCAL_IMGROUP";
    protected BaseContactExpandableListViewAdapter adapter;
    /**
     * Sum of the two selection lists, recomputed by setSelectCount.
     */
    protected int selectCount = 0;
    /**
     * Both id lists come from the intent in handleBundleData and are then edited in place by
     * changeCheckBoxState.
     */
    protected ArrayList<String> iMGroupGids;
    protected ArrayList<String> iMMemberUids;
    protected ArrayList<AVIMTypedMessage> forwardMessages;
    protected int FORWARD_MESSAGE_LIMIT = 20;
    public static final String IM_GROUP = "imGroup";
    public static final String IMMEMBER_UIDS = "iMMemberUids";
    public static final String IMGROUP_GIDS = "iMGroupGids";
    public static final String IM_MEMBER = "imMember";
    public static final String FROM_ACTIVITY = "FORM_ACTIVITY";
    public static final int BASE_CONTACT_REQUEST_CODE = 200;

    protected List<IMGroup> mImGroupList;
    public String fromActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState,R.layout.select_contact);
        expandableListView.setGroupIndicator(null);
        expandableListView.setOnChildClickListener(this);
        initSearchBar ();
        // The load events hide this dialog later; initData runs before setAdapter, so a subclass
        // creates the adapter there.
        showProgressDialogCancelByTimeout("");
        initData();
        expandableListView.setAdapter(adapter);
        loadLocalData();
        loadRemoteData();
    }

    @Override
    protected void setTopTitleBar() {
        lib_title_middle_text.setText(R.string.select_contact);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Positions index mImGroupList, the list that notifyAdapter last gave the adapter, so rows
        // and data agree.
        IMGroup imGroup = mImGroupList.get(groupPosition);
        IMMember imMember = imGroup.getImMembers().get(childPosition);
        // A member without an attached group opens a one-to-one chat; a member with one opens the
        // group conversation.
        if(imMember.getImGroup()==null){
            IMCreateConversationAndJump.createSingleConversationAndJump(imMember, imGroup, getActivityJumper());
        }else {
            IMCreateConversationAndJump.groupConversationAndJump(imGroup, getActivityJumper());
        }
        return true;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        v.setClickable(true);
        return true;
    }

    @OnEvent(GET_IMGROUP)
    public void loadImGroupEvent(List<IMGroup> imGroupList) {
        // Checks the list held before this update. If it was empty, the dialog is still open and
        // is hidden now; a non-empty list means the local event already hid it.
        if(this.mImGroupList.size()==0){
            hideProgressDialog();
        }
        notifyAdapter(imGroupList);
    }

    @OnEvent(GET_LOCAL_IMGROUP)
    public void loadImLocalGroupEvent(List<IMGroup> imGroupList) {
        notifyAdapter(imGroupList);
        // Offline, the dialog is always hidden; online, only a non-empty cached list hides it. For
        // example, online with 0 cached groups, the test is true, its negation false, and the
        // dialog stays up for the remote load.
        if(!( Device.isNetworkConnected()?this.mImGroupList.size()==0:false)) {
            hideProgressDialog();
        }
    }

    @OnEvent(GET_IMGROUP_ERROR)
    public void loadImGroupErrorEvent(HelperError error) {
        // Offline, the failure does not hide the dialog, because the local-data handler already
        // hides it in that case.
        if(Device.isNetworkConnected()){
            hideProgressDialog();
        }
    }

    /**
     * Empty by default; subclasses with cached data can override it.
     */
    protected void loadLocalData(){

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A RESULT_OK return from a screen opened with BASE_CONTACT_REQUEST_CODE rebuilds data
        // through initData; the base onActivityResult is not called.
        if(requestCode==BASE_CONTACT_REQUEST_CODE&&resultCode== RESULT_OK){
            initData();
        }
    }

    protected void notifyAdapter(List<IMGroup> iMGroupList){
        // The list and the adapter's list are replaced together, so click positions match the rows
        // shown; the subclass's initExpandable runs afterwards.
        this.mImGroupList = iMGroupList;
        this.adapter.setGroupList(iMGroupList);
        this.adapter.notifyDataSetChanged();
        initExpandable();
    }

    public void changeCheckBoxState(View view, int groupPosition, int childPosition) {
        // The row's tag holds its ContactChildItemView, from which the checkbox is taken.
        ContactChildItemView holder = (ContactChildItemView) view.getTag();
        CheckBox selectCheckBox = holder.getSelectCheckBox();
        IMGroup imGroup = this.mImGroupList.get(groupPosition);
        IMMember imMember = imGroup.getImMembers().get(childPosition);
        IMGroup mIMGroup = imMember.getImGroup();
        // A member with a group is selected by the group's id; one without a group is selected by
        // its chat uid.
        if(mIMGroup!=null) {
            String gid = mIMGroup.getImGid();
            // A group with an empty id cannot be selected: the checkbox is not toggled and a toast
            // is shown instead.
            if(StringUtils.isNotEmpty(gid)) {
                selectCheckBox.toggle();
                // The contains checks keep each id in the list at most once; for example, checking
                // a gid already listed adds nothing.
                boolean isContain = iMGroupGids.contains(gid);
                if (selectCheckBox.isChecked()) {
                    if (!isContain) {
                        iMGroupGids.add(gid);
                    }
                } else {
                    if (isContain) {
                        iMGroupGids.remove(gid);
                    }
                }
                // The adapter's map is keyed by the same id, so the displayed checkbox state
                // follows the id.
                adapter.getIsSelected().put(mIMGroup.getImGid(), selectCheckBox.isChecked());
                setSelectCount();
            }else {
                DialogUtil.showToast("班级未开启");
            }
        }else {
            selectCheckBox.toggle();
            String uid = imMember.getChatUid();
            boolean isContain = iMMemberUids.contains(uid);
            if (selectCheckBox.isChecked()) {
                if (!isContain) {
                    iMMemberUids.add(uid);
                }
            } else {
                if (isContain) {
                    iMMemberUids.remove(uid);
                }
            }
            adapter.getIsSelected().put(imMember.getChatUid(), selectCheckBox.isChecked());
            setSelectCount();
        }
    }

    public abstract void initExpandable();

    public abstract void initData();

    public abstract void loadRemoteData();

    public abstract void initSearchBar();

    @Override
    protected void handleBundleData() {
        super.handleBundleData();
        Bundle bundle = getIntent().getExtras();
        // The launching intent must carry extras, since the bundle is used without a null check.
        forwardMessages = bundle.getParcelableArrayList("KEY_OPERATIONMESSAGE");
        iMGroupGids = bundle.getStringArrayList(IMGROUP_GIDS);
        iMMemberUids = bundle.getStringArrayList(IMMEMBER_UIDS);
        fromActivity = bundle.getString(FROM_ACTIVITY);
    }

    /**
     * Empty by default; subclasses override it to act on the confirm button.
     */
    @OnClick(R.id.lib_title_right_text)
    public void onClickTitleRightText() {

    }

    /**
     * Example: 2 groups and 3 members append "(5)" to the confirm text; with nothing selected,
     * only the confirm text is shown.
     */
    public void setSelectCount() {
        selectCount = iMGroupGids.size() + iMMemberUids.size();
        adapter.notifyDataSetChanged();
        String text = getString(R.string.confirm) + (selectCount == 0 ? "" : "(" + selectCount + ")");
        setTitleRightText(text);
    }
}
