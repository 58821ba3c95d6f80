/*
 * ButterKnife binding for the student package detail view. The constructor finds seven required
 * views by id and stores each in a field of target, and unbind nulls the same seven fields. It
 * holds no listeners, so unbinding only clears references.
 */
package com.alvivel.axt.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvivel.axt.R;

public class StudentHomeworkPackageDetailView_ViewBinding implements Unbinder {
  private StudentHomeworkPackageDetailView target;

  @UiThread
  public StudentHomeworkPackageDetailView_ViewBinding(StudentHomeworkPackageDetailView target) {
    // The one-argument form searches target's own view tree.
    this(target, target);
  }

  @UiThread
  public StudentHomeworkPackageDetailView_ViewBinding(StudentHomeworkPackageDetailView target, View source) {
    this.target = target;

    // Throws, with the quoted field name in its message, if finishrate is missing or is not a
    // ProgressBar; the other lookups fail the same way.
    target.finishRate = Utils.findRequiredViewAsType(source, R.id.finishrate, "field 'finishRate'", ProgressBar.class);
    target.left = Utils.findRequiredViewAsType(source, R.id.icon_left, "field 'left'", ImageView.class);
    target.right = Utils.findRequiredViewAsType(source, R.id.icon_right, "field 'right'", ImageView.class);
    target.arrowImage = Utils.findRequiredViewAsType(source, R.id.arrow_image, "field 'arrowImage'", ImageView.class);
    // contentGuideView comes from the id homework_packagegroup_guiedview_layout, and the name must
    // match its declaration in the resources exactly as written.
    target.contentGuideView = Utils.findRequiredViewAsType(source, R.id.homework_packagegroup_guiedview_layout, "field 'contentGuideView'", LinearLayout.class);
    target.overviewLayout = Utils.findRequiredViewAsType(source, R.id.homework_packagegroup_overview_layout, "field 'overviewLayout'", LinearLayout.class);
    target.expendLayout = Utils.findRequiredViewAsType(source, R.id.homework_packagegroup_layout, "field 'expendLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentHomeworkPackageDetailView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind hits the check above and throws.
    this.target = null;

    target.finishRate = null;
    target.left = null;
    target.right = null;
    target.arrowImage = null;
    target.contentGuideView = null;
    target.overviewLayout = null;
    target.expendLayout = null;
  }
}
