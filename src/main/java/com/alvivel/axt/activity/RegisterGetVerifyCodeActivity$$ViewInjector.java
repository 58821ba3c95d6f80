package com.alvivel.axt.activity;

import android.view.View;

import butterknife.ButterKnife;

public class RegisterGetVerifyCodeActivity$$ViewInjector {
  /**
   * Superclass views are bound first. Every view here is required, and a missing one throws
   * IllegalStateException naming the field, so the layout must contain all three. Both buttons
   * route clicks to onRegisterButtonClick.
   */
  public static void inject(ButterKnife.Finder finder, final RegisterGetVerifyCodeActivity target, Object source) {
    MainFrameActivity$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findById(source, 2131362161);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362161' for field 'phone_no' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The found view is cast without a check, so a view of another type raises ClassCastException.
    target.phone_no = (android.widget.EditText) view;
    view = finder.findById(source, 2131362162);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362162' for field 'teacherRegisterButton' and method 'onRegisterButtonClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.teacherRegisterButton = (android.widget.Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onRegisterButtonClick(p0);
        }
      });
    view = finder.findById(source, 2131362163);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362163' for field 'parentRegisterButton' and method 'onRegisterButtonClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.parentRegisterButton = (android.widget.Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onRegisterButtonClick(p0);
        }
      });
  }

  /**
   * Clears this class's fields after the superclass's. The click listeners stay attached to the
   * views.
   */
  public static void reset(RegisterGetVerifyCodeActivity target) {
    MainFrameActivity$$ViewInjector.reset(target);
    target.phone_no = null;
    target.teacherRegisterButton = null;
    target.parentRegisterButton = null;
  }
}
