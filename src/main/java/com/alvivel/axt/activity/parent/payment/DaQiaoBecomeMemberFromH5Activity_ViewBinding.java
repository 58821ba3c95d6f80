/*
 * Binds DaQiaoBecomeMemberFromH5Activity's close handler to the title bar's left layout through a
 * debouncing click listener. Because it builds on BecomeMemberActivity_ViewBinding, the parent
 * binds subTitle first. Unbind detaches the listener and then lets the parent clear its fields.
 */
package com.alvivel.axt.activity.parent.payment;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;

public class DaQiaoBecomeMemberFromH5Activity_ViewBinding extends BecomeMemberActivity_ViewBinding {
    private DaQiaoBecomeMemberFromH5Activity target;

    private View view6445;

    @UiThread
    public DaQiaoBecomeMemberFromH5Activity_ViewBinding(DaQiaoBecomeMemberFromH5Activity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DaQiaoBecomeMemberFromH5Activity_ViewBinding(final DaQiaoBecomeMemberFromH5Activity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView throws if the view tree lacks lib_title_left_layout, so the activity's
        // layout must contain that title bar view.
        view = Utils.findRequiredView(source, R.id.lib_title_left_layout, "method 'closeAndBackToHomeworkDetail'");
        view6445 = view;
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

        view6445.setOnClickListener(null);
        view6445 = null;

        super.unbind();
    }
}
