package com.alvivel.axt.activity.parent;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.alvivel.axt.R;

public class ParentHomeActivity$$ViewInjector
{
  public static void inject(final ButterKnife.Finder finder, final ParentHomeActivity target, Object source)
  {
    View view;
    view = finder.findById(source, R.id.list_item_container);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.list_item_container + "' for field 'list_item_container' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.list_item_container = (LinearLayout)view;
    view = finder.findById(source, R.id.list_item_home_menu_child_clazz);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.list_item_home_menu_child_clazz + "' for field 'list_item_home_menu_child_clazz' and method 'onChildClazzsClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.list_item_home_menu_child_clazz = (LinearLayout)view;
    view.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(android.view.View p0)
      {
        target.onChildClazzsClick(p0);
      }
    });
    view = finder.findById(source, R.id.list_item_home_menu_my_notification);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.list_item_home_menu_my_notification + "' for field 'list_item_home_menu_my_notification' and method 'onNotificationClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.list_item_home_menu_my_notification = (LinearLayout)view;
    view.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(android.view.View p0)
      {
        target.onNotificationClick(p0);
      }
    });
    view = finder.findById(source, R.id.list_item_home_menu_my_settings);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.list_item_home_menu_my_settings + "' for field 'list_item_home_menu_my_settings' and method 'onSettingsClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.list_item_home_menu_my_settings = (LinearLayout)view;
    view.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(android.view.View p0)
      {
        target.onSettingsClick(p0);
      }
    });
    view = finder.findById(source, R.id.go_to_h5);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.go_to_h5 + "' for field 'go_to_h5' and method 'onGOTOH5Click' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.go_to_h5 = (LinearLayout)view;
    view.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(android.view.View p0)
      {
        target.onGOTOH5Click(p0);
      }
    });
    view = finder.findById(source, R.id.red_dot);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.red_dot + "' for field 'redDot' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.redDot = (ImageView)view;
  }
  public static void reset(ParentHomeActivity target) {
    target.list_item_container = null;
    target.list_item_home_menu_child_clazz = null;
    target.list_item_home_menu_my_notification = null;
    target.list_item_home_menu_my_settings = null;
    target.go_to_h5 = null;
    target.redDot = null;
  }
}
