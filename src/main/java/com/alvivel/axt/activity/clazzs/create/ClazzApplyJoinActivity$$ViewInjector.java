package com.alvivel.axt.activity.clazzs.create;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;

public class ClazzApplyJoinActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ClazzApplyJoinActivity target, Object source) {
    MainFrameActivity$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findById(source, R.id.clazz_icon);
    // All five fields are required. A missing id throws IllegalStateException during inject, so
    // the layout must contain every one of these views.
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + 2131361905 + "' for field 'clazzIcon' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clazzIcon = (ImageView) view;
    view = finder.findById(source, R.id.clazz_student_count);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + 2131361906 + "' for field 'clazzStudentCount' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clazzStudentCount = (TextView) view;
    view = finder.findById(source, R.id.clazz_teachers);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + 2131361907 + "' for field 'clazzTeachers' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clazzTeachers = (TextView) view;
    view = finder.findById(source, R.id.clazz_course);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + 2131361908 + "' for field 'clazzCourse' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clazzCourse = (TextView) view;
    view = finder.findById(source, R.id.clazz_descrep);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + 2131361909 + "' for field 'clazzdesc' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clazzdesc = (TextView) view;
  }

  /**
   * Clears the parent's bindings first, then nulls each field bound above.
   */
  public static void reset(ClazzApplyJoinActivity target) {
    MainFrameActivity$$ViewInjector.reset(target);
    target.clazzIcon = null;
    target.clazzStudentCount = null;
    target.clazzTeachers = null;
    target.clazzCourse = null;
    target.clazzdesc = null;
  }
}
