package com.alvivel.axt.activity.parent.task;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;

/**
 * Assigns VoiceRankActivity's two injected fields after MainFrameActivity's bindings.
 */
public class VoiceRankActivity$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final com.alvivel.axt.activity.parent.task.VoiceRankActivity target, Object source) {
    MainFrameActivity$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findById(source, R.id.charts_list);
    // A missing view throws at inject time, so after inject both chartsList and
    // otherStudentNotComplete are non-null.
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.charts_list + "' for field 'chartsList' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.chartsList = (ListView) view;
    view = finder.findById(source, R.id.other_student_not_complete);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.other_student_not_complete + "' for field 'otherStudentNotComplete' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.otherStudentNotComplete = (TextView) view;
  }

  /**
   * Nulls both fields after the base reset, so the activity no longer holds these views.
   */
  public static void reset(com.alvivel.axt.activity.parent.task.VoiceRankActivity target) {
    MainFrameActivity$$ViewInjector.reset(target);
    target.chartsList = null;
    target.otherStudentNotComplete = null;
  }
}
