/*
 * Stores the service-terms text view in the activity's field after the parent binding runs and
 * nulls it on unbind, which throws if called twice and finishes by unbinding the parent; there are
 * no click handlers.
 */
package com.alvivel.axt.activity.settings.aboutaxt;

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
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceTermsActivity_ViewBinding(final ServiceTermsActivity target, View source) {
    super(target, source);

    this.target = target;

    // Only a TextView passes the type check; any other view type under this id throws during
    // construction.
    target.service_terms = Utils.findRequiredViewAsType(source, R.id.service_terms, "field 'service_terms'", TextView.class);
  }

  @Override
  public void unbind() {
    ServiceTermsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.service_terms = null;

    super.unbind();
  }
}
