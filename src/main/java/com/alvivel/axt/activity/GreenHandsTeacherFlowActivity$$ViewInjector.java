package com.alvivel.axt.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.view.RightGrayArrowLinearLayout;
import com.alvivel.axt.view.text.TextPreferenceView;

public class GreenHandsTeacherFlowActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final GreenHandsTeacherFlowActivity target, Object source) {
    MainFrameActivity$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findById(source, R.id.regiter_user_avater_layout);
    // Every view here is required. A missing id fails at once with an IllegalStateException naming
    // the field.
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.regiter_user_avater_layout + "' for field 'user_avater' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.user_avater = (RightGrayArrowLinearLayout) view;
    view = finder.findById(source, R.id.register_user_avater_image);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.register_user_avater_image + "' for field 'user_avater_image' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.user_avater_image = (ImageView) view;
    view = finder.findById(source, R.id.area);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.area + "' for field 'area' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.area = (LinearLayout) view;
    view = finder.findById(source, R.id.address);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.address + "' for field 'address' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.address = (TextPreferenceView) view;
    view = finder.findById(source, R.id.teacher_area);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.teacher_area + "' for field 'teacher_area' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.teacher_area = (TextView) view;
    view = finder.findById(source, R.id.register_greedhands_finish_btn);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.register_greedhands_finish_btn + "' for field 'finish_btn' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.finish_btn = (Button) view;
  }

  /**
   * Clears the same fields, base class first, so the views can be released.
   */
  public static void reset(GreenHandsTeacherFlowActivity target) {
    MainFrameActivity$$ViewInjector.reset(target);
    target.user_avater = null;
    target.user_avater_image = null;
    target.area = null;
    target.address = null;
    target.teacher_area = null;
    target.finish_btn = null;
  }
}
