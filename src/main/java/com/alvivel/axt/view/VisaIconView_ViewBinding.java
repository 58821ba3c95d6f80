/*
 * Connects a VisaIconView's two ImageView fields to the views with matching ids in a source view,
 * and clears them again on unbind.
 */
package com.alvivel.axt.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvivel.axt.R;

public class VisaIconView_ViewBinding implements Unbinder {
  private VisaIconView target;

  @UiThread
  public VisaIconView_ViewBinding(VisaIconView target) {
    // Searches the target itself as the view tree, which is the path ButterKnife.bind(view) takes.
    this(target, target);
  }

  @UiThread
  public VisaIconView_ViewBinding(VisaIconView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not an ImageView. The
    // quoted field names only feed that error message.
    target.iconBookType = Utils.findRequiredViewAsType(source, R.id.icon_book_type, "field 'iconBookType'", ImageView.class);
    target.iconVisaType = Utils.findRequiredViewAsType(source, R.id.icon_visa_type, "field 'iconVisaType'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisaIconView target = this.target;
    // unbind works once: the target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconBookType = null;
    target.iconVisaType = null;
  }
}
