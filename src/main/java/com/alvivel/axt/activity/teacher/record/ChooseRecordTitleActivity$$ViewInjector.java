/*
 * Looks up the course schedule list view through the given finder and stores it in
 * courseScheduleList, after the parent frame activity's bindings. Reset clears that field after
 * the parent reset.
 */
package com.alvivel.axt.activity.teacher.record;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;

public class ChooseRecordTitleActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ChooseRecordTitleActivity target, Object source) {
    MainFrameActivity$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findById(source, R.id.course_schedule_list);
    if (view == null) {
      // A layout without this id stops injection here rather than leaving the field null for later
      // code.
      throw new IllegalStateException("Required view with id '2131624139' for field 'courseScheduleList' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.courseScheduleList = (ListView) view;
  }

  public static void reset(ChooseRecordTitleActivity target) {
    MainFrameActivity$$ViewInjector.reset(target);

    // Clearing the field drops the activity's reference to the view after reset.
    target.courseScheduleList = null;
  }
}
