package com.alvivel.axt.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.alvivel.axt.R;

// Generated code from Butter Knife. Do not modify!
public class HomeActivity$$ViewInjector {
  @SuppressWarnings("unchecked") public static void inject(final ButterKnife.Finder finder, final HomeActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.list_item_home_menu_my_clazz);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362517' for field 'list_item_home_menu_my_clazz' and method 'onMyClazzsClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast assumes the layout declares this view as a LinearLayout. Any other type throws
    // ClassCastException.
    target.list_item_home_menu_my_clazz = (android.widget.LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View view) {
          target.onMyClazzsClick(view);
        }
      });
    view = finder.findById(source, R.id.list_item_home_menu_my_notification);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362519' for field 'list_item_home_menu_my_notification' and method 'onNotificationClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.list_item_home_menu_my_notification = (android.widget.LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View view) {
          target.onNotificationClick(view);
        }
      });
    view = finder.findById(source, R.id.list_item_home_menu_my_settings);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362520' for field 'list_item_home_menu_my_settings' and method 'onSettingsClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.list_item_home_menu_my_settings = (android.widget.LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View view) {
          target.onSettingsClick(view);
        }
      });
    view = finder.findById(source, R.id.go_to_h5);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362521' for field 'go_to_h5' and method 'onGOTOH5Click' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.go_to_h5 = (android.widget.LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View view) {
          target.onGOTOH5Click(view);
        }
      });
  }

  /**
   * Nulls the injected fields only. Click listeners already set on the views stay attached.
   */
  public static void reset(HomeActivity target) {
    target.list_item_home_menu_my_clazz = null;
    target.list_item_home_menu_my_notification = null;
    target.list_item_home_menu_my_settings = null;
    target.go_to_h5 = null;
  }
}
