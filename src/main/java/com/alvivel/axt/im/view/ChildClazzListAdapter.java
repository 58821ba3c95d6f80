/*
 * Lists a student's classes, showing each class's small icon and display name in a recycled
 * ViewForAvatarWithLeftRightText row. setData supplies the classes and the student, and a tap on a
 * row opens ParentReportActivity with both in a Bundle.
 */
package com.alvivel.axt.im.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.axt.activity.parent.report.ChildClazzListActivity;
import com.alvivel.axt.activity.parent.report.ParentReportActivity;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.view.ViewForAvatarWithLeftRightText;

import java.util.List;

public class ChildClazzListAdapter extends BaseAdapter {

    Context context;

    /**
     * Null until setData runs, so getCount and getView need setData first.
     */
    List<Clazz> clazzList;

    Student currentStudent;

    public ChildClazzListAdapter(Context context) {

        this.context = context;
    }

    public void setData(List<Clazz> clazzList, Student currentStudent) {
        this.clazzList = clazzList;
        this.currentStudent = currentStudent;
    }

    @Override
    public int getCount() {
        return clazzList.size();
    }

    @Override
    public Object getItem(int position) {
        return clazzList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewForAvatarWithLeftRightText viewForAvatarWithLeftRightText = null;
        if (convertView == null) {
            viewForAvatarWithLeftRightText = new ViewForAvatarWithLeftRightText(context);
            convertView = viewForAvatarWithLeftRightText;
            convertView.setTag(convertView);
        } else {
            viewForAvatarWithLeftRightText = (ViewForAvatarWithLeftRightText) convertView
                    .getTag();
        }
        final Clazz clazz = clazzList.get(position);
        // The last row passes false as the third argument and every other row true; with 3
        // classes, positions 0 and 1 pass true and 2 passes false.
        if (position == clazzList.size() - 1) {
            viewForAvatarWithLeftRightText.setValueToView(clazz.getMinPhoto(clazz.getIconUrl()), clazz.getDisplayName(), false);
        } else {
            viewForAvatarWithLeftRightText.setValueToView(clazz.getMinPhoto(clazz.getIconUrl()), clazz.getDisplayName(), true);
        }
        // A new listener is set on each bind so a recycled row opens the class at its current
        // position, captured in the final clazz.
        viewForAvatarWithLeftRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("KEY_CLAZZ", clazz);
                bundle.putSerializable("KEY_STUDENT", currentStudent);
                // The context is cast to ChildClazzListActivity, so this adapter must be created
                // with that activity; the value 1 is passed along to ActivityUtil.jump.
                ActivityUtil.jump((ChildClazzListActivity) context, ParentReportActivity.class, 1, bundle);
            }
        });

        return convertView;
    }

}
