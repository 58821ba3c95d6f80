package com.alvivel.axt.activity.teacher.clazz.create;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;

/**
 * Binds dataListView and then hintLayout after the base bindings; each required view throws
 * IllegalStateException when missing.
 */
public class ChooseClazzNameActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.activity.teacher.clazz.create.ChooseClazzNameActivity target, Object source) {
        MainFrameActivity$$ViewInjector.inject(finder, target, source);
        View view;
        view = finder.findById(source, R.id.data_list);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131624137' for field 'dataListView' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.dataListView = (ListView) view;
        view = finder.findById(source, R.id.hint_layout);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131624136' for field 'hintLayout' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.hintLayout = (LinearLayout) view;
    }

    /**
     * Clears the base fields, then both fields bound here, so the views are no longer referenced.
     */
    public static void reset(com.alvivel.axt.activity.teacher.clazz.create.ChooseClazzNameActivity target) {
        MainFrameActivity$$ViewInjector.reset(target);
        target.dataListView = null;
        target.hintLayout = null;
    }
}
