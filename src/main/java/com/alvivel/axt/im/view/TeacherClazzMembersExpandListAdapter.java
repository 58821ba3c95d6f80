/*
 * Feeds an ExpandableListView with one group row per Clazz and one child row per MemberVO in that
 * class, and each child row shows a checkbox. setData must be called before the list asks for
 * counts, because clazzList starts out null. The adapter does not store which members are chosen.
 * Each time a child row is drawn, it asks GetChosenInfo for the chosen teacher ids and pids and
 * writes the answer into the member's checked flag and its checkbox. The groupView and childView
 * fields hold only the row currently being filled, and the private helpers read them, so they are
 * valid only during one getGroupView or getChildView call.
 */
package com.alvivel.axt.im.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.alvivel.axt.R;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.MemberVO;

import java.util.List;

public class TeacherClazzMembersExpandListAdapter extends BaseExpandableListAdapter {
    private List<Clazz> clazzList;
    private Context context;
    private ContactChildItemView childView;
    private ContactGroupItemView groupView;
    private GetChosenInfo getChosenInfo;

    public void setData(List<Clazz> clazzList, Context context, GetChosenInfo getChosenInfo){
        this.clazzList = clazzList;
        this.context = context;
        this.getChosenInfo = getChosenInfo;
    }

    @Override
    public int getGroupCount() {
        return clazzList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return clazzList.get(groupPosition).getMemberVOList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return clazzList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return clazzList.get(groupPosition).getMemberVOList().get(childPosition);
    }

    /**
     * Every id is 0 and hasStableIds returns false, so the list cannot tell rows apart by id.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        groupView = null;
        // A new row stores itself as its own tag, so for a recycled convertView getTag returns
        // that same row object.
        if (convertView==null){
            groupView = new ContactGroupItemView(this.context);
            convertView = groupView;
            convertView.setTag(convertView);
        }else{
            groupView = (ContactGroupItemView) convertView.getTag();
        }
        groupView.showBottomLine();
        setGroupViewByData(isExpanded, groupPosition);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        childView = null;
        if (convertView == null) {
            childView = new ContactChildItemView(this.context);
            convertView = childView;
            convertView.setTag(convertView);
        } else {
            childView = (ContactChildItemView) convertView.getTag();
        }
        MemberVO memberVO = clazzList.get(groupPosition).getMemberVOList().get(childPosition);
        // A member counts as chosen when either its teacher id or its pid is in the chosen lists,
        // and the result overwrites the member's checked flag on every draw.
        if (getChosenInfo.getChosenTeacherIds().contains(memberVO.getTeacherId()) || getChosenInfo.getChosenPids().contains(memberVO.getPid())){
            memberVO.setChecked(true);
            // These helpers act on childView, which is assigned above before they run.
            setBoxChecked();
        } else {
            memberVO.setChecked(false);
            setBoxUnChecked();
        }
        childView.showSelectCheckBox();
        setChildViewByData(memberVO);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private void setBoxChecked() {
        childView.getSelectCheckBox().setChecked(true);
    }

    private void setBoxUnChecked() {
        childView.getSelectCheckBox().setChecked(false);
    }


    private void setGroupViewByData(boolean isExpanded, int groupPosition) {
        if (isExpanded) {
            groupView.arrow.setSelected(true);
        } else {
            groupView.arrow.setSelected(false);
        }

        Clazz clazz = clazzList.get(groupPosition);

        groupView.setValueToView(clazz.getDisplayName());

        // The outdated marker is set or hidden on every bind, so a recycled group row never keeps
        // the marker from an ended class.
        if (clazz.isClazzEnd()) {
            groupView.showClazzOutdated();
        } else {
            groupView.hideClazzOutdated();
        }
    }

    private void setChildViewByData(MemberVO memberVO) {
        childView.hideRightArrow();

        if (memberVO.isAdded()) {
            // The members in the group can not be selected
            childView.getSelectCheckBox().setButtonDrawable(R.drawable.icon_checkbox_disable);
            childView.getSelectCheckBox().setEnabled(false);
            childView.setAdded(this.context.getString(R.string.added));
        } else {
            // A recycled row may still carry the disabled icon and state from an added member, so
            // both have to be reset here.
            childView.getSelectCheckBox().setButtonDrawable(R.drawable.record_attend_checkbox);
            childView.getSelectCheckBox().setEnabled(true);
            childView.setNotAdded();
        }

        childView.showBottomLine();
        childView.setValueToView(memberVO.getMinPhoto(memberVO.getAvatar()), memberVO.getName());
    }

    /**
     * The caller owns the chosen lists; contains is called on both on every child draw, so neither
     * may be null.
     */
    public interface GetChosenInfo{
        List<String> getChosenPids();
        List<String> getChosenTeacherIds();
    }
}
