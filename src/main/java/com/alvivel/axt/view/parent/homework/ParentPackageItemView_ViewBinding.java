/*
 * Looks up the five views of a ParentPackageItemView by id under a source view, assigns them to
 * its fields, and sets them back to null on unbind. With the one-argument constructor, the view is
 * its own source. This matches the ButterKnife.bind(this) call in that view's constructor.
 */
package com.alvivel.axt.view.parent.homework;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.view.comment.NewCommentLayoutView;

public class ParentPackageItemView_ViewBinding implements Unbinder {
  /**
   * Holds the bound view until unbind; null means the bindings have already been cleared.
   */
  private ParentPackageItemView target;

  @UiThread
  public ParentPackageItemView_ViewBinding(ParentPackageItemView target) {
    this(target, target);
  }

  @UiThread
  public ParentPackageItemView_ViewBinding(ParentPackageItemView target, View source) {
    this.target = target;

    target.packageName = Utils.findRequiredViewAsType(source, R.id.package_name, "field 'packageName'", TextView.class);
    target.statusText = Utils.findRequiredViewAsType(source, R.id.status_text, "field 'statusText'", TextView.class);
    // exercise_container must be a LinearLayout, because exercise rows are appended to it through
    // this field.
    target.exerciseContainer = Utils.findRequiredViewAsType(source, R.id.exercise_container, "field 'exerciseContainer'", LinearLayout.class);
    target.commentLayoutView = Utils.findRequiredViewAsType(source, R.id.comment_layout, "field 'commentLayoutView'", NewCommentLayoutView.class);
    // bottom_line is bound as a plain View, so only its presence is checked, not its class.
    target.bottomLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ParentPackageItemView target = this.target;
    // A second unbind throws, so a double release shows up immediately instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.packageName = null;
    target.statusText = null;
    target.exerciseContainer = null;
    target.commentLayoutView = null;
    target.bottomLine = null;
  }
}
