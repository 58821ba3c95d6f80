/*
 * Binding class that fills the time stamp, inner lesson row and evaluation area fields of
 * AzjVideoLessonMessageItemView from a source view. It clears them on unbind and throws if unbind
 * runs a second time.
 */
package com.alvivel.axt.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvivel.axt.R;

public class AzjVideoLessonMessageItemView_ViewBinding implements Unbinder {
  private AzjVideoLessonMessageItemView target;

  @UiThread
  public AzjVideoLessonMessageItemView_ViewBinding(AzjVideoLessonMessageItemView target) {
    // With one argument, the target is also the source view that is searched.
    this(target, target);
  }

  @UiThread
  public AzjVideoLessonMessageItemView_ViewBinding(AzjVideoLessonMessageItemView target,
      View source) {
    this.target = target;

    target.timeStamp = Utils.findRequiredViewAsType(source, R.id.time_stamp, "field 'timeStamp'", TextView.class);
    // The inner row is looked up as the custom AzjVideoLessonItemView type, so the layout must use
    // that class at this id.
    target.azjVideoLessonItemView = Utils.findRequiredViewAsType(source, R.id.lesson_inform, "field 'azjVideoLessonItemView'", AzjVideoLessonItemView.class);
    target.goEvaluation = Utils.findRequiredViewAsType(source, R.id.go_evaluation, "field 'goEvaluation'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AzjVideoLessonMessageItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeStamp = null;
    target.azjVideoLessonItemView = null;
    target.goEvaluation = null;
  }
}
