/*
 * Lets the user choose recent conversations as targets for forwarding the messages in
 * forwardMessages, or open a contact picker for more targets. It starts in single-select mode,
 * where tapping a conversation forwards to it at once and closes. The right title text switches to
 * multi-select, where taps toggle check boxes and fill iMGroupGids and iMMemberUids until the same
 * text, now a confirm button with a count, forwards to all of them. initData must run before
 * loadRemoteData, because the fetch callback fills the adapter it creates and then expands the
 * list. When the contact picker reports RESULT_OK, this screen passes RESULT_OK on and closes.
 */
package com.alvivel.axt.im.activity;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;

import butterknife.OnClick;

import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.assist.ActivityJumper;
import com.alvivel.axt.ext.app.data.local.AVImClientManager;
import com.alvivel.axt.ext.app.data.local.AXTIMConversationManager;
import com.alvivel.axt.im.AXTConversationQueryCallback;
import com.alvivel.axt.im.model.AXTIMConversation;
import com.alvivel.axt.im.model.IMGroup;
import com.alvivel.axt.im.util.ForwardingUtils;
import com.alvivel.axt.im.view.ContactChildItemView;
import com.alvivel.axt.im.view.RecentChatAdapter;
import com.alvivel.axt.view.text.ViewDisplayInfoClickable;
import com.avos.avoscloud.im.v2.AVIMException;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

public class ForwardMessageActivity extends BaseContactExpandableActivity {

    /**
     * True while check boxes are shown; only onMultipleSelect and offMultipleSelect change it,
     * together with the title texts and the adapter flag.
     */
    protected boolean isMultiSelect = false;

    /**
     * Filtered recent conversations, null until the fetch in getRecentConversations succeeds;
     * onChildClick indexes this list by child position.
     */
    protected List<AXTIMConversation> axtImConversations;

    protected List<String> id;

    protected IMGroup mImGroup;

    /**
     * Number of checked targets, recomputed from both id lists on each toggle and reset to 0 on
     * cancel.
     */
    protected int selectCount = 0;

    @Override
    public void initSearchBar() {
        ViewUtil.setGone(searchContact);
    }

    @Override
    protected void setTopTitleBar() {
        setTitleLeftText(getString(R.string.close));
        ViewUtil.setGone(lib_title_left_icon);
        setTitleRightText(getString(R.string.multiselect));
        ViewUtil.setVisible(lib_title_right_layout);
    }

    /**
     * In multi-select this is confirm: the combined size of both id lists is checked against
     * FORWARD_MESSAGE_LIMIT, and a total above it shows a toast and keeps the selection so the
     * user can uncheck some. For example, 2 groups and 3 people give a total of 5 to compare.
     * Outside multi-select the tap only enters multi-select.
     */
    @Override
    public void onClickTitleRightText() {
        if (isMultiSelect) {
            // With no messages or nothing checked, confirm does nothing and the screen stays in
            // multi-select.
            if (CollectionUtils.isNotEmpty(forwardMessages) && (CollectionUtils.isNotEmpty(iMGroupGids) || CollectionUtils.isNotEmpty(iMMemberUids))) {

                if (iMGroupGids.size() + iMMemberUids.size() > FORWARD_MESSAGE_LIMIT) {
                    DialogUtil.showToast(getString(R.string.forward_limit_tips));
                    return;
                }

                ForwardingUtils.forwardingMessages(this, forwardMessages, iMGroupGids, iMMemberUids);
                finish();
            }
        } else {
            onMultipleSelect();
        }
    }

    /**
     * In multi-select this acts as cancel: the screen stays open, every box is unchecked and both
     * target lists are emptied, so a later single tap forwards only to the tapped target.
     * Otherwise it closes the screen.
     */
    @OnClick(R.id.lib_title_left_layout)
    public void OnClickTitleleftLayout(View v) {
        if (isMultiSelect) {

            offMultipleSelect();
            adapter.initCheckBoxState();
            iMGroupGids.clear();
            iMMemberUids.clear();
            selectCount = 0;
        } else {
            ViewUtil.preventViewMultipleClick(v, 1000);
            finish();
        }
    }

    /**
     * Returns only the title bar and adapter to single-select; a caller that cancels must also
     * reset check-box state and the target lists, as OnClickTitleleftLayout does.
     */
    public void offMultipleSelect() {
        setTitleLeftText(getString(R.string.close));
        setTitleRightText(getString(R.string.multiselect));
        adapter.setDisplayCheckBox(false);
        adapter.notifyDataSetChanged();
        isMultiSelect = false;
    }

    /**
     * Shows check boxes and turns the buttons into cancel and confirm; the count suffix on confirm
     * appears only after the first toggle in onChildClick.
     */
    public void onMultipleSelect() {
        setTitleRightText(getString(R.string.confirm));
        setTitleLeftText(getString(R.string.cancel));
        adapter.setDisplayCheckBox(true);
        adapter.notifyDataSetChanged();
        isMultiSelect = true;
    }

