/*
 * Binds the item container of a MemberRightsActivity after the inherited MainFrameActivity views,
 * and clears it again in reset.
 */
package com.alvivel.axt.activity.parent.payment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.alvivel.axt.R;

public class MemberRightsActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.activity.parent.payment.MemberRightsActivity target, Object source) {
    com.alvivel.axt.activity.MainFrameActivity$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findById(source, R.id.item_container);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.item_container + "' for field 'container' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The container must be a LinearLayout in the layout, or this cast throws ClassCastException
    // during inject.
    target.container = (LinearLayout) view;
  }

  public static void reset(com.alvivel.axt.activity.parent.payment.MemberRightsActivity target) {
    com.alvivel.axt.activity.MainFrameActivity$$ViewInjector.reset(target);
    // Inherited bindings are cleared before this one, mirroring the order used in inject.
    target.container = null;
  }
}
