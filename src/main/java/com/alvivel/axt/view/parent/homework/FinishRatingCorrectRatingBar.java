/*
 * Pair of rating rows: a vertical-line bar with its number for the finish rate, and a custom
 * rating bar with its number for the correct rate. Each setter sends one int to its bar and, as
 * plain digits, to its label.
 */
package com.alvivel.axt.view.parent.homework;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.view.AxtLinearLayout;
import com.alvivel.axt.view.CustomRatingBar;
import com.alvivel.axt.view.RatingBarOfVerticalLine;

public class FinishRatingCorrectRatingBar extends AxtLinearLayout {

  @BindView(R.id.finish_rate_bar)
  RatingBarOfVerticalLine finishRateBar;

  @BindView(R.id.finish_rate_text)
  TextView finishRateText;

  @BindView(R.id.correct_rate_bar)
  CustomRatingBar correctRateBar;

  @BindView(R.id.correct_rate_text)
  TextView correctRateText;

  public FinishRatingCorrectRatingBar(Context context) {
    this(context, null);
  }

  public FinishRatingCorrectRatingBar(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }
  
  public FinishRatingCorrectRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    LayoutInflater inflater = (LayoutInflater)context.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE);
    inflater.inflate(R.layout.view_finish_rate_correct_rate, this, true);
    ButterKnife.bind(this);
  }

  public void setFinishRate(int value) {
    finishRateBar.setRatingByValue(value);
    // The label shows the raw value, so 85 reads "85", with no percent sign or scaling.
    finishRateText.setText(String.valueOf(value));
  }

  /**
   * The flag goes only to the bar; the label updates at once either way.
   */
  public void setCorrectRate(int value, boolean isAnimated) {
    correctRateBar.setRating(value, isAnimated);
    correctRateText.setText(String.valueOf(value));
  }
  
  public void setCorrectRate(int value) {
    // Callers that leave out the flag get the animated update.
    setCorrectRate(value, true);
  }

}
