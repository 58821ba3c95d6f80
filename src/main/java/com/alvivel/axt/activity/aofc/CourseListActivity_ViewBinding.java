/*
 * Binds CourseListActivity's recycler view, back view and empty group by id under a root view,
 * failing at once if any is missing. unbind() nulls them and the target, so a second unbind()
 * throws.
 */
package com.alvivel.axt.activity.aofc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvivel.axt.R;

public class CourseListActivity_ViewBinding implements Unbinder {
  private CourseListActivity target;

  @UiThread
  public CourseListActivity_ViewBinding(CourseListActivity target) {
    // The window's decor view serves as the root for the lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseListActivity_ViewBinding(CourseListActivity target, View source) {
    this.target = target;

    target.recyclerView =
        Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.backView = Utils.findRequiredView(source, R.id.back_view, "field 'backView'");
    // The empty group is looked up by the id group and must be a constraint-layout Group.
    target.emptyGroup = Utils.findRequiredViewAsType(source, R.id.group, "field 'emptyGroup'", Group.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared before the fields, so a second call throws instead of running again.
    CourseListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.backView = null;
    target.emptyGroup = null;
  }
}
