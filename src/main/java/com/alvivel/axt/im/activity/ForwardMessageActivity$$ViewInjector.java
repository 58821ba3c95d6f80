/*
 * Binds the forward-message screen by running the expandable-contact parent injector, then
 * attaching a listener to the title bar's left layout. The listener hands each clicked view to the
 * target. reset delegates entirely to the parent's reset.
 */
package com.alvivel.axt.im.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.alvivel.axt.R;

public class ForwardMessageActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.im.activity.ForwardMessageActivity target, Object source) {
        // This must run before the lookup below so that the expandable contact list's own views
        // are bound first.
        com.alvivel.axt.im.activity.BaseContactExpandableActivity$$ViewInjector.inject(finder, target, source);
        View view;
        view = finder.findById(source, R.id.lib_title_left_layout);
        // The view is required: if it is absent, binding stops with an exception and the listener
        // is never attached.
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131624597' for method 'OnClickTitleleftLayout' was not found. If this view is optional add '@Optional' annotation.");
        }
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View p0
                    ) {
                        // The clicked view p0 is passed through to the target handler.
                        target.OnClickTitleleftLayout(p0);
                    }
                });
    }

    public static void reset(com.alvivel.axt.im.activity.ForwardMessageActivity target) {
        com.alvivel.axt.im.activity.BaseContactExpandableActivity$$ViewInjector.reset(target);
    }
}
