/*
 * Looks up the four views of a PackageGroupItemView by id under a source view, assigns them to its
 * fields, and sets them back to null on unbind. With the one-argument constructor, the view is its
 * own source.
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
import com.alvivel.axt.view.VisaIconView;

public class PackageGroupItemView_ViewBinding implements Unbinder {
  /**
   * Holds the bound view until unbind; null means the bindings have already been cleared.
   */
  private PackageGroupItemView target;

  @UiThread
  public PackageGroupItemView_ViewBinding(PackageGroupItemView target) {
    this(target, target);
  }

  @UiThread
  public PackageGroupItemView_ViewBinding(PackageGroupItemView target, View source) {
    this.target = target;

    target.titleIcon = Utils.findRequiredViewAsType(source, R.id.title_icon, "field 'titleIcon'", VisaIconView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    // sub_view must be a LinearLayout, because children are added to it through this field.
    target.subView = Utils.findRequiredViewAsType(source, R.id.sub_view, "field 'subView'", LinearLayout.class);
    // The field is named bottomLine but is bound to R.id.line; only the view's presence is
    // checked, not its class.
    target.bottomLine = Utils.findRequiredView(source, R.id.line, "field 'bottomLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PackageGroupItemView target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleIcon = null;
    target.titleText = null;
    target.subView = null;
    target.bottomLine = null;
  }
}
