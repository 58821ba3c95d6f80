/*
 * Sets ViewForSquareIconWithTwoText's icon field and two text fields to views found under a source
 * view, and sets them to null on unbind.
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

public class ViewForSquareIconWithTwoText_ViewBinding implements Unbinder {
  private ViewForSquareIconWithTwoText target;

  @UiThread
  public ViewForSquareIconWithTwoText_ViewBinding(ViewForSquareIconWithTwoText target) {
    this(target, target);
  }

  @UiThread
  public ViewForSquareIconWithTwoText_ViewBinding(ViewForSquareIconWithTwoText target,
      View source) {
    this.target = target;

    // Field names differ from the ids: iv_01 fills iconImg, text_top fills mainText and
    // text_buttom fills subText; each lookup throws if its id is absent or the view has the wrong
    // type.
    target.iconImg = Utils.findRequiredViewAsType(source, R.id.iv_01, "field 'iconImg'", ImageView.class);
    target.mainText = Utils.findRequiredViewAsType(source, R.id.text_top, "field 'mainText'", TextView.class);
    target.subText = Utils.findRequiredViewAsType(source, R.id.text_buttom, "field 'subText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewForSquareIconWithTwoText target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference also records whether the binding is active, so unbinding twice throws.
    this.target = null;

    target.iconImg = null;
    target.mainText = null;
    target.subText = null;
  }
}
