package com.alvivel.axt.activity;

import android.view.View;

import butterknife.ButterKnife;

/**
 * Binds RegisterActivity's views and click handlers. The superclass bindings run first, so
 * inherited views are set before these.
 */
public class RegisterActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RegisterActivity target, Object source) {
    MainFrameActivity$$ViewInjector.inject(finder, target, source);

    View view;
    // Every lookup is required. A missing id throws IllegalStateException naming the field or
    // method it serves.
    view = finder.findById(source, 2131624469);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624469' for field 'teacherRegisterFinish' and method 'onRegisterFinishClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.teacherRegisterFinish = (android.widget.Button) view;
    // Both finish buttons route to the same handler, onRegisterFinishClick.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onRegisterFinishClick(p0);
        }
      });
    view = finder.findById(source, 2131624470);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624470' for field 'parentRegisterFinish' and method 'onRegisterFinishClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.parentRegisterFinish = (android.widget.Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onRegisterFinishClick(p0);
        }
      });
    view = finder.findById(source, 2131624471);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624471' for field 'customerServicePrompt' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.customerServicePrompt = (android.widget.LinearLayout) view;
    view = finder.findById(source, 2131624464);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624464' for field 'phone_no' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.phone_no = (android.widget.TextView) view;
    view = finder.findById(source, 2131624465);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624465' for field 'verify_code' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.verify_code = (android.widget.EditText) view;
    view = finder.findById(source, 2131624467);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624467' for field 'pass_word' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.pass_word = (android.widget.EditText) view;
    view = finder.findById(source, 2131624468);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624468' for field 'showPassword' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.showPassword = (android.widget.CheckBox) view;
    view = finder.findById(source, 2131624466);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624466' for field 'time_cutdown' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.time_cutdown = (android.widget.TextView) view;
    // This view is bound only for its click handler, and no field keeps it.
    view = finder.findById(source, 2131624597);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624597' for method 'onLeftLayoutClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onLeftLayoutClick(p0);
        }
      });
  }

  /**
   * Clears the superclass fields first, then these. Click listeners set on the views are not
   * removed here.
   */
  public static void reset(RegisterActivity target) {
    MainFrameActivity$$ViewInjector.reset(target);
    target.teacherRegisterFinish = null;
    target.parentRegisterFinish = null;
    target.customerServicePrompt = null;
    target.phone_no = null;
    target.verify_code = null;
    target.pass_word = null;
    target.showPassword = null;
    target.time_cutdown = null;
  }
}
