/*
 * Adds PaymentFromH5Activity's close handler on top of the MemberPaymentActivity bindings. The
 * title bar's left layout gets a debouncing listener that calls closeAndBackToHomeworkDetail.
 * Unbind removes it before the parent binding clears the payment fields and their listeners.
 */
package com.alvivel.axt.activity.parent.payment;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;

public class PaymentFromH5Activity_ViewBinding extends MemberPaymentActivity_ViewBinding {
    private PaymentFromH5Activity target;

    private View view6686;

    @UiThread
    public PaymentFromH5Activity_ViewBinding(PaymentFromH5Activity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PaymentFromH5Activity_ViewBinding(final PaymentFromH5Activity target, View source) {
        super(target, source);

        // Stored in this class's own target field, separate from the one in
        // MemberPaymentActivity_ViewBinding, so each unbind checks and clears only its own.
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.lib_title_left_layout, "method 'closeAndBackToHomeworkDetail'");
        view6686 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.closeAndBackToHomeworkDetail(p0);
            }
        });
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        view6686.setOnClickListener(null);
        view6686 = null;

        super.unbind();
    }
}
