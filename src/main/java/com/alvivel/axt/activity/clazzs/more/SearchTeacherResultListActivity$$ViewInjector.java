package com.alvivel.axt.activity.clazzs.more;

import android.view.View;

import butterknife.ButterKnife;

import com.alvivel.axt.R;

/**
 * Binds teacher_list after the base views. A missing list view throws IllegalStateException at
 * inject time.
 */
public class SearchTeacherResultListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.activity.clazzs.more.SearchTeacherResultListActivity target, Object source) {
    com.alvivel.axt.activity.MainFrameActivity$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findById(source, R.id.teacher_list);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362335' for field 'teacher_list' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.teacher_list = (android.widget.ListView) view;
  }

  /**
   * Nulls the list binding after the base reset.
   */
  public static void reset(com.alvivel.axt.activity.clazzs.more.SearchTeacherResultListActivity target) {
    com.alvivel.axt.activity.MainFrameActivity$$ViewInjector.reset(target);
    target.teacher_list = null;
  }
}
