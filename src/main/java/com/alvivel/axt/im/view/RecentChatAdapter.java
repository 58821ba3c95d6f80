/*
 * Shows a list of conversations as one expandable group whose header is a given name and whose
 * children show each conversation's icon, title and a checkbox. setDataLists supplies the list and
 * rebuilds the selection map, which is keyed by conversation id. The child, count and checkbox
 * methods then read that list by position, so setDataLists has to run before the adapter is asked
 * for counts or children.
 */
package com.alvivel.axt.im.view;

import android.content.Context;

import com.alvivel.axt.im.model.AXTIMConversation;

import java.util.HashMap;
import java.util.List;

public class RecentChatAdapter extends RemindContactAdapter{

    private List<AXTIMConversation> axtImConversations;
    private String                  groupName;


    public RecentChatAdapter(Context context){
        super(context);
    }

    public void setDataLists(String groupName, List<AXTIMConversation> conversations){
        this.groupName = groupName;
        this.axtImConversations = conversations;
        initCheckBoxState();
    }

    /**
     * Replaces any earlier selections, so every conversation id starts unchecked. Conversations
     * that share an id share one map entry.
     */
    public void initCheckBoxState(){
        isSelected = new HashMap<String, Boolean>();
        for (AXTIMConversation axtimConversation : axtImConversations) {
            isSelected.put(axtimConversation.getId(), false);
        }
    }

    /**
     * There is always exactly one group. The groupPosition arguments in the other methods are
     * ignored.
     */
    @Override
    public int getGroupCount() {
        return 1;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return axtImConversations.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return axtImConversations;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return axtImConversations.get(childPosition);
    }


    protected void setChildData(int groupPosition, int childPosition) {
        AXTIMConversation axtimConversation = (AXTIMConversation)getChild(groupPosition, childPosition);
        setIconAndName(axtimConversation.getIconUrl(), axtimConversation.getTitle());
    }

    @Override
    protected void setGroupData(int groupPosition) {
        groupView.setSearchGroupName(groupName);
    }

    @Override
    public void setCheckBoxState(int groupPosition, int childPosition) {
        AXTIMConversation axtimConversation = (AXTIMConversation)getChild(groupPosition, childPosition);
        // The id must have an entry in the map. initCheckBoxState guarantees this for the current
        // list, and a missing entry would fail when the Boolean is unboxed.
        boolean isCheck = getIsSelected().get(axtimConversation.getId());
        childView.getSelectCheckBox().setChecked(isCheck);
    }

}
