package com.alvivel.axt.activity.clazzs.more;

import android.view.View;

import butterknife.ButterKnife;

import com.alvivel.axt.R;

public class SearchStudentResultActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.activity.clazzs.more.SearchStudentResultActivity target, Object source) {
    com.alvivel.axt.activity.MainFrameActivity$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findById(source, R.id.student_icon);
    // Every field here is required. An id missing from the layout throws IllegalStateException
    // naming the field, instead of leaving a null that would fail later in onCreate.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362324' for field 'student_icon' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.student_icon = (android.widget.ImageView) view;
    view = finder.findById(source, R.id.student_gender);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362325' for field 'student_gender' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.student_gender = (android.widget.ImageView) view;
    view = finder.findById(source, R.id.student_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362196' for field 'student_name' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.student_name = (android.widget.TextView) view;
    view = finder.findById(source, R.id.student_age);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362326' for field 'student_age' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.student_age = (android.widget.TextView) view;
    view = finder.findById(source, R.id.student_alo_num);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362327' for field 'student_alo_num' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.student_alo_num = (android.widget.TextView) view;
    view = finder.findById(source, R.id.send_invent_btn);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362328' for field 'send_invent_btn' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.send_invent_btn = (android.widget.Button) view;
  }

  /**
   * Clears the bindings, base class first, so the activity no longer holds these views after a
   * reset.
   */
  public static void reset(com.alvivel.axt.activity.clazzs.more.SearchStudentResultActivity target) {
    com.alvivel.axt.activity.MainFrameActivity$$ViewInjector.reset(target);
    target.student_icon = null;
    target.student_gender = null;
    target.student_name = null;
    target.student_age = null;
    target.student_alo_num = null;
    target.send_invent_btn = null;
  }
}
