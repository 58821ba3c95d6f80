/*
 * Binds the rename screen by reusing the edit-text screen's bindings, then adds a click handler on
 * the right title area that calls saveName with the clicked view.
 */
package com.alvivel.axt.activity.teacher.members.user;

import android.view.View;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.tools.BaseEditTextActivity$$ViewInjector;

public class UserRenameActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final UserRenameActivity target, Object source) {
        // Inherited fields come from the parent binding; this class binds no fields of its own.
        BaseEditTextActivity$$ViewInjector.inject(finder, target, source);
        View view;
        view = finder.findById(source, R.id.lib_title_right_layout);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.lib_title_right_layout + "' for method 'saveName' was not found. If this view is optional add '@Optional' annotation.");
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.saveName(p0);
            }
        });
    }

    public static void reset(UserRenameActivity target) {
        // With no own fields, reset only delegates to the parent.
        BaseEditTextActivity$$ViewInjector.reset(target);
    }
}
