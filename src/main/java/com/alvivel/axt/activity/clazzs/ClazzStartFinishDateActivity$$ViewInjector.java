package com.alvivel.axt.activity.clazzs;

import android.view.View;

import butterknife.ButterKnife;

import com.alvivel.axt.R;

/**
 * Binds the two date rows and routes their clicks to setStartDate and setFinishDate.
 */
public class ClazzStartFinishDateActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.activity.clazzs.ClazzStartFinishDateActivity target, Object source) {
    // Parent bindings run first, so the inherited title-bar fields are set before onCreate uses
    // them.
    com.alvivel.axt.activity.MainFrameActivity$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findById(source, R.id.layout_start_date);
    // A layout lacking this id fails here at inject time instead of later at first use.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362361' for field 'layout_start_date' and method 'setStartDate' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.layout_start_date = (com.alvivel.axt.view.text.ViewDisplayInfoClickable) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.setStartDate(p0);
        }
      });
    view = finder.findById(source, R.id.layout_finish_date);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362362' for field 'layout_finish_date' and method 'setFinishDate' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.layout_finish_date = (com.alvivel.axt.view.text.ViewDisplayInfoClickable) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.setFinishDate(p0);
        }
      });
  }

  /**
   * Clears the parent's fields and this class's fields; any use after reset sees null.
   */
  public static void reset(com.alvivel.axt.activity.clazzs.ClazzStartFinishDateActivity target) {
    com.alvivel.axt.activity.MainFrameActivity$$ViewInjector.reset(target);

    target.layout_start_date = null;
    target.layout_finish_date = null;
  }
}
