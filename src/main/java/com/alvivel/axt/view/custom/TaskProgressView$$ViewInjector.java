/*
 * Binds four child views of a TaskProgressView: the progress image, a nested RemindAvatarAndDesc
 * and two TextViews. Each is looked up by id, cast and stored on the target, and reset nulls them
 * again. The first id not found throws IllegalStateException, so earlier fields are set and later
 * ones are not.
 */
package com.alvivel.axt.view.custom;

import android.view.View;

import butterknife.ButterKnife;

import com.alvivel.axt.R;

public class TaskProgressView$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.view.custom.TaskProgressView target, Object source) {
        View view;
        view = finder.findById(source, R.id.progress_image);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131624903' for field 'progressImage' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.progressImage = (android.widget.ImageView) view;
        view = finder.findById(source, R.id.remind_avatar_and_desc);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131624901' for field 'remindAvatarAndDesc' was not found. If this view is optional add '@Optional' annotation.");
        }
        // This child is itself a custom view with six bound children of its own; this method
        // stores only the reference and does not bind those inner fields.
        target.remindAvatarAndDesc = (com.alvivel.axt.view.custom.RemindAvatarAndDesc) view;
        view = finder.findById(source, R.id.num_of_ahead_children);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131624906' for field 'numOfAheadChildrenText' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.numOfAheadChildrenText = (android.widget.TextView) view;
        view = finder.findById(source, R.id.homework_finish_progress);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131624904' for field 'homeworkFinishProgress' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.homeworkFinishProgress = (android.widget.TextView) view;
    }

    /**
     * Clears the references only; the nested view's own fields stay as they are.
     */
    public static void reset(com.alvivel.axt.view.custom.TaskProgressView target) {
        target.progressImage = null;
        target.remindAvatarAndDesc = null;
        target.numOfAheadChildrenText = null;
        target.homeworkFinishProgress = null;
    }
}
