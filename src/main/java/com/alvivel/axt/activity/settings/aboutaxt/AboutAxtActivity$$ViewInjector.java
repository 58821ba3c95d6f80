package com.alvivel.axt.activity.settings.aboutaxt;

import android.view.View;

import butterknife.ButterKnife;

import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;

public class AboutAxtActivity$$ViewInjector {
    /**
     * check_update, service_terms and hotline are required clickable views with no fields; a
     * missing one throws IllegalStateException.
     */
    public static void inject(ButterKnife.Finder finder, final AboutAxtActivity target, Object source) {
        MainFrameActivity$$ViewInjector.inject(finder, target, source);
        View view;
        view = finder.findById(source, 2131361812);
        if (view == null) {
            throw new java.lang.IllegalStateException("Required view with id '2131361812' for field 'icon_axt' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.icon_axt = (android.widget.ImageView) view;
        view = finder.findById(source, 2131361813);
        if (view == null) {
            throw new java.lang.IllegalStateException("Required view with id '2131361813' for field 'version' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.version = (android.widget.TextView) view;
        // This id is also bound as the service_terms TextView in ServiceTermsActivity; each layout
        // resolves it separately.
        view = finder.findById(source, 2131361814);
        if (view == null) {
            throw new java.lang.IllegalStateException("Required view with id '2131361814' for method 'checkUpdate' was not found. If this view is optional add '@Optional' annotation.");
        }
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View p0) {
                        target.checkUpdate(p0);
                    }
                });
        view = finder.findById(source, 2131361815);
        if (view == null) {
            throw new java.lang.IllegalStateException("Required view with id '2131361815' for method 'serviceTerms' was not found. If this view is optional add '@Optional' annotation.");
        }
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View p0) {
                        target.serviceTerms(p0);
                    }
                });
        view = finder.findById(source, 2131361816);
        if (view == null) {
            throw new java.lang.IllegalStateException("Required view with id '2131361816' for method 'hotline' was not found. If this view is optional add '@Optional' annotation.");
        }
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View p0) {
                        target.hotline(p0);
                    }
                });
    }

    /**
     * Only the two fields are nulled; the three click listeners stay attached to their views.
     */
    public static void reset(AboutAxtActivity target) {
        MainFrameActivity$$ViewInjector.reset(target);
        target.icon_axt = null;
        target.version = null;
    }
}
