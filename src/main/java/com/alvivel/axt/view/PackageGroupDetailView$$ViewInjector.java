/*
 * Binds the required list container of a PackageGroupDetailView. inject looks up R.id.main_list in
 * the source through the ButterKnife finder and fails fast if it is absent; reset clears the
 * reference afterwards.
 */
package com.alvivel.axt.view;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.alvivel.axt.R;

public class PackageGroupDetailView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.view.PackageGroupDetailView target, Object source) {
    View view;
    view = finder.findById(source, R.id.main_list);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131625044' for field 'packageGroupList' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.packageGroupList = (LinearLayout) view;
  }

  /**
   * Drops the target's reference to the LinearLayout so it no longer holds the old view.
   */
  public static void reset(com.alvivel.axt.view.PackageGroupDetailView target) {
    target.packageGroupList = null;
  }
}
