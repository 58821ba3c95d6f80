/*
 * Draws a five-star rating from a numeric score, using one of two drawable sizes. The constructor
 * inflates custom_ratingbar, binds the five star ImageViews and keeps them in a list in order.
 * setRating turns the score into a count of full stars plus an optional half star, then gives each
 * star a full, half, outline or gray background. useBigResource must be called before setRating,
 * because the drawable set is chosen on each setRating call and the flag is never cleared.
 */
package com.alvivel.axt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.alvivel.axt.R;

import java.util.ArrayList;
import java.util.List;

public class CustomRatingBar extends LinearLayout {
    @BindView(R.id.rating_star1)
    ImageView star1;
    @BindView(R.id.rating_star2)
    ImageView star2;
    @BindView(R.id.rating_star3)
    ImageView star3;
    @BindView(R.id.rating_star4)
    ImageView star4;
    @BindView(R.id.rating_star5)
    ImageView star5;
    /**
     * Both are recomputed on every setRating call: countingStar is the number of full stars, and
     * haveHalf says whether the next star is half filled.
     */
    private boolean haveHalf;
    private int countingStar;
    private boolean useBigReSourse;
    /**
     * Filled in the constructor in star1 to star5 order, so index 0 in setRating is star1.
     */
    private List<ImageView> stars = new ArrayList<ImageView>();

    public CustomRatingBar(Context context) {
        this(context, null);
    }

    public CustomRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomRatingBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        final LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.custom_ratingbar, CustomRatingBar.this, true);
        ButterKnife.bind(this);
        stars.add(star1);
        stars.add(star2);
        stars.add(star3);
        stars.add(star4);
        stars.add(star5);
    }

    public void setRating(float rating, boolean isShowUnSelected) {
        computeValueForSettingStar(rating);
        int noSelectResourseId;
        int halfSelectResourseId;
        int noGivenResourseId;
        int fullSelectResourseId;
        // Gray marks a zero score when unselected stars are hidden, half marks a half star,
        // line-yellow outlines stars not reached, and plain yellow marks full stars.
        if (useBigReSourse) {
            noSelectResourseId = R.drawable.icon_bigstar_gray;
            halfSelectResourseId = R.drawable.icon_bigstar_half_yellow;
            noGivenResourseId = R.drawable.icon_bigstar_line_yellow;
            fullSelectResourseId = R.drawable.icon_bigstar_yellow;
        } else {
            noSelectResourseId = R.drawable.icon_star_gray;
            halfSelectResourseId = R.drawable.icon_star_half_yellow;
            noGivenResourseId = R.drawable.icon_star_line_yellow;
            fullSelectResourseId = R.drawable.icon_star_yellow;
        }
        for (int i = 0; i < stars.size(); i++) {
            stars.get(i).setBackgroundResource(noSelectResourseId);
            // A score below 10 gives neither a full nor a half star and falls to the branch below.
            // Otherwise, stars before countingStar are full, the one at countingStar is half if
            // haveHalf, and the rest are outlined. Example: rating 35 gives countingStar 1 and
            // haveHalf true, so star1 is full, star2 is half and stars 3 to 5 are outlined.
            if (countingStar != 0 || haveHalf) {
                if (i < countingStar) {
                    stars.get(i).setBackgroundResource(fullSelectResourseId);
                } else {
                    if (i == countingStar && haveHalf) {
                        stars.get(i).setBackgroundResource(halfSelectResourseId);
                    } else {
                        stars.get(i).setBackgroundResource(noGivenResourseId);
                    }
                }
            } else {
                // Only for a zero result does isShowUnSelected matter: true draws outlines, false
                // draws gray stars.
                if (isShowUnSelected) {
                    stars.get(i).setBackgroundResource(noGivenResourseId);
                } else {
                    stars.get(i).setBackgroundResource(noSelectResourseId);
                }
            }
        }
    }

    /**
     * Shorthand that always draws outlines when the score gives no stars.
     */
    public void setRating(float rating) {
        setRating(rating, true);
    }

    public void useBigResource() {
        useBigReSourse = true;
    }

    // Every 10 points of the rating is worth half a star.
    private void computeValueForSettingStar(float rating) {
        // The cast applies to rating before the division, so the fraction is dropped and the
        // division is integer: 35.7 becomes 35, 35 / 10 is 3, and times 0.5 gives 1.5. Any score
        // from 100 up gives at least 5 full stars and fills the whole bar.
        float value = ((int) rating / 10) * 0.5f;
        double getSmallInt = Math.floor(value);
        // For non-negative scores the remainder after flooring is 0 or 0.5, which decides the half
        // star: 1.5 gives countingStar 1 and haveHalf true, while 2.0 gives 2 and false.
        double result = value - getSmallInt;
        countingStar = (int) getSmallInt;
        if (result > 0)
            haveHalf = true;
        else
            haveHalf = false;
    }
}
