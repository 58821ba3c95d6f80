/*
 * Connects the assign-homework activity's layout views to its fields and click handlers, and later
 * undoes those connections. The two-argument constructor first lets the parent binding attach its
 * own views. It then looks up each required view under the source view and casts it to the field's
 * type. Three of these views also get click listeners that call back into the activity. unbind is
 * valid once per instance: it clears the activity's fields and removes the listeners, then hands
 * over to the parent.
 */
package com.alvivel.axt.activity.teacher.homework;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;

public class TeacherAssignClazzHomeworkActivity_ViewBinding extends MainFrameActivity_ViewBinding {
    private TeacherAssignClazzHomeworkActivity target;

    /**
     * Holds the confirm button that got the setConfirmBtn listener, so unbind can detach it.
     */
    private View view7f090148;

    /**
     * Holds the simulation tab view so unbind can remove its selectTab listener.
     */
    private View view7f09015d;

    /**
     * Holds the daily tab view so unbind can remove its selectTab listener.
     */
    private View view7f09012e;

    @UiThread
    public TeacherAssignClazzHomeworkActivity_ViewBinding(TeacherAssignClazzHomeworkActivity target) {
        // Searches from the window's decor view, so each id only has to exist somewhere in the
        // activity's window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TeacherAssignClazzHomeworkActivity_ViewBinding(final TeacherAssignClazzHomeworkActivity target, View source) {
        // The parent binds its views before this class binds its own; unbind reverses that order.
        super(target, source);

        this.target = target;

        target.containerLayout = Utils.findRequiredViewAsType(source, R.id.unit_list, "field 'containerLayout'", LinearLayout.class);
        target.hintLayout = Utils.findRequiredViewAsType(source, R.id.hint_layout, "field 'hintLayout'", LinearLayout.class);
        target.chooseHomeworkLayout = Utils.findRequiredViewAsType(source, R.id.choose_homework_layout, "field 'chooseHomeworkLayout'", RelativeLayout.class);
        target.closeHint = Utils.findRequiredViewAsType(source, R.id.close_hint_btn, "field 'closeHint'", ImageView.class);
        target.workCount = Utils.findRequiredViewAsType(source, R.id.work_count, "field 'workCount'", TextView.class);
        target.timeDuration = Utils.findRequiredViewAsType(source, R.id.time_duration, "field 'timeDuration'", TextView.class);
        target.tabBar = Utils.findRequiredView(source, R.id.tab_bar, "field 'tabBar'");
        View view;
        // findRequiredView fails with this description if the id is absent; the text names both
        // the field and the handler that depend on the view.
        view = Utils.findRequiredView(source, R.id.daily_view, "field 'dailyView' and method 'selectTab'");
        target.dailyView = Utils.castView(view, R.id.daily_view, "field 'dailyView'", TextView.class);
        view7f09012e = view;
        // Both tabs call the same selectTab and pass the clicked view, so the activity tells the
        // tabs apart by that argument. DebouncingOnClickListener suppresses rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectTab(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.simulation_view, "field 'simulationView' and method 'selectTab'");
        target.simulationView = Utils.castView(view, R.id.simulation_view, "field 'simulationView'", TextView.class);
        view7f09015d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectTab(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn' and method 'setConfirmBtn'");
        target.confirmBtn = Utils.castView(view, R.id.confirm_btn, "field 'confirmBtn'", Button.class);
        view7f090148 = view;
        // setConfirmBtn takes no argument, so the clicked view is discarded.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setConfirmBtn();
            }
        });
    }

    @Override
    public void unbind() {
        TeacherAssignClazzHomeworkActivity target = this.target;
        // A second call fails here because the first call has already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.containerLayout = null;
        target.hintLayout = null;
        target.chooseHomeworkLayout = null;
        target.closeHint = null;
        target.workCount = null;
        target.timeDuration = null;
        target.tabBar = null;
        target.dailyView = null;
        target.simulationView = null;
        target.confirmBtn = null;

        // Removing the listeners stops the views from keeping the activity reachable through the
        // anonymous listener classes.
        view7f09012e.setOnClickListener(null);
        view7f09012e = null;
        view7f09015d.setOnClickListener(null);
        view7f09015d = null;
        view7f090148.setOnClickListener(null);
        view7f090148 = null;

        // The parent is unbound last, the reverse of construction order.
        super.unbind();
    }
}
