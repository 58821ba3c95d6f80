/*
 * Sets ViewForLeftTextWithRightTwoIcon's label field and two icon fields to views found under a
 * source view, and sets them to null on unbind. The single-argument constructor searches the
 * target's own hierarchy.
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

public class ViewForLeftTextWithRightTwoIcon_ViewBinding implements Unbinder {
  private ViewForLeftTextWithRightTwoIcon target;

  @UiThread
  public ViewForLeftTextWithRightTwoIcon_ViewBinding(ViewForLeftTextWithRightTwoIcon target) {
    this(target, target);
  }

  @UiThread
  public ViewForLeftTextWithRightTwoIcon_ViewBinding(ViewForLeftTextWithRightTwoIcon target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has the wrong type.
    target.leftText = Utils.findRequiredViewAsType(source, R.id.left_text, "field 'leftText'", TextView.class);
    target.iconOne = Utils.findRequiredViewAsType(source, R.id.icon_one, "field 'iconOne'", ImageView.class);
    target.iconTwo = Utils.findRequiredViewAsType(source, R.id.icon_two, "field 'iconTwo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewForLeftTextWithRightTwoIcon target = this.target;
    // A binding can be undone only once: target is cleared first, so a second call throws here
    // instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftText = null;
    target.iconOne = null;
    target.iconTwo = null;
  }
}
