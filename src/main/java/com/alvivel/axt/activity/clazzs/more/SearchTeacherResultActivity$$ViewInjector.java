package com.alvivel.axt.activity.clazzs.more;

import android.view.View;

import butterknife.ButterKnife;

import com.alvivel.axt.R;

public class SearchTeacherResultActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.activity.clazzs.more.SearchTeacherResultActivity target, Object source) {
    com.alvivel.axt.activity.MainFrameActivity$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findById(source, R.id.search_teacher_icon);
    // Each lookup is required. A missing view throws IllegalStateException at inject time and
    // names the field, not the id name.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362329' for field 'search_teacher_icon' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.search_teacher_icon = (android.widget.ImageView) view;
    view = finder.findById(source, R.id.teacher_gender);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362331' for field 'teacher_gender' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.teacher_gender = (android.widget.ImageView) view;
    view = finder.findById(source, R.id.teacher_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362330' for field 'teacher_name' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.teacher_name = (android.widget.TextView) view;
    // The field teacher_school_view is bound from the id teacher_school, so the error message
    // names the field rather than the layout id.
    view = finder.findById(source, R.id.teacher_school);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362332' for field 'teacher_school_view' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.teacher_school_view = (com.alvivel.axt.view.text.ViewDisplayInfoClickableNoArrow) view;
    view = finder.findById(source, R.id.teacher_phone);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362333' for field 'teacher_phone_view' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.teacher_phone_view = (com.alvivel.axt.view.text.ViewDisplayInfoClickableNoArrow) view;
    view = finder.findById(source, R.id.teacher_email);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362334' for field 'teacher_email_view' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.teacher_email_view = (com.alvivel.axt.view.text.ViewDisplayInfoClickableNoArrow) view;
    // The same send_invent_btn id is used on the student screen. findById searches only within
    // this source, so the two layouts do not clash.
    view = finder.findById(source, R.id.send_invent_btn);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362328' for field 'send_invent_btn' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.send_invent_btn = (android.widget.Button) view;
  }

  /**
   * Nulls every binding after the base reset, so the activity no longer holds these views.
   */
  public static void reset(com.alvivel.axt.activity.clazzs.more.SearchTeacherResultActivity target) {
    com.alvivel.axt.activity.MainFrameActivity$$ViewInjector.reset(target);
    target.search_teacher_icon = null;
    target.teacher_gender = null;
    target.teacher_name = null;
    target.teacher_school_view = null;
    target.teacher_phone_view = null;
    target.teacher_email_view = null;
    target.send_invent_btn = null;
  }
}
