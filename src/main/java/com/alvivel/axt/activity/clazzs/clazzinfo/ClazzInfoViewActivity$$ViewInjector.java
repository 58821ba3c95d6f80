package com.alvivel.axt.activity.clazzs.clazzinfo;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;

public class ClazzInfoViewActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final ClazzInfoViewActivity target, Object source) {
        MainFrameActivity$$ViewInjector.inject(finder, target, source);
        View view;
        view = finder.findById(source, R.id.clazz_icon);
        // Every field is required. If the layout lacks any of the twelve ids, this fails at once
        // with an IllegalStateException naming the field instead of leaving it null.
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.clazz_icon + "' for field 'clazzIcon' was not found. If this view is optional add '@Optional' annotation.");
        }
        // The cast is unchecked. The id must belong to a view of the field's type or a
        // ClassCastException follows.
        target.clazzIcon = (ImageView) view;
        view = finder.findById(source, R.id.clazz_type);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.clazz_type + "' for field 'clazzType' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.clazzType = (ImageView) view;
        view = finder.findById(source, R.id.clazz_name);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.clazz_name + "' for field 'clazzName' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.clazzName = (TextView) view;
        view = finder.findById(source, R.id.clazz_code);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.clazz_code + "' for field 'clazzCode' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.clazzCode = (TextView) view;
        view = finder.findById(source, R.id.clazz_area);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.clazz_area + "' for field 'clazzArea' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.clazzArea = (TextView) view;
        view = finder.findById(source, R.id.clazz_school);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.clazz_school + "' for field 'clazzSchool' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.clazzSchool = (TextView) view;
        view = finder.findById(source, R.id.clazz_date);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.clazz_date + "' for field 'clazzTime' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.clazzTime = (TextView) view;
        view = finder.findById(source, R.id.clazz_course_category);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.clazz_course_category + "' for field 'clazzfirstCourse' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.clazzfirstCourse = (TextView) view;
        view = finder.findById(source, R.id.clazz_course);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.clazz_course + "' for field 'clazzsecondCourse' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.clazzsecondCourse = (TextView) view;
        view = finder.findById(source, R.id.clazz_descrep);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.clazz_descrep + "' for field 'clazzdesc' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.clazzdesc = (TextView) view;
        view = finder.findById(source, R.id.clazz_info_time_layout);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.clazz_info_time_layout + "' for field 'clazzTimeLayout' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.clazzTimeLayout = (LinearLayout) view;
        view = finder.findById(source, R.id.join_clazz_btn);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.join_clazz_btn + "' for field 'JoinBtn' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.JoinBtn = (Button) view;
    }

    /**
     * Nulls the base-class fields first, then every bound field, so the target no longer holds its
     * views.
     */
    public static void reset(ClazzInfoViewActivity target) {
        MainFrameActivity$$ViewInjector.reset(target);
        target.clazzIcon = null;
        target.clazzType = null;
        target.clazzName = null;
        target.clazzCode = null;
        target.clazzArea = null;
        target.clazzSchool = null;
        target.clazzTime = null;
        target.clazzfirstCourse = null;
        target.clazzsecondCourse = null;
        target.clazzdesc = null;
        target.clazzTimeLayout = null;
        target.JoinBtn = null;
    }
}
