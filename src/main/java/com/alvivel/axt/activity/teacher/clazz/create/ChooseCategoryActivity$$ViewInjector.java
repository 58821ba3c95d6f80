package com.alvivel.axt.activity.teacher.clazz.create;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;

/**
 * Binds categoryList after the base bindings; a missing view throws IllegalStateException instead
 * of leaving the field null.
 */
public class ChooseCategoryActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.activity.teacher.clazz.create.ChooseCategoryActivity target, Object source) {
        MainFrameActivity$$ViewInjector.inject(finder, target, source);
        View view;
        view = finder.findById(source, R.id.category_list);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131624133' for field 'categoryList' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.categoryList = (ListView) view;
    }

    /**
     * Clears the base fields and categoryList so the views are no longer referenced.
     */
    public static void reset(com.alvivel.axt.activity.teacher.clazz.create.ChooseCategoryActivity target) {
        MainFrameActivity$$ViewInjector.reset(target);
        target.categoryList = null;
    }
}
