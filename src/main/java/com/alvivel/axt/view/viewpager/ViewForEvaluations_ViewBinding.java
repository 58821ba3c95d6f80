/*
 * Fills the evaluation view's tag text, rating bar and content text from its layout, and clears
 * them on unbind.
 */
package com.alvivel.axt.view.viewpager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvivel.axt.R;

public class ViewForEvaluations_ViewBinding implements Unbinder {
  private ViewForEvaluations target;

  @UiThread
  public ViewForEvaluations_ViewBinding(ViewForEvaluations target) {
    // Looks the ids up in the target's own view tree.
    this(target, target);
  }

  @UiThread
  public ViewForEvaluations_ViewBinding(ViewForEvaluations target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type.
    target.evaluateTag = Utils.findRequiredViewAsType(source, R.id.evaluate_tag, "field 'evaluateTag'", TextView.class);
    target.ratingScore = Utils.findRequiredViewAsType(source, R.id.rating_score, "field 'ratingScore'", RatingBar.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewForEvaluations target = this.target;
    // Unbinding twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the target drop its view references after unbind.
    target.evaluateTag = null;
    target.ratingScore = null;
    target.content = null;
  }
}
