/*
 * Connects the nine @BindView fields of ViewForTextExerciseList to views found by id in a source
 * view, and clears them on unbind. The typed lookups cast each view to its field's declared class.
 * The four line views are plain View fields, so they use the untyped lookup. Every lookup is
 * required, so a layout that lacks one of these ids makes the binding throw instead of leaving a
 * field null.
 */
package com.alvivel.axt.view.packagelistandexerciselist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.view.comment.NewCommentLayoutView;

public class ViewForTextExerciseList_ViewBinding implements Unbinder {
  private ViewForTextExerciseList target;

  @UiThread
  public ViewForTextExerciseList_ViewBinding(ViewForTextExerciseList target) {
    // The view passed in is also the root searched for ids.
    this(target, target);
  }

  @UiThread
  public ViewForTextExerciseList_ViewBinding(ViewForTextExerciseList target, View source) {
    this.target = target;

    target.packageName = Utils.findRequiredViewAsType(source, R.id.package_name, "field 'packageName'", TextView.class);
    target.commentLayoutView = Utils.findRequiredViewAsType(source, R.id.comment_layout, "field 'commentLayoutView'", NewCommentLayoutView.class);
    target.textExerciseList = Utils.findRequiredViewAsType(source, R.id.text_exercise_list, "field 'textExerciseList'", LinearLayout.class);
    target.textNotice = Utils.findRequiredViewAsType(source, R.id.text_notice, "field 'textNotice'", TextView.class);
    target.notFinished = Utils.findRequiredViewAsType(source, R.id.not_finished, "field 'notFinished'", TextView.class);
    target.fillLine1 = Utils.findRequiredView(source, R.id.fill_line_1, "field 'fillLine1'");
    target.fillLine2 = Utils.findRequiredView(source, R.id.fill_line_2, "field 'fillLine2'");
    target.marginLeftLine1 = Utils.findRequiredView(source, R.id.margin_left_line_1, "field 'marginLeftLine1'");
    target.marginLeftLine2 = Utils.findRequiredView(source, R.id.margin_left_line_2, "field 'marginLeftLine2'");
  }

  @CallSuper
  @Override
  public void unbind() {
    ViewForTextExerciseList target = this.target;
    // Calling unbind twice throws, because the first call already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting every bound field to null drops the target's references to the views bound above.
    target.packageName = null;
    target.commentLayoutView = null;
    target.textExerciseList = null;
    target.textNotice = null;
    target.notFinished = null;
    target.fillLine1 = null;
    target.fillLine2 = null;
    target.marginLeftLine1 = null;
    target.marginLeftLine2 = null;
  }
}
