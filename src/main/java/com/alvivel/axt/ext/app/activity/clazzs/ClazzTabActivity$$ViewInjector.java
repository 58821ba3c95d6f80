package com.alvivel.axt.ext.app.activity.clazzs;

import android.view.View;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;

public class ClazzTabActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, ClazzTabActivity target, Object source) {
    // Inherited fields such as the title layout are bound first, so they are set before onCreate
    // hides them.
    MainFrameActivity$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findById(source, R.id.activity_container);
    // Every view is required; a missing id fails immediately with the field name rather than
    // leaving a null field.
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.activity_container + "' for field 'activity_container' was not found. If this view is optional add '@Optional' annotation.");
    }
    // If the layout declares a different view type under this id, the cast throws
    // ClassCastException.
    target.activity_container = (android.view.ViewGroup) view;
    view = finder.findById(source, R.id.clazz_tab_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.clazz_tab_layout + "' for field 'clazz_tab_layout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clazz_tab_layout = (android.view.ViewGroup) view;
    view = finder.findById(source, R.id.clazz_record);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.clazz_record + "' for field 'clazz_record' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clazz_record = (android.widget.TextView) view;
    view = finder.findById(source, R.id.clazz_work);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.clazz_work + "' for field 'clazz_work' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clazz_work = (android.widget.TextView) view;
    view = finder.findById(source, R.id.clazz_task);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.clazz_task + "' for field 'clazz_task' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clazz_task = (android.widget.TextView) view;
    view = finder.findById(source, R.id.clazz_more);
    if (view == null) {
      // The id is clazz_more but the field is named "more", so the message names that field.
      throw new IllegalStateException("Required view with id '" + R.id.clazz_more + "' for field 'more' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.more = (android.widget.TextView) view;
    view = finder.findById(source, R.id.clazz_record_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.clazz_record_layout + "' for field 'clazz_record_layout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clazz_record_layout = (android.view.ViewGroup) view;
    view = finder.findById(source, R.id.clazz_work_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.clazz_work_layout + "' for field 'clazz_work_layout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clazz_work_layout = (android.view.ViewGroup) view;
    view = finder.findById(source, R.id.clazz_task_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.clazz_task_layout + "' for field 'clazz_task_layout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clazz_task_layout = (android.view.ViewGroup) view;
    view = finder.findById(source, R.id.clazz_more_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.clazz_more_layout + "' for field 'clazz_more_layout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clazz_more_layout = (android.view.ViewGroup) view;
  }

  /**
   * Nulls every bound field after the base reset, so the activity stops holding references to its
   * views.
   */
  public static void reset(ClazzTabActivity target) {
    MainFrameActivity$$ViewInjector.reset(target);
    target.activity_container = null;
    target.clazz_tab_layout = null;
    target.clazz_record = null;
    target.clazz_work = null;
    target.clazz_task = null;
    target.more = null;
    target.clazz_record_layout = null;
    target.clazz_work_layout = null;
    target.clazz_task_layout = null;
    target.clazz_more_layout = null;
  }
}
