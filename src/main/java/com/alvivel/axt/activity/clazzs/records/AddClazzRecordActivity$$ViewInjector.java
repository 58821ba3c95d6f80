package com.alvivel.axt.activity.clazzs.records;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;

/**
 * Binds AddClazzRecordActivity's fields and its four click handlers. Every id is required.
 */
public class AddClazzRecordActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.activity.clazzs.records.AddClazzRecordActivity target, Object source) {
        // The base activity's views are bound first, so the title bar fields are set before this
        // class's views.
        MainFrameActivity$$ViewInjector.inject(finder, target, source);
        View view;
        view = finder.findById(source, R.id.add_clazz_date);
        // A missing view throws and names the field. Fields bound before the throw stay assigned.
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + "2131361830" + "' for field 'add_clazz_date' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.add_clazz_date = (TextView) view;
        view = finder.findById(source, R.id.add_clazz_week);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + "2131361831" + "' for field 'add_clazz_week' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.add_clazz_week = (TextView) view;
        view = finder.findById(source, R.id.add_clazz_time);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + "2131361833" + "' for field 'add_clazz_time' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.add_clazz_time = (TextView) view;
        view = finder.findById(source, R.id.add_clazz_during);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + "2131361835" + "' for field 'add_clazz_during' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.add_clazz_during = (TextView) view;
        view = finder.findById(source, R.id.edit_clazz_title);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + "2131361836" + "' for field 'edit_clazz_title' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.edit_clazz_title = (EditText) view;
        view = finder.findById(source, R.id.clazz_repeat);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + "2131361838" + "' for field 'clazz_repeat' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.clazz_repeat = (TextView) view;
        view = finder.findById(source, R.id.layout_add_clazz_date);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + "2131361829" + "' for method 'setClazzStartDate' was not found. If this view is optional add '@Optional' annotation.");
        }
        // The click goes on the layout container, not on the text view inside it.
        view.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(
                            android.view.View p0) {
                        target.setClazzStartDate(p0);
                    }
                });
        view = finder.findById(source, R.id.layout_add_clazz_time);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + "2131361832" + "' for method 'setClazzStartTime' was not found. If this view is optional add '@Optional' annotation.");
        }
        view.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(
                            android.view.View p0) {
                        target.setClazzStartTime(p0);
                    }
                });
        view = finder.findById(source, R.id.layout_add_clazz_during);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + "2131361834" + "' for method 'setClazzDuringTime' was not found. If this view is optional add '@Optional' annotation.");
        }
        view.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(
                            android.view.View p0) {
                        target.setClazzDuringTime(p0);
                    }
                });
        view = finder.findById(source, R.id.layout_clazz_repeat);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + "2131361837" + "' for method 'setClazzRepeat' was not found. If this view is optional add '@Optional' annotation.");
        }
        view.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(
                            android.view.View p0) {
                        target.setClazzRepeat(p0);
                    }
                });
    }

    public static void reset(com.alvivel.axt.activity.clazzs.records.AddClazzRecordActivity target) {
        // Nulls only the fields. The click listeners stay on the views.
        MainFrameActivity$$ViewInjector.reset(target);
        target.add_clazz_date = null;
        target.add_clazz_week = null;
        target.add_clazz_time = null;
        target.add_clazz_during = null;
        target.edit_clazz_title = null;
        target.clazz_repeat = null;
    }
}
