/*
 * ButterKnife binding for the teacher's package group overview. It fills six fields of target with
 * required views looked up by id, including a ClazzTaskLikeView from another package, and unbind
 * nulls those six fields again.
 */
package com.alvivel.axt.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.view.custom.clazz.ClazzTaskLikeView;

public class TeacherHomeworkPackagegroupOverview_ViewBinding implements Unbinder {
  private TeacherHomeworkPackagegroupOverview target;

  @UiThread
  public TeacherHomeworkPackagegroupOverview_ViewBinding(TeacherHomeworkPackagegroupOverview target) {
    // Binds from the overview's own view tree.
    this(target, target);
  }

  @UiThread
  public TeacherHomeworkPackagegroupOverview_ViewBinding(TeacherHomeworkPackagegroupOverview target, View source) {
    this.target = target;

    // Each lookup throws at bind time, naming its field, if the id is absent or the view has
    // another type.
    target.studentAvater = Utils.findRequiredViewAsType(source, R.id.student_avater, "field 'studentAvater'", ImageView.class);
    target.vipLevel = Utils.findRequiredViewAsType(source, R.id.vip_level, "field 'vipLevel'", ImageView.class);
    target.studentsName = Utils.findRequiredViewAsType(source, R.id.students_name, "field 'studentsName'", TextView.class);
    target.finishRate = Utils.findRequiredViewAsType(source, R.id.finish_rate, "field 'finishRate'", TextView.class);
    target.correctRate = Utils.findRequiredViewAsType(source, R.id.correct_rate, "field 'correctRate'", TextView.class);
    // The view under like_view must be a ClazzTaskLikeView; any other type makes binding throw.
    target.likeView = Utils.findRequiredViewAsType(source, R.id.like_view, "field 'likeView'", ClazzTaskLikeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherHomeworkPackagegroupOverview target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null first makes any repeated unbind throw at the check above.
    this.target = null;

    target.studentAvater = null;
    target.vipLevel = null;
    target.studentsName = null;
    target.finishRate = null;
    target.correctRate = null;
    target.likeView = null;
  }
}
