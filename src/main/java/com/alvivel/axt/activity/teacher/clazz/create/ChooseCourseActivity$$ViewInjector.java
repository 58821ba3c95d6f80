package com.alvivel.axt.activity.teacher.clazz.create;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;

// Generated code from Butter Knife. Do not modify!
public class ChooseCourseActivity$$ViewInjector {
  /**
   * Binds the superclass views first, then this activity's list. A layout without course_list
   * fails at once.
   */
  public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.activity.teacher.clazz.create.ChooseCourseActivity target, Object source) {
    com.alvivel.axt.activity.MainFrameActivity$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findById(source, R.id.course_list);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.course_list + "' for field 'courseListView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.courseListView = (ListView) view;
  }

  /**
   * Clears the superclass fields as well as this one.
   */
  public static void reset(com.alvivel.axt.activity.teacher.clazz.create.ChooseCourseActivity target) {
    com.alvivel.axt.activity.MainFrameActivity$$ViewInjector.reset(target);

    target.courseListView = null;
  }
}
