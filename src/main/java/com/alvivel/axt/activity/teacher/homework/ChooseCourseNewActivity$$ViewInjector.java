/*
 * Binds the course list view of a ChooseCourseNewActivity after running the MainFrameActivity
 * binding on the same target, and reset clears it again after resetting the parent fields.
 */
package com.alvivel.axt.activity.teacher.homework;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;

public class ChooseCourseNewActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ChooseCourseNewActivity target, Object source) {
    MainFrameActivity$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findById(source, R.id.course_list);
    // A missing course_list stops binding with an IllegalStateException, so the field is non-null
    // whenever inject returns normally.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624138' for field 'course_list' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.course_list = (ListView) view;
  }

  public static void reset(ChooseCourseNewActivity target) {
    MainFrameActivity$$ViewInjector.reset(target);

    target.course_list = null;
  }
}
