/*
 * Binds the course ListView of a ChooseCourseActivity after the parent MainFrameActivity binding
 * has run. inject throws IllegalStateException when the id is not found, and reset clears the
 * parent fields first and then course_list.
 */
package com.alvivel.axt.activity.teacher.homework;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;

public class ChooseCourseActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ChooseCourseActivity target, Object source) {
    MainFrameActivity$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findById(source, 2131624138);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624138' for field 'course_list' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.course_list = (ListView) view;
  }

  /**
   * Only nulls fields and touches no views, so it is meant to follow an inject on the same target.
   */
  public static void reset(ChooseCourseActivity target) {
    MainFrameActivity$$ViewInjector.reset(target);
    target.course_list = null;
  }
}
