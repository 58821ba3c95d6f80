/*
 * Binds the submit button of the evaluation screen to submitEvaluationOnClick, on top of the views
 * its parent binding already wires. unbind clears that listener and then lets the parent release
 * its own views.
 */
package com.alvivel.axt.activity.azj;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;

public class AzjClassEvaluateActivity_ViewBinding extends AzjBaseEvaluateActivity_ViewBinding {
  private AzjClassEvaluateActivity target;

  private View submitEvaluationView;

  @UiThread
  public AzjClassEvaluateActivity_ViewBinding(AzjClassEvaluateActivity target) {
    // Uses the window's decor view as the root for looking up views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AzjClassEvaluateActivity_ViewBinding(final AzjClassEvaluateActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.submit_evaluation, "method 'submitEvaluationOnClick'");
    submitEvaluationView = view;
    // The debouncing listener ignores rapid repeat taps, so one burst of clicks does not submit
    // the feedback twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitEvaluationOnClick();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind fails fast instead of clearing views that were already released.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    submitEvaluationView.setOnClickListener(null);
    submitEvaluationView = null;

    super.unbind();
  }
}
