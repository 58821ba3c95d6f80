/*
 * Reuses the teacher contact expandable-list adapter as a picker of forward targets.
 * setSelectedData marks given ids as selected in the inherited selection map. In the parent
 * client, each group row built by the superclass then loses its arrow and gets its header line
 * height adjusted.
 */
package com.alvivel.axt.im.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.alvivel.axt.AxtApplication;

import java.util.List;

public class ForwardContactAdapter extends TeacherContactExpandableListViewAdapter {

    public ForwardContactAdapter(Context context) {
        super(context);
    }

    /**
     * Group and child ids go into the same map, so duplicates collapse into one entry. Ids not
     * listed keep whatever state they already had.
     */
    public void setSelectedData(List<String> groupSelectedIds, List<String> childSelectedIds) {
        for (String id : groupSelectedIds) {
            getIsSelected().put(id, true);
        }

        for (String id : childSelectedIds) {
            getIsSelected().put(id, true);
        }
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // The superclass builds the row first, and the parent-client changes are applied
        // afterwards.
        View result = super.getGroupView(groupPosition, isExpanded, convertView, parent);
        if (AxtApplication.isParentClient()) {
            hideArrow();
            setHeaderLineHeight();
        }
        return result;
    }
}
