/*
 * Looks up the round icon and red dot image views in source and stores them on the target,
 * throwing IllegalStateException if either is absent; reset nulls both fields so the target no
 * longer holds the views.
 */
package com.alvivel.axt.view.parent.child;

import android.view.View;

import butterknife.ButterKnife;

import com.alvivel.axt.R;

public class RoundIconWithReddot$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.view.parent.child.RoundIconWithReddot target, Object source) {
    View view;
    view = finder.findById(source, R.id.round_icon);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624933' for field 'roundIcon' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.roundIcon = (android.widget.ImageView) view;
    // This lookup is reached only after the round icon was found, so a failure here leaves
    // roundIcon set.
    view = finder.findById(source, R.id.red_dot);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624934' for field 'redDot' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.redDot = (android.widget.ImageView) view;
  }

  public static void reset(com.alvivel.axt.view.parent.child.RoundIconWithReddot target) {
    target.roundIcon = null;
    target.redDot = null;
  }
}
