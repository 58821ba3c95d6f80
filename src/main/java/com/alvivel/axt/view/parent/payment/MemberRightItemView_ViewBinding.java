/*
 * Finds the icon, text and divider line by id inside a source view and stores them in a
 * MemberRightItemView's fields. unbind clears them. The one-argument constructor binds a view to
 * its own children.
 */
package com.alvivel.axt.view.parent.payment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvivel.axt.R;

public class MemberRightItemView_ViewBinding implements Unbinder {
  private MemberRightItemView target;

  @UiThread
  public MemberRightItemView_ViewBinding(MemberRightItemView target) {
    this(target, target);
  }

  @UiThread
  public MemberRightItemView_ViewBinding(MemberRightItemView target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not an ImageView.
    target.rightItemIcon = Utils.findRequiredViewAsType(source, R.id.right_item_icon, "field 'rightItemIcon'", ImageView.class);
    target.rightItemText = Utils.findRequiredViewAsType(source, R.id.right_item_text, "field 'rightItemText'", TextView.class);
    // Fetched as a plain View with no type check, matching the field's type.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberRightItemView target = this.target;
    // unbind may run once only; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rightItemIcon = null;
    target.rightItemText = null;
    target.line = null;
  }
}
