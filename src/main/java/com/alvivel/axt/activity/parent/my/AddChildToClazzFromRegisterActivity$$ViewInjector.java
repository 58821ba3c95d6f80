/*
 * Binds the class-code entry screen of AddChildToClazzFromRegisterActivity, running the
 * MainFrameActivity injector first for inherited views. Each of its four views is looked up by id,
 * checked for presence, cast to its widget type and stored on the target. The next-step button and
 * the QR-code layout also get click listeners that forward to goToClazzDetail and setQrCodeLayout.
 * reset nulls the same four fields after the parent reset, so the field lists in inject and reset
 * must stay matched.
 */
package com.alvivel.axt.activity.parent.my;

import android.view.View;

import butterknife.ButterKnife;

// Generated code from Butter Knife. Do not modify!
public class AddChildToClazzFromRegisterActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.activity.parent.my.AddChildToClazzFromRegisterActivity target, Object source) {
    com.alvivel.axt.activity.MainFrameActivity$$ViewInjector.inject(finder, target, source);

    // One variable is reused for every lookup, so each found view is stored or given its listener
    // before the next findById replaces it.
    View view;
    view = finder.findById(source, com.alvivel.axt.R.id.clazz_code_edit_text);
    // Any absent required view throws IllegalStateException naming both the id and the field or
    // method that needed it.
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + com.alvivel.axt.R.id.clazz_code_edit_text + "' for field 'clazzCodeEditText' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast throws ClassCastException if the layout uses a different widget type for this id.
    target.clazzCodeEditText = (android.widget.EditText) view;
    view = finder.findById(source, com.alvivel.axt.R.id.what_is_clazz_code);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + com.alvivel.axt.R.id.what_is_clazz_code + "' for field 'whatIsClazzCode' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.whatIsClazzCode = (android.widget.TextView) view;
    view = finder.findById(source, com.alvivel.axt.R.id.next_step);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + com.alvivel.axt.R.id.next_step + "' for field 'nextStep' and method 'goToClazzDetail' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.nextStep = (android.widget.Button) view;
    // This listener passes the clicked view on to goToClazzDetail, while the QR listener below
    // drops it and calls a no-argument method.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.goToClazzDetail(p0);
        }
      });
    view = finder.findById(source, com.alvivel.axt.R.id.qr_code_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + com.alvivel.axt.R.id.qr_code_layout + "' for field 'qrCodeLayout' and method 'setQrCodeLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.qrCodeLayout = (android.widget.LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.setQrCodeLayout();
        }
      });
  }

  public static void reset(com.alvivel.axt.activity.parent.my.AddChildToClazzFromRegisterActivity target) {
    com.alvivel.axt.activity.MainFrameActivity$$ViewInjector.reset(target);
    target.clazzCodeEditText = null;
    target.whatIsClazzCode = null;
    target.nextStep = null;
    target.qrCodeLayout = null;
  }
}
