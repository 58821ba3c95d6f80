/*
 * Binds the views of a TeacherAssignClazzHomeworkActivity layout to the activity's fields and
 * routes the confirm button's clicks to setConfirmBtn. inject first runs
 * MainFrameActivity$$ViewInjector so the inherited fields are bound, then looks up each id through
 * the finder, casts the view and stores it. reset undoes this in the same order, running the
 * parent reset and then nulling the eight fields inject set.
 */
package com.alvivel.axt.activity.teacher.homework;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;
import com.alvivel.axt.view.custom.clazz.SelectCourseView;

public class TeacherAssignClazzHomeworkActivity$$ViewInjector {
    /**
     * The finder decides how source is searched, so the same lookups work for whatever source
     * object it is given.
     */
    public static void inject(final ButterKnife.Finder finder, final TeacherAssignClazzHomeworkActivity target, Object source) {
        // If the parent binding throws, none of this class's fields are assigned.
        MainFrameActivity$$ViewInjector.inject(finder, target, source);
        View view;
        view = finder.findById(source, R.id.SelectCourseView);
        // A missing view stops binding at once, so fields bound earlier in this method stay set
        // while later ones stay untouched.
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131624304' for field 'courseView' was not found. If this view is optional add '@Optional' annotation.");
        }
        // The cast is unchecked here; a view of another type under this id fails with
        // ClassCastException rather than the message above.
        target.courseView = (SelectCourseView) view;
        view = finder.findById(source, R.id.unit_list);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131624306' for field 'containerLayout' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.containerLayout = (LinearLayout) view;
        view = finder.findById(source, R.id.hint_layout);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131624136' for field 'hintLayout' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.hintLayout = (LinearLayout) view;
        view = finder.findById(source, R.id.choose_homework_layout);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131624307' for field 'chooseHomeworkLayout' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.chooseHomeworkLayout = (RelativeLayout) view;
        view = finder.findById(source, R.id.close_hint_btn);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131624303' for field 'closeHint' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.closeHint = (ImageView) view;
        view = finder.findById(source, R.id.work_count);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131624308' for field 'workCount' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.workCount = (TextView) view;
        view = finder.findById(source, R.id.time_duration);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131624309' for field 'timeDuration' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.timeDuration = (TextView) view;
        view = finder.findById(source, R.id.confirm_btn);
        if (view == null) {
            // This id backs both the confirmBtn field and the click handler, so the message names
            // both.
            throw new IllegalStateException("Required view with id '2131624310' for field 'confirmBtn' and method 'setConfirmBtn' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.confirmBtn = (Button) view;
        // The anonymous listener holds the final target, so every click calls setConfirmBtn on
        // that activity and ignores the clicked view.
        view.setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(
                    View p0
                ) {
                    target.setConfirmBtn();
                }
            });
    }

    public static void reset(TeacherAssignClazzHomeworkActivity target) {
        // The parent fields are cleared first, matching the order in which inject bound them.
        MainFrameActivity$$ViewInjector.reset(target);
        target.courseView = null;
        target.containerLayout = null;
        target.hintLayout = null;
        target.chooseHomeworkLayout = null;
        target.closeHint = null;
        target.workCount = null;
        target.timeDuration = null;
        target.confirmBtn = null;
    }
}
