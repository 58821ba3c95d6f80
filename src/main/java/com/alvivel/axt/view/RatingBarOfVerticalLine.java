/*
 * Wraps a RatingBar from an inflated layout and sets its star count from an integer score.
 */
package com.alvivel.axt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.alvivel.axt.R;

public class RatingBarOfVerticalLine extends LinearLayout {

    private RatingBar ratingBarVerticalLine;

    public RatingBarOfVerticalLine(Context context) {
        this(context, null);
    }

    public RatingBarOfVerticalLine(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatingBarOfVerticalLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflating with this as the parent attaches the layout, so the rating bar is found under
        // this view.
        View rootView = LayoutInflater.from(context).inflate(R.layout.rating_bar_of_vertical_line, this);
        ratingBarVerticalLine = (RatingBar) rootView.findViewById(R.id.vertical_line_rating_bar);
    }

    public void setRatingByValue(int value){
        // Integer division runs before the float conversion, so fractions are dropped: 35 gives 3
        // stars, and 9 gives 0.
        ratingBarVerticalLine.setRating(value / 10);
    }
}
