/*
 * Binds the five PackageItemView fields to their views by id inside a source view; the
 * one-argument constructor uses the row itself as source. unbind clears every field and the stored
 * target.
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

public class PackageItemView_ViewBinding implements Unbinder {
  private PackageItemView target;

  @UiThread
  public PackageItemView_ViewBinding(PackageItemView target) {
    this(target, target);
  }

  @UiThread
  public PackageItemView_ViewBinding(PackageItemView target, View source) {
    this.target = target;

    // Each lookup needs the id to be present in the inflated layout with a matching view type; the
    // quoted description names the field in the exception when it is not.
    target.packageName = Utils.findRequiredViewAsType(source, R.id.package_name, "field 'packageName'", TextView.class);
    target.doneCount = Utils.findRequiredViewAsType(source, R.id.done_count_in_student_detail, "field 'doneCount'", TextView.class);
    target.customRatingBar = Utils.findRequiredViewAsType(source, R.id.package_rating_score, "field 'customRatingBar'", CustomRatingBar.class);
    target.rightGrayArrow = Utils.findRequiredViewAsType(source, R.id.right_grey_arrow, "field 'rightGrayArrow'", ImageView.class);
    target.checkOrMarkNotice = Utils.findRequiredViewAsType(source, R.id.check_or_mark_notice, "field 'checkOrMarkNotice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PackageItemView target = this.target;
    // Calling unbind a second time throws, since the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.packageName = null;
    target.doneCount = null;
    target.customRatingBar = null;
    target.rightGrayArrow = null;
    target.checkOrMarkNotice = null;
  }
}
