package com.alvivel.axt.view;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.alvivel.axt.R;

public class ParentHomeworkHeader$$ViewInjector {
  /**
   * Binds header_container from source. If that id is absent, IllegalStateException is thrown, so
   * the inflated layout must contain it.
   */
  public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.view.ParentHomeworkHeader target, Object source) {
    View view;
    view = finder.findById(source, R.id.header_container);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362795' for field 'headerContainer' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.headerContainer = (LinearLayout) view;
  }

  /**
   * Clears the bound field so the view is no longer referenced.
   */
  public static void reset(com.alvivel.axt.view.ParentHomeworkHeader target) {
    target.headerContainer = null;
  }
}
