package com.alvivel.axt.activity.clazzs.more;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;

public class ChooseCourseNewActivity$$ViewInjector {
    /**
     * Binds the inherited views first, then course_list. A missing course_list view stops binding
     * with IllegalStateException.
     */
    public static void inject(ButterKnife.Finder finder, final ChooseCourseNewActivity target, Object source) {
        MainFrameActivity$$ViewInjector.inject(finder, target, source);
        View view;
        view = finder.findById(source, R.id.course_list);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131361902' for field 'course_list' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.course_list = (ListView)view;
    }

    /**
     * Clears the inherited bindings, then course_list.
     */
    public static void reset(ChooseCourseNewActivity target) {
        MainFrameActivity$$ViewInjector.reset(target);
        target.course_list = null;
    }
}
