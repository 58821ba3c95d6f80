/*
 * Sets ViewForCustomEditNotice's two bound text fields to views found under a source view and
 * clears them again on unbind; ButterKnife.bind(this) in the view finds this class by its name.
 */
package com.alvivel.axt.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvivel.axt.R;

public class ViewForCustomEditNotice_ViewBinding implements Unbinder {
  private ViewForCustomEditNotice target;

  @UiThread
  public ViewForCustomEditNotice_ViewBinding(ViewForCustomEditNotice target) {
    this(target, target);
  }

  @UiThread
  public ViewForCustomEditNotice_ViewBinding(ViewForCustomEditNotice target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a TextView, so a layout
    // lacking either id fails here during construction.
    target.hintText = Utils.findRequiredViewAsType(source, R.id.hint_text, "field 'hintText'", TextView.class);
    target.clickToAdd = Utils.findRequiredViewAsType(source, R.id.click_to_add, "field 'clickToAdd'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewForCustomEditNotice target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hintText = null;
    target.clickToAdd = null;
  }
}
