/*
 * Binds a CustomPermissionControlActivity's views after its MainFrameActivity bindings. inject
 * finds the main layout and the right title area in source, throwing if either is absent, and
 * routes clicks on the title area to confirm. reset undoes the parent bindings and clears the
 * stored layout.
 */
package com.alvivel.axt.view.parent.child;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;

public class CustomPermissionControlActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CustomPermissionControlActivity target, Object source) {
    // Parent fields are bound first, so this class adds only its own.
    MainFrameActivity$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findById(source, R.id.main_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624248' for field 'mainLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mainLayout = (LinearLayout) view;
    // This view is not stored in a field; only its click listener refers to it.
    view = finder.findById(source, R.id.lib_title_right_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624602' for method 'confirm' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          // The clicked view is passed straight to confirm.
          target.confirm(p0);
        }
      });
  }

  public static void reset(CustomPermissionControlActivity target) {
    MainFrameActivity$$ViewInjector.reset(target);
    // The click listener is left in place; only the stored field is cleared.
    target.mainLayout = null;
  }
}
