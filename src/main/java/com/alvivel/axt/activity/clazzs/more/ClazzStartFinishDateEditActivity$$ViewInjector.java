package com.alvivel.axt.activity.clazzs.more;

import android.view.View;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;
import com.alvivel.axt.view.text.ViewDisplayInfoClickable;

public class ClazzStartFinishDateEditActivity$$ViewInjector {
  /**
   * target is final because the click listeners below capture it.
   */
  public static void inject(ButterKnife.Finder finder, final ClazzStartFinishDateEditActivity target, Object source) {
    // Binds the base activity's views first, so the title bar fields are ready too.
    MainFrameActivity$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findById(source, R.id.layout_start_date);
    // Both views are required. A layout without this id fails here, at inject time.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362361' for field 'layout_start_date' and method 'setStartDate' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.layout_start_date = (ViewDisplayInfoClickable) view;
    // A click on the start row opens the start date picker.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.setStartDate(p0);
        }
      });
    view = finder.findById(source, R.id.layout_finish_date);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362362' for field 'layout_finish_date' and method 'setFinishDate' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.layout_finish_date = (ViewDisplayInfoClickable) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.setFinishDate(p0);
        }
      });
  }

  /**
   * Nulls this screen's fields after the base fields are reset.
   */
  public static void reset(ClazzStartFinishDateEditActivity target) {
    MainFrameActivity$$ViewInjector.reset(target);

    target.layout_start_date = null;
    target.layout_finish_date = null;
  }
}
