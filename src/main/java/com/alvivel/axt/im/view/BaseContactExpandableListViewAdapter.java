/*
 * Backs an expandable contact list where each IMGroup is a header row and its IMMember list gives
 * the child rows. getGroupView and getChildView create or reuse a row view, keep it in groupView
 * or childView, then call the helpers and protected setters, which all act on the view those
 * fields last held, so the helpers work only during or after a bind. Subclasses can override the
 * protected setters to change what a row shows. Checkbox state comes from the isSelected map.
 */
package com.alvivel.axt.im.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;

import com.alvivel.axt.R;
import com.alvivel.axt.im.model.IMGroup;
import com.alvivel.axt.im.model.IMMember;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class BaseContactExpandableListViewAdapter extends BaseExpandableListAdapter {

    protected Context mContext;

    protected List<IMGroup> groupList = new ArrayList<>();
    /**
     * Selection flags keyed by a member's group id when it has one, otherwise by its chat uid; a
     * missing key reads as unchecked.
     */
    protected HashMap<String, Boolean> isSelected = new HashMap<>();
    /**
     * Row views bound last; the helpers below write to these, so they need a prior getGroupView or
     * getChildView call.
     */
    protected ContactGroupItemView groupView;
    protected ContactChildItemView childView;

    private boolean isDisplayCheckBox = false;

    public BaseContactExpandableListViewAdapter(Context context) {
        this.mContext = context;
    }


    public void setGroupList(List<IMGroup> groupList) {
        this.groupList = groupList;
    }

    @Override
    public int getGroupCount() {
        return groupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groupList.get(groupPosition).getImMembers().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groupList.get(groupPosition).getImMembers().get(childPosition);
    }

    /**
     * Ids are plain positions, so a child id repeats across groups: the first child of every group
     * has id 0.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                         ViewGroup parent) {
        // The view is its own tag, so a recycled convertView is cast straight back to
        // ContactGroupItemView and reused.
        groupView = null;
        if (convertView == null) {
            groupView = new ContactGroupItemView(mContext);
            convertView = groupView;
            convertView.setTag(convertView);
        } else {
            groupView = (ContactGroupItemView) convertView.getTag();
        }

        groupView.showTopLine();
        setGroupItemView(isExpanded, groupPosition);
        setGroupData(groupPosition);

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        childView = null;
        if (convertView == null) {
            childView = new ContactChildItemView(mContext);
            convertView = childView;
            convertView.setTag(convertView);

        } else {
            childView = (ContactChildItemView) convertView.getTag();
        }

        // Only the last child hides the bottom line; with 3 children, positions 0 and 1 show it
        // and position 2 hides it.
        if (childPosition < getChildrenCount(groupPosition) - 1 && childPosition >= 0) {
            childView.showBottomLine();
        } else {
            childView.hideBottomLine();
        }

        if(isDisplayCheckBox){
            childView.showSelectCheckBox();
            setCheckBoxState(groupPosition,childPosition);
        }else {
            childView.hideSelectCheckBox();
        }
        setChildData(groupPosition,childPosition);
        return convertView;
    }

    public void setCheckBoxState(int groupPosition,int childPosition){
        IMMember imMember = (IMMember)getChild(groupPosition, childPosition);
        IMGroup group = imMember.getImGroup();
        Boolean selected;
        // A member that belongs to a group is looked up by that group's id, so all members sharing
        // the group share one flag.
        if(group != null){
            selected = getIsSelected().get(group.getImGid());
        }else{
            selected = getIsSelected().get(imMember.getChatUid());
        }
        // A missing key defaults to unchecked rather than passing null to setChecked, which would
        // fail on unboxing.
        if(selected == null){
            selected = false;
        }
        childView.getSelectCheckBox().setChecked(selected);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Expanded with at least one child shows the bottom line, expanded with no children leaves it
     * as it was, and collapsed hides it. The arrow's selected state follows isExpanded so its
     * drawable can switch on it.
     */
    protected void setGroupItemView(boolean isExpanded, int groupPosition) {
        if (isExpanded) {
            if(getChildrenCount(groupPosition) > 0){
                groupView.showBottomLine();

            }
            groupView.arrow.setSelected(true);
        } else {
            groupView.hideBottomLine();
            groupView.arrow.setSelected(false);
        }

    }

    /**
     * These helpers change only the group row bound last, so they take effect on a row only when
     * called during its bind.
     */
    public void showArrow(){
        groupView.arrow.setVisibility(View.VISIBLE);
    }

    public void hideArrow(){
        groupView.arrow.setVisibility(View.GONE);
    }

    public void setHeaderLineHeight() {
        groupView.topLine.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                (int) mContext.getResources().getDimension(R.dimen.dip20)));

        groupView.topLine.setBackgroundColor(mContext.getResources().getColor(R.color.bg_color_gray));

    }

    public void setGroupName(String groupName) {
        groupView.setValueToView(groupName);
    }

    public void setIconAndName( String url, String displayName) {
        childView.setValueToView(url, displayName);
    }

    public void showClazzOutdated(){
        groupView.showClazzOutdated();
    }

    public void hideClazzOutdated(){
        groupView.hideClazzOutdated();
    }

    /**
     * Name and outdated marker are set together on every bind so a recycled row never keeps the
     * marker of a previous group.
     */
    protected void setGroupData(int groupPosition){
        IMGroup group = groupList.get(groupPosition);
        setGroupName(group.getName());
        if(group.isClazzOutDated()){
            showClazzOutdated();
        }else{
            hideClazzOutdated();
        }
    }

    protected void setChildData(int groupPosition ,int childPosition){
        IMGroup group = groupList.get(groupPosition);
        IMMember imMember = group.getImMembers().get(childPosition);
        setIconAndName(imMember.getIcon().getMinPhoto(),imMember.getDisplayName());
    }

    public HashMap<String, Boolean> getIsSelected() {
        return isSelected;
    }

    public void initCheckBoxState() {

    }

    public boolean isDisplayCheckBox() {
        return isDisplayCheckBox;
    }

    public void setDisplayCheckBox(boolean displayCheckBox) {
        isDisplayCheckBox = displayCheckBox;
    }
}
