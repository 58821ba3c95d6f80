/*
 * Connects ExtendUnitDetailView's list container to the inflated layout by id, and unbind clears
 * that reference again.
 */
package com.alvivel.axt.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvivel.axt.R;

public class ExtendUnitDetailView_ViewBinding implements Unbinder {
  private ExtendUnitDetailView target;

  @UiThread
  public ExtendUnitDetailView_ViewBinding(ExtendUnitDetailView target) {
    this(target, target);
  }

  @UiThread
  public ExtendUnitDetailView_ViewBinding(ExtendUnitDetailView target, View source) {
    this.target = target;

    // Throws if main_list is absent from the source or is not a LinearLayout, with the field name
    // in the message.
    target.extendUnitsLayout = Utils.findRequiredViewAsType(source, R.id.main_list, "field 'extendUnitsLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExtendUnitDetailView target = this.target;
    // Unbinding is allowed only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.extendUnitsLayout = null;
  }
}
