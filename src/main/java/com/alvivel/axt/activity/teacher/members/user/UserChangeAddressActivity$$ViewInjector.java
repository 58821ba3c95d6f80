/*
 * Binds the address-editing screen's views to its activity. It first runs the parent screen's
 * bindings, then fills the editText and text_num fields and routes clicks on the right title area
 * to clickRightTitle. inject must run before those fields are read. reset clears them again, after
 * the parent's reset, so the activity keeps no view references.
 */
package com.alvivel.axt.activity.teacher.members.user;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;
import com.alvivel.axt.view.EditTextWithCountInput;

public class UserChangeAddressActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final UserChangeAddressActivity target, Object source) {
        // Parent bindings run first so inherited fields are set before this screen's own lookups.
        MainFrameActivity$$ViewInjector.inject(finder, target, source);
        View view;
        view = finder.findById(source, R.id.edit);
        // A missing required view stops binding with an exception naming the id and the target
        // field or method, and later lookups in this method are skipped.
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.edit + "' for field 'editText' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.editText = (EditTextWithCountInput) view;
        view = finder.findById(source, R.id.text_num);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.text_num + "' for field 'text_num' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.text_num = (TextView) view;
        view = finder.findById(source, R.id.lib_title_right_layout);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.lib_title_right_layout + "' for method 'clickRightTitle' was not found. If this view is optional add '@Optional' annotation.");
        }
        // The listener captures the target activity and forwards each click, with the clicked
        // view, to clickRightTitle.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.clickRightTitle(p0);
            }
        });
    }

    public static void reset(UserChangeAddressActivity target) {
        MainFrameActivity$$ViewInjector.reset(target);
        // Only fields are cleared here; the click listener stays attached to its view.
        target.editText = null;
        target.text_num = null;
    }
}
