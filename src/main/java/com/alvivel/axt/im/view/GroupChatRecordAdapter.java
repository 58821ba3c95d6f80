/*
 * Builds the child rows of a grouped member list, where each row shows a member's icon and name
 * and a right-arrow label with that member's message count. For each child position, setChildData
 * picks the member from the shared groupList and passes its message list to setMessageCount. Both
 * methods write into the shared childView.
 */
package com.alvivel.axt.im.view;

import android.content.Context;

import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.R;
import com.alvivel.axt.im.model.IMMember;
import com.avos.avoscloud.im.v2.AVIMMessage;

import java.util.List;

public class GroupChatRecordAdapter extends RemindContactAdapter {
    public GroupChatRecordAdapter(Context context) {
        super(context);
    }


    @Override
    protected void setChildData(int groupPosition, int childPosition) {
        // The arrow with its text is shown first; setMessageCount then decides whether the arrow
        // stays visible.
        childView.showRightArrowWithText();
        IMMember imMember = groupList.get(groupPosition).getImMembers().get(childPosition);
        // A null member leaves the row's count, icon and name unset for this position.
        if (imMember != null) {
            List<AVIMMessage> messageList = imMember.getMessageList();
            setMessageCount(messageList);
            // The current user is labelled with the R.string.me resource instead of their display
            // name.
            setIconAndName(imMember.getIcon().getMinPhoto(),
                    imMember.isCurrentUser() ? mContext.getResources().getString(R.string.me) : imMember.getDisplayName());
        }
    }

    private void setMessageCount(List<AVIMMessage> messages) {
        // A null or empty list gives a count of 0. The arrow stays visible only when at least one
        // message exists.
        childView.setRightArrowText(String.format(mContext.getResources().getString(R.string.speak_count), CollectionUtils.isNotEmpty(messages) ? messages.size() : 0));
        if (CollectionUtils.isNotEmpty(messages)) {
            childView.showRightArrow();
        } else {
            childView.hideRightArrow();
        }
    }

}
