/*
 * Adds a back action to a PaymentFromH5Activity, which the delegated call requires to be a
 * MemberPaymentActivity subtype. The MemberPaymentActivity injector first binds every
 * payment-screen view and plan listener. Then the left area of the title bar is found and its
 * click is routed to closeAndBackToHomeworkDetail.
 */
package com.alvivel.axt.activity.parent.payment;

import android.view.View;

import butterknife.ButterKnife;

import com.alvivel.axt.R;

public class PaymentFromH5Activity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.activity.parent.payment.PaymentFromH5Activity target, Object source) {
    com.alvivel.axt.activity.parent.payment.MemberPaymentActivity$$ViewInjector.inject(finder, target, source);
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
   * Delegating is enough because this level adds a listener but no stored field.
   */
  public static void reset(com.alvivel.axt.activity.parent.payment.PaymentFromH5Activity target) {
    com.alvivel.axt.activity.parent.payment.MemberPaymentActivity$$ViewInjector.reset(target);
  }
}
