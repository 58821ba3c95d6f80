/*
 * Adds nothing to the platform class: each of the four constructors forwards its arguments
 * unchanged to the matching android.widget.PopupWindow constructor, so instances work wherever a
 * platform popup is expected.
 */
package com.alvivel.android.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The library's popup window type; it behaves as android.widget.PopupWindow.
 */
public class PopupWindow extends android.widget.PopupWindow {
    public PopupWindow(Context context) {
        super(context);
    }

    public PopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    public PopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }
}
