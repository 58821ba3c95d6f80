/*
 * Binds the parent home screen: it finds a container, four menu rows and a red dot image by id
 * into ParentHomeActivity, and sends clicks on the four rows to the activity's handlers through
 * debounced listeners. Each clickable row is also kept in a field of this binding so unbind can
 * remove its listener after the activity fields are nulled. Unlike the screens built on
 * MainFrameActivity_ViewBinding, this class implements Unbinder directly, so no base views are
 * bound or released. Construction must happen on the UI thread after the layout is set, and unbind
 * may run once.
 */
package com.alvivel.axt.activity.parent;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;

public class ParentHomeActivity_ViewBinding implements Unbinder {
  private ParentHomeActivity target;

  /**
   * These View fields hold the clickable rows separately from the target, because unbind nulls the
   * target's fields first and still needs these references to remove listeners.
   */
  private View listItemHomeMenuChildClazzView;

  private View listItemHomeMenuMyNotificationView;

  private View listItemHomeMenuMySettingsView;

  private View goToH5View;

  @UiThread
  public ParentHomeActivity_ViewBinding(ParentHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ParentHomeActivity_ViewBinding(final ParentHomeActivity target, View source) {
    // There is no super call here: only the views listed below are bound.
    this.target = target;

    View view;
    target.list_item_container = Utils.findRequiredViewAsType(source, R.id.list_item_container, "field 'list_item_container'", LinearLayout.class);
    // findRequiredView gets the row as a plain View for the listener; castView then requires a
    // LinearLayout before storing it, throwing IllegalStateException on a mismatch.
    view = Utils.findRequiredView(source, R.id.list_item_home_menu_child_clazz, "field 'list_item_home_menu_child_clazz' and method 'onChildClazzsClick'");
    target.list_item_home_menu_child_clazz = Utils.castView(view, R.id.list_item_home_menu_child_clazz, "field 'list_item_home_menu_child_clazz'", LinearLayout.class);
    listItemHomeMenuChildClazzView = view;
    // DebouncingOnClickListener ignores a click that arrives before the re-enable it posted for
    // the previous debounced click has run on the main thread, so a quick double tap calls
    // onChildClazzsClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChildClazzsClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.list_item_home_menu_my_notification, "field 'list_item_home_menu_my_notification' and method 'onNotificationClick'");
    target.list_item_home_menu_my_notification = Utils.castView(view, R.id.list_item_home_menu_my_notification, "field 'list_item_home_menu_my_notification'", LinearLayout.class);
    listItemHomeMenuMyNotificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNotificationClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.list_item_home_menu_my_settings, "field 'list_item_home_menu_my_settings' and method 'onSettingsClick'");
    target.list_item_home_menu_my_settings = Utils.castView(view, R.id.list_item_home_menu_my_settings, "field 'list_item_home_menu_my_settings'", LinearLayout.class);
    listItemHomeMenuMySettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingsClick(p0);
      }
    });
    // go_to_h5 follows the same pattern, handing its click to onGOTOH5Click.
    view = Utils.findRequiredView(source, R.id.go_to_h5, "field 'go_to_h5' and method 'onGOTOH5Click'");
    target.go_to_h5 = Utils.castView(view, R.id.go_to_h5, "field 'go_to_h5'", LinearLayout.class);
    goToH5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGOTOH5Click(p0);
      }
    });
    // redDot has no listener, so no reference to it is kept here and unbind only nulls it on the
    // target.
    target.redDot = Utils.findRequiredViewAsType(source, R.id.red_dot, "field 'redDot'", ImageView.class);
  }

  @Override
  public void unbind() {
    ParentHomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeat unbind throw before it reaches the listener views,
    // which are null by then.
    this.target = null;

    target.list_item_container = null;
    target.list_item_home_menu_child_clazz = null;
    target.list_item_home_menu_my_notification = null;
    target.list_item_home_menu_my_settings = null;
    target.go_to_h5 = null;
    target.redDot = null;

    // Removing each listener drops the anonymous listener's reference to the activity, and then
    // the view reference itself is released.
    listItemHomeMenuChildClazzView.setOnClickListener(null);
    listItemHomeMenuChildClazzView = null;
    listItemHomeMenuMyNotificationView.setOnClickListener(null);
    listItemHomeMenuMyNotificationView = null;
    listItemHomeMenuMySettingsView.setOnClickListener(null);
    listItemHomeMenuMySettingsView = null;
    goToH5View.setOnClickListener(null);
    goToH5View = null;
  }
}

