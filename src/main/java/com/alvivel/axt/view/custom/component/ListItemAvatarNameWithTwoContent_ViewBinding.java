/*
 * Connects a ListItemAvatarNameWithTwoContent to the child views of its inflated layout and
 * releases them again. The constructor looks up each id under the source view and stores the
 * result directly in the row's package-visible fields, and unbind sets those fields back to null.
 * ButterKnife.bind(this) in the row's constructor creates this binder, so the layout must already
 * be inflated at that point.
 */
package com.alvivel.axt.view.custom.component;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.view.custom.avatar.RoundAvatarWithCornerIcon;

public class ListItemAvatarNameWithTwoContent_ViewBinding implements Unbinder {
    private ListItemAvatarNameWithTwoContent target;

    @UiThread
    public ListItemAvatarNameWithTwoContent_ViewBinding(ListItemAvatarNameWithTwoContent target) {
        // The row is itself the root of its layout, so it serves as both the target and the view
        // to search.
        this(target, target);
    }

    @UiThread
    public ListItemAvatarNameWithTwoContent_ViewBinding(ListItemAvatarNameWithTwoContent target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent under the source or the view has a
        // different class, and the quoted field name appears in that error.
        target.displayAvatar = Utils.findRequiredViewAsType(source, R.id.display_avatar, "field 'displayAvatar'", RoundAvatarWithCornerIcon.class);
        target.displayName = Utils.findRequiredViewAsType(source, R.id.display_name, "field 'displayName'", TextView.class);
        target.middleContentLayout = Utils.findRequiredViewAsType(source, R.id.middle_content_layout, "field 'middleContentLayout'", LinearLayout.class);
        target.middleText = Utils.findRequiredViewAsType(source, R.id.middle_text, "field 'middleText'", TextView.class);
        target.middleImage = Utils.findRequiredViewAsType(source, R.id.middle_image, "field 'middleImage'", ImageView.class);
        target.rightContentLayout = Utils.findRequiredViewAsType(source, R.id.right_content_layout, "field 'rightContentLayout'", LinearLayout.class);
        // The divider lines are stored as plain View, so no type check applies to them.
        target.fillLine = Utils.findRequiredView(source, R.id.fill_line, "field 'fillLine'");
        target.marginLeftLine = Utils.findRequiredView(source, R.id.margin_left_line, "field 'marginLeftLine'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ListItemAvatarNameWithTwoContent target = this.target;
        // A second unbind call fails here instead of silently clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.displayAvatar = null;
        target.displayName = null;
        target.middleContentLayout = null;
        target.middleText = null;
        target.middleImage = null;
        target.rightContentLayout = null;
        target.fillLine = null;
        target.marginLeftLine = null;
    }
}
