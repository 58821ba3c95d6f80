/*
 * Fills and clears the one @BindView field of ViewForPackageListInHomework. The constructor finds
 * the container by id in the source view, and unbind sets the field back to null.
 */
package com.alvivel.axt.view.packagelistandexerciselist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvivel.axt.R;

public class ViewForPackageListInHomework_ViewBinding implements Unbinder {
  private ViewForPackageListInHomework target;

  @UiThread
  public ViewForPackageListInHomework_ViewBinding(ViewForPackageListInHomework target) {
    // With one argument, the target view itself is searched for the id.
    this(target, target);
  }

  @UiThread
  public ViewForPackageListInHomework_ViewBinding(ViewForPackageListInHomework target, View source) {
    this.target = target;

    target.packageListInBatchMark = Utils.findRequiredViewAsType(source, R.id.package_list_in_batch_mark, "field 'packageListInBatchMark'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ViewForPackageListInHomework target = this.target;
    // A second call throws, because the first call already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.packageListInBatchMark = null;
  }
}
