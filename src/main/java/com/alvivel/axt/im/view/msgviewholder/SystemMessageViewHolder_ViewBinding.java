/*
 * Binds SystemMessageViewHolder's textHolder to the text_holder view, throwing if that view is
 * missing or is not a TextView. unbind nulls the field and clears the target, and a second unbind
 * throws IllegalStateException.
 */
package com.alvivel.axt.im.view.msgviewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvivel.axt.R;

public class SystemMessageViewHolder_ViewBinding implements Unbinder {
  private SystemMessageViewHolder target;

  @UiThread
  public SystemMessageViewHolder_ViewBinding(SystemMessageViewHolder target, View source) {
    this.target = target;

    target.textHolder = Utils.findRequiredViewAsType(source, R.id.text_holder, "field 'textHolder'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy is taken so the field can be cleared first while the holder is still reachable
    // to null its view.
    SystemMessageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textHolder = null;
  }
}
