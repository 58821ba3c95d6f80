package com.alvivel.axt.activity.teacher.homework;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.view.CustomRatingBar;
import com.alvivel.axt.view.PlayerButton;
import com.alvivel.axt.view.comment.NewCommentLayoutView;
import com.alvivel.axt.view.custom.avatar.RoundAvatarWithCornerIcon;
import com.alvivel.axt.view.packagelistandexerciselist.ViewForTextExerciseList;
import com.alvivel.axt.view.packagelistandexerciselist.ViewForVoiceExerciseList;

public class MarkingStudentHomeworkActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.activity.teacher.homework.MarkingStudentHomeworkActivity target, Object source) {
    // Runs the parent activity's bindings before this class's own, so inherited fields are set as
    // well.
    com.alvivel.axt.activity.MainFrameActivity$$ViewInjector.inject(finder, target, source);

    // One variable is reused for each lookup; each value is checked and stored before the next
    // findById.
    View view;
    view = finder.findById(source, R.id.student_icon);
    // Every binding here is required. A missing id throws IllegalStateException during inject, so
    // the layout must contain all of these views.
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.student_icon + "' for field 'studentIcon' was not found. If this view is optional add '@Optional' annotation.");
    }
    // Casts follow the field types; a view of another class under this id throws
    // ClassCastException.
    target.studentIcon = (RoundAvatarWithCornerIcon) view;
    view = finder.findById(source, R.id.student_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.student_name + "' for field 'studentName' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.studentName = (TextView) view;
    view = finder.findById(source, R.id.score);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.score + "' for field 'score' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.score = (TextView) view;
    view = finder.findById(source, R.id.text_exercise_list_view);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.text_exercise_list_view + "' for field 'viewForTextExerciseList' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.viewForTextExerciseList = (ViewForTextExerciseList) view;
    view = finder.findById(source, R.id.voice_exercise_list_view);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.voice_exercise_list_view + "' for field 'viewForVoiceExerciseList' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.viewForVoiceExerciseList = (ViewForVoiceExerciseList) view;
    view = finder.findById(source, R.id.layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.layout + "' for field 'layout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.layout = (LinearLayout) view;
    view = finder.findById(source, R.id.scroll_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.scroll_layout + "' for field 'scrollLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.scrollLayout = (ScrollView) view;
    view = finder.findById(source, R.id.comment_layout_for_subjective_package);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.comment_layout_for_subjective_package + "' for field 'newCommentLayoutViewForSubjectivePackage' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.newCommentLayoutViewForSubjectivePackage = (NewCommentLayoutView) view;
    view = finder.findById(source, R.id.rating_bar_in_student_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.rating_bar_in_student_layout + "' for field 'ratingBarInStudentLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.ratingBarInStudentLayout = (CustomRatingBar) view;
    view = finder.findById(source, R.id.objective_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.objective_layout + "' for field 'objectiveLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.objectiveLayout = (LinearLayout) view;
    view = finder.findById(source, R.id.obj_package_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.obj_package_name + "' for field 'objPackageName' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.objPackageName = (TextView) view;
    view = finder.findById(source, R.id.preview);
    if (view == null) {
      // The message names both the field and the click method, since this one view serves both.
      throw new IllegalStateException("Required view with id '" + R.id.preview + "' for field 'preview' and method 'setPreview' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.preview = (TextView) view;
    // Tapping preview calls setPreview, which requests the web URL.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.setPreview();
        }
      });
    view = finder.findById(source, R.id.voice_pg_result);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.voice_pg_result + "' for field 'voicePackageResult' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.voicePackageResult = (PlayerButton) view;
    view = finder.findById(source, R.id.rating_in_package);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.rating_in_package + "' for field 'ratingInPackage' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.ratingInPackage = (CustomRatingBar) view;
    view = finder.findById(source, R.id.right_arrow);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.right_arrow + "' for field 'rightArrow' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.rightArrow = (ImageView) view;
    view = finder.findById(source, R.id.no_exercise_data);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.no_exercise_data + "' for field 'noExerciseData' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.noExerciseData = (TextView) view;
    // The title bar's right area only gets a click listener here; no field of this class stores
    // it.
    view = finder.findById(source, R.id.lib_title_right_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.lib_title_right_layout + "' for method 'giveMark' was not found. If this view is optional add '@Optional' annotation.");
    }
    // Tapping it calls giveMark, which submits the scores.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.giveMark();
        }
      });
  }

  /**
   * Clears the parent's bindings, then each field set in inject. Click listeners stay on the
   * views; only the references are dropped.
   */
  public static void reset(com.alvivel.axt.activity.teacher.homework.MarkingStudentHomeworkActivity target) {
    com.alvivel.axt.activity.MainFrameActivity$$ViewInjector.reset(target);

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
  }
}
