/*
 * Binds the view with id main_list in source to the target's extendUnitsLayout, throwing
 * IllegalStateException when it is absent because the field is required; reset sets the field back
 * to null.
 */
package com.alvivel.axt.view;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.alvivel.axt.R;

public class ExtendUnitDetailView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.view.ExtendUnitDetailView target, Object source) {
    View view;
    view = finder.findById(source, R.id.main_list);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.main_list + "' for field 'extendUnitsLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.extendUnitsLayout = (LinearLayout) view;
  }

  public static void reset(com.alvivel.axt.view.ExtendUnitDetailView target) {
    target.extendUnitsLayout = null;
  }
}
