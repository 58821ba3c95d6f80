package com.alvivel.axt.activity.settings.accountbind;

import android.view.View;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;

/**
 * Wires BindPhoneNumberActivity fields and click handlers to views by id. Every id here is
 * required, and a missing view throws IllegalStateException naming the field or method.
 */
public class BindPhoneNumberActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final BindPhoneNumberActivity target, Object source) {
    // Base class views are bound first, so inherited title bar fields are set before this class's
    // fields.
    MainFrameActivity$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findById(source, R.id.customer_service_prompt);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.customer_service_prompt + "' for field 'customerServicePrompt' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.customerServicePrompt = (android.widget.LinearLayout) view;
    view = finder.findById(source, R.id.register_phone_num);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.register_phone_num + "' for field 'phone_no' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.phone_no = (android.widget.TextView) view;
    view = finder.findById(source, R.id.verify_code);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.verify_code + "' for field 'verify_code' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.verify_code = (android.widget.EditText) view;
    view = finder.findById(source, R.id.pass_word);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.pass_word + "' for field 'pass_word' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.pass_word = (android.widget.EditText) view;
    view = finder.findById(source, R.id.show_password);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.show_password + "' for field 'showPassword' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.showPassword = (android.widget.CheckBox) view;
    view = finder.findById(source, R.id.register_time_countdown);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.register_time_countdown + "' for field 'time_cutdown' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.time_cutdown = (android.widget.TextView) view;
    view = finder.findById(source, R.id.parent_register_finish);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.parent_register_finish + "' for field 'parentRegisterButton' and method 'onRegisterFinishClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.parentRegisterButton = (android.widget.Button) view;
    // Both finish buttons forward to the same onRegisterFinishClick handler.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.onRegisterFinishClick(p0);
        }
      });
    view = finder.findById(source, R.id.teacher_register_finish);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.teacher_register_finish + "' for field 'teacherRegisterButton' and method 'onRegisterFinishClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.teacherRegisterButton = (android.widget.Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.onRegisterFinishClick(p0);
        }
      });
    // The title's left layout gets only a click handler here and is not stored in a field of this
    // class.
    view = finder.findById(source, R.id.lib_title_left_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.lib_title_left_layout + "' for method 'onLeftLayoutClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.onLeftLayoutClick(p0);
        }
      });
  }

  /**
   * Clears the base class fields first, then this class's fields. Click listeners stay attached to
   * the views.
   */
  public static void reset(BindPhoneNumberActivity target) {
    MainFrameActivity$$ViewInjector.reset(target);
    target.customerServicePrompt = null;
    target.phone_no = null;
    target.verify_code = null;
    target.pass_word = null;
    target.showPassword = null;
    target.time_cutdown = null;
    target.parentRegisterButton = null;
    target.teacherRegisterButton = null;
  }
}
