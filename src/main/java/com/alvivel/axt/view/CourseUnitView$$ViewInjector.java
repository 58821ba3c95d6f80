package com.alvivel.axt.view;

import android.view.View;

import butterknife.ButterKnife;

import com.alvivel.axt.R;

/**
 * Binds the five view fields of CourseUnitView when ButterKnife.inject is called on it.
 */
public class CourseUnitView$$ViewInjector {
    /**
     * Every lookup is required. A missing id throws IllegalStateException naming the field. Each
     * view is cast to the field's type, so a different widget under that id throws
     * ClassCastException.
     */
    public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.view.CourseUnitView target, Object source) {
        View view;
        view = finder.findById(source, R.id.course_unit_view_container);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131624725" +
                    "' for field 'courseUnitViewContainer' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.courseUnitViewContainer = (android.widget.LinearLayout) view;
        view = finder.findById(source, R.id.first_course_unit_view);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131624724" +
                    "' for field 'firstCourseUnitView' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.firstCourseUnitView = (android.widget.RelativeLayout) view;
        view = finder.findById(source, R.id.expand_switch);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131624726" +
                    "' for field 'expandSwitch' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.expandSwitch = (android.widget.RelativeLayout) view;
        view = finder.findById(source, R.id.expand_switch_icon);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131624727" +
                    "' for field 'expandSwitchIcon' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.expandSwitchIcon = (android.widget.ImageView) view;
        view = finder.findById(source, R.id.course_name_sub);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131624300" +
                    "' for field 'courseName' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.courseName = (android.widget.TextView) view;
    }

    /**
     * Nulls all bound fields. Any later use of them throws NullPointerException until inject runs
     * again.
     */
    public static void reset(com.alvivel.axt.view.CourseUnitView target) {
        target.courseUnitViewContainer = null;
        target.firstCourseUnitView = null;
        target.expandSwitch = null;
        target.expandSwitchIcon = null;
        target.courseName = null;
    }
}
