package com.alvivel.axt.activity.settings.aboutaxt;

import android.view.View;

import butterknife.ButterKnife;

import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;

public class ServiceTermsActivity$$ViewInjector {
    /**
     * Parent bindings come first; service_terms is the only field, and without it injection throws
     * IllegalStateException.
     */
    public static void inject(ButterKnife.Finder finder, final ServiceTermsActivity target, Object source) {
        MainFrameActivity$$ViewInjector.inject(finder, target, source);
        View view;
        view = finder.findById(source, 2131361815);
        if (view == null) {
            throw new java.lang.IllegalStateException("Required view with id '2131361815' for field 'service_terms' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.service_terms = (android.widget.TextView) view;
    }

    /**
     * Parent fields are cleared before service_terms.
     */
    public static void reset(ServiceTermsActivity target) {
        MainFrameActivity$$ViewInjector.reset(target);
        target.service_terms = null;
    }
}
