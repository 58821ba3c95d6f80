/*
 * Binds the three child views of a lesson message layout, a time stamp, a nested lesson item view
 * and an evaluation entry, to fields of AzjVideoLessonMessageItemView. Each lookup throws
 * IllegalStateException naming the numeric id and field when the layout lacks it, and reset nulls
 * all three fields.
 */
package com.alvivel.axt.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;

public class AzjVideoLessonMessageItemView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AzjVideoLessonMessageItemView target, Object source) {
    View view;
    view = finder.findById(source, R.id.time_stamp);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + R.id.time_stamp + "' for field 'timeStamp' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.timeStamp = (android.widget.TextView) view;
    view = finder.findById(source, R.id.lesson_inform);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + R.id.lesson_inform + "' for field 'azjVideoLessonItemView' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The view at lesson_inform must be an AzjVideoLessonItemView or the cast throws; its own
    // child fields are not bound here.
    target.azjVideoLessonItemView = (com.alvivel.axt.view.AzjVideoLessonItemView) view;
    view = finder.findById(source, R.id.go_evaluation);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + R.id.go_evaluation + "' for field 'goEvaluation' was not found. If this view is optional add '@Optional' annotation.");
    }
    // goEvaluation must be a RelativeLayout in the layout, otherwise this cast fails.
    target.goEvaluation = (android.widget.RelativeLayout) view;
  }

  /**
   * Clears the same three fields inject assigned.
   */
  public static void reset(AzjVideoLessonMessageItemView target) {
    target.timeStamp = null;
    target.azjVideoLessonItemView = null;
    target.goEvaluation = null;
  }
}
