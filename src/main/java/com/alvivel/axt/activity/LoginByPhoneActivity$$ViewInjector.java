package com.alvivel.axt.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.alvivel.axt.R;

// Generated code from Butter Knife. Do not modify!
public class LoginByPhoneActivity$$ViewInjector {
  /**
   * The parent injector runs first so MainFrameActivity's fields are bound. Missing views throw
   * IllegalStateException. phone_no, password and login_by_phone_layout are only stored.
   * forget_password is also wired to forgetPassword().
   */
  public static void inject(final ButterKnife.Finder finder, final LoginByPhoneActivity target, Object source) {
    MainFrameActivity$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findById(source, R.id.phone_no);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362233' for field 'phone_no' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.phone_no = (android.widget.EditText) view;
    view = finder.findById(source, R.id.password);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362234' for field 'password' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.password = (android.widget.EditText) view;
    view = finder.findById(source, R.id.forget_password);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362235' for field 'forget_password' and method 'forgetPassword' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.forget_password = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View view) {
          target.forgetPassword(view);
        }
      });
    view = finder.findById(source, R.id.login_by_phone_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362232' for field 'login_by_phone_layout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.login_by_phone_layout = (android.widget.LinearLayout) view;
  }

  /**
   * Resets the parent's fields first, then nulls this class's fields. The click listener on
   * forget_password stays attached.
   */
  public static void reset(LoginByPhoneActivity target) {
    MainFrameActivity$$ViewInjector.reset(target);
    target.phone_no = null;
    target.password = null;
    target.forget_password = null;
    target.login_by_phone_layout = null;
  }
}
