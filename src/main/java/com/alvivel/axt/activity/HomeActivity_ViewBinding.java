/*
 * Binds the home menu's four layouts to the activity's fields and attaches a click listener to
 * each, which calls the matching activity method. It implements Unbinder directly, with no base
 * binding, and keeps its own reference to each clicked view so unbind can detach the listeners
 * after nulling the activity's fields.
 */
package com.alvivel.axt.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  /**
   * This view and the three below are kept only so unbind can remove their click listeners.
   */
  private View viewListItemHomeMenuMyClazz;

  private View viewListItemHomeMenuMyNotification;

  private View viewListItemHomeMenuMySettings;

  private View viewGoToH5;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // The decor view is the lookup root, so the menu items can sit anywhere in the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // The view is found once and used both for the field (after castView checks its type) and for
    // the listener. The quoted text names the field and the method for the error when the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.list_item_home_menu_my_clazz, "field 'list_item_home_menu_my_clazz' and method 'onMyClazzsClick'");
    target.list_item_home_menu_my_clazz = Utils.castView(view, R.id.list_item_home_menu_my_clazz, "field 'list_item_home_menu_my_clazz'", LinearLayout.class);
    viewListItemHomeMenuMyClazz = view;
    // DebouncingOnClickListener filters repeated clicks before calling doClick. The listener
    // captures the final target, so the view holds the activity until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyClazzsClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.list_item_home_menu_my_notification, "field 'list_item_home_menu_my_notification' and method 'onNotificationClick'");
    target.list_item_home_menu_my_notification = Utils.castView(view, R.id.list_item_home_menu_my_notification, "field 'list_item_home_menu_my_notification'", LinearLayout.class);
    viewListItemHomeMenuMyNotification = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNotificationClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.list_item_home_menu_my_settings, "field 'list_item_home_menu_my_settings' and method 'onSettingsClick'");
    target.list_item_home_menu_my_settings = Utils.castView(view, R.id.list_item_home_menu_my_settings, "field 'list_item_home_menu_my_settings'", LinearLayout.class);
    viewListItemHomeMenuMySettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingsClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.go_to_h5, "field 'go_to_h5' and method 'onGOTOH5Click'");
    target.go_to_h5 = Utils.castView(view, R.id.go_to_h5, "field 'go_to_h5'", LinearLayout.class);
    viewGoToH5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGOTOH5Click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list_item_home_menu_my_clazz = null;
    target.list_item_home_menu_my_notification = null;
    target.list_item_home_menu_my_settings = null;
    target.go_to_h5 = null;

    // Detaching the listeners stops the views from keeping references to the activity after
    // unbinding.
    viewListItemHomeMenuMyClazz.setOnClickListener(null);
    viewListItemHomeMenuMyClazz = null;
    viewListItemHomeMenuMyNotification.setOnClickListener(null);
    viewListItemHomeMenuMyNotification = null;
    viewListItemHomeMenuMySettings.setOnClickListener(null);
    viewListItemHomeMenuMySettings = null;
    viewGoToH5.setOnClickListener(null);
    viewGoToH5 = null;
  }
}
