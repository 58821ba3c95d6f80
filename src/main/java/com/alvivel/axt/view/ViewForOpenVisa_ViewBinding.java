/*
 * Sets ViewForOpenVisa's duration and prize text fields to views found under a source view, and
 * sets them to null on unbind.
 */
package com.alvivel.axt.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvivel.axt.R;

public class ViewForOpenVisa_ViewBinding implements Unbinder {
  private ViewForOpenVisa target;

  @UiThread
  public ViewForOpenVisa_ViewBinding(ViewForOpenVisa target) {
    this(target, target);
  }

  @UiThread
  public ViewForOpenVisa_ViewBinding(ViewForOpenVisa target, View source) {
    this.target = target;

    // Either lookup throws if its id is missing or the view is not a TextView, so the layout must
    // contain both.
    target.durationTime = Utils.findRequiredViewAsType(source, R.id.duration_time, "field 'durationTime'", TextView.class);
    target.prize = Utils.findRequiredViewAsType(source, R.id.prize, "field 'prize'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewForOpenVisa target = this.target;
    // A second unbind call throws here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.durationTime = null;
    target.prize = null;
  }
}
