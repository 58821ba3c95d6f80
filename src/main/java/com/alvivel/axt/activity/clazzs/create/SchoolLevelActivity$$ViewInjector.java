package com.alvivel.axt.activity.clazzs.create;

import android.view.View;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;

/**
 * Hooks each school-level row to clickItem after the parent class's bindings.
 */
public class SchoolLevelActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SchoolLevelActivity target, Object source) {
    MainFrameActivity$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findById(source, R.id.primary_school_layout);
    // Every row is required; a layout missing any of these ids fails at inject time with
    // IllegalStateException.
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.primary_school_layout + "' for method 'clickItem' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          // The cast throws ClassCastException on click if the row is not a LinearLayout.
          target.clickItem((android.widget.LinearLayout) p0);
        }
      });
    view = finder.findById(source, R.id.middle_school_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.middle_school_layout + "' for method 'clickItem' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.clickItem((android.widget.LinearLayout) p0);
        }
      });
    view = finder.findById(source, R.id.high_school_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.high_school_layout + "' for method 'clickItem' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.clickItem((android.widget.LinearLayout) p0);
        }
      });
  }

  /**
   * Only the parent's bindings are reset; the click listeners stay attached to the rows.
   */
  public static void reset(SchoolLevelActivity target) {
    MainFrameActivity$$ViewInjector.reset(target);
  }
}
