/*
 * Wires the back button of a BecomeMemberFromH5Activity, which the delegated call requires to be a
 * BecomeMemberActivity subtype, so that tapping the left area of the title bar calls
 * closeAndBackToHomeworkDetail. The parent injector sets all inherited bindings, including the
 * subtitle, before this listener is attached.
 */
package com.alvivel.axt.activity.parent.payment;

import android.view.View;

import butterknife.ButterKnife;

import com.alvivel.axt.R;

public class BecomeMemberFromH5Activity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.activity.parent.payment.BecomeMemberFromH5Activity target, Object source) {
    com.alvivel.axt.activity.parent.payment.BecomeMemberActivity$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findById(source, R.id.lib_title_left_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.lib_title_left_layout + "' for method 'closeAndBackToHomeworkDetail' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.closeAndBackToHomeworkDetail(p0);
        }
      });
  }

  /**
   * Only delegates, since this level stores no view field that would need clearing.
   */
  public static void reset(com.alvivel.axt.activity.parent.payment.BecomeMemberFromH5Activity target) {
    com.alvivel.axt.activity.parent.payment.BecomeMemberActivity$$ViewInjector.reset(target);
  }
}
