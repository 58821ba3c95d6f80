/*
 * Binds the six view fields of StudentHomeworkContentDetailActivity to their layout ids: the
 * avatar, name label, finish and score views, package-group detail view and scroll view. The
 * one-argument constructor looks them up under the activity window's decor view. Each lookup is
 * required and checked against the expected view class, so a missing or mistyped view fails during
 * binding rather than later in onCreate. This binding attaches no click listeners; unbind only
 * clears the target and every field before running the parent unbind.
 */
package com.alvivel.axt.activity.teacher.homework;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;
import com.alvivel.axt.view.PackageGroupDetailView;
import com.alvivel.axt.view.custom.avatar.RoundAvatarWithCornerIcon;
import com.alvivel.axt.view.homeworkstudentlist.FinishRateAndScoreView;

public class StudentHomeworkContentDetailActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private StudentHomeworkContentDetailActivity target;

  @UiThread
  public StudentHomeworkContentDetailActivity_ViewBinding(StudentHomeworkContentDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudentHomeworkContentDetailActivity_ViewBinding(StudentHomeworkContentDetailActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.studentRoundIcon = Utils.findRequiredViewAsType(source, R.id.student_round_icon, "field 'studentRoundIcon'", RoundAvatarWithCornerIcon.class);
    target.studentName = Utils.findRequiredViewAsType(source, R.id.student_name, "field 'studentName'", TextView.class);
    target.finishView = Utils.findRequiredViewAsType(source, R.id.finish_view, "field 'finishView'", FinishRateAndScoreView.class);
    target.scoreView = Utils.findRequiredViewAsType(source, R.id.score_view, "field 'scoreView'", FinishRateAndScoreView.class);
    target.studentPackageGroupDetailView = Utils.findRequiredViewAsType(source, R.id.student_package_group_detail_view, "field 'studentPackageGroupDetailView'", PackageGroupDetailView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    StudentHomeworkContentDetailActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are nulled here, so the activity must not touch them after
    // unbind.
    target.studentRoundIcon = null;
    target.studentName = null;
    target.finishView = null;
    target.scoreView = null;
    target.studentPackageGroupDetailView = null;
    target.scrollView = null;

    super.unbind();
  }
}
