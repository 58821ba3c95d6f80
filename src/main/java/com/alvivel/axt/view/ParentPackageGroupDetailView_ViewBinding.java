/*
 * ButterKnife binding that puts the LinearLayout with id main_list into target's packageGroupList
 * field and clears that field on unbind.
 */
package com.alvivel.axt.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvivel.axt.R;

public class ParentPackageGroupDetailView_ViewBinding implements Unbinder {
  private ParentPackageGroupDetailView target;

  @UiThread
  public ParentPackageGroupDetailView_ViewBinding(ParentPackageGroupDetailView target) {
    // Searches target's own view tree for the id.
    this(target, target);
  }

  @UiThread
  public ParentPackageGroupDetailView_ViewBinding(ParentPackageGroupDetailView target, View source) {
    this.target = target;

    // Throws, naming the field, if main_list is missing or is not a LinearLayout.
    target.packageGroupList = Utils.findRequiredViewAsType(source, R.id.main_list, "field 'packageGroupList'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParentPackageGroupDetailView target = this.target;
    // Guards against a second unbind, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.packageGroupList = null;
  }
}
