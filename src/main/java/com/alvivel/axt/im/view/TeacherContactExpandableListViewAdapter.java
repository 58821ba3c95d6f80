package com.alvivel.axt.im.view;

import android.content.Context;

/**
 * Teacher contacts: the class groups, each opening and closing with its arrow, with their members.
 */
public class TeacherContactExpandableListViewAdapter extends BaseContactExpandableListViewAdapter {

    public TeacherContactExpandableListViewAdapter(Context context) {
        super(context);
    }
}
