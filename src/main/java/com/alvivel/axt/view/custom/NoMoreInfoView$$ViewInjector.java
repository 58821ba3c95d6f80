/*
 * Binds a NoMoreInfoView's tipInfo field by finding the view by resource id in the source and
 * casting it to TextView. reset clears that field again so the target stops referencing the view.
 */
package com.alvivel.axt.view.custom;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;

// Generated code from Butter Knife. Do not modify!
public class NoMoreInfoView$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.view.custom.NoMoreInfoView target, Object source) {
        View view;
        view = finder.findById(source, R.id.tip_info);
        // Fails fast instead of leaving tipInfo null when the layout lacks the view.
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131625358' for field 'tipInfo' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.tipInfo = (TextView) view;
    }

    public static void reset(com.alvivel.axt.view.custom.NoMoreInfoView target) {
        target.tipInfo = null;
    }
}
