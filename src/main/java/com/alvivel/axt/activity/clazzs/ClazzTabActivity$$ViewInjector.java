package com.alvivel.axt.activity.clazzs;

import android.view.View;

import butterknife.ButterKnife;

import com.alvivel.axt.R;

/**
 * Binds ten views and wires four tab labels to their click handlers. Each handler casts the
 * clicked view back to TextView.
 */
public class ClazzTabActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.activity.clazzs.ClazzTabActivity target, Object source) {
    // Parent bindings first, so inherited title-bar fields exist before onCreate touches them.
    com.alvivel.axt.activity.MainFrameActivity$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findById(source, R.id.activity_container);
    // Every binding is required. A missing id throws IllegalStateException naming the field and,
    // where present, the handler.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362087' for field 'activity_container' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.activity_container = (android.view.ViewGroup) view;
    view = finder.findById(source, R.id.clazz_tab_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362088' for field 'clazz_tab_layout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clazz_tab_layout = (android.view.ViewGroup) view;
    view = finder.findById(source, R.id.clazz_record);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362092' for field 'clazz_record' and method 'onClazzRecordClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clazz_record = (android.widget.TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          // The cast matches the field type. A view of another class with this id would already
          // fail at the field assignment above.
          target.onClazzRecordClick((android.widget.TextView) p0);
        }
      });
    view = finder.findById(source, R.id.clazz_work);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362094' for field 'clazz_work' and method 'onClazzWorkClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clazz_work = (android.widget.TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClazzWorkClick((android.widget.TextView) p0);
        }
      });
    view = finder.findById(source, R.id.clazz_task);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362090' for field 'clazz_task' and method 'onClazzTaskClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clazz_task = (android.widget.TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClazzTaskClick((android.widget.TextView) p0);
        }
      });
    view = finder.findById(source, R.id.clazz_more);
    if (view == null) {
      // The field is named more while the id is clazz_more, so the message names the field, not
      // the id.
      throw new IllegalStateException("Required view with id '2131362096' for field 'more' and method 'onClazzMoreClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.more = (android.widget.TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClazzMoreClick((android.widget.TextView) p0);
        }
      });
    // The four layout containers get no click listeners. Tab clicks arrive only through the text
    // labels.
    view = finder.findById(source, R.id.clazz_record_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362091' for field 'clazz_record_layout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clazz_record_layout = (android.view.ViewGroup) view;
    view = finder.findById(source, R.id.clazz_work_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362093' for field 'clazz_work_layout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clazz_work_layout = (android.view.ViewGroup) view;
    view = finder.findById(source, R.id.clazz_task_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362089' for field 'clazz_task_layout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clazz_task_layout = (android.view.ViewGroup) view;
    view = finder.findById(source, R.id.clazz_more_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362095' for field 'clazz_more_layout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clazz_more_layout = (android.view.ViewGroup) view;
  }

  /**
   * Clears the parent's fields, then all ten fields here. Any handler or method touching them
   * after reset hits null.
   */
  public static void reset(com.alvivel.axt.activity.clazzs.ClazzTabActivity target) {
    com.alvivel.axt.activity.MainFrameActivity$$ViewInjector.reset(target);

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
