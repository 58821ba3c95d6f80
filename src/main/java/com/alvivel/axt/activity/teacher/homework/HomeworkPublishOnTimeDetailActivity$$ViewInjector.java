/*
 * Wires up views for a homework detail screen with ButterKnife: inject first applies
 * ConfirmClazzHomeworkAssignActivity's bindings to the same target, then makes the title bar's
 * right layout call deleteHomework on click.
 */
package com.alvivel.axt.activity.teacher.homework;

import android.view.View;

import butterknife.ButterKnife;

import com.alvivel.axt.R;

public class HomeworkPublishOnTimeDetailActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final HomeworkPublishOnTimeDetailActivity target, Object source) {
        ConfirmClazzHomeworkAssignActivity$$ViewInjector.inject(finder, target, source);
        View view;
        view = finder.findById(source, R.id.lib_title_right_layout);
        // A missing view fails during injection, not later when the user expects delete to work.
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131624602' for method 'deleteHomework' was not found. If this view is optional add '@Optional' annotation.");
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.deleteHomework();
            }
        });
    }

    public static void reset(HomeworkPublishOnTimeDetailActivity target) {
        // This class binds no fields of its own, so it has nothing extra to clear.
        ConfirmClazzHomeworkAssignActivity$$ViewInjector.reset(target);
    }
}
