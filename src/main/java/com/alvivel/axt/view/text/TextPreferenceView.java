/*
 * Shows a title and a grey value text inside a row with a right grey arrow, filled from two XML
 * attributes. The layout is inflated into this view after super, and the getters find the two
 * TextViews by child position, so setTitle, setText and setHint all depend on that child order.
 */
package com.alvivel.axt.view.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.alvivel.axt.R;
import com.alvivel.axt.view.RightGrayArrowLinearLayout;

public class TextPreferenceView extends RightGrayArrowLinearLayout {

    public TextPreferenceView(Context context) {
        this(context, null);
    }

    public TextPreferenceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextPreferenceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.widget_preference_view, this);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TextPreferenceView);
        // Index 1 of the styleable is the title and index 0 is the value text.
        setTitle(typedArray.getString(1));
        setText(typedArray.getString(0));
        typedArray.recycle();
    }

    public void setHint(String hint) {
        getTextView().setHint(hint);
    }

    public String getTitle() {
        return getTitleView().getText().toString();
    }

    public void setTitle(String title) {
        getTitleView().setText(title);
    }

    public String getText() {
        return getTextView().getText().toString();
    }

    public void setText(String text) {
        getTextView().setText(text);
        // Every call resets the value colour to the grey, overwriting any colour set earlier on
        // the value view.
        getTextView().setTextColor(getResources().getColor(R.color.text_gray_8e));
    }

    public TextView getTitleView() {
        // Takes the child at position 0 as the title; if the inflated layout puts another view
        // there, the cast fails.
        return (TextView) getChildAt(0);
    }

    public TextView getTextView() {
        // Takes the child at position 1 as the value; with fewer than two children getChildAt
        // returns null.
        return (TextView) getChildAt(1);
    }
}
