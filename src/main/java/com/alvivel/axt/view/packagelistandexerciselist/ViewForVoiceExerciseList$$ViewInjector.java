/*
 * Binds four child views onto a ViewForVoiceExerciseList and routes clicks on the preview layout
 * to the target's setPreview method. inject checks the package name, preview layout, not-finished
 * text and exercise list in that order. The first view that is missing throws an
 * IllegalStateException. reset clears the four fields.
 */
package com.alvivel.axt.view.packagelistandexerciselist;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;

public class ViewForVoiceExerciseList$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ViewForVoiceExerciseList target, Object source) {
    View view;
    view = finder.findById(source, R.id.package_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.package_name + "' for field 'packageName' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.packageName = (TextView) view;
    view = finder.findById(source, R.id.preview_layout);
    if (view == null) {
      // This message also names setPreview, because this view carries the click binding as well as
      // the field.
      throw new IllegalStateException("Required view with id '" + R.id.preview_layout + "' for field 'previewLayout' and method 'setPreview' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.previewLayout = (LinearLayout) view;
    // The anonymous listener captures target and calls setPreview on every click. It is attached
    // only after the field is assigned, and a click callback passes the clicked view without using
    // it.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.setPreview();
        }
      });
    view = finder.findById(source, R.id.not_finished);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.not_finished + "' for field 'notFinished' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.notFinished = (TextView) view;
    view = finder.findById(source, R.id.voice_exercise_list);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.voice_exercise_list + "' for field 'exerciseList' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.exerciseList = (LinearLayout) view;
  }

  /**
   * Only the fields are nulled here. The click listener set by inject stays on the preview view,
   * and it still holds a reference to the target.
   */
  public static void reset(ViewForVoiceExerciseList target) {
    target.packageName = null;
    target.previewLayout = null;
    target.notFinished = null;
    target.exerciseList = null;
  }
}
