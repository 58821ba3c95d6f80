package com.alvivel.axt.activity.settings.baseinfo;

import android.view.View;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;
import com.alvivel.axt.view.text.ViewDisplayInfoClickable;

public class UserBaseInfoActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final UserBaseInfoActivity target, Object source) {
    // Superclass bindings are applied first, then this class's rows.
    MainFrameActivity$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findById(source, R.id.info_name);
    // A missing required view throws IllegalStateException instead of leaving the field null.
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
        + "2131624448" + "' for field 'info_name' and method 'infoName' was not found. "
          + "If this view is optional add '@Optional' annotation.");
    }
    target.info_name = (ViewDisplayInfoClickable) view;
    // A click forwards the tapped view to infoName, which applies its own double-tap guard.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.infoName(p0);
        }
      });
    view = finder.findById(source, R.id.info_gender);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
        + "2131624449" + "' for field 'info_gender' and method 'infoGender' was not found. "
          + "If this view is optional add '@Optional' annotation.");
    }
    target.info_gender = (ViewDisplayInfoClickable) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.infoGender(p0);
        }
      });
    view = finder.findById(source, R.id.info_email);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
        + "2131624450" + "' for field 'info_email' and method 'infoEmail' was not found. "
          + "If this view is optional add '@Optional' annotation.");
    }
    target.info_email = (ViewDisplayInfoClickable) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.infoEmail(p0);
        }
      });
  }
  /**
   * Clears the superclass bindings and nulls the three row fields. Click listeners already set on
   * the views are left in place.
   */
  public static void reset(UserBaseInfoActivity target) {
    MainFrameActivity$$ViewInjector.reset(target);
    target.info_name = null;
    target.info_gender = null;
    target.info_email = null;
  }
}
