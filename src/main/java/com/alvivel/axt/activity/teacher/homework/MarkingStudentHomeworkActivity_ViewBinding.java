/*
 * Binds MarkingStudentHomeworkActivity's sixteen views: student avatar, name and score, the text
 * and voice exercise lists, the layout and scroll view around them, a comment view, two rating
 * bars, the objective section and its package name, a preview text, a player button, an arrow and
 * a no-data text. Two clicks are wired: the preview text calls setPreview and the title bar's
 * right layout calls giveMark, both without arguments, so those methods never receive the clicked
 * view. Lookups run top to bottom and stop at the first missing or mistyped view with
 * IllegalStateException. unbind undoes all of this once.
 */
package com.alvivel.axt.activity.teacher.homework;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;
import com.alvivel.axt.view.CustomRatingBar;
import com.alvivel.axt.view.PlayerButton;
import com.alvivel.axt.view.comment.NewCommentLayoutView;
import com.alvivel.axt.view.custom.avatar.RoundAvatarWithCornerIcon;
import com.alvivel.axt.view.packagelistandexerciselist.ViewForTextExerciseList;
import com.alvivel.axt.view.packagelistandexerciselist.ViewForVoiceExerciseList;

public class MarkingStudentHomeworkActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private MarkingStudentHomeworkActivity target;

  /**
   * Kept so unbind can remove its listener.
   */
  private View previewView;
  /**
   * Kept so unbind can remove the giveMark listener.
   */
  private View libTitleRightLayoutView;

  @UiThread
  public MarkingStudentHomeworkActivity_ViewBinding(MarkingStudentHomeworkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MarkingStudentHomeworkActivity_ViewBinding(final MarkingStudentHomeworkActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The type check uses Class.cast, so a subclass of RoundAvatarWithCornerIcon in the layout
    // passes but any other view throws.
    target.studentIcon = Utils.findRequiredViewAsType(source, R.id.student_icon, "field 'studentIcon'", RoundAvatarWithCornerIcon.class);
    target.studentName = Utils.findRequiredViewAsType(source, R.id.student_name, "field 'studentName'", TextView.class);
    target.score = Utils.findRequiredViewAsType(source, R.id.score, "field 'score'", TextView.class);
    target.viewForTextExerciseList = Utils.findRequiredViewAsType(source, R.id.text_exercise_list_view, "field 'viewForTextExerciseList'", ViewForTextExerciseList.class);
    target.viewForVoiceExerciseList = Utils.findRequiredViewAsType(source, R.id.voice_exercise_list_view, "field 'viewForVoiceExerciseList'", ViewForVoiceExerciseList.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    target.scrollLayout = Utils.findRequiredViewAsType(source, R.id.scroll_layout, "field 'scrollLayout'", ScrollView.class);
    target.newCommentLayoutViewForSubjectivePackage = Utils.findRequiredViewAsType(source, R.id.comment_layout_for_subjective_package, "field 'newCommentLayoutViewForSubjectivePackage'", NewCommentLayoutView.class);
    // Two CustomRatingBar fields exist: this one in the student layout and ratingInPackage further
    // down; they come from different ids.
    target.ratingBarInStudentLayout = Utils.findRequiredViewAsType(source, R.id.rating_bar_in_student_layout, "field 'ratingBarInStudentLayout'", CustomRatingBar.class);
    target.objectiveLayout = Utils.findRequiredViewAsType(source, R.id.objective_layout, "field 'objectiveLayout'", LinearLayout.class);
    target.objPackageName = Utils.findRequiredViewAsType(source, R.id.obj_package_name, "field 'objPackageName'", TextView.class);
    // preview is both a field and a click source, so it is found once and reused for the cast and
    // the listener.
    view = Utils.findRequiredView(source, R.id.preview, "field 'preview' and method 'setPreview'");
    target.preview = Utils.castView(view, R.id.preview, "field 'preview'", TextView.class);
    previewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped because setPreview takes no parameter.
        target.setPreview();
      }
    });
    target.voicePackageResult = Utils.findRequiredViewAsType(source, R.id.voice_pg_result, "field 'voicePackageResult'", PlayerButton.class);
    target.ratingInPackage = Utils.findRequiredViewAsType(source, R.id.rating_in_package, "field 'ratingInPackage'", CustomRatingBar.class);
    target.rightArrow = Utils.findRequiredViewAsType(source, R.id.right_arrow, "field 'rightArrow'", ImageView.class);
    target.noExerciseData = Utils.findRequiredViewAsType(source, R.id.no_exercise_data, "field 'noExerciseData'", TextView.class);
    // The right title layout has no field here; only its click is bound.
    view = Utils.findRequiredView(source, R.id.lib_title_right_layout, "method 'giveMark'");
    libTitleRightLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Debounced, so a double tap calls giveMark once.
        target.giveMark();
      }
    });
  }

  @Override
  public void unbind() {
    MarkingStudentHomeworkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled here so any later unbind throws.
    this.target = null;

    target.studentIcon = null;
    target.studentName = null;
    target.score = null;
    target.viewForTextExerciseList = null;
    target.viewForVoiceExerciseList = null;
    target.layout = null;
    target.scrollLayout = null;
    target.newCommentLayoutViewForSubjectivePackage = null;
    target.ratingBarInStudentLayout = null;
    target.objectiveLayout = null;
    target.objPackageName = null;
    target.preview = null;
    target.voicePackageResult = null;
    target.ratingInPackage = null;
    target.rightArrow = null;
    target.noExerciseData = null;

    // Both listeners capture the activity, so they are removed before the references are dropped.
    previewView.setOnClickListener(null);
    previewView = null;
    libTitleRightLayoutView.setOnClickListener(null);
    libTitleRightLayoutView = null;

    // The base bindings are cleared last.
    super.unbind();
  }
}
