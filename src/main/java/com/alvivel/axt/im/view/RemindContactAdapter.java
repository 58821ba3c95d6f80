/*
 * Uses SearchGroupItemView rows as the headers of the base expandable contact list, showing only
 * each group's name. getGroupView reuses a recycled header or makes one, stores it in groupView
 * and then fills it, so setGroupData depends on that field being set first. Nothing changes
 * between expanded and collapsed headers.
 */
package com.alvivel.axt.im.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.alvivel.axt.im.model.IMGroup;

public class RemindContactAdapter extends BaseContactExpandableListViewAdapter {

    public RemindContactAdapter(Context context) {
        super(context);
    }

    /**
     * The header being filled; valid only during a getGroupView call.
     */
    protected SearchGroupItemView groupView;

    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
        ViewGroup parent) {
        groupView = null;
        if (convertView == null) {
            groupView = new SearchGroupItemView(mContext);
            convertView = groupView;
            // The view is its own tag, so a recycled header is recovered by casting the tag.
            convertView.setTag(convertView);
        } else {
            groupView = (SearchGroupItemView) convertView.getTag();
        }
        setGroupData(groupPosition);
        return convertView;
    }

    @Override
    protected void setGroupItemView(boolean isExpanded, int groupPosition) {

    }

    @Override
    protected void setGroupData(int groupPosition) {
        // groupPosition must be a valid index into the base adapter's groupList.
        IMGroup imGroup = groupList.get(groupPosition);
        groupView.setSearchGroupName(imGroup.getName());
    }

}
