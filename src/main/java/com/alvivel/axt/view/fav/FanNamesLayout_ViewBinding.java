/*
 * Connects FanNamesLayout's fanNamesTextView to its TextView in the inflated layout, and clears it
 * on unbind. One binding serves one target and can be unbound only once.
 */
package com.alvivel.axt.view.fav;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvivel.axt.R;

public class FanNamesLayout_ViewBinding implements Unbinder {
  private FanNamesLayout target;

  @UiThread
  public FanNamesLayout_ViewBinding(FanNamesLayout target) {
    // The layout acts as its own source, so the lookup searches its own children.
    this(target, target);
  }

  @UiThread
  public FanNamesLayout_ViewBinding(FanNamesLayout target, View source) {
    this.target = target;

    // Fails with an exception if no view with the fan_names id exists or it is not a TextView.
    target.fanNamesTextView = Utils.findRequiredViewAsType(source, R.id.fan_names, "field 'fanNamesTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FanNamesLayout target = this.target;
    // A second unbind throws because the target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fanNamesTextView = null;
  }
}
