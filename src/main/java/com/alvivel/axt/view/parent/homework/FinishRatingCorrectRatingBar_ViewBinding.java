/*
 * Looks up the four rating widgets of a FinishRatingCorrectRatingBar by id under a source view,
 * assigns them to its fields, and sets them back to null on unbind. The one-argument constructor
 * passes the target as its own source view. unbind works only once, because it clears the stored
 * target.
 */
package com.alvivel.axt.view.parent.homework;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.view.CustomRatingBar;
import com.alvivel.axt.view.RatingBarOfVerticalLine;

public class FinishRatingCorrectRatingBar_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; a null value means the bindings are already cleared.
   */
  private FinishRatingCorrectRatingBar target;

  @UiThread
  public FinishRatingCorrectRatingBar_ViewBinding(FinishRatingCorrectRatingBar target) {
    this(target, target);
  }

  @UiThread
  public FinishRatingCorrectRatingBar_ViewBinding(FinishRatingCorrectRatingBar target, View source) {
    this.target = target;

    // Each lookup checks that the id exists and that the view has the expected class, so a layout
    // that lacks an id or holds another widget fails here, not later when the field is used.
    target.finishRateBar = Utils.findRequiredViewAsType(source, R.id.finish_rate_bar, "field 'finishRateBar'", RatingBarOfVerticalLine.class);
    target.finishRateText = Utils.findRequiredViewAsType(source, R.id.finish_rate_text, "field 'finishRateText'", TextView.class);
    target.correctRateBar = Utils.findRequiredViewAsType(source, R.id.correct_rate_bar, "field 'correctRateBar'", CustomRatingBar.class);
    target.correctRateText = Utils.findRequiredViewAsType(source, R.id.correct_rate_text, "field 'correctRateText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FinishRatingCorrectRatingBar target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.finishRateBar = null;
    target.finishRateText = null;
    target.correctRateBar = null;
    target.correctRateText = null;
  }
}
