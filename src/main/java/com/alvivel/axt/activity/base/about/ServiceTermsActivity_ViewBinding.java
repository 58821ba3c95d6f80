/*
 * Binds ServiceTermsActivity's single text view by id after the base binding has run, and attaches
 * no click listeners. On unbind it clears that field before letting the base binding unbind.
 */
package com.alvivel.axt.activity.base.about;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;

public class ServiceTermsActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private ServiceTermsActivity target;

  @UiThread
  public ServiceTermsActivity_ViewBinding(ServiceTermsActivity target) {
    // Defaults the root view to the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceTermsActivity_ViewBinding(ServiceTermsActivity target, View source) {
    super(target, source);

    this.target = target;

    target.service_terms = Utils.findRequiredViewAsType(source, R.id.service_terms, "field 'service_terms'", TextView.class);
  }

  @Override
  public void unbind() {
    ServiceTermsActivity target = this.target;
    // A repeat unbind throws because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.service_terms = null;

    super.unbind();
  }
}
