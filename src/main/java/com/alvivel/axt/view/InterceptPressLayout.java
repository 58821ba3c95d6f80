/*
 * FrameLayout with only the two-argument constructor, so it can be inflated from XML but not built
 * in code.
 */
package com.alvivel.axt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Frame around the image viewer's pages.
 */
public class InterceptPressLayout extends FrameLayout {

    public InterceptPressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
