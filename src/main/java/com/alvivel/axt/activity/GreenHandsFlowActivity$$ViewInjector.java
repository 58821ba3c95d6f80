package com.alvivel.axt.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;

@SuppressWarnings({ "unchecked", "UnnecessaryLocalVariable" })
public class GreenHandsFlowActivity$$ViewInjector {
  // Binds each annotated field of GreenHandsFlowActivity to its view found in source.
  // MainFrameActivity's fields are bound first, so the title views used in onCreate are set as
  // well.
  public static void inject(ButterKnife.Finder finder, final GreenHandsFlowActivity target, Object source) {
    MainFrameActivity$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findById(source, R.id.register_phone_num_layout);
    // Every view here is required. A missing id throws IllegalStateException, and the fields after
    // it stay unbound.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362164' for field 'phone_no_layout' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast must match the field's type. A view of another class under this id fails with
    // ClassCastException.
    target.phone_no_layout = (LinearLayout) view;
    view = finder.findById(source, R.id.register_phone_num);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362165' for field 'phone_no' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.phone_no = (TextView) view;
    view = finder.findById(source, R.id.register_user_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362166' for field 'user_name' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.user_name = (TextView) view;
    view = finder.findById(source, R.id.register_user_name_edit);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362167' for field 'user_name_edit' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.user_name_edit = (EditText) view;
    view = finder.findById(source, R.id.register_gender_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362168' for field 'gender_Layout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.gender_Layout = (LinearLayout) view;
    view = finder.findById(source, R.id.register_gender);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362169' for field 'gender_textview' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.gender_textview = (TextView) view;
    view = finder.findById(source, R.id.register_user_gender);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362170' for field 'user_gender' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.user_gender = (TextView) view;
    view = finder.findById(source, R.id.register_user_email);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362171' for field 'user_email' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.user_email = (EditText) view;
    view = finder.findById(source, R.id.register_greedhands_finish_btn);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362172' for field 'finish_btn' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.finish_btn = (Button) view;
  }

  // Clears the same fields that inject sets, with MainFrameActivity's fields first, so the
  // activity keeps no references to its views.
  public static void reset(GreenHandsFlowActivity target) {
    MainFrameActivity$$ViewInjector.reset(target);
    target.phone_no_layout = null;
    target.phone_no = null;
    target.user_name = null;
    target.user_name_edit = null;
    target.gender_Layout = null;
    target.gender_textview = null;
    target.user_gender = null;
    target.user_email = null;
    target.finish_btn = null;
  }
}
