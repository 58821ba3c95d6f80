/*
 * A LinearLayout subclass whose three constructors chain to the three-argument one, which adds
 * nothing beyond the superclass setup.
 */
package com.alvivel.axt.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ChatItemWithIconView extends LinearLayout {


    public ChatItemWithIconView(Context context) {
        this(context, null);
    }

    public ChatItemWithIconView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatItemWithIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

}
