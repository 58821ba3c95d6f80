/*
 * Binds the single service_terms TextView of a ServiceTermsActivity after the shared
 * MainFrameActivity bindings, and reset clears it the same way.
 */
package com.alvivel.axt.activity.base.about;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;

public class ServiceTermsActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.activity.base.about.ServiceTermsActivity target, Object source) {
    MainFrameActivity$$ViewInjector.inject(finder, target, source);

    View view;
    // The same R.id.service_terms that the about screen uses as a click target is stored here as a
    // text field.
    view = finder.findById(source, R.id.service_terms);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624050' for field 'service_terms' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.service_terms = (TextView) view;
  }

  public static void reset(com.alvivel.axt.activity.base.about.ServiceTermsActivity target) {
    MainFrameActivity$$ViewInjector.reset(target);

    target.service_terms = null;
  }
}
