/*
 * Shows a group's chat history broken down per member. When local data loads, it fetches the
 * group's conversation, queries all of its messages, attaches them to the group's members, and
 * splits the members into teacher and parent groups for an expandable list. initData must run
 * before loading, because loadLocalData reads the group it takes from the intent. Tapping a member
 * who has messages opens that member's own record screen. Remote loading does nothing.
 */
package com.alvivel.axt.im.activity;

import android.view.View;
import android.widget.ExpandableListView;

import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.ext.app.data.local.AVImClientManager;
import com.alvivel.axt.ext.app.data.local.IMGroupManager;
import com.alvivel.axt.ext.app.data.local.IMMemberManager;
import com.alvivel.axt.im.AXTConversationCreatedCallback;
import com.alvivel.axt.im.MessageCPU;
import com.alvivel.axt.im.model.AXTIMConversation;
import com.alvivel.axt.im.model.IMGroup;
import com.alvivel.axt.im.model.IMMember;
import com.alvivel.axt.im.view.GroupChatRecordAdapter;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.callback.AVIMMessagesQueryCallback;

import java.util.List;

public class GroupChatRecordActivity extends RemindContactActivity {

    @Override
    protected void setTopTitleBar() {
        lib_title_middle_text.setText(R.string.group_chat_record);
    }

    @Override
    public void initData() {
        // mImGroup and adapter are inherited fields; loadLocalData and onChildClick depend on them
        // being set here.
        mImGroup = getModelFromIntent(IMGroup.class);
        adapter = new GroupChatRecordAdapter(this);
    }

    @Override
    protected void loadLocalData() {
        // All messages are bound to their members, regrouped into teacher and parent groups, and
        // sorted by record count. The progress dialog is hidden in the innermost callback, or when a
        // query fails, whose error is then shown.
        AVImClientManager.getInstance().fetchConversation(mImGroup.getImGid(), new AXTConversationCreatedCallback() {
            @Override
            public void done(AXTIMConversation conversation, AVIMException e) {
                // If the fetch fails, the flow ends here: no messages are queried and the adapter
                // is not notified, so the list keeps its previous contents.
                if (e != null) {
                    hideProgressDialog();
                    DialogUtil.showToast(e.getMessage());
                    return;
                }
                MessageCPU messageCPU = new MessageCPU(conversation);
                messageCPU.queryAllMessages(new AVIMMessagesQueryCallback() {
                    @Override
                    public void done(List<AVIMMessage> list, AVIMException e) {
                        if (e != null) {
                            hideProgressDialog();
                            DialogUtil.showToast(e.getMessage());
                            return;
                        }
                        // Members are looked up by the ids stored on the group. The fetched
                        // messages are then bound to them, and the result replaces the group's
                        // member list.
                        List<IMMember> imMemberList = IMMemberManager.getInstance()
                                .queryForIds(mImGroup.getImMemberIds());
                        mImGroup.setImMembers(IMMemberManager.bindMessagesToMember(list, imMemberList));
                        // The grouped result is kept in mImGroupList. It is the same list that
                        // notifyAdapter receives and that onChildClick indexes.
                        mImGroupList = IMGroupManager.getInstance()
                                .getIMGroupsContainTeacherAndParentByIMMembers(mImGroup.getImMembers(), true);
                        IMGroupManager.getInstance().sortByRecordCount(mImGroupList);
                        notifyAdapter(mImGroupList);
                        hideProgressDialog();
                    }
                });
            }
        });
    }

    @Override
    public void loadRemoteData() {

    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Group and child positions are resolved through mImGroupList, so this list must stay in
        // step with what the adapter shows.
        IMMember imMember = mImGroupList.get(groupPosition).getImMembers().get(childPosition);
        if (imMember != null && CollectionUtils.isNotEmpty(imMember.getMessageList())) {
            getActivityJumper().to(MemberChatRecordActivity.class).addParcelable("KEY_IMMEMBER", imMember).jump();
        }
        // The click is reported as handled even when a member without messages is ignored.
        return true;
    }
}
