/*
 * Binds PackageGroupDetailView's packageGroupList to the main_list view of a source; the
 * one-argument constructor uses the target itself as source. unbind clears the field and the
 * stored target.
 */
package com.alvivel.axt.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvivel.axt.R;

public class PackageGroupDetailView_ViewBinding implements Unbinder {
  private PackageGroupDetailView target;

  @UiThread
  public PackageGroupDetailView_ViewBinding(PackageGroupDetailView target) {
    this(target, target);
  }

  @UiThread
  public PackageGroupDetailView_ViewBinding(PackageGroupDetailView target, View source) {
    this.target = target;

    target.packageGroupList = Utils.findRequiredViewAsType(source, R.id.main_list, "field 'packageGroupList'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PackageGroupDetailView target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.packageGroupList = null;
  }
}
