package com.alvivel.axt.activity.parent.task;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;
import com.alvivel.axt.view.custom.TaskChart;

public class ParentHomeworkHistoryActivity$$ViewInjector {
  /**
   * Binds the chart and the result layout, after the parent's views. A missing id throws
   * IllegalStateException.
   */
  public static void inject(ButterKnife.Finder finder, final ParentHomeworkHistoryActivity target, Object source) {
    MainFrameActivity$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findById(source, 2131362112);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362112' for field 'taskChart' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.taskChart = (TaskChart) view;
    view = finder.findById(source, 2131362105);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362105' for field 'taskResultLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.taskResultLayout = (LinearLayout) view;
  }

  /**
   * Clears both bound views after the parent's fields have been cleared.
   */
  public static void reset(ParentHomeworkHistoryActivity target) {
    MainFrameActivity$$ViewInjector.reset(target);
    target.taskChart = null;
    target.taskResultLayout = null;
  }
}
