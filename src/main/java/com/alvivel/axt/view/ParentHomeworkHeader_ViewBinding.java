/*
 * ButterKnife binding that fills the header's headerContainer field with its LinearLayout and
 * clears that field again on unbind.
 */
package com.alvivel.axt.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvivel.axt.R;

public class ParentHomeworkHeader_ViewBinding implements Unbinder {
  private ParentHomeworkHeader target;

  @UiThread
  public ParentHomeworkHeader_ViewBinding(ParentHomeworkHeader target) {
    this(target, target);
  }

  @UiThread
  public ParentHomeworkHeader_ViewBinding(ParentHomeworkHeader target, View source) {
    this.target = target;

    // Throws if header_container is missing or is not a LinearLayout; the quoted text goes into
    // that error message.
    target.headerContainer = Utils.findRequiredViewAsType(source, R.id.header_container, "field 'headerContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParentHomeworkHeader target = this.target;
    // A second unbind fails here, since the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerContainer = null;
  }
}
