package com.alvivel.axt.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.view.custom.clazz.ClazzTaskLikeView;

public class TeacherHomeworkPackagegroupOverview$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.view.TeacherHomeworkPackagegroupOverview target, Object source) {
    View view;
    // Any id absent from the inflated layout throws IllegalStateException and leaves the later
    // fields unbound.
    view = finder.findById(source, R.id.student_avater);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362120' for field 'studentAvater' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.studentAvater = (ImageView) view;
    view = finder.findById(source, R.id.vip_level);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362121' for field 'vipLevel' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.vipLevel = (ImageView) view;
    view = finder.findById(source, R.id.students_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362123' for field 'studentsName' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.studentsName = (TextView) view;
    view = finder.findById(source, R.id.finish_rate);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362125' for field 'finishRate' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.finishRate = (TextView) view;
    view = finder.findById(source, R.id.correct_rate);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362126' for field 'correctRate' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.correctRate = (TextView) view;
    view = finder.findById(source, R.id.like_view);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362836' for field 'likeView' was not found. If this view is optional add '@Optional' annotation.");
    }
    // likeView must be a ClazzTaskLikeView in the layout, or this cast throws ClassCastException.
    target.likeView = (ClazzTaskLikeView) view;
  }

  /**
   * Nulls every bound field, so the overview must not touch its views afterwards.
   */
  public static void reset(com.alvivel.axt.view.TeacherHomeworkPackagegroupOverview target) {
    target.studentAvater = null;
    target.vipLevel = null;
    target.studentsName = null;
    target.finishRate = null;
    target.correctRate = null;
    target.likeView = null;
  }
}
