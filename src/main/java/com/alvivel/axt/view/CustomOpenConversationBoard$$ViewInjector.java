package com.alvivel.axt.view;

import android.view.View;

import butterknife.ButterKnife;

import com.alvivel.axt.R;

/**
 * Wires click listeners on the board to openWechat and clickOtherPlace. No fields are bound.
 */
public class CustomOpenConversationBoard$$ViewInjector {
    /**
     * Both views are required. A missing id throws IllegalStateException naming the method it was
     * meant for.
     */
    public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.view.CustomOpenConversationBoard target, Object source) {
        View view;
        view = finder.findById(source, R.id.share_to_wechat);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131624899" +
                    "' for method 'openWechat' was not found. If this view is optional add '@Optional' annotation.");
        }
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            android.view.View p0
                    ) {
                        target.openWechat(p0);
                    }
                });
        view = finder.findById(source, R.id.top_area_view);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131624897" +
                    "' for method 'clickOtherPlace' was not found. If this view is optional add '@Optional' annotation.");
        }
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            android.view.View p0
                    ) {
                        target.clickOtherPlace(p0);
                    }
                });
    }

    /**
     * Empty because only listeners are set on the views and no fields are assigned.
     */
    public static void reset(com.alvivel.axt.view.CustomOpenConversationBoard target) {
    }
}
