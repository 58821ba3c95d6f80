/*
 * Connects the class-homework activity's layout views to its fields, and removes those connections
 * again in unbind. The two-argument constructor first lets the parent bind its views. It then
 * looks up eleven required views under the source view and casts each one to its field's type. Two
 * of these views also get click listeners that forward to the activity's detail and marking
 * handlers. unbind is valid once per instance: it clears all eleven fields and both listeners,
 * then delegates to the parent.
 */
package com.alvivel.axt.activity.teacher.homework;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;
import com.alvivel.axt.view.CustomViewPager;
import com.alvivel.axt.view.custom.DoubleImageTextButton;
import com.alvivel.axt.view.slidingtab.SlidingTabLayout;

public class TeacherClazzHomeworkActivity_ViewBinding extends MainFrameActivity_ViewBinding {
    private TeacherClazzHomeworkActivity target;

    /**
     * Holds the check-detail view so unbind can remove its setCheckDetail listener.
     */
    private View view7f09012c;

    /**
     * Holds the mark button so unbind can remove its setMarkHomework listener.
     */
    private View view7f090198;

    @UiThread
    public TeacherClazzHomeworkActivity_ViewBinding(TeacherClazzHomeworkActivity target) {
        // Searches from the decor view, so each id has to exist somewhere in the activity's
        // window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TeacherClazzHomeworkActivity_ViewBinding(final TeacherClazzHomeworkActivity target,
            View source) {
        // The parent binds first; unbind undoes this class's bindings before calling the parent.
        super(target, source);

        this.target = target;

        target.homeworkCountAndTime = Utils
                .findRequiredViewAsType(source, R.id.homework_count_and_time, "field 'homeworkCountAndTime'", TextView.class);
        target.courseName = Utils.findRequiredViewAsType(source, R.id.course_name, "field 'courseName'", TextView.class);
        View view;
        // findRequiredView fails with this description if the id is absent; the text names both
        // the field and the click handler.
        view = Utils.findRequiredView(source, R.id.check_detail, "field 'checkDetail' and method 'setCheckDetail'");
        target.checkDetail = Utils.castView(view, R.id.check_detail, "field 'checkDetail'", TextView.class);
        view7f09012c = view;
        // Neither handler takes the clicked view. The debouncing listener suppresses rapid repeat
        // clicks, which would otherwise open the target screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setCheckDetail();
            }
        });
        target.textTime = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'textTime'", TextView.class);
        target.xNeedToMark = Utils.findRequiredViewAsType(source, R.id.x_need_to_mark, "field 'xNeedToMark'", TextView.class);
        view = Utils.findRequiredView(source, R.id.mark_homework, "field 'markHomework' and method 'setMarkHomework'");
        target.markHomework = Utils.castView(view, R.id.mark_homework, "field 'markHomework'", Button.class);
        view7f090198 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setMarkHomework();
            }
        });
        target.batchMarkLayout = Utils
                .findRequiredViewAsType(source, R.id.batch_mark_layout, "field 'batchMarkLayout'", LinearLayout.class);
        target.urgeHomework = Utils
                .findRequiredViewAsType(source, R.id.urge, "field 'urgeHomework'", DoubleImageTextButton.class);
        target.vpPager = Utils
                .findRequiredViewAsType(source, R.id.custom_view_pager, "field 'vpPager'", CustomViewPager.class);
        target.pagerTab = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'pagerTab'", SlidingTabLayout.class);
        // Stays a plain View because the activity only sets its visibility and click listener.
        target.shareView = Utils.findRequiredView(source, R.id.share_view, "field 'shareView'");
    }

    @Override
    public void unbind() {
        TeacherClazzHomeworkActivity target = this.target;
        // A second unbind fails here because the first call has cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.homeworkCountAndTime = null;
        target.courseName = null;
        target.checkDetail = null;
        target.textTime = null;
        target.xNeedToMark = null;
        target.markHomework = null;
        target.batchMarkLayout = null;
        target.urgeHomework = null;
        target.vpPager = null;
        target.pagerTab = null;
        target.shareView = null;

        // Removing the listeners stops the views from keeping the activity reachable after unbind.
        view7f09012c.setOnClickListener(null);
        view7f09012c = null;
        view7f090198.setOnClickListener(null);
        view7f090198 = null;

        // The parent is unbound last, the reverse of construction order.
        super.unbind();
    }
}
