package com.alvivel.android.lib.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * View visibility and click helpers. Null views are ignored.
 */
public class ViewUtil {
    private static final long DEFAULT_CLICK_INTERVAL = 500L;

    public static void setVisible(View view) {
        if (view != null) view.setVisibility(View.VISIBLE);
    }

    public static void setGone(View view) {
        if (view != null) view.setVisibility(View.GONE);
    }

    public static void setInVisible(View view) {
        if (view != null) view.setVisibility(View.INVISIBLE);
    }

    public static boolean isVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    public static void clearTextViewContent(TextView textView) {
        if (textView != null) textView.setText("");
    }

    /**
     * Disables the view for the given time, so taps arriving meanwhile do nothing.
     */
    public static void preventViewMultipleClick(final View view, long millis) {
        if (view == null) return;
        view.setEnabled(false);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(true);
            }
        }, millis);
    }

    public static void preventViewMultipleClick(View view) {
        preventViewMultipleClick(view, DEFAULT_CLICK_INTERVAL);
    }

    /**
     * Makes the view and all its descendants unclickable.
     */
    public static void setUnClickableRecursive(View view) {
        if (view == null) return;
        // setOnClickListener makes the view clickable, even with null, so it goes first.
        view.setOnClickListener(null);
        view.setClickable(false);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setUnClickableRecursive(group.getChildAt(i));
            }
        }
    }

    /**
     * Replaces the group's children by the layout and returns the inflated view.
     */
    public static View changeViewGroupContent(ViewGroup group, int layoutResId) {
        group.removeAllViews();
        View view = LayoutInflater.from(group.getContext()).inflate(layoutResId, group, false);
        group.addView(view);
        return view;
    }
}
