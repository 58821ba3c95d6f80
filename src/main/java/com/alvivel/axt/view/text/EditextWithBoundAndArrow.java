/*
 * Inflates a layout into this frame and shows a single line of text with an optional grey arrow on
 * the right. The hint and the arrow's visibility come from two XML attributes read once in the
 * constructor; afterwards callers only set and read the text.
 */
package com.alvivel.axt.view.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alvivel.android.lib.util.Validator;
import com.alvivel.axt.R;

public class EditextWithBoundAndArrow extends FrameLayout {

    private TextView contentText;

    public EditextWithBoundAndArrow(Context context, AttributeSet attrs) {
        super(context, attrs);

        View view = LayoutInflater.from(context).inflate(R.layout.editext_with_bounds_and_arrow, this);
        // Indexes 0 and 1 below are positions in R.styleable.EditextWithBoundAndArrow: 0 is the
        // hint, 1 is the arrow visibility.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EditextWithBoundAndArrow);

        contentText = (TextView) view.findViewById(R.id.content);

        setHint(typedArray.getString(0));
        setRightVisible(typedArray.getString(1));

        // Recycled only after both values have been read.
        typedArray.recycle();
    }

    private void setHint(String hint) {
        // When Validator.isAllNotEmpty rejects the hint, the stock prompt string is shown instead.
        contentText.setHint(Validator.isAllNotEmpty(hint) ? hint : getResources().getString(R.string.no_content_plz_input));
    }

    private void setRightVisible(String visibility) {
        // Only the exact string "visible" shows the arrow; null or any other value gives
        // INVISIBLE, which still keeps its space in the layout.
        findViewById(R.id.right_grey_arrow).setVisibility(visibility != null && visibility.equals("visible") ? VISIBLE : INVISIBLE);
    }

    public void setRightText(String content) {
        contentText.setText(content);
    }

    public String getText() {
        return contentText.getText().toString();
    }

    public int getContentLength(){
        return contentText.getText().length();
    }
}
