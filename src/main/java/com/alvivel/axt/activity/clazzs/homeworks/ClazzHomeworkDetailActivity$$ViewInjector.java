package com.alvivel.axt.activity.clazzs.homeworks;

import android.view.View;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;

/**
 * Binds nine required views and the remind-all click after the parent's bindings.
 */
public class ClazzHomeworkDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ClazzHomeworkDetailActivity target, Object source) {
    MainFrameActivity$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findById(source, R.id.task_name);
    // Every field is required; a missing id throws at inject time, naming the field.
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.task_name + "' for field 'task_name' was not found. If this view is optional add '@Optional' annotation.");
    }
    // Each cast follows the field type; a layout using another widget class throws
    // ClassCastException here.
    target.task_name = (android.widget.TextView) view;
    view = finder.findById(source, R.id.task_detail_description_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.task_detail_description_layout + "' for field 'task_detail_description_layout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.task_detail_description_layout = (android.widget.LinearLayout) view;
    view = finder.findById(source, R.id.task_detail_description);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.task_detail_description + "' for field 'task_detail_description' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.task_detail_description = (android.widget.TextView) view;
    view = finder.findById(source, R.id.task_detail_description_more);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.task_detail_description_more + "' for field 'task_detail_description_more' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.task_detail_description_more = (android.widget.ImageView) view;
    view = finder.findById(source, R.id.task_unit_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.task_unit_layout + "' for field 'task_unit_layout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.task_unit_layout = (android.widget.LinearLayout) view;
    view = finder.findById(source, R.id.task_creat_info_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.task_creat_info_layout + "' for field 'task_creat_info_layout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.task_creat_info_layout = (android.widget.LinearLayout) view;
    view = finder.findById(source, R.id.task_create_time);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.task_create_time + "' for field 'task_create_time' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.task_create_time = (android.widget.TextView) view;
    view = finder.findById(source, R.id.task_creator);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.task_creator + "' for field 'task_creator' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.task_creator = (android.widget.TextView) view;
    view = finder.findById(source, R.id.task_resultLayout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.task_resultLayout + "' for field 'task_resultLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.task_resultLayout = (android.widget.LinearLayout) view;
    // The title-bar layout is looked up here only to attach notifyAllStudent.
    view = finder.findById(source, R.id.lib_title_right_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.lib_title_right_layout + "' for method 'notifyAllStudent' was not found. If this view is optional add '@Optional' annotation.");
    }
    // Setting a listener makes the view clickable, which is why the activity disables it after
    // injecting.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.notifyAllStudent();
        }
      });
  }

  /**
   * Clears the view references so they are not held after reset; the title-bar click listener
   * stays attached.
   */
  public static void reset(ClazzHomeworkDetailActivity target) {
    MainFrameActivity$$ViewInjector.reset(target);
    target.task_name = null;
    target.task_detail_description_layout = null;
    target.task_detail_description = null;
    target.task_detail_description_more = null;
    target.task_unit_layout = null;
    target.task_creat_info_layout = null;
    target.task_create_time = null;
    target.task_creator = null;
    target.task_resultLayout = null;
  }
}
