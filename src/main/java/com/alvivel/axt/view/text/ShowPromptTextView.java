/*
 * Shows a short prompt as a semi-transparent black strip with white, centred 12dp text. Each call
 * to setText(String) replaces the text and starts a slide-out animation after a delay.
 */
package com.alvivel.axt.view.text;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.alvivel.axt.R;

public class ShowPromptTextView extends TextView {

    public ShowPromptTextView(Context context) {
        this(context, null);
    }

    public ShowPromptTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShowPromptTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The alpha applies to the whole view, text included, not only to the background.
        setAlpha(0.75f);
        setBackgroundResource(R.color.black);

        setTextColor(getContext().getResources().getColor(R.color.white));
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
    }

    /**
     * Overloads rather than overrides TextView.setText(CharSequence), so a caller holding a
     * CharSequence reaches the plain TextView method and gets no animation.
     */
    public void setText(String text) {
        super.setText(text);
        this.clearAnimation();

        Animation aniShow = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_from_top);
        aniShow.setStartOffset(1000);

        this.clearAnimation();

        Animation aniHint = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_of_top);
        // The slide-out starts 3000 ms after startAnimation, so the new text stays in place for
        // that long first.
        aniHint.setStartOffset(3000);
        this.startAnimation(aniHint);
    }
}
