package com.alvivel.axt.activity.clazzs.homeworks;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;

public class HomeworkPackageGroupDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.activity.clazzs.homeworks.HomeworkPackageGroupDetailActivity target, Object source) {
    // Parent fields are bound first, so the title views used by setTitleInfo are set as well.
    com.alvivel.axt.activity.MainFrameActivity$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findById(source, R.id.score_view);
    // Every binding is required. A layout missing any of these seven ids fails in
    // ButterKnife.inject with IllegalStateException.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362181' for field 'scoreView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.scoreView = (ScrollView) view;
    view = finder.findById(source, R.id.type_icon);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362106' for field 'typeIcon' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.typeIcon = (ImageView) view;
    view = finder.findById(source, R.id.unit_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362108' for field 'unitName' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.unitName = (TextView) view;
    view = finder.findById(source, R.id.finish_rate);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362125' for field 'finishCount' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.finishCount = (TextView) view;
    view = finder.findById(source, R.id.course_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362183' for field 'courseName' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.courseName = (TextView) view;
    view = finder.findById(source, R.id.homework_time);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362184' for field 'homeworkTime' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.homeworkTime = (TextView) view;
    view = finder.findById(source, R.id.student_packagegroup_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362185' for field 'studentHomeworkPackageGroupContainer' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.studentHomeworkPackageGroupContainer = (LinearLayout) view;
  }

  /**
   * Clears the parent's fields first, then nulls the seven views bound here, mirroring inject.
   */
  public static void reset(com.alvivel.axt.activity.clazzs.homeworks.HomeworkPackageGroupDetailActivity target) {
    com.alvivel.axt.activity.MainFrameActivity$$ViewInjector.reset(target);

    target.scoreView = null;
    target.typeIcon = null;
    target.unitName = null;
    target.finishCount = null;
    target.courseName = null;
    target.homeworkTime = null;
    target.studentHomeworkPackageGroupContainer = null;
  }
}
