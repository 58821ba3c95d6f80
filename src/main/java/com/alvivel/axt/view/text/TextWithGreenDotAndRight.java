/*
 * Builds a labelled row from an inflated layout, with an optional right-hand text that shows a
 * formatted pair of values. The title and the visibility of the right text come from XML
 * attributes, and callers later set the pair through setRightText.
 */
package com.alvivel.axt.view.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvivel.axt.R;

/**
 * 绿色点 + 标签名 + value
 */
public class TextWithGreenDotAndRight extends LinearLayout {

    private TextView rightText;

    public TextWithGreenDotAndRight(Context context, AttributeSet attrs) {
        super(context, attrs);

        View view = LayoutInflater.from(context).inflate(R.layout.text_with_green_dot_layout, this);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextWithGreenDotAndRight);

        // setText looks the title up by id, so it can run before rightText is assigned.
        setText(typedArray.getString(0));
        rightText = (TextView) view.findViewById(R.id.value_text);
        // Must follow the assignment of rightText, which setRightVisible dereferences.
        setRightVisible(typedArray.getString(1));

        typedArray.recycle();
    }

    private void setText(String title) {
        ((TextView) findViewById(R.id.title)).setText(title);
    }

    private void setRightVisible(String visibility) {
        // Only the exact string "visible" shows the right text; anything else, null included,
        // hides it while keeping its space.
        rightText.setVisibility(visibility != null && visibility.equals("visible") ? VISIBLE : INVISIBLE);
    }

    /**
     * Fills the placeholders of the image_view_size format string with length and max in that
     * order.
     */
    public void setRightText(String length, String max) {
        String lengthTotal = getResources().getString(R.string.image_view_size);
        lengthTotal = String.format(lengthTotal, length, max);
        rightText.setText(lengthTotal);

        rightText.invalidate();
    }
}
