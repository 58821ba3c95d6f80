/*
 * Looks up the five child views of an ObjectivePackageItemViewNoVoice by id under a source view,
 * assigns them to its fields, and sets them back to null on unbind. ButterKnife.bind(this) in that
 * view's constructor uses this binding, with the view as its own source.
 */
package com.alvivel.axt.view.parent.homework;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.view.CustomRatingBar;

public class ObjectivePackageItemViewNoVoice_ViewBinding implements Unbinder {
  /**
   * Holds the bound view until unbind; null means the bindings have already been cleared.
   */
  private ObjectivePackageItemViewNoVoice target;

  @UiThread
  public ObjectivePackageItemViewNoVoice_ViewBinding(ObjectivePackageItemViewNoVoice target) {
    this(target, target);
  }

  @UiThread
  public ObjectivePackageItemViewNoVoice_ViewBinding(ObjectivePackageItemViewNoVoice target,
      View source) {
    this.target = target;

    // A missing id or a view of the wrong class makes this lookup throw during construction.
    target.packageName = Utils.findRequiredViewAsType(source, R.id.package_name, "field 'packageName'", TextView.class);
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.sub_title, "field 'subTitle'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'ratingBar'", CustomRatingBar.class);
    target.statusText = Utils.findRequiredViewAsType(source, R.id.status_text, "field 'statusText'", TextView.class);
    // line is bound as a plain View, so only its presence is checked, not its class.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ObjectivePackageItemViewNoVoice target = this.target;
    // Calling unbind twice throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.packageName = null;
    target.subTitle = null;
    target.ratingBar = null;
    target.statusText = null;
    target.line = null;
  }
}
