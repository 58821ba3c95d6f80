package com.alvivel.axt.im.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Parent contacts: the groups stay expanded (ParentContactExpandableActivity), so their rows show
 * no arrow and a gray header line between groups.
 */
public class ParentContactExpandableListViewAdapter extends BaseContactExpandableListViewAdapter {

    public ParentContactExpandableListViewAdapter(Context context) {
        super(context);
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View result = super.getGroupView(groupPosition, isExpanded, convertView, parent);
        hideArrow();
        setHeaderLineHeight();
        return result;
    }
}
