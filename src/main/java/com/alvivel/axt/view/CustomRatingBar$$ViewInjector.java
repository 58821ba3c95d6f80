package com.alvivel.axt.view;

import android.view.View;

import butterknife.ButterKnife;

import com.alvivel.axt.R;

/**
 * Binds star1 to star5 of CustomRatingBar, which its constructor puts into the stars list in that
 * order.
 */
public class CustomRatingBar$$ViewInjector {
    /**
     * All five stars are required. A missing id throws IllegalStateException naming the field, and
     * a non-ImageView under the id throws ClassCastException.
     */
    public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.view.CustomRatingBar target, Object source) {
        View view;
        view = finder.findById(source, R.id.rating_star1);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131624747" +
                    "' for field 'star1' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.star1 = (android.widget.ImageView) view;
        view = finder.findById(source, R.id.rating_star2);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131624748" +
                    "' for field 'star2' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.star2 = (android.widget.ImageView) view;
        view = finder.findById(source, R.id.rating_star3);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131624749" +
                    "' for field 'star3' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.star3 = (android.widget.ImageView) view;
        view = finder.findById(source, R.id.rating_star4);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131624750" +
                    "' for field 'star4' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.star4 = (android.widget.ImageView) view;
        view = finder.findById(source, R.id.rating_star5);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131624751" +
                    "' for field 'star5' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.star5 = (android.widget.ImageView) view;
    }

    /**
     * Nulls the star fields only. The stars list in CustomRatingBar keeps its own references to
     * the old views.
     */
    public static void reset(com.alvivel.axt.view.CustomRatingBar target) {
        target.star1 = null;
        target.star2 = null;
        target.star3 = null;
        target.star4 = null;
        target.star5 = null;
    }
}
