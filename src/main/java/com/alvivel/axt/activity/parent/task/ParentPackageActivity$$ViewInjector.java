package com.alvivel.axt.activity.parent.task;

import android.view.View;

import butterknife.ButterKnife;

import com.alvivel.axt.R;

/**
 * Binds ParentPackageActivity's click handlers. BaseOpenVisaActivity's bindings run first, so the
 * inherited view fields are set.
 */
public class ParentPackageActivity$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final com.alvivel.axt.activity.parent.task.ParentPackageActivity target, Object source) {
    com.alvivel.axt.activity.parent.task.BaseOpenVisaActivity$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findById(source, R.id.charts_layout);
    // Each bound view is required. A layout without one of these ids fails at inject time with
    // IllegalStateException, not with a button that silently does nothing.
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.charts_layout + "' for method 'clickToDisplayCharts' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.clickToDisplayCharts(p0);
        }
      });
    view = finder.findById(source, R.id.work_need_in_pad);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.work_need_in_pad + "' for method 'setWorkNeedInPad' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.setWorkNeedInPad();
        }
      });
    view = finder.findById(source, R.id.lib_title_left_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.lib_title_left_layout + "' for method 'backToClazzStatus' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.backToClazzStatus();
        }
      });
  }

  /**
   * This class binds only listeners and no fields, so only the base-class fields are reset.
   */
  public static void reset(com.alvivel.axt.activity.parent.task.ParentPackageActivity target) {
    com.alvivel.axt.activity.parent.task.BaseOpenVisaActivity$$ViewInjector.reset(target);
  }
}
