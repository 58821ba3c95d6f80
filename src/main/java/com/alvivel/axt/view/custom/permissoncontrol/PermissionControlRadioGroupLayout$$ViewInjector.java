/*
 * Binds a PermissionControlRadioGroupLayout's title TextView and RadioGroup by id through the
 * ButterKnife finder, throwing IllegalStateException if either is absent. reset nulls both fields.
 */
package com.alvivel.axt.view.custom.permissoncontrol;

import android.view.View;

import butterknife.ButterKnife;

public class PermissionControlRadioGroupLayout$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.view.custom.permissoncontrol.PermissionControlRadioGroupLayout target, Object source) {
    View view;
    view = finder.findById(source, 2131624157);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624157' for field 'titleText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.titleText = (android.widget.TextView) view;
    // titleText is already assigned at this point, so a missing radio group leaves titleText set
    // and controlRadioGroup unchanged.
    view = finder.findById(source, 2131625359);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131625359' for field 'controlRadioGroup' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.controlRadioGroup = (android.widget.RadioGroup) view;
  }

  /**
   * Drops both view references without any lookup. inject must run again before the fields are
   * used.
   */
  public static void reset(com.alvivel.axt.view.custom.permissoncontrol.PermissionControlRadioGroupLayout target) {
    target.titleText = null;
    target.controlRadioGroup = null;
  }
}
