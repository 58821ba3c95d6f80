package com.alvivel.axt.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.alvivel.axt.R;

public class ResetPasswordGetVerifyCodeActivity$$ViewInjector {
  /**
   * Binds the MainFrameActivity views first, so inherited fields such as the title are set as
   * well.
   */
  public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.activity.ResetPasswordGetVerifyCodeActivity target, Object source) {
    com.alvivel.axt.activity.MainFrameActivity$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findById(source, R.id.mobile_phone_number);
    // Both views are required; a layout lacking either id fails here with the id and field name.
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.mobile_phone_number + "' for field 'mobile_phone_number' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mobile_phone_number = (EditText) view;
    view = finder.findById(source, R.id.ask_verify_code);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.ask_verify_code + "' for field 'ask_verify_code' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.ask_verify_code = (Button) view;
  }

  /**
   * Clears the same fields, base class first.
   */
  public static void reset(com.alvivel.axt.activity.ResetPasswordGetVerifyCodeActivity target) {
    com.alvivel.axt.activity.MainFrameActivity$$ViewInjector.reset(target);
    target.mobile_phone_number = null;
    target.ask_verify_code = null;
  }
}
