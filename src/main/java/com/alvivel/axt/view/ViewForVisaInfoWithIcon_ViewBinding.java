/*
 * Sets a ViewForVisaInfoWithIcon's name, days and icon fields to views found under a source view,
 * and sets them to null again on unbind.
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

public class ViewForVisaInfoWithIcon_ViewBinding implements Unbinder {
  private ViewForVisaInfoWithIcon target;

  @UiThread
  public ViewForVisaInfoWithIcon_ViewBinding(ViewForVisaInfoWithIcon target) {
    // Passing the target as its own source makes the lookups search the target view's own
    // hierarchy.
    this(target, target);
  }

  @UiThread
  public ViewForVisaInfoWithIcon_ViewBinding(ViewForVisaInfoWithIcon target, View source) {
    this.target = target;

    target.visaName = Utils.findRequiredViewAsType(source, R.id.visa_name, "field 'visaName'", TextView.class);
    target.visaDays = Utils.findRequiredViewAsType(source, R.id.visa_days, "field 'visaDays'", TextView.class);
    // visa_icon must be an ImageView and the other two ids must be TextViews, or
    // findRequiredViewAsType throws.
    target.visaIcon = Utils.findRequiredViewAsType(source, R.id.visa_icon, "field 'visaIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewForVisaInfoWithIcon target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once target is cleared, any further unbind call throws.
    this.target = null;

    target.visaName = null;
    target.visaDays = null;
    target.visaIcon = null;
  }
}
