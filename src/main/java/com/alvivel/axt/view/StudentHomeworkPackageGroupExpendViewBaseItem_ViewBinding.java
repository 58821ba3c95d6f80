/*
 * Wires the six annotated fields of StudentHomeworkPackageGroupExpendViewBaseItem to their child
 * views by resource id, and nulls them on unbind.
 */
package com.alvivel.axt.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvivel.axt.R;

public class StudentHomeworkPackageGroupExpendViewBaseItem_ViewBinding implements Unbinder {
  private StudentHomeworkPackageGroupExpendViewBaseItem target;

  @UiThread
  public StudentHomeworkPackageGroupExpendViewBaseItem_ViewBinding(StudentHomeworkPackageGroupExpendViewBaseItem target) {
    // The one-argument form searches the row's own view tree, which is where the constructor
    // inflated the layout.
    this(target, target);
  }

  @UiThread
  public StudentHomeworkPackageGroupExpendViewBaseItem_ViewBinding(StudentHomeworkPackageGroupExpendViewBaseItem target,
      View source) {
    this.target = target;

    // Each required lookup fails at bind time if its id is missing or the view has the wrong
    // class. For example, package_rating_score must be a CustomRatingBar.
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", LinearLayout.class);
    target.packageName = Utils.findRequiredViewAsType(source, R.id.package_group_name, "field 'packageName'", TextView.class);
    target.packageScore = Utils.findRequiredViewAsType(source, R.id.package_score, "field 'packageScore'", TextView.class);
    // The pageScore field is bound to the package_rating_score id.
    target.pageScore = Utils.findRequiredViewAsType(source, R.id.package_rating_score, "field 'pageScore'", CustomRatingBar.class);
    target.doneCount = Utils.findRequiredViewAsType(source, R.id.done_count_in_clazz_content, "field 'doneCount'", TextView.class);
    // The arrow must be an ImageView in package_list_item_view.
    target.arrow = Utils.findRequiredViewAsType(source, R.id.right_grey_arrow, "field 'arrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentHomeworkPackageGroupExpendViewBaseItem target = this.target;
    // Unbind works only once: a second call finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the row's references to its child views after unbinding.
    target.contentLayout = null;
    target.packageName = null;
    target.packageScore = null;
    target.pageScore = null;
    target.doneCount = null;
    target.arrow = null;
  }
}
