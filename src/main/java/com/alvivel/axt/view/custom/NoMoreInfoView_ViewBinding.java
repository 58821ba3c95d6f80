/*
 * Binds NoMoreInfoView's tipInfo field to the view with id tip_info and clears it on unbind; the
 * one-argument constructor uses the view as its own source.
 */
package com.alvivel.axt.view.custom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvivel.axt.R;

public class NoMoreInfoView_ViewBinding implements Unbinder {
  private NoMoreInfoView target;

  @UiThread
  public NoMoreInfoView_ViewBinding(NoMoreInfoView target) {
    this(target, target);
  }

  @UiThread
  public NoMoreInfoView_ViewBinding(NoMoreInfoView target, View source) {
    this.target = target;

    target.tipInfo = Utils.findRequiredViewAsType(source, R.id.tip_info, "field 'tipInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoMoreInfoView target = this.target;
    // Unbinding twice throws, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tipInfo = null;
  }
}
