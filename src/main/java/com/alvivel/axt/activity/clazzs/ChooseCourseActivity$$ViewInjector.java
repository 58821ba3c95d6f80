package com.alvivel.axt.activity.clazzs;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;

public class ChooseCourseActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.activity.clazzs.ChooseCourseActivity target, Object source) {
    // Base class views are bound first, then the course list; a missing list id throws with the
    // field name.
    MainFrameActivity$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findById(source, R.id.course_list);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.course_list + "' for field 'course_list' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.course_list = (ListView) view;
  }

  /**
   * Clears the base fields first, then the list.
   */
  public static void reset(com.alvivel.axt.activity.clazzs.ChooseCourseActivity target) {
    MainFrameActivity$$ViewInjector.reset(target);
    target.course_list = null;
  }
}
