package com.alvivel.axt.activity.clazzs.more;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;
import com.alvivel.axt.view.text.ViewDisplayInfoClickableNoArrow;

public class ClazzMemberInfoActivity$$ViewInjector {
  @SuppressWarnings("unchecked")
  public static void inject(ButterKnife.Finder finder, ClazzMemberInfoActivity target, Object source) {
    // The parent's views, such as the title bar, are bound first so they are ready as well.
    MainFrameActivity$$ViewInjector.inject(finder, target, source);

    // Every field is required. A layout lacking any of these ids fails here with
    // IllegalStateException instead of leaving a null field.
    View view;
    view = finder.findById(source, R.id.clazz_member_teacher_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361940' for field 'clazz_member_teacher_layout' was not found. If this view is optional add '@Optional' annotation.");
    }
    // A view with a matching id but a different widget type fails on this cast.
    target.clazz_member_teacher_layout = (LinearLayout) view;
    view = finder.findById(source, R.id.clazz_member_student_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361944' for field 'clazz_member_student_layout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clazz_member_student_layout = (LinearLayout) view;
    view = finder.findById(source, R.id.clazz_member_icon);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361936' for field 'clazz_member_icon' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clazz_member_icon = (ImageView) view;
    view = finder.findById(source, R.id.clazz_member_gender);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361938' for field 'clazz_member_gender' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clazz_member_gender = (ImageView) view;
    view = finder.findById(source, R.id.clazz_member_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361937' for field 'clazz_member_name' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clazz_member_name = (TextView) view;
    view = finder.findById(source, R.id.clazz_member_age);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361939' for field 'clazz_member_age' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clazz_member_age = (TextView) view;
    view = finder.findById(source, R.id.clazz_member_info_phone_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361941' for field 'clazz_member_info_phone_layout' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The phone, email, note and number rows must be ViewDisplayInfoClickableNoArrow, because the
    // activity calls getValueTextView on them.
    target.clazz_member_info_phone_layout = (ViewDisplayInfoClickableNoArrow) view;
    view = finder.findById(source, R.id.clazz_member_info_email_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361942' for field 'clazz_member_info_email_layout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clazz_member_info_email_layout = (ViewDisplayInfoClickableNoArrow) view;
    view = finder.findById(source, R.id.clazz_member_info_note_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361943' for field 'clazz_member_info_note_layout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clazz_member_info_note_layout = (ViewDisplayInfoClickableNoArrow) view;
    view = finder.findById(source, R.id.student_member_info_alo_num_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361945' for field 'student_member_info_alo_num_layout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.student_member_info_alo_num_layout = (ViewDisplayInfoClickableNoArrow) view;
  }

  /**
   * Clears the parent's bindings and then every field here, so no view references outlive the
   * layout.
   */
  @SuppressWarnings("unchecked")
  public static void reset(ClazzMemberInfoActivity target) {
    MainFrameActivity$$ViewInjector.reset(target);
    target.clazz_member_teacher_layout = null;
    target.clazz_member_student_layout = null;
    target.clazz_member_icon = null;
    target.clazz_member_gender = null;
    target.clazz_member_name = null;
    target.clazz_member_age = null;
    target.clazz_member_info_phone_layout = null;
    target.clazz_member_info_email_layout = null;
    target.clazz_member_info_note_layout = null;
    target.student_member_info_alo_num_layout = null;
  }
}
