/*
 * Binds MemberRightsActivity's container field to the item_container LinearLayout through Butter
 * Knife and clears it on unbind. Unbind first checks that the binding has not already been
 * cleared. The parent binding is set up before this field and released after it.
 */
package com.alvivel.axt.activity.parent.payment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;

public class MemberRightsActivity_ViewBinding extends MainFrameActivity_ViewBinding {
    private MemberRightsActivity target;

    @UiThread
    public MemberRightsActivity_ViewBinding(MemberRightsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MemberRightsActivity_ViewBinding(MemberRightsActivity target, View source) {
        super(target, source);

        this.target = target;

        // Throws if the view tree lacks item_container or if that view is not a LinearLayout.
        target.container = Utils.findRequiredViewAsType(source, R.id.item_container, "field 'container'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MemberRightsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.container = null;

        super.unbind();
    }
}
