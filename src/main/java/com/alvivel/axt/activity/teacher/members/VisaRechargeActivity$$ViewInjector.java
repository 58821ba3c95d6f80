/*
 * Binds the recharge password input onto the activity's field, after the parent binder has set the
 * shared frame fields, and clears both again in reset.
 */
package com.alvivel.axt.activity.teacher.members;

import android.view.View;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;
import com.alvivel.axt.view.text.ViewForInputText;

public class VisaRechargeActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, VisaRechargeActivity target, Object source) {
    MainFrameActivity$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findById(source, R.id.recharge_password);
    // The lookup must find the view, and the cast fails if the layout gives a different type.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624590' for field 'rechargePassword' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.rechargePassword = (ViewForInputText) view;
  }

  public static void reset(VisaRechargeActivity target) {
    // The parent reset runs before the password field is nulled.
    MainFrameActivity$$ViewInjector.reset(target);
    target.rechargePassword = null;
  }
}
