/*
 * Looks up the ten views of the evaluation screen by id and stores them in
 * AzjBaseEvaluateActivity's fields, after the parent binding has done its own. Each lookup is
 * required, so a missing view or one of the wrong type fails during construction, and the message
 * names the field. Unbinding sets these fields to null, then calls the parent's unbind. The
 * one-argument constructor searches the activity's decor view, and a binding can be unbound only
 * once.
 */
package com.alvivel.axt.activity.azj;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class AzjBaseEvaluateActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private AzjBaseEvaluateActivity target;

  @UiThread
  public AzjBaseEvaluateActivity_ViewBinding(AzjBaseEvaluateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AzjBaseEvaluateActivity_ViewBinding(AzjBaseEvaluateActivity target, View source) {
    // The parent binds its fields first, so this class only adds the evaluation screen's views.
    super(target, source);

    this.target = target;

    // The string names the field so that a lookup failure reports which field has no matching
    // view.
    target.courseTitle = Utils.findRequiredViewAsType(source, R.id.course_title, "field 'courseTitle'", TextView.class);
    target.courseTime = Utils.findRequiredViewAsType(source, R.id.course_time, "field 'courseTime'", TextView.class);
    target.foreignTeacherAvatar = Utils.findRequiredViewAsType(source, R.id.foreign_teacher_avatar, "field 'foreignTeacherAvatar'", CircleImageView.class);
    target.foreignTeacherName = Utils.findRequiredViewAsType(source, R.id.foreign_teacher_name, "field 'foreignTeacherName'", TextView.class);
    target.courseGradeRatingBar = Utils.findRequiredViewAsType(source, R.id.course_grade_rating_bar, "field 'courseGradeRatingBar'", RatingBar.class);
    target.evaluateTip = Utils.findRequiredViewAsType(source, R.id.evaluate_tip, "field 'evaluateTip'", TextView.class);
    // The tag flow layout is found by id and cast to TagFlowLayout like the other typed views.
    target.evaluationTag = Utils.findRequiredViewAsType(source, R.id.evaluation_tag, "field 'evaluationTag'", TagFlowLayout.class);
    target.evaluationLabelLn = Utils.findRequiredViewAsType(source, R.id.evaluation_label_ln, "field 'evaluationLabelLn'", LinearLayout.class);
    target.evaluations = Utils.findRequiredViewAsType(source, R.id.evaluations, "field 'evaluations'", EditText.class);
    target.submitEvaluation = Utils.findRequiredViewAsType(source, R.id.submit_evaluation, "field 'submitEvaluation'", TextView.class);
  }

  @Override
  public void unbind() {
    AzjBaseEvaluateActivity target = this.target;
    // A cleared target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.courseTitle = null;
    target.courseTime = null;
    target.foreignTeacherAvatar = null;
    target.foreignTeacherName = null;
    target.courseGradeRatingBar = null;
    target.evaluateTip = null;
    target.evaluationTag = null;
    target.evaluationLabelLn = null;
    target.evaluations = null;
    target.submitEvaluation = null;

    // The parent's own fields are cleared only after this class has cleared its ten.
    super.unbind();
  }
}
