/*
 * Binds SchoolAreaActivity's region list and title fields through ButterKnife's Finder, after the
 * MainFrameActivity binding has run. No click handlers are attached, and reset clears both fields.
 */
package com.alvivel.axt.activity.teacher.clazz.create;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;

public class SchoolAreaActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, SchoolAreaActivity target, Object source) {
        MainFrameActivity$$ViewInjector.inject(finder, target, source);
        View view;
        // If either view is missing, inject throws before the remaining field is assigned.
        view = finder.findById(source, R.id.region_list);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131624140' for field 'regionListView' was not found. If this view is optional add '@Optional' annotation.");
        }
        // The cast requires this id to be a ListView in the layout, otherwise a ClassCastException
        // is thrown.
        target.regionListView = (ListView) view;
        view = finder.findById(source, R.id.title);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131624011' for field 'title' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.title = (TextView) view;
    }

    /**
     * Clears only the two fields bound in inject, after the parent reset.
     */
    public static void reset(SchoolAreaActivity target) {
        MainFrameActivity$$ViewInjector.reset(target);
        target.regionListView = null;
        target.title = null;
    }
}
