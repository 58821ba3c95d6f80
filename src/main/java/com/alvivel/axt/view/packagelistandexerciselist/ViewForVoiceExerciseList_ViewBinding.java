/*
 * Binds a voice-exercise list view to its layout: it looks up four child views by id and stores
 * them in the target's fields, and makes the preview layout call setPreview when clicked. Butter
 * Knife's debouncing listener drops repeat clicks that arrive close together. unbind clears those
 * fields and the click listener so the binding no longer points at the views.
 */
package com.alvivel.axt.view.packagelistandexerciselist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;

public class ViewForVoiceExerciseList_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private ViewForVoiceExerciseList target;

  /**
   * Kept only so unbind can remove the click listener it was given.
   */
  private View previewView;

  @UiThread
  public ViewForVoiceExerciseList_ViewBinding(ViewForVoiceExerciseList target) {
    // Uses the target view itself as the root to search, so the ids must be found among the
    // target's own children.
    this(target, target);
  }

  @UiThread
  public ViewForVoiceExerciseList_ViewBinding(final ViewForVoiceExerciseList target, View source) {
    this.target = target;

    View view;
    target.packageName = Utils.findRequiredViewAsType(source, R.id.package_name, "field 'packageName'", TextView.class);
    // One lookup serves two bindings, the previewLayout field and the setPreview click, which is
    // why the raw View is kept before it is cast.
    view = Utils.findRequiredView(source, R.id.preview_layout, "field 'previewLayout' and method 'setPreview'");
    target.previewLayout = Utils.castView(view, R.id.preview_layout, "field 'previewLayout'", LinearLayout.class);
    previewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPreview();
      }
    });
    target.notFinished = Utils.findRequiredViewAsType(source, R.id.not_finished, "field 'notFinished'", TextView.class);
    target.exerciseList = Utils.findRequiredViewAsType(source, R.id.voice_exercise_list, "field 'exerciseList'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewForVoiceExerciseList target = this.target;
    // A second unbind fails fast here rather than setting fields on a target that was already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.packageName = null;
    target.previewLayout = null;
    target.notFinished = null;
    target.exerciseList = null;

    previewView.setOnClickListener(null);
    previewView = null;
  }
}
