/*
 * Fills the attendance activity's two LinearLayout fields from source after the parent activity's
 * binding, and reset clears them after the parent's reset.
 */
package com.alvivel.axt.activity.teacher.record;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;

public class TeacherClazzRecordAttendanceActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, TeacherClazzRecordAttendanceActivity target, Object source) {
    MainFrameActivity$$ViewInjector.inject(finder, target, source);
    View view;
    // Lookups run in order, so if attend_list is missing, the exception stops inject before
    // no_student_icon_layout is looked up or assigned.
    view = finder.findById(source, R.id.attend_list);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624501' for field 'attend_list' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast throws ClassCastException if the found view is not a LinearLayout.
    target.attend_list = (LinearLayout) view;
    view = finder.findById(source, R.id.no_student_icon_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624502' for field 'no_student_icon_layout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.no_student_icon_layout = (LinearLayout) view;
  }

  public static void reset(TeacherClazzRecordAttendanceActivity target) {
    MainFrameActivity$$ViewInjector.reset(target);
    // Setting both fields to null drops the activity's references to these views.
    target.attend_list = null;
    target.no_student_icon_layout = null;
  }
}
