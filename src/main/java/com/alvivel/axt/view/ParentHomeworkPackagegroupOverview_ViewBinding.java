/*
 * ButterKnife binding for the parent's package group overview. Six required views are found by id
 * and stored in target's fields, and unbind clears them again; the binding holds no listeners.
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

public class ParentHomeworkPackagegroupOverview_ViewBinding implements Unbinder {
  private ParentHomeworkPackagegroupOverview target;

  @UiThread
  public ParentHomeworkPackagegroupOverview_ViewBinding(ParentHomeworkPackagegroupOverview target) {
    // Binds from the overview's own view tree.
    this(target, target);
  }

  @UiThread
  public ParentHomeworkPackagegroupOverview_ViewBinding(ParentHomeworkPackagegroupOverview target, View source) {
    this.target = target;

    // Throws at bind time, naming the field in its message, when type_icon is absent or not an
    // ImageView; each following lookup behaves the same way.
    target.typeIcon = Utils.findRequiredViewAsType(source, R.id.type_icon, "field 'typeIcon'", ImageView.class);
    target.packageGroupName = Utils.findRequiredViewAsType(source, R.id.package_group_name, "field 'packageGroupName'", TextView.class);
    target.unitName = Utils.findRequiredViewAsType(source, R.id.unit_name, "field 'unitName'", TextView.class);
    target.finishRate = Utils.findRequiredViewAsType(source, R.id.finish_rate, "field 'finishRate'", TextView.class);
    target.correctRate = Utils.findRequiredViewAsType(source, R.id.correct_rate, "field 'correctRate'", TextView.class);
    // The likeView field is filled from the id fan_view, and that view must be a FanLayout, a type
    // from this package.
    target.likeView = Utils.findRequiredViewAsType(source, R.id.fan_view, "field 'likeView'", FanLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParentHomeworkPackagegroupOverview target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields makes any later unbind throw at the check above.
    this.target = null;

    target.typeIcon = null;
    target.packageGroupName = null;
    target.unitName = null;
    target.finishRate = null;
    target.correctRate = null;
    target.likeView = null;
  }
}
