/*
 * Displays two integers, a prize and a duration, in text views inflated from a fixed layout; the
 * setters write each number as decimal text and the getters parse it back.
 */
package com.alvivel.axt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvivel.axt.R;

public class ViewForOpenVisa extends LinearLayout {

    @BindView(R.id.prize)
    TextView prize;

    @BindView(R.id.duration_time)
    TextView durationTime;

    public ViewForOpenVisa(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.open_visa_layout, this, true);
        ButterKnife.bind(this);
    }

    /**
     * Unlike the one-argument constructor, this one inflates and binds by itself instead of
     * delegating, so both inflating paths must use the same layout and bind step.
     */
    public ViewForOpenVisa(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.open_visa_layout, this, true);
        ButterKnife.bind(this);
    }

    public ViewForOpenVisa(Context context) {
        this(context, null);
    }

    /**
     * Integer.valueOf throws NumberFormatException when the shown text is empty or not an integer;
     * after setPrize(30) this returns 30.
     */
    public int getPrize() {
        return Integer.valueOf(prize.getText().toString());
    }

    public void setPrize(int value) {
        prize.setText(String.valueOf(value));
    }

    public int getDurationTime() {
        return Integer.valueOf(durationTime.getText().toString());
    }

    public void setDurationTime(int value) {
        durationTime.setText(String.valueOf(value));
    }
}
