/*
 * Binds durationTime and prize on a ViewForOpenVisa to TextViews found by id, and reset sets both
 * back to null.
 */
package com.alvivel.axt.view;

import android.view.View;

import butterknife.ButterKnife;

import com.alvivel.axt.R;

public class ViewForOpenVisa$$ViewInjector {
  /**
   * Both views are required. A missing duration_time throws before prize is looked up, and a view
   * at either id that is not a TextView fails its cast with ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final ViewForOpenVisa target, Object source) {
    View view;
    view = finder.findById(source, R.id.duration_time);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.duration_time + "' for field 'durationTime' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.durationTime = (android.widget.TextView) view;
    view = finder.findById(source, R.id.prize);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.prize + "' for field 'prize' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.prize = (android.widget.TextView) view;
  }

  public static void reset(ViewForOpenVisa target) {
    target.durationTime = null;
    target.prize = null;
  }
}
