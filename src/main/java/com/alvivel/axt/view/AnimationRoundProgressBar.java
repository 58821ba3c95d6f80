/*
 * A ProgressBar that is always indeterminate, so it spins without any progress value.
 */
package com.alvivel.axt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Round spinning indicator shown while comments load.
 */
public class AnimationRoundProgressBar extends ProgressBar {

    public AnimationRoundProgressBar(Context context) {
        // Delegates so that both constructors set indeterminate mode.
        this(context, null);
    }

    public AnimationRoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
