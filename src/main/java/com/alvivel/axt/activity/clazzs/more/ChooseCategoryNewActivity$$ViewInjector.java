package com.alvivel.axt.activity.clazzs.more;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;

public class ChooseCategoryNewActivity$$ViewInjector {
    /**
     * Binds the inherited views first, then category_list. A missing category_list view stops
     * binding with IllegalStateException.
     */
    public static void inject(ButterKnife.Finder finder, final ChooseCategoryNewActivity target, Object source) {
        MainFrameActivity$$ViewInjector.inject(finder, target, source);
        View view;
        view = finder.findById(source, R.id.category_list);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131361899' for field 'category_list' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.category_list = (ListView)view;
    }

    /**
     * Clears the inherited bindings, then category_list.
     */
    public static void reset(ChooseCategoryNewActivity target) {
        MainFrameActivity$$ViewInjector.reset(target);
        target.category_list = null;
    }
}
