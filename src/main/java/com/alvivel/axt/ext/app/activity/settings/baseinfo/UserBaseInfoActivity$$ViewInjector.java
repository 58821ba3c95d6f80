package com.alvivel.axt.ext.app.activity.settings.baseinfo;

import android.view.View;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;

/**
 * Binds the three info rows of UserBaseInfoActivity; field names and casts must match the
 * declarations.
 */
public class UserBaseInfoActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, UserBaseInfoActivity target, Object source) {
    // Inherited fields are bound first.
    MainFrameActivity$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findById(source, R.id.info_name);
    // A missing row throws IllegalStateException, so fetchInstanceLocalOnly never sees a null
    // view.
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.info_name + "' for field 'info_name' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.info_name = (com.alvivel.axt.view.text.ViewDisplayInfoClickable) view;
    view = finder.findById(source, R.id.info_gender);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.info_gender + "' for field 'info_gender' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.info_gender = (com.alvivel.axt.view.text.ViewDisplayInfoClickable) view;
    view = finder.findById(source, R.id.info_email);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.info_email + "' for field 'info_email' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.info_email = (com.alvivel.axt.view.text.ViewDisplayInfoClickable) view;
  }

  /**
   * Base reset first, then the three rows are nulled.
   */
  public static void reset(UserBaseInfoActivity target) {
    MainFrameActivity$$ViewInjector.reset(target);
    target.info_name = null;
    target.info_gender = null;
    target.info_email = null;
  }
}
