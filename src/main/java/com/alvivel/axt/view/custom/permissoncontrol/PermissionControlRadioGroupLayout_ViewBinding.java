/*
 * Links a PermissionControlRadioGroupLayout to its title text and radio group after the layout is
 * inflated, and clears both references on unbind, which may be called only once.
 */
package com.alvivel.axt.view.custom.permissoncontrol;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvivel.axt.R;

public class PermissionControlRadioGroupLayout_ViewBinding implements Unbinder {
    private PermissionControlRadioGroupLayout target;

    @UiThread
    public PermissionControlRadioGroupLayout_ViewBinding(PermissionControlRadioGroupLayout target) {
        // The layout is its own root, so it acts as both the target and the source.
        this(target, target);
    }

    @UiThread
    public PermissionControlRadioGroupLayout_ViewBinding(PermissionControlRadioGroupLayout target, View source) {
        this.target = target;

        target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
        // This throws if the id is missing under the source or the view is not a RadioGroup.
        target.controlRadioGroup = Utils.findRequiredViewAsType(source, R.id.control_radio_group, "field 'controlRadioGroup'", RadioGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PermissionControlRadioGroupLayout target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The binder drops its target before clearing the fields, so a repeat call fails at the
        // null check above.
        this.target = null;

        target.titleText = null;
        target.controlRadioGroup = null;
    }
}
