/*
 * Binds the five star images of CustomRatingBar, star1 through star5 in order, from their
 * rating_star ids and releases them in unbind. Each lookup throws, naming the field, if its id is
 * missing or the view is not an ImageView.
 */
package com.alvivel.axt.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvivel.axt.R;

public class CustomRatingBar_ViewBinding implements Unbinder {
  private CustomRatingBar target;

  @UiThread
  public CustomRatingBar_ViewBinding(CustomRatingBar target) {
    // The rating bar is its own source, so all five stars must lie in its own view tree.
    this(target, target);
  }

  @UiThread
  public CustomRatingBar_ViewBinding(CustomRatingBar target, View source) {
    this.target = target;

    target.star1 = Utils.findRequiredViewAsType(source, R.id.rating_star1, "field 'star1'", ImageView.class);
    target.star2 = Utils.findRequiredViewAsType(source, R.id.rating_star2, "field 'star2'", ImageView.class);
    target.star3 = Utils.findRequiredViewAsType(source, R.id.rating_star3, "field 'star3'", ImageView.class);
    target.star4 = Utils.findRequiredViewAsType(source, R.id.rating_star4, "field 'star4'", ImageView.class);
    target.star5 = Utils.findRequiredViewAsType(source, R.id.rating_star5, "field 'star5'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomRatingBar target = this.target;
    // Unbinding twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.star1 = null;
    target.star2 = null;
    target.star3 = null;
    target.star4 = null;
    target.star5 = null;
  }
}
