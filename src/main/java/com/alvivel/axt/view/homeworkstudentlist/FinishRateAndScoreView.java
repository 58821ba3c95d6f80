/*
 * A compound label that shows one number, either as a percent or as a raw score, in blue or green,
 * with a gray caption beside it. The color and caption come from the FinishRateAndScoreView styled
 * attributes when the view is built, and callers can change both, and the number, later.
 */
package com.alvivel.axt.view.homeworkstudentlist;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alvivel.axt.R;
import com.alvivel.axt.view.BaseLinearLayoutView;

public class FinishRateAndScoreView extends BaseLinearLayoutView {

    /**
     * The color names compared in setFinishRateColor. Only GREEN is checked; BLUE is the fallback
     * case.
     */
    public final String BLUE = "blue";
    public final String GREEN = "green";
    TextView finishRateAndScore;
    TextView grayText;

    public FinishRateAndScoreView(Context context) {
        this(context, null);
    }

    public FinishRateAndScoreView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FinishRateAndScoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.finish_rate_and_score_view,this,true);
        finishRateAndScore = (TextView)contentView.findViewById(R.id.finish_rate_or_score);
        grayText = (TextView)contentView.findViewById(R.id.gray_text);
        // Index 0 of the styleable holds the color name and index 1 the caption. The TypedArray is
        // recycled once both have been read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FinishRateAndScoreView);
        setFinishRateColor(typedArray.getString(0));
        setGrayText(typedArray.getString(1));
        typedArray.recycle();
    }

    /**
     * Only an exact "green" selects the green color; any other string gives the teacher theme
     * color.
     */
    public void setFinishRateColor(String color) {
        if (color.equals(GREEN)) {
            finishRateAndScore.setTextColor(getResources().getColor(R.color.green_correct_rate));
        } else {
            finishRateAndScore.setTextColor(getResources().getColor(R.color.teacher_theme_color));
        }
    }

    public void setGrayText(String text) {
        grayText.setText(text);
    }

    public void setFinishRateAndScore(int finishRateAndScore) {
        // Appends a percent sign, so 85 shows as "85%".
        this.finishRateAndScore.setText(finishRateAndScore + "%");
    }

    public void setScore(int score) {
        // Shown without a suffix, so 85 shows as "85".
        this.finishRateAndScore.setText("" + score);
    }
}
