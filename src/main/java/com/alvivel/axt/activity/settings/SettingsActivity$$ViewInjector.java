package com.alvivel.axt.activity.settings;

import android.view.View;

import butterknife.ButterKnife;

import com.alvivel.axt.activity.HomeContentActivity$$ViewInjector;

public class SettingsActivity$$ViewInjector {
    /**
     * Binds inherited views first via the parent injector, then each field here; the first
     * required view not found aborts with IllegalStateException, leaving later fields unset.
     */
    public static void inject(ButterKnife.Finder finder, final SettingsActivity target, Object source) {
        HomeContentActivity$$ViewInjector.inject(finder, target, source);
        View view;
        view = finder.findById(source, 2131362996);
        if (view == null) {
            throw new java.lang.IllegalStateException("Required view with id '2131362996' for field 'base_info' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.base_info = (android.widget.LinearLayout) view;
        view = finder.findById(source, 2131362997);
        if (view == null) {
            throw new java.lang.IllegalStateException("Required view with id '2131362997' for field 'parent_teacher' and method 'parentOrTeacher' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.parent_teacher = (android.widget.LinearLayout) view;
        // parent_teacher is the only view here given a click listener; it forwards taps to
        // parentOrTeacher.
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View p0) {
                        target.parentOrTeacher(p0);
                    }
                });
        view = finder.findById(source, 2131362998);
        if (view == null) {
            throw new java.lang.IllegalStateException("Required view with id '2131362998' for field 'set_text' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.set_text = (android.widget.TextView) view;
        view = finder.findById(source, 2131363000);
        if (view == null) {
            throw new java.lang.IllegalStateException("Required view with id '2131363000' for field 'about_axt' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.about_axt = (android.widget.LinearLayout) view;
        view = finder.findById(source, 2131362273);
        if (view == null) {
            throw new java.lang.IllegalStateException("Required view with id '2131362273' for field 'logout' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.logout = (android.widget.Button) view;
    }

    /**
     * Clears the parent's bindings first, then these fields; the listener set on parent_teacher is
     * not removed, only the field reference.
     */
    public static void reset(SettingsActivity target) {
        HomeContentActivity$$ViewInjector.reset(target);
        target.base_info = null;
        target.parent_teacher = null;
        target.set_text = null;
        target.about_axt = null;
        target.logout = null;
    }
}
