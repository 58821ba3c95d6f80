/*
 * Sets ViewLeftRoundImageRightArrow's five protected view fields to views found under a source
 * view, and sets them all to null on unbind.
 */
package com.alvivel.axt.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvivel.axt.R;

public class ViewLeftRoundImageRightArrow_ViewBinding implements Unbinder {
  private ViewLeftRoundImageRightArrow target;

  @UiThread
  public ViewLeftRoundImageRightArrow_ViewBinding(ViewLeftRoundImageRightArrow target) {
    this(target, target);
  }

  @UiThread
  public ViewLeftRoundImageRightArrow_ViewBinding(ViewLeftRoundImageRightArrow target, View source) {
    this.target = target;

    // Each typed lookup throws if its id is missing or the view has another type: the image and
    // the arrow must be ImageViews, and both texts must be TextViews.
    target.roundImage = Utils.findRequiredViewAsType(source, R.id.round_image, "field 'roundImage'", ImageView.class);
    target.leftText = Utils.findRequiredViewAsType(source, R.id.left_text, "field 'leftText'", TextView.class);
    target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
    target.rightArrow = Utils.findRequiredViewAsType(source, R.id.right_arrow, "field 'rightArrow'", ImageView.class);
    // line only has to exist and is not type-checked, because the field is a plain View.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewLeftRoundImageRightArrow target = this.target;
    // Unbinding works only once; target is cleared before the fields, so a repeated call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.roundImage = null;
    target.leftText = null;
    target.rightText = null;
    target.rightArrow = null;
    target.line = null;
  }
}
