/*
 * Binds an ExpandableLongTextView's two TextView fields by finding each view by resource id in the
 * source object and casting it. inject has to run before the fields are used, and reset nulls both
 * afterwards. Lookups run in field order.
 */
package com.alvivel.axt.view.custom;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;

// Generated code from Butter Knife. Do not modify!
public class ExpandableLongTextView$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.view.custom.ExpandableLongTextView target, Object source) {
        View view;
        view = finder.findById(source, R.id.text_content);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131624752' for field 'textContent' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.textContent = (TextView) view;

        view = finder.findById(source, R.id.expand_switch_button);
        // If this lookup fails, textContent has already been assigned, so the exception leaves the
        // target only partly bound.
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131624753' for field 'expandSwitchButton' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.expandSwitchButton = (TextView) view;
    }

    /**
     * Drops both view references so the target no longer holds them.
     */
    public static void reset(com.alvivel.axt.view.custom.ExpandableLongTextView target) {
        target.textContent = null;
        target.expandSwitchButton = null;
    }
}
