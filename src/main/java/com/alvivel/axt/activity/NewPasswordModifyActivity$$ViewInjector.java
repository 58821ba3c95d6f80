/*
 * Binds the four password-change views of a NewPasswordModifyActivity to its fields and clears
 * them again. inject first runs the MainFrameActivity binder so the parent-class fields are set.
 * It then looks up each view by id in source through the finder and fails fast if one is absent.
 * reset mirrors that order, clearing the parent fields first.
 */
package com.alvivel.axt.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.view.text.ViewForInputText;

public class NewPasswordModifyActivity$$ViewInjector {
    /**
     * source is what the finder searches, such as the activity or a root view; a missing view
     * throws partway, leaving the fields bound before it already assigned.
     */
    public static void inject(ButterKnife.Finder finder, NewPasswordModifyActivity target, Object source) {
        MainFrameActivity$$ViewInjector.inject(finder, target, source);
        View currentPasswordView = finder.findById(source, R.id.current_password);
        if (currentPasswordView == null)
            throw new IllegalStateException("Required view with id '2131624052' for field 'viewCurrentPassword' was not found. If this view is optional add '@Optional' annotation.");
        // The cast throws ClassCastException if the layout holds a different view type under this
        // id.
        target.viewCurrentPassword = ((ViewForInputText) currentPasswordView);
        View newPasswordView = finder.findById(source, R.id.new_password);
        if (newPasswordView == null)
            throw new IllegalStateException("Required view with id '2131624054' for field 'viewNewPassword' was not found. If this view is optional add '@Optional' annotation.");
        target.viewNewPassword = ((ViewForInputText) newPasswordView);
        View confirmPasswordView = finder.findById(source, R.id.confirm_password);
        if (confirmPasswordView == null)
            throw new IllegalStateException("Required view with id '2131624055' for field 'viewConfirmPassword' was not found. If this view is optional add '@Optional' annotation.");
        target.viewConfirmPassword = ((ViewForInputText) confirmPasswordView);
        View changePasswdTextView = finder.findById(source, R.id.text_of_change_passwd);
        if (changePasswdTextView == null)
            throw new IllegalStateException("Required view with id '2131624053' for field 'textOfChangePasswd' was not found. If this view is optional add '@Optional' annotation.");
        target.textOfChangePasswd = ((TextView) changePasswdTextView);
    }

    /**
     * After this the target no longer holds references to the views, so inject must run again
     * before any of these fields are used.
     */
    public static void reset(NewPasswordModifyActivity target) {
        MainFrameActivity$$ViewInjector.reset(target);
        target.viewCurrentPassword = null;
        target.viewNewPassword = null;
        target.viewConfirmPassword = null;
        target.textOfChangePasswd = null;
    }
}
