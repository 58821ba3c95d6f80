package com.alvivel.axt.activity.clazzs.records;

import android.view.View;

import butterknife.ButterKnife;

import com.alvivel.axt.R;

public class ImportClazzSchedulActicity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.activity.clazzs.records.ImportClazzSchedulActicity target, Object source) {
    // Fields declared by the parent activity are bound first, then this class's own.
    com.alvivel.axt.activity.MainFrameActivity$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findById(source, R.id.scroll_content_layout);
    // Every field is required. If the layout lacks any of these ids, binding fails with
    // IllegalStateException instead of leaving a null field.
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.scroll_content_layout + "' for field 'scroll_content_layout' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast assumes the layout declares this view with the matching widget type; any other type
    // throws ClassCastException.
    target.scroll_content_layout = (android.widget.RelativeLayout) view;

    view = finder.findById(source, R.id.record_schdule_content_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.record_schdule_content_layout + "' for field 'record_schdule_content_layout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.record_schdule_content_layout = (android.widget.LinearLayout) view;

    view = finder.findById(source, R.id.clazz_record_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.clazz_record_layout + "' for field 'clazz_record_layout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clazz_record_layout = (android.widget.LinearLayout) view;

    view = finder.findById(source, R.id.clazz_record_import_schedul_detail);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.clazz_record_import_schedul_detail + "' for field 'clazz_record_import_schedul_detail' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clazz_record_import_schedul_detail = (android.widget.TextView) view;

    view = finder.findById(source, R.id.record_schdule_error);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.record_schdule_error + "' for field 'record_schdule_error' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.record_schdule_error = (android.widget.TextView) view;

    view = finder.findById(source, R.id.schedule_as_below);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.schedule_as_below + "' for field 'scheduleAsBelow' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.scheduleAsBelow = (android.widget.TextView) view;
  }

  /**
   * Nulls every bound field, the parent's included. Any later use of these fields before binding
   * again throws NullPointerException.
   */
  public static void reset(com.alvivel.axt.activity.clazzs.records.ImportClazzSchedulActicity target) {
    com.alvivel.axt.activity.MainFrameActivity$$ViewInjector.reset(target);
    target.scroll_content_layout = null;
    target.record_schdule_content_layout = null;
    target.clazz_record_layout = null;
    target.clazz_record_import_schedul_detail = null;
    target.record_schdule_error = null;
    target.scheduleAsBelow = null;
  }
}
