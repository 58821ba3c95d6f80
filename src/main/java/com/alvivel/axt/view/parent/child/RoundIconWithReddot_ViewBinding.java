/*
 * Binds the round icon and the red dot of RoundIconWithReddot from the view's own hierarchy, and
 * releases both fields on unbind.
 */
package com.alvivel.axt.view.parent.child;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvivel.axt.R;

public class RoundIconWithReddot_ViewBinding implements Unbinder {
  private RoundIconWithReddot target;

  @UiThread
  public RoundIconWithReddot_ViewBinding(RoundIconWithReddot target) {
    // Passing the target as the source means lookups start at the compound view itself.
    this(target, target);
  }

  @UiThread
  public RoundIconWithReddot_ViewBinding(RoundIconWithReddot target, View source) {
    this.target = target;

    // Fails at once if the id is missing or holds a view of another type.
    target.roundIcon = Utils.findRequiredViewAsType(source, R.id.round_icon, "field 'roundIcon'", ImageView.class);
    target.redDot = Utils.findRequiredViewAsType(source, R.id.red_dot, "field 'redDot'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoundIconWithReddot target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.roundIcon = null;
    target.redDot = null;
  }
}
