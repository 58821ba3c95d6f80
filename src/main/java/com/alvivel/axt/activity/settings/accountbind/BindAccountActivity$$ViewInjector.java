package com.alvivel.axt.activity.settings.accountbind;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;
import com.alvivel.axt.view.text.ViewDisplayInfoClickable;

/**
 * Binds BindAccountActivity's fields by view id. Each required view missing from the layout throws
 * IllegalStateException naming the field.
 */
public class BindAccountActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final BindAccountActivity target, Object source) {
    // Base views are bound first, so lib_title_* fields are ready when onCreate uses them after
    // ButterKnife.inject.
    MainFrameActivity$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findById(source, R.id.account_bind);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361817' for field 'number_bind' was not found. If this view is optional add '@Optional' annotation."); }
    target.number_bind = (LinearLayout) view;
    view = finder.findById(source, R.id.password_modify);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361820' for field 'password_modify' and method 'passwordModify' was not found. If this view is optional add '@Optional' annotation."); }
    target.password_modify = (ViewDisplayInfoClickable) view;
    // Clicks on password_modify go to passwordModify with the clicked view as argument.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.passwordModify(p0);
        }
      });
    view = finder.findById(source, R.id.phone_number);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361818' for field 'phone_number' was not found. If this view is optional add '@Optional' annotation."); }
    target.phone_number = (TextView) view;
    view = finder.findById(source, R.id.button_bind);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361819' for field 'button_bind' was not found. If this view is optional add '@Optional' annotation."); }
    target.button_bind = (Button) view;
  }

  /**
   * Nulls the same fields, the parent's included, so views are not held after reset.
   */
  public static void reset(BindAccountActivity target) {
    MainFrameActivity$$ViewInjector.reset(target);
    target.number_bind = null;
    target.password_modify = null;
    target.phone_number = null;
    target.button_bind = null;
  }
}
