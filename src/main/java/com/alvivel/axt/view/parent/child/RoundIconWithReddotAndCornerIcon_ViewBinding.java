/*
 * Looks up the tile's four child views by id and stores them in its package-visible fields; unbind
 * nulls them again and may run only once per binding.
 */
package com.alvivel.axt.view.parent.child;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvivel.axt.R;

public class RoundIconWithReddotAndCornerIcon_ViewBinding implements Unbinder {
  private RoundIconWithReddotAndCornerIcon target;

  @UiThread
  public RoundIconWithReddotAndCornerIcon_ViewBinding(RoundIconWithReddotAndCornerIcon target) {
    // The view is its own source, since the tile inflates its layout into itself.
    this(target, target);
  }

  @UiThread
  public RoundIconWithReddotAndCornerIcon_ViewBinding(RoundIconWithReddotAndCornerIcon target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class, so a layout
    // change shows up at construction.
    target.roundIcon = Utils.findRequiredViewAsType(source, R.id.round_icon, "field 'roundIcon'", ImageView.class);
    target.cornerIcon = Utils.findRequiredViewAsType(source, R.id.corner_icon, "field 'cornerIcon'", ImageView.class);
    target.redDot = Utils.findRequiredViewAsType(source, R.id.red_dot, "field 'redDot'", ImageView.class);
    target.displayText = Utils.findRequiredViewAsType(source, R.id.display_text, "field 'displayText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoundIconWithReddotAndCornerIcon target = this.target;
    // Guards against a second unbind on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.roundIcon = null;
    target.cornerIcon = null;
    target.redDot = null;
    target.displayText = null;
  }
}
