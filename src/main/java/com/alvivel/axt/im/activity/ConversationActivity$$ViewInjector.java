/*
 * Adds click handling for the conversation screen on top of its parent screen's bindings. inject
 * first lets the parent injector bind its views, then finds the title bar's right layout in source
 * and sends each click to the target. reset only delegates to the parent's reset.
 */
package com.alvivel.axt.im.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;

public class ConversationActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.im.activity.ConversationActivity target, Object source) {
        // Parent bindings run first so inherited views are wired before this screen adds its own
        // listener.
        MainFrameActivity$$ViewInjector.inject(finder, target, source);
        View view;
        view = finder.findById(source, R.id.lib_title_right_layout);
        // A missing right layout throws at once instead of leaving the icon without a listener.
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131624602' for method 'onClickTitleRightIcon' was not found. If this view is optional add '@Optional' annotation.");
        }
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View p0
                    ) {
                        // The clicked view is not passed on, because this handler takes no
                        // arguments.
                        target.onClickTitleRightIcon();
                    }
                });
    }

    public static void reset(com.alvivel.axt.im.activity.ConversationActivity target) {
        MainFrameActivity$$ViewInjector.reset(target);
    }
}
