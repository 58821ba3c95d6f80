/*
 * Binds BecomeMemberFromH5Activity's close handler. It finds the title bar's left layout and
 * attaches a Butter Knife debouncing listener that calls closeAndBackToHomeworkDetail. On unbind
 * it detaches that listener before the parent binding releases subTitle.
 */
package com.alvivel.axt.activity.parent.payment;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;

public class BecomeMemberFromH5Activity_ViewBinding extends BecomeMemberActivity_ViewBinding {
    private BecomeMemberFromH5Activity target;

    private View view6686;

    @UiThread
    public BecomeMemberFromH5Activity_ViewBinding(BecomeMemberFromH5Activity target) {
        // The window's decor view is the search root, so the IDs can sit anywhere in the
        // activity's view tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BecomeMemberFromH5Activity_ViewBinding(final BecomeMemberFromH5Activity target, View source) {
        super(target, source);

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
        // This class keeps its own target, separate from the parent binding's, so each level
        // checks and clears only its own reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        view6686.setOnClickListener(null);
        view6686 = null;

        super.unbind();
    }
}
