package com.alvivel.axt.activity.clazzs.homeworks;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;
import com.alvivel.axt.view.PullToRefreshView;
import com.alvivel.axt.view.custom.TaskChart;
import com.alvivel.axt.view.custom.clazz.SelectStudentView;

public class ClazzHomeworkListActivity$$ViewInjector {
  /**
   * @param finder The object to use for finding views.
   * @param target The activity containing the annotated views.
   * @param source The object in which the views are looked up.
   */
  public static void inject(final ButterKnife.Finder finder, final ClazzHomeworkListActivity target, Object source) {
    // The superclass's injected fields are bound before this class's own fields.
    MainFrameActivity$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findById(source, R.id.list_view_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.list_view_layout + "' for field 'list_view_layout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.list_view_layout = (PullToRefreshView) view;

    view = finder.findById(source, R.id.list_view);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.list_view + "' for field 'list_view' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.list_view = (ListView) view;

    view = finder.findById(source, R.id.select_student_view);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.select_student_view + "' for field 'selectStudentView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.selectStudentView = (SelectStudentView) view;

    view = finder.findById(source, R.id.stduent_homework_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.stduent_homework_layout + "' for field 'studentHomeworkLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.studentHomeworkLayout = (ScrollView) view;

    view = finder.findById(source, R.id.task_resultLayout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.task_resultLayout + "' for field 'taskResultLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.taskResultLayout = (LinearLayout) view;

    view = finder.findById(source, R.id.mask);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.mask + "' for field 'mask' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mask = (ImageView) view;

    view = finder.findById(source, R.id.task_chart);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.task_chart + "' for field 'taskChart' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.taskChart = (TaskChart) view;
  }

  /**
   * Nulls the same fields, the superclass's first, so the activity no longer holds the views after
   * reset.
   */
  public static void reset(ClazzHomeworkListActivity target) {
    MainFrameActivity$$ViewInjector.reset(target);
    target.list_view_layout = null;
    target.list_view = null;
    target.selectStudentView = null;
    target.studentHomeworkLayout = null;
    target.taskResultLayout = null;
    target.mask = null;
    target.taskChart = null;
  }
}
