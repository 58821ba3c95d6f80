/*
 * Wires the back button of a DaQiaoBecomeMemberFromH5Activity in the same way as the other H5
 * entry screen. The BecomeMemberActivity injector runs first to bind the subtitle and the
 * inherited views. Then a click on the left area of the title bar is routed to
 * closeAndBackToHomeworkDetail on the target.
 */
package com.alvivel.axt.activity.parent.payment;

import android.view.View;

import butterknife.ButterKnife;

import com.alvivel.axt.R;

public class DaQiaoBecomeMemberFromH5Activity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.activity.parent.payment.DaQiaoBecomeMemberFromH5Activity target, Object source) {
    com.alvivel.axt.activity.parent.payment.BecomeMemberActivity$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findById(source, R.id.lib_title_left_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.lib_title_left_layout + "' for method 'closeAndBackToHomeworkDetail' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The anonymous listener captures target, so the parameter has to be final for the capture to
    // compile.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.closeAndBackToHomeworkDetail(p0);
        }
      });
  }

  public static void reset(com.alvivel.axt.activity.parent.payment.DaQiaoBecomeMemberFromH5Activity target) {
    com.alvivel.axt.activity.parent.payment.BecomeMemberActivity$$ViewInjector.reset(target);
  }
}
