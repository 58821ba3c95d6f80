/*
 * Binds the two divider fields of ViewDisplayInfoClickableNoArrow to the views with ids
 * margin_left and fill, using the row itself as the source. The binding is undone by unbind, which
 * may run only once.
 */
package com.alvivel.axt.view.text;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvivel.axt.R;

public class ViewDisplayInfoClickableNoArrow_ViewBinding implements Unbinder {

    private ViewDisplayInfoClickableNoArrow target;

    @UiThread
    public ViewDisplayInfoClickableNoArrow_ViewBinding(ViewDisplayInfoClickableNoArrow target) {
        this(target, target);
    }

    @UiThread
    public ViewDisplayInfoClickableNoArrow_ViewBinding(ViewDisplayInfoClickableNoArrow target, View source) {
        this.target = target;

        // A plain required lookup with no type cast, because both fields are declared as View; it
        // throws if the id is absent.
        target.lineMarginLeft = Utils.findRequiredView(source, R.id.margin_left, "field 'lineMarginLeft'");
        target.lineFill = Utils.findRequiredView(source, R.id.fill, "field 'lineFill'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ViewDisplayInfoClickableNoArrow target = this.target;
        // Unbinding a second time throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lineMarginLeft = null;
        target.lineFill = null;
    }
}
