/*
 * Binds the views of a student homework detail screen to fields of the activity, and clears them
 * again. inject first runs the parent activity's binder. It then looks up each id through the
 * Finder on the given source, throws if a view is absent, and casts it to the field's type. reset
 * mirrors this, parent first.
 */
package com.alvivel.axt.activity.teacher.homework;

import android.view.View;

import butterknife.ButterKnife;

import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;

public class StudentHomeworkContentDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.activity.teacher.homework.StudentHomeworkContentDetailActivity target, Object source) {
    // The parent binding runs first, so a missing parent view throws before any field here is set.
    MainFrameActivity$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findById(source, 2131624505);
    // Every view here is required. A null lookup throws IllegalStateException naming the id and
    // field, and fields bound before it stay assigned.
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + 2131624505
          + "' for field 'studentRoundIcon' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast throws ClassCastException if the view found under this id has another type.
    target.studentRoundIcon = (com.alvivel.axt.view.custom.avatar.RoundAvatarWithCornerIcon) view;
    view = finder.findById(source, 2131624276);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + 2131624276
          + "' for field 'studentName' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.studentName = (android.widget.TextView) view;
    view = finder.findById(source, 2131624507);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + 2131624507
          + "' for field 'finishView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.finishView = (com.alvivel.axt.view.homeworkstudentlist.FinishRateAndScoreView) view;
    view = finder.findById(source, 2131624506);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + 2131624506
          + "' for field 'scoreView' was not found. If this view is optional add '@Optional' annotation.");
    }
    // finishView and scoreView share one type, so swapping their ids would still bind without
    // error.
    target.scoreView = (com.alvivel.axt.view.homeworkstudentlist.FinishRateAndScoreView) view;
    view = finder.findById(source, 2131624508);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + 2131624508
          + "' for field 'studentPackageGroupDetailView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.studentPackageGroupDetailView = (com.alvivel.axt.view.PackageGroupDetailView) view;
    view = finder.findById(source, 2131624274);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + 2131624274
          + "' for field 'scrollView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.scrollView = (android.widget.ScrollView) view;
  }

  public static void reset(com.alvivel.axt.activity.teacher.homework.StudentHomeworkContentDetailActivity target) {
    // This also clears the parent's fields, so the target keeps no view references afterwards.
    MainFrameActivity$$ViewInjector.reset(target);
    target.studentRoundIcon = null;
    target.studentName = null;
    target.finishView = null;
    target.scoreView = null;
    target.studentPackageGroupDetailView = null;
    target.scrollView = null;
  }
}
