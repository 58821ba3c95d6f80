/*
 * Turns the parent-contact list into a picker for forwarding messages. The title bar gets cancel
 * and confirm text, search is hidden, and the adapter shows checkboxes seeded from the chosen
 * group and member ids. Tapping a child toggles its checkbox. Confirm sends forwardMessages to the
 * chosen targets and closes with RESULT_OK. Group lists pass through IMGroupManager's filter
 * before the base class refreshes the adapter.
 */
package com.alvivel.axt.im.activity;

import android.view.View;
import android.widget.ExpandableListView;

import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.ext.app.data.local.IMGroupManager;
import com.alvivel.axt.im.model.IMGroup;
import com.alvivel.axt.im.util.ForwardingUtils;
import com.alvivel.axt.im.view.ForwardContactAdapter;

import java.util.List;

public class ForwardParentContactActivity extends ParentContactExpandableActivity {

    @Override
    protected void setTopTitleBar() {
        super.setTopTitleBar();
        // The left layout shows text only; hiding the icon leaves the cancel label on its own.
        lib_title_left_layout.setVisibility(View.VISIBLE);
        setTitleLeftText(getString(R.string.cancel));
        ViewUtil.setGone(lib_title_left_icon);
        setTitleRightText(getString(R.string.confirm));
        ViewUtil.setVisible(lib_title_right_layout);
    }

    @Override
    public void initSearchBar() {
        ViewUtil.setGone(searchContact);
    }

    @Override
    public void initData() {
        adapter = new ForwardContactAdapter(this);
        // Seeding with iMGroupGids and iMMemberUids makes earlier choices show as checked.
        adapter.setDisplayCheckBox(true);
        ((ForwardContactAdapter) adapter).setSelectedData(iMGroupGids, iMMemberUids);
    }


    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        changeCheckBoxState(v, groupPosition, childPosition);
        // Returning true marks the tap as handled, so the list takes no further default action.
        return true;
    }


    @Override
    public void onClickTitleRightText() {
        // Nothing happens unless there is at least one message and at least one chosen group or
        // member.
        if (CollectionUtils.isNotEmpty(forwardMessages) && (CollectionUtils.isNotEmpty(iMGroupGids) || CollectionUtils.isNotEmpty(iMMemberUids))) {

            // Groups and members count together, so 3 groups plus 8 members makes 11 targets
            // checked against the limit.
            if (iMGroupGids.size() + iMMemberUids.size() > FORWARD_MESSAGE_LIMIT) {
                DialogUtil.showToast(getString(R.string.forward_limit_tips));
            } else {
                ForwardingUtils.forwardingMessages(this, forwardMessages, iMGroupGids, iMMemberUids);
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    @Override
    protected void notifyAdapter(List<IMGroup> imGroupList) {
        // Groups that IMGroupManager filters out as closed or off never reach the list.
        List<IMGroup> resultGroupList = IMGroupManager.getInstance().filterClosedAndOffIMGroup(imGroupList);
        super.notifyAdapter(resultGroupList);
    }
}
