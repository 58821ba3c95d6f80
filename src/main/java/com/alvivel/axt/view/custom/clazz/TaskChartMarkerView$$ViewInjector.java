package com.alvivel.axt.view.custom.clazz;

import android.view.View;

import butterknife.ButterKnife;

import com.alvivel.axt.R;

public class TaskChartMarkerView$$ViewInjector {
  /**
   * Both views are required; a missing id throws IllegalStateException, and a field already
   * assigned stays set.
   */
  public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.view.custom.clazz.TaskChartMarkerView target, Object source) {
    View view;
    view = finder.findById(source, R.id.correct_rate);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.correct_rate + "' for field 'correctRate' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.correctRate = (android.widget.TextView) view;
    view = finder.findById(source, R.id.finish_rate);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.finish_rate + "' for field 'finishRate' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.finishRate = (android.widget.TextView) view;
  }

  /**
   * Clears both fields; refreshContent after this throws NullPointerException until inject runs
   * again.
   */
  public static void reset(com.alvivel.axt.view.custom.clazz.TaskChartMarkerView target) {
    target.correctRate = null;
    target.finishRate = null;
  }
}