    /**
     * Runs after each successful fetch. An empty adapter is skipped; otherwise every group is
     * expanded so recent chats show without a tap, and this activity handles group clicks.
     */
    @Override
    public void initExpandable() {
        if (expandableListView.getExpandableListAdapter().isEmpty()) {
            return;
        }

        for (int i = 0; i < expandableListView.getExpandableListAdapter().getGroupCount(); i++) {
            expandableListView.expandGroup(i);
        }

        expandableListView.setOnGroupClickListener(this);
    }

    /**
     * Creates the empty target lists and the adapter with check boxes hidden; these must exist
     * before the fetch callback and before any click uses them. The header row opens the contact
     * picker.
     */
    @Override
    public void initData() {
        iMMemberUids = Lists.newArrayList();
        iMGroupGids = Lists.newArrayList();

        mImGroup = (IMGroup) getIntent().getExtras().get("imGroup");

        adapter = new RecentChatAdapter(this);
        adapter.setDisplayCheckBox(false);

        final ViewDisplayInfoClickable clickable = new ViewDisplayInfoClickable(this);
        clickable.setTitle(getString(R.string.contact_list));
        clickable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpSelectContactActivity();
            }
        });

        expandableListView.addHeaderView(clickable);
    }

    @Override
    public void loadRemoteData() {
        getRecentConversations();
    }

    /**
     * Picks the parent or teacher contact picker by client type and hands it the messages and both
     * current target lists, so targets checked here carry over. Its RESULT_OK returns through
     * onActivityResult, which closes this screen.
     */
    public void jumpSelectContactActivity() {
        ActivityJumper activityJumper = ForwardMessageActivity.this.getActivityJumper();
        if (AxtApplication.isParentClient()) {
            activityJumper.to(ForwardParentContactActivity.class);
        } else {
            activityJumper.to(ForwardTeacherContactActivity.class);
        }

        activityJumper.requestCode(REQUEST_CODE).addParcelableArrayList("KEY_OPERATIONMESSAGE", forwardMessages).add("iMGroupGids", iMGroupGids).add("iMMemberUids", iMMemberUids).jump();
    }

    /**
     * Only childPosition selects the conversation, because setDataLists gets one title and one
     * list. With check boxes shown, a tap toggles the box, records its state under the
     * conversation id, and adds or removes a target: the conversation id for a group chat, the
     * other member's id for a one-to-one chat. Without check boxes, the tap adds that single
     * target, forwards at once and closes with RESULT_OK.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        AXTIMConversation combineConversation = axtImConversations.get(childPosition);

        if (adapter.isDisplayCheckBox()) {
            ContactChildItemView contactChildItemView = (ContactChildItemView) v.getTag();
            CheckBox cBox = contactChildItemView.getSelectCheckBox();
            cBox.toggle();
            adapter.getIsSelected().put(combineConversation.getId(), cBox.isChecked());
            if (cBox.isChecked()) {
                if (combineConversation.isGroupChat()) {
                    iMGroupGids.add(combineConversation.getConversation().getConversationId());
                } else {
                    iMMemberUids.add(combineConversation.otherId());
                }
            } else {
                if (combineConversation.isGroupChat()) {
                    // remove(Object) drops the first equal id, matching the single add made when
                    // the box was checked.
                    iMGroupGids.remove(combineConversation.getConversation().getConversationId());
                } else {
                    iMMemberUids.remove(combineConversation.otherId());
                }
            }
            // Example: 1 group and 2 people checked give selectCount 3, and the right text becomes
            // the confirm string followed by "(3)".
            selectCount = iMGroupGids.size() + iMMemberUids.size();
            setTitleRightText(getString(R.string.confirm) + "(" + selectCount + ")");
        } else {
            if (combineConversation.isGroupChat()) {
                iMGroupGids.add(combineConversation.getConversation().getConversationId());
            } else {
                iMMemberUids.add(combineConversation.otherId());
            }

            ForwardingUtils.forwardingMessages(this, forwardMessages, iMGroupGids, iMMemberUids);
            setResult(RESULT_OK);
            finish();
        }
        return true;
    }

    protected void getRecentConversations() {
        AVImClientManager.getInstance().fetchAllConversation(new AXTConversationQueryCallback() {

            @Override
            public void done(List<AXTIMConversation> conversations, AVIMException e) {
                // Only a successful fetch fills the list. On an error the progress dialog is
                // hidden and the error message is shown.
                if (e == null) {
                    // A null list without an error is treated as empty, so filtering and the
                    // adapter always get a list.
                    if (conversations == null) {
                        conversations = new ArrayList<>();
                    }
                    // The adapter gets this same list, so a child index in onChildClick matches
                    // the row that was tapped.
                    axtImConversations = AXTIMConversationManager.getInstance().filterOffConversations(conversations);
                    hideProgressDialog();

                    ((RecentChatAdapter) adapter).setDataLists(getString(R.string.recent_chat_list), axtImConversations);

                    adapter.notifyDataSetChanged();
                    // Comes after notifyDataSetChanged so the group count that initExpandable
                    // reads is current.
                    initExpandable();
                } else {
                    hideProgressDialog();
                    DialogUtil.showToast(e.getMessage());
                }
            }
        });
    }

    /**
     * Any RESULT_OK closes this screen and passes RESULT_OK up; the request code is not compared
     * with REQUEST_CODE.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Request code sent with the contact picker jump.
     */
    protected static int REQUEST_CODE = 256;
}
