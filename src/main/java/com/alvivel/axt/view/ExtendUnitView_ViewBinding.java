/*
 * Butter Knife binder for ExtendUnitView: the constructor looks up six child views by id in the
 * source view and assigns them to the target's fields, and unbind releases them.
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

public class ExtendUnitView_ViewBinding implements Unbinder {
  private ExtendUnitView target;

  @UiThread
  public ExtendUnitView_ViewBinding(ExtendUnitView target) {
    // The single-argument form searches the target's own hierarchy, which matches
    // ButterKnife.bind(contentView) where contentView is the view itself.
    this(target, target);
  }

  @UiThread
  public ExtendUnitView_ViewBinding(ExtendUnitView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not the expected class, naming the
    // field in the message; the field types must match the declarations in ExtendUnitView.
    target.typeIcon = Utils.findRequiredViewAsType(source, R.id.type_icon, "field 'typeIcon'", VisaIconView.class);
    target.extendUnitName = Utils.findRequiredViewAsType(source, R.id.package_name, "field 'extendUnitName'", TextView.class);
    target.doneCount = Utils.findRequiredViewAsType(source, R.id.done_count_in_student_detail, "field 'doneCount'", TextView.class);
    target.customRatingBar = Utils.findRequiredViewAsType(source, R.id.package_rating_score, "field 'customRatingBar'", CustomRatingBar.class);
    target.rightGrayArrow = Utils.findRequiredViewAsType(source, R.id.right_grey_arrow, "field 'rightGrayArrow'", ImageView.class);
    target.checkOrMarkNotice = Utils.findRequiredViewAsType(source, R.id.check_or_mark_notice, "field 'checkOrMarkNotice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExtendUnitView target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every reference means the row's fields no longer point at its child views; calling
    // the row's loaders after this would dereference null.
    target.typeIcon = null;
    target.extendUnitName = null;
    target.doneCount = null;
    target.customRatingBar = null;
    target.rightGrayArrow = null;
    target.checkOrMarkNotice = null;
  }
}
