/*
 * Binds four required views (the round icon, corner icon, red dot and display text) from source
 * onto a RoundIconWithReddotAndCornerIcon, using the same ids as the RoundIconWithReddot binder
 * for the shared icon and dot. Lookups run in order, and the first missing view throws
 * IllegalStateException, leaving earlier fields bound; reset nulls all four.
 */
package com.alvivel.axt.view.parent.child;

import android.view.View;

import butterknife.ButterKnife;

import com.alvivel.axt.R;

public class RoundIconWithReddotAndCornerIcon$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.view.parent.child.RoundIconWithReddotAndCornerIcon target, Object source) {
    View view;
    view = finder.findById(source, R.id.round_icon);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624933' for field 'roundIcon' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.roundIcon = (android.widget.ImageView) view;
    view = finder.findById(source, R.id.corner_icon);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624643' for field 'cornerIcon' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.cornerIcon = (android.widget.ImageView) view;
    view = finder.findById(source, R.id.red_dot);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624934' for field 'redDot' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.redDot = (android.widget.ImageView) view;
    view = finder.findById(source, R.id.display_text);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624935' for field 'displayText' was not found. If this view is optional add '@Optional' annotation.");
    }
    // displayText is the only field cast to TextView, so the view under display_text must be a
    // TextView or the cast throws ClassCastException.
    target.displayText = (android.widget.TextView) view;
  }

  public static void reset(com.alvivel.axt.view.parent.child.RoundIconWithReddotAndCornerIcon target) {
    target.roundIcon = null;
    target.cornerIcon = null;
    target.redDot = null;
    target.displayText = null;
  }
}
