/*
 * Finds the four child views of a TabLayout by id, casts each one and stores it on the target: the
 * image button, the red dot, the label and the red-dot count. reset nulls the same four fields.
 * The lookups run in order, and the first missing id throws IllegalStateException, leaving the
 * later fields as they were.
 */
package com.alvivel.axt.view.custom;

import android.view.View;

import butterknife.ButterKnife;

import com.alvivel.axt.R;

public class TabLayout$$ViewInjector {
    /**
     * The null check comes before each cast, so a missing view is reported by field name, while a
     * view of the wrong widget type fails at the cast with ClassCastException.
     */
    public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.view.custom.TabLayout target, Object source) {
        View view;
        view = finder.findById(source, R.id.tab_image_btn);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131625370' for field 'imageButton' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.imageButton = (android.widget.ImageButton) view;
        view = finder.findById(source, R.id.tab_red_dot);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131625372' for field 'redDot' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.redDot = (android.widget.ImageView) view;
        view = finder.findById(source, R.id.tab_text);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131625371' for field 'tabText' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.tabText = (android.widget.TextView) view;
        view = finder.findById(source, R.id.tab_red_dot_number);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131625373' for field 'tabRedDotNumber' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.tabRedDotNumber = (android.widget.TextView) view;
    }

    /**
     * Clears only the four field references and leaves the views in place.
     */
    public static void reset(com.alvivel.axt.view.custom.TabLayout target) {
        target.imageButton = null;
        target.redDot = null;
        target.tabText = null;
        target.tabRedDotNumber = null;
    }
}
