/*
 * Binds ExpandableLongTextView's two TextView fields to their views by id and clears them again on
 * unbind. The one-argument constructor uses the view itself as the lookup root. Each lookup goes
 * through findRequiredViewAsType, which fails when a view is missing or has the wrong type.
 */
package com.alvivel.axt.view.custom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvivel.axt.R;

public class ExpandableLongTextView_ViewBinding implements Unbinder {
  private ExpandableLongTextView target;

  @UiThread
  public ExpandableLongTextView_ViewBinding(ExpandableLongTextView target) {
    this(target, target);
  }

  @UiThread
  public ExpandableLongTextView_ViewBinding(ExpandableLongTextView target, View source) {
    this.target = target;

    target.textContent = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'textContent'", TextView.class);
    target.expandSwitchButton = Utils.findRequiredViewAsType(source, R.id.expand_switch_button, "field 'expandSwitchButton'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpandableLongTextView target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textContent = null;
    target.expandSwitchButton = null;
  }
}
