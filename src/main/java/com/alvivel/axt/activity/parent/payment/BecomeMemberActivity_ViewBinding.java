/*
 * Wires BecomeMemberActivity's subTitle field to its TextView through Butter Knife and clears it
 * again on unbind. The parent binding runs first in the constructor and last in unbind.
 */
package com.alvivel.axt.activity.parent.payment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;

public class BecomeMemberActivity_ViewBinding extends MainFrameActivity_ViewBinding {
    private BecomeMemberActivity target;

    @UiThread
    public BecomeMemberActivity_ViewBinding(BecomeMemberActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BecomeMemberActivity_ViewBinding(BecomeMemberActivity target, View source) {
        super(target, source);

        this.target = target;

        target.subTitle = Utils.findRequiredViewAsType(source, R.id.upgrade_to_member_subtitle, "field 'subTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        BecomeMemberActivity target = this.target;
        // The target is cleared before the field, so a second unbind throws instead of touching
        // views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.subTitle = null;

        super.unbind();
    }
}
