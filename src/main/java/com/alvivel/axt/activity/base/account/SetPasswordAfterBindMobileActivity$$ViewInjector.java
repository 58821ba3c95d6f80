/*
 * Looks up the password field and the set-password button in source, stores them in the activity's
 * fields, and routes the button's clicks to clickToSetPsw. Fields the activity inherits from
 * MainFrameActivity are bound first by that class's injector. Call inject before reading the
 * fields. reset clears both levels in the same parent-first order.
 */
package com.alvivel.axt.activity.base.account;

import android.view.View;

import butterknife.ButterKnife;

import com.alvivel.axt.R;

public class SetPasswordAfterBindMobileActivity$$ViewInjector {

  public static void inject(final ButterKnife.Finder finder, final com.alvivel.axt.activity.base.account.SetPasswordAfterBindMobileActivity target, Object source) {
    // The parent binding runs before any lookup here, so if it throws, neither field of this class
    // is assigned.
    com.alvivel.axt.activity.MainFrameActivity$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findById(source, R.id.password_edit_text);
    // A missing password view stops inject before the button is looked up, so setPasswordButton
    // keeps its earlier value.
    if (view == null) {
        throw new IllegalStateException("Required view with id '2131624486' for field 'passwordEditText' was not found. If this view is " +
            "optional add '@Optional' annotation.");
    }
    target.passwordEditText = (com.alvivel.axt.view.text.EditTextForPasswordWithEyes) view;
    view = finder.findById(source, R.id.set_password_button);
    if (view == null) {
        throw new IllegalStateException("Required view with id '2131624487' for field 'setPasswordButton' and method 'clickToSetPsw' was not found. If this view is " +
            "optional add '@Optional' annotation.");
    }
    target.setPasswordButton = (android.widget.Button) view;
    // The listener passes the clicked view through unchanged. reset below only nulls fields and
    // does not remove this listener from the button.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.clickToSetPsw(p0);
        }
      });
  }

  public static void reset(com.alvivel.axt.activity.base.account.SetPasswordAfterBindMobileActivity target) {
    com.alvivel.axt.activity.MainFrameActivity$$ViewInjector.reset(target);
    target.passwordEditText = null;
    target.setPasswordButton = null;
  }
}
