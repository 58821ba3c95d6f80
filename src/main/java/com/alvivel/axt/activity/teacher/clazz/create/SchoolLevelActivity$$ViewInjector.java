/*
 * Attaches one click handler, clickItem, to three layout rows in SchoolLevelActivity after the
 * MainFrameActivity binding has run. None of the three views is stored in a field. inject only
 * requires that each view exists and sends its clicks to the target. Because the same method
 * receives every click, clickItem has to tell the rows apart from the view it is given.
 */
package com.alvivel.axt.activity.teacher.clazz.create;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;

public class SchoolLevelActivity$$ViewInjector {
    /**
     * target is final so the three listeners can capture it.
     */
    public static void inject(ButterKnife.Finder finder, final SchoolLevelActivity target, Object source) {
        MainFrameActivity$$ViewInjector.inject(finder, target, source);
        View view;
        // A missing row throws IllegalStateException, and rows after it get no listener.
        view = finder.findById(source, R.id.primary_school_layout);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131624472' for method 'clickItem' was not found. If this view is optional add '@Optional' annotation.");
        }
        view.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                             public void onClick(View p0) {
                                // The clicked view is cast to LinearLayout, so a row with this id
                                // that is not a LinearLayout fails with ClassCastException on
                                // click rather than during inject.
                                target.clickItem((LinearLayout) p0);
                            }
                        });
        view = finder.findById(source, R.id.middle_school_layout);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131624473' for method 'clickItem' was not found. If this view is optional add '@Optional' annotation.");
        }
        view.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                             public void onClick(View p0) {
                                target.clickItem((LinearLayout) p0);
                            }
                        });
        view = finder.findById(source, R.id.high_school_layout);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131624474' for method 'clickItem' was not found. If this view is optional add '@Optional' annotation.");
        }
        view.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                             public void onClick(View p0) {
                                target.clickItem((LinearLayout) p0);
                            }
                        });
    }

    /**
     * Only the parent reset runs, because this binding stores no fields of its own; the three
     * listeners stay attached.
     */
    public static void reset(SchoolLevelActivity target) {
        MainFrameActivity$$ViewInjector.reset(target);
    }
}
