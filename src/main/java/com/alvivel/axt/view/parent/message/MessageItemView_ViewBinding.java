/*
 * Finds the icon, title, subtitle, date and divider line by id inside a source view and stores
 * them in a MessageItemView's fields. unbind sets each field back to null, and it may run only
 * once. The one-argument constructor searches the target view itself.
 */
package com.alvivel.axt.view.parent.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.view.parent.child.RoundIconWithReddot;

public class MessageItemView_ViewBinding implements Unbinder {
  private MessageItemView target;

  @UiThread
  public MessageItemView_ViewBinding(MessageItemView target) {
    this(target, target);
  }

  @UiThread
  public MessageItemView_ViewBinding(MessageItemView target, View source) {
    this.target = target;

    // Throws if R.id.round_icon_layout is missing or is not a RoundIconWithReddot.
    target.roundIconWithReddot = Utils.findRequiredViewAsType(source, R.id.round_icon_layout, "field 'roundIconWithReddot'", RoundIconWithReddot.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    target.subTitleView = Utils.findRequiredViewAsType(source, R.id.sub_title, "field 'subTitleView'", TextView.class);
    target.dateView = Utils.findRequiredViewAsType(source, R.id.date, "field 'dateView'", TextView.class);
    // The line field is a plain View, so it is found without a type check. It still throws if the
    // id is missing.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageItemView target = this.target;
    // Guards against a second unbind, because target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.roundIconWithReddot = null;
    target.titleView = null;
    target.subTitleView = null;
    target.dateView = null;
    target.line = null;
  }
}
