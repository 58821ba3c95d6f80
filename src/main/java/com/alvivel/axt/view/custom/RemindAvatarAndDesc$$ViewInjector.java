/*
 * Looks up six child views of a RemindAvatarAndDesc by resource id, casts each to its widget type
 * and stores it in the matching field of the target, while reset clears those same fields back to
 * null. The target must not read the fields before inject has run. The lookups run in a fixed
 * order, so the first missing view stops inject with an IllegalStateException and leaves the later
 * fields unset. The Finder decides how source is searched.
 */
package com.alvivel.axt.view.custom;

import android.view.View;

import butterknife.ButterKnife;

import com.alvivel.axt.R;

public class RemindAvatarAndDesc$$ViewInjector {
    /**
     * Every step reuses the one local view and checks it for null before casting, so a missing id
     * fails with a message naming the field instead of a later NullPointerException.
     */
    public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.view.custom.RemindAvatarAndDesc target, Object source) {
        View view;
        view = finder.findById(source, R.id.left_dialog);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131624893' for field 'leftDialog' was not found. If this view is optional add '@Optional' annotation.");
        }
        // The cast still throws ClassCastException if the view found is not a LinearLayout, even
        // though the null check passed.
        target.leftDialog = (android.widget.LinearLayout) view;
        view = finder.findById(source, R.id.right_dialog);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131624892' for field 'rightDialog' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.rightDialog = (android.widget.LinearLayout) view;
        view = finder.findById(source, R.id.child_avatar);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131624839' for field 'childAvatar' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.childAvatar = (android.widget.ImageView) view;
        view = finder.findById(source, R.id.left_remind_desc);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131624895' for field 'leftRemindDesc' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.leftRemindDesc = (android.widget.ImageView) view;
        view = finder.findById(source, R.id.right_remind_desc);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131624896' for field 'rightRemindDesc' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.rightRemindDesc = (android.widget.ImageView) view;
        view = finder.findById(source, R.id.progress_rate_text);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131624894' for field 'processRateText' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.processRateText = (android.widget.TextView) view;
    }

    /**
     * Only assigns null, so the target stops holding the views; the views themselves are not
     * touched.
     */
    public static void reset(com.alvivel.axt.view.custom.RemindAvatarAndDesc target) {
        target.leftDialog = null;
        target.rightDialog = null;
        target.childAvatar = null;
        target.leftRemindDesc = null;
        target.rightRemindDesc = null;
        target.processRateText = null;
    }
}
