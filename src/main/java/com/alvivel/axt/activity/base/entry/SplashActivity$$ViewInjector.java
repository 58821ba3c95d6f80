/*
 * Finds the splash screen's root layout and its logo image in source and assigns them to the
 * activity's fields. A missing id throws IllegalStateException. No parent binding is run. reset
 * nulls both fields.
 */
package com.alvivel.axt.activity.base.entry;

import android.view.View;

import butterknife.ButterKnife;

import com.alvivel.axt.R;

public class SplashActivity$$ViewInjector {

  public static void inject(final ButterKnife.Finder finder, final com.alvivel.axt.activity.base.entry.SplashActivity target, Object source) {

    View view;
    view = finder.findById(source, R.id.main_splash);
    if (view == null) {
        throw new IllegalStateException("Required view with id '2131624499' for field 'mainLayout' was not found. If this view is " +
            "optional add '@Optional' annotation.");
    }
    target.mainLayout = (android.widget.LinearLayout) view;
    view = finder.findById(source, R.id.logo_image);
    // Reaching this check means mainLayout is already set, so a missing logo leaves the target
    // half-bound.
    if (view == null) {
        throw new IllegalStateException("Required view with id '2131624500' for field 'logoImage' was not found. If this view is " +
            "optional add '@Optional' annotation.");
    }
    target.logoImage = (android.widget.ImageView) view;
  }

  public static void reset(com.alvivel.axt.activity.base.entry.SplashActivity target) {
    target.mainLayout = null;
    target.logoImage = null;
  }
}
