/*
 * Binds the teacher-info screen's avatar and two info rows to ClazzTeacherInfoActivity fields, and
 * nulls them in reset, delegating to MainFrameActivity's binder first in both directions. Each
 * lookup is required: a missing id throws IllegalStateException and stops binding at that view.
 */
package com.alvivel.axt.activity.teacher.members;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;
import com.alvivel.axt.view.text.ViewDisplayInfoClickableNoArrow;

public class ClazzTeacherInfoActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.activity.teacher.members.ClazzTeacherInfoActivity target, Object source) {
    // The base binding runs first; if one of its views is missing, the exception comes from there
    // and none of the teacher fields are touched.
    MainFrameActivity$$ViewInjector.inject(finder, target, source);
    View view;

    view = finder.findById(source, R.id.round_avatar);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624141' for field 'roundAvatar' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.roundAvatar = (ImageView) view;

    view = finder.findById(source, R.id.button_teacher_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624142' for field 'buttonTeacherName' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.buttonTeacherName = (ViewDisplayInfoClickableNoArrow) view;

    view = finder.findById(source, R.id.button_teacher_phone);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624210' for field 'buttonTeacherPhone' was not found. If this view is optional add '@Optional' annotation.");
    }
    // No click listeners are attached in this binder; it only assigns the three fields.
    target.buttonTeacherPhone = (ViewDisplayInfoClickableNoArrow) view;
  }

  public static void reset(com.alvivel.axt.activity.teacher.members.ClazzTeacherInfoActivity target) {
    // Nulls the same three fields that inject set, after the parent's reset has cleared the
    // inherited ones.
    MainFrameActivity$$ViewInjector.reset(target);
    target.roundAvatar = null;
    target.buttonTeacherName = null;
    target.buttonTeacherPhone = null;
  }
}
