package com.alvivel.axt.activity.message;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;

/**
 * Binds and clears the views of NotificationType6Activity for ButterKnife.
 */
public class NotificationType6Activity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final NotificationType6Activity target, Object source) {
    // The parent bindings run first, so the MainFrameActivity title views are set as well.
    MainFrameActivity$$ViewInjector.inject(finder, target, source);

    View view;
    // Every view here is required. A missing id throws IllegalStateException naming the field, and
    // no later field is set.
    view = finder.findById(source, R.id.memssage_detail_info);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.memssage_detail_info + "' for field 'memssage_detail_info' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.memssage_detail_info = (LinearLayout) view;
    view = finder.findById(source, R.id.clazz_icon);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.clazz_icon + "' for field 'clazz_icon' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clazz_icon = (ImageView) view;
    view = finder.findById(source, R.id.clazz_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.clazz_name + "' for field 'clazz_name' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clazz_name = (TextView) view;
    view = finder.findById(source, R.id.message_description);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.message_description + "' for field 'message_description' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.message_description = (TextView) view;
    view = finder.findById(source, R.id.message_agree_application_btn);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.message_agree_application_btn + "' for field 'agree_btn' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.agree_btn = (Button) view;
  }

  public static void reset(NotificationType6Activity target) {
    // The parent fields are cleared first, then this class's own fields are set to null.
    MainFrameActivity$$ViewInjector.reset(target);

    target.memssage_detail_info = null;
    target.clazz_icon = null;
    target.clazz_name = null;
    target.message_description = null;
    target.agree_btn = null;
  }
}
