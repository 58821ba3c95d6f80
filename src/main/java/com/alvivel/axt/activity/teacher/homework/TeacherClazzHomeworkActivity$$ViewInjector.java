/*
 * Binds the views of TeacherClazzHomeworkActivity to its fields through ButterKnife's Finder.
 * inject first runs the MainFrameActivity binding, then looks up eight views by id in source,
 * casts each one to its field's type, and attaches click handlers to the check-detail and
 * mark-homework views. A missing view stops inject with an IllegalStateException, so fields bound
 * before the failure stay set. reset undoes inject by clearing the parent's fields and then these
 * eight.
 */
package com.alvivel.axt.activity.teacher.homework;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;
import com.alvivel.axt.view.custom.DoubleImageTextButton;

public class TeacherClazzHomeworkActivity$$ViewInjector {
  /**
   * Calling the parent injector first means inherited fields are set before any view of this
   * screen, and a failure there stops all later lookups.
   */
  public static void inject(Finder finder, final TeacherClazzHomeworkActivity target, Object source) {
    MainFrameActivity$$ViewInjector.inject(finder, target, source);
    // One variable is reused for every lookup, so each setOnClickListener call acts on the view
    // found just before it.
    View view;
    view = finder.findById(source, R.id.homework_count_and_time);
    // A null lookup means the id is absent from source. Every view here is treated as required, so
    // there is no silent skip.
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.homework_count_and_time + "' for field 'homeworkCountAndTime' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast throws ClassCastException if the element with this id has a different type.
    target.homeworkCountAndTime = (TextView) view;
    view = finder.findById(source, R.id.course_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.course_name + "' for field 'courseName' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.courseName = (TextView) view;
    view = finder.findById(source, R.id.check_detail);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.check_detail + "' for field 'checkDetail' and method 'setCheckDetail' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.checkDetail = (TextView) view;
    // The handler ignores the clicked view p0 and calls the captured target, so it always acts on
    // the activity given to inject.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.setCheckDetail();
        }
      });
    view = finder.findById(source, R.id.text_time);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.text_time + "' for field 'textTime' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.textTime = (TextView) view;
    view = finder.findById(source, R.id.x_need_to_mark);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.x_need_to_mark + "' for field 'xNeedToMark' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.xNeedToMark = (TextView) view;
    view = finder.findById(source, R.id.mark_homework);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.mark_homework + "' for field 'markHomework' and method 'setMarkHomework' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.markHomework = (Button) view;
    // This works the same way as the check-detail handler but calls setMarkHomework.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.setMarkHomework();
        }
      });
    view = finder.findById(source, R.id.batch_mark_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.batch_mark_layout + "' for field 'batchMarkLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.batchMarkLayout = (LinearLayout) view;
    // The id urge fills the field urgeHomework, and this view gets no click handler.
    view = finder.findById(source, R.id.urge);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.urge + "' for field 'urgeHomework' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.urgeHomework = (DoubleImageTextButton) view;
  }

  public static void reset(TeacherClazzHomeworkActivity target) {
    // The parent's fields are cleared first, matching the order in inject.
    MainFrameActivity$$ViewInjector.reset(target);
    target.homeworkCountAndTime = null;
    target.courseName = null;
    target.checkDetail = null;
    target.textTime = null;
    target.xNeedToMark = null;
    target.markHomework = null;
    target.batchMarkLayout = null;
    target.urgeHomework = null;
  }
}
