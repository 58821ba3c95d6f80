/*
 * Binds views for the teacher class-work detail screen. `inject` first runs the base screen's
 * injection, then routes clicks on the right title layout to `onRightTitleClick`. `reset` only
 * delegates to the base injector.
 */
package com.alvivel.axt.activity.teacher.clazzwork;

import android.view.View;

import butterknife.ButterKnife;

import com.alvivel.axt.R;

public class TeacherClazzWorkDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.activity.teacher.clazzwork.TeacherClazzWorkDetailActivity target, Object source) {
    // The inherited bindings are set up before this screen's own listener is attached.
    BaseTeacherClazzWorkDetailActivity$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findById(source, R.id.lib_title_right_layout);
    // A missing title layout aborts injection with an exception instead of leaving the click
    // unhandled.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624602' for method 'onRightTitleClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onRightTitleClick(p0);
        }
      });
  }

  public static void reset(com.alvivel.axt.activity.teacher.clazzwork.TeacherClazzWorkDetailActivity target) {
    // No field is bound here, so only the base reset is needed.
    BaseTeacherClazzWorkDetailActivity$$ViewInjector.reset(target);
  }
}
