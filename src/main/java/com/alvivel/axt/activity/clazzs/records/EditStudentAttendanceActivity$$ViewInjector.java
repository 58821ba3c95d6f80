package com.alvivel.axt.activity.clazzs.records;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;

public class EditStudentAttendanceActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final EditStudentAttendanceActivity target, Object source) {
    MainFrameActivity$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findById(source, R.id.attend_list);
    // Both views are required. If the layout lacks either id, an IllegalStateException is thrown
    // rather than leaving the field null.
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.attend_list + "' for field 'attend_list' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.attend_list = (LinearLayout) view;
    view = finder.findById(source, R.id.no_student_icon_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.no_student_icon_layout + "' for field 'no_student_icon_layout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.no_student_icon_layout = (LinearLayout) view;
  }

  /**
   * Clears the injected fields after the parent's fields are reset.
   */
  public static void reset(EditStudentAttendanceActivity target) {
    MainFrameActivity$$ViewInjector.reset(target);
    target.attend_list = null;
    target.no_student_icon_layout = null;
  }
}
