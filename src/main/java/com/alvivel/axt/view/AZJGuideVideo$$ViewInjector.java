/*
 * Binds AZJGuideVideo's two ImageView fields from a source through a ButterKnife finder, and
 * resets them to null. Both views are required, so a missing id throws IllegalStateException
 * instead of leaving a null field.
 */
package com.alvivel.axt.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;

public class AZJGuideVideo$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final AZJGuideVideo target, Object source) {
        View view;
        view = finder.findById(source, R.id.video_cover);
        // The check throws before playIcon is looked up, so a missing video_cover leaves both
        // fields unassigned.
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131624889' for field 'videoCover' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.videoCover = (ImageView) view;
        view = finder.findById(source, R.id.play_icon);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131624890' for field 'playIcon' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.playIcon = (ImageView) view;
    }

    /**
     * This nulls both fields so that the target stops referencing the views.
     */
    public static void reset(AZJGuideVideo target) {
        target.videoCover = null;
        target.playIcon = null;
    }
}
