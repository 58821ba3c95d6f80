package com.alvivel.axt.activity.teacher.clazz.create;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;

/**
 * Binds clazzIconGridView after the base bindings; a missing view throws IllegalStateException.
 */
public class ChooseClazzIconActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.activity.teacher.clazz.create.ChooseClazzIconActivity target, Object source) {
        MainFrameActivity$$ViewInjector.inject(finder, target, source);
        View view;
        view = finder.findById(source, R.id.clazz_icon_grid_view);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131624135' for field 'clazzIconGridView' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.clazzIconGridView = (GridView) view;
    }

    /**
     * Clears the base fields and the grid field so the views are no longer referenced.
     */
    public static void reset(com.alvivel.axt.activity.teacher.clazz.create.ChooseClazzIconActivity target) {
        MainFrameActivity$$ViewInjector.reset(target);
        target.clazzIconGridView = null;
    }
}
