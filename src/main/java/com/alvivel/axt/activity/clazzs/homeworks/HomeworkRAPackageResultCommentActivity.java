/*
 * Same comment screen, but the score appears as a large star rating, with the score text and the
 * remark section hidden.
 */
package com.alvivel.axt.activity.clazzs.homeworks;

import android.os.Bundle;

import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.model.HomeworkPackageResult;

public class HomeworkRAPackageResultCommentActivity extends HomeworkPackageResultCommentBaseActivity {

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Draws the rating from the intent's package result at once, before the server reply calls
        // updateView again.
        updateView(packageResult);
    }

    @Override public void updateView(HomeworkPackageResult homeworkPackageResult) {
        packageResult = homeworkPackageResult;
        super.updateView(packageResult);
        ViewUtil.setVisible(scoreRatingbar);
        ViewUtil.setGone(remark);
        ViewUtil.setGone(score);
        scoreRatingbar.useBigResource();
        // A null score is shown as 0 stars.
        scoreRatingbar.setRating(packageResult.getScore() == null ? 0 : packageResult.getScore(), packageResult.isScored());
    }
}
