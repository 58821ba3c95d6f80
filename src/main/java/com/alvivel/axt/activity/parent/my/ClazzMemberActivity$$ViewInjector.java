/*
 * Binds the two MyGridView fields of a ClazzMemberActivity, for teachers and students, to views
 * found in the given source, and clears them again in reset. Both inject and reset first call
 * MainFrameActivity's injector, so the inherited fields are bound or cleared before these two.
 */
package com.alvivel.axt.activity.parent.my;

import android.view.View;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;
import com.alvivel.axt.view.MyGridView;

public class ClazzMemberActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ClazzMemberActivity target, Object source) {
    MainFrameActivity$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findById(source, R.id.clazz_member_teacher_gridlayout);
    // A missing view stops injection with an exception instead of leaving the field null, but
    // fields bound before it stay set.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624109' for field 'clazz_member_teacher_layout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clazz_member_teacher_layout = (MyGridView) view;
    view = finder.findById(source, R.id.clazz_member_student_gridlayout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624160' for field 'clazz_member_student_layout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clazz_member_student_layout = (MyGridView) view;
  }

  public static void reset(ClazzMemberActivity target) {
    MainFrameActivity$$ViewInjector.reset(target);
    target.clazz_member_teacher_layout = null;
    target.clazz_member_student_layout = null;
  }
}
