/*
 * Abstract LinearLayout base that routes every constructor to the three-argument one and gives
 * subclasses typed view lookup and visibility helpers.
 */
package com.alvivel.axt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public abstract class BaseLinearLayoutView extends LinearLayout {

    public BaseLinearLayoutView(Context context) {
        this(context, null);
    }

    public BaseLinearLayoutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseLinearLayoutView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The result is cast to whatever type the caller assigns it to; the cast is unchecked, so a
     * wrong type only fails at that assignment, and a missing id yields null.
     */
    public static <V> V $(View v, int resId) {
        //noinspection unchecked
        return (V) v.findViewById(resId);
    }

    /**
     * GONE also removes the view from layout, unlike INVISIBLE.
     */
    public static void goneView(View v) {
        v.setVisibility(View.GONE);
    }

    public static void showView(View v) {
        v.setVisibility(View.VISIBLE);
    }

    /**
     * Searches only this view's own subtree.
     */
    public <V> V $(int resId) {
        return $(this, resId);
    }
}
