/*
 * Binds ten views from the evaluation layout into fields of AzjBaseEvaluateActivity, and clears
 * them again. inject first calls MainFrameActivity's injector so the inherited fields are bound,
 * then looks up each id through the ButterKnife finder. The first missing view throws
 * IllegalStateException, so the fields bound before it stay set. reset clears the inherited
 * fields, then every field that inject set.
 */
package com.alvivel.axt.activity.azj;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class AzjBaseEvaluateActivity$$ViewInjector {
  /**
   * The finder decides how source is searched, so this one method serves every kind of source the
   * finder accepts.
   */
  public static void inject(ButterKnife.Finder finder, final AzjBaseEvaluateActivity target, Object source) {
    MainFrameActivity$$ViewInjector.inject(finder, target, source);
    // One variable is reused for each lookup; it holds the view until the null check passes and
    // the cast assigns it.
    View view;
    view = finder.findById(source, R.id.course_title);
    // Every lookup below keeps the same rule: a missing view throws. The cast after the check
    // throws ClassCastException if the layout holds a different widget type under that id.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624262' for field 'courseTitle' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.courseTitle = (TextView) view;
    view = finder.findById(source, R.id.course_time);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624263' for field 'courseTime' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.courseTime = (TextView) view;
    view = finder.findById(source, R.id.foreign_teacher_avatar);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624264' for field 'foreignTeacherAvatar' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The avatar must be a CircleImageView; a plain ImageView under this id fails the cast.
    target.foreignTeacherAvatar = (CircleImageView) view;
    view = finder.findById(source, R.id.foreign_teacher_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624265' for field 'foreignTeacherName' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.foreignTeacherName = (TextView) view;
    view = finder.findById(source, R.id.course_grade_rating_bar);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624266' for field 'courseGradeRatingBar' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.courseGradeRatingBar = (RatingBar) view;
    view = finder.findById(source, R.id.evaluate_tip);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624268' for field 'evaluateTip' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.evaluateTip = (TextView) view;
    // The lookups run in this fixed order, and that order decides which missing view is reported
    // when several are absent.
    view = finder.findById(source, R.id.evaluation_tag);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624271' for field 'evaluationTag' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.evaluationTag = (TagFlowLayout) view;
    view = finder.findById(source, R.id.evaluation_label_ln);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624269' for field 'evaluationLabelLn' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.evaluationLabelLn = (LinearLayout) view;
    view = finder.findById(source, R.id.evaluations);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624272' for field 'evaluations' was not found. If this view is optional add '@Optional' annotation.");
    }
    // Typed as EditText so the activity can read the user's free-text evaluation from this field.
    target.evaluations = (EditText) view;
    view = finder.findById(source, R.id.submit_evaluation);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624273' for field 'submitEvaluation' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.submitEvaluation = (TextView) view;
  }

  /**
   * Drops this object's references to the bound views; any field read after reset is null until
   * inject runs again.
   */
  public static void reset(AzjBaseEvaluateActivity target) {
    MainFrameActivity$$ViewInjector.reset(target);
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
  }
}
