package com.alvivel.axt.activity;

import android.view.View;

import butterknife.ButterKnife;

public class ResetPasswordActivity$$ViewInjector {
  /**
   * Superclass views are bound first, then each view here. Every view is required, and a missing
   * one throws IllegalStateException naming the field or method, so the layout must provide all
   * nine.
   */
  public static void inject(ButterKnife.Finder finder, final ResetPasswordActivity target, Object source) {
    MainFrameActivity$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findById(source, 2131362165);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362165' for field 'phone_no' was not found. If this view is optional add '@Optional' annotation.");
    }
    // Unchecked cast. The layout view must be a TextView or a subclass, or this throws
    // ClassCastException.
    target.phone_no = (android.widget.TextView) view;
    view = finder.findById(source, 2131362314);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362314' for field 'verify_code' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.verify_code = (android.widget.EditText) view;
    view = finder.findById(source, 2131362316);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362316' for field 'pass_word' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.pass_word = (android.widget.EditText) view;
    view = finder.findById(source, 2131362317);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362317' for field 'showPassword' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.showPassword = (android.widget.CheckBox) view;
    view = finder.findById(source, 2131362315);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362315' for field 'time_cutdown' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.time_cutdown = (android.widget.TextView) view;
    // Both finish buttons call onRegisterFinishClick. They differ only in which one onCreate makes
    // visible.
    view = finder.findById(source, 2131362318);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362318' for field 'teacherRegisterFinish' and method 'onRegisterFinishClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.teacherRegisterFinish = (android.widget.Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onRegisterFinishClick(p0);
        }
      });
    view = finder.findById(source, 2131362319);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362319' for field 'parentRegisterFinish' and method 'onRegisterFinishClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.parentRegisterFinish = (android.widget.Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onRegisterFinishClick(p0);
        }
      });
    view = finder.findById(source, 2131362320);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362320' for field 'customerServicePrompt' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.customerServicePrompt = (android.widget.LinearLayout) view;
    // Bound only for its click, with no field. It routes to onLeftLayoutClick, which asks before
    // leaving.
    view = finder.findById(source, 2131362629);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362629' for method 'onLeftLayoutClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onLeftLayoutClick(p0);
        }
      });
  }

  /**
   * Nulls this class's fields after the superclass's. Listeners stay on the views, including the
   * left-layout one, which has no field to clear.
   */
  public static void reset(ResetPasswordActivity target) {
    MainFrameActivity$$ViewInjector.reset(target);
    target.phone_no = null;
    target.verify_code = null;
    target.pass_word = null;
    target.showPassword = null;
    target.time_cutdown = null;
    target.teacherRegisterFinish = null;
    target.parentRegisterFinish = null;
    target.customerServicePrompt = null;
  }
}
