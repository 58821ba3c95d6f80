package com.alvivel.axt.activity.clazzs.records;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;

public class StudentAttendenceActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.activity.clazzs.records.StudentAttendenceActivity target, Object source) {
    // Parent fields are bound first so inherited title-bar views exist for onResume.
    MainFrameActivity$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findById(source, R.id.record_student_list);
    // A missing required view fails at injection instead of leaving the field null.
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.record_student_list + "' for field 'record_student_list' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.record_student_list = (ListView) view;
    view = finder.findById(source, R.id.no_student_icon_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.no_student_icon_layout + "' for field 'no_student_icon_layout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.no_student_icon_layout = (LinearLayout) view;
  }

  /**
   * Clears the parent's fields and then this activity's two views.
   */
  public static void reset(com.alvivel.axt.activity.clazzs.records.StudentAttendenceActivity target) {
    MainFrameActivity$$ViewInjector.reset(target);

    target.record_student_list = null;
    target.no_student_icon_layout = null;
  }
}
