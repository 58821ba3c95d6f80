/*
 * A labelled star-rating row. It inflates its layout into itself, binds the tag, rating bar and
 * content views, and maps scores 1 to 5 to description strings. disEvaluationByData shows a
 * starting score, then installs a listener that restyles the description and reports each new
 * whole-number score to the caller's DataHandler. A score of zero shows the grey "not evaluated"
 * style with no stars.
 */
package com.alvivel.axt.view.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.alvivel.axt.R;

import java.util.HashMap;
import java.util.Map;

public class ViewForEvaluations extends LinearLayout {
    /**
     * Score values used as contentMap keys. Zero means unscored and has no map entry.
     */
    public static int EVA_ZERO = 0;
    public static int EVA_ONE = 1;
    public static int EVA_TWO = 2;
    public static int EVA_THREE = 3;
    public static int EVA_FOUR = 4;
    public static int EVA_FIVE = 5;

    @BindView(R.id.evaluate_tag)
    TextView evaluateTag;
    @BindView(R.id.rating_score)
    RatingBar ratingScore;
    @BindView(R.id.content)
    TextView content;
    private Context context;
    /**
     * Keys run only from 1 to 5. Any other score gets null from the map, so setContentScored
     * receives null text.
     */
    public Map<Integer, String> contentMap = new HashMap<Integer, String>();

    public ViewForEvaluations(Context context) {
        this(context, null);

    }

    public ViewForEvaluations(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewForEvaluations(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.evaluation_view, this);
        // Binding must follow inflation, because the annotated views exist only after the layout
        // is attached.
        ButterKnife.bind(this);
        // Filled only after the context field is set, since the strings are read through it.
        setContentMap();
    }

    private void setContentMap() {
        contentMap.put(EVA_ONE, context.getString(R.string.star_one));
        contentMap.put(EVA_TWO, context.getString(R.string.star_two));
        contentMap.put(EVA_THREE, context.getString(R.string.star_three));
        contentMap.put(EVA_FOUR, context.getString(R.string.star_four));
        contentMap.put(EVA_FIVE, context.getString(R.string.star_five));
    }

    public void disEvaluationByData(String evaluateStr, int score, final DataHandler dataHandler) {
        evaluateTag.setText(evaluateStr + "：");
        if (score == EVA_ZERO) {
            setContentNotScore();
        } else {
            setContentScored(score, contentMap.get(score));
        }
        // The listener is installed after the starting score is shown, so that first setRating
        // does not reach this call's handler. A new listener replaces any earlier one.
        ratingScore.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The float rating is truncated, so 3.5 becomes score 3 and anything below 1
                // becomes the unscored state.
                int score = (int) rating;
                if (score == 0) {
                    setContentNotScore();
                } else {
                    setContentScored(score, contentMap.get(score));
                }
                // Called on every change, whether or not the user made it, since fromUser is not
                // checked.
                dataHandler.dataChange(score);
            }
        });
    }

    public void setContentNotScore() {
        content.setText(context.getString(R.string.not_evalution));
        content.setBackgroundColor(getResources().getColor(R.color.transparent));
        content.setTextColor(getResources().getColor(R.color.lighter_gray));
        ratingScore.setRating(0);
    }

    public void setContentScored(int score, String contentStr) {
        // If a listener is already installed, setting a different rating here fires it, and
        // through it the DataHandler.
        ratingScore.setRating(score);
        content.setText(contentStr);
        content.setTextColor(getResources().getColor(R.color.white));
        content.setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangle_border_1px_gray_round_5dip_blue));
    }

    /**
     * Receives the whole-number part of each new rating.
     */
    public interface DataHandler {
        void dataChange(int score);
    }
}
