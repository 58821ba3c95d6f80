/*
 * Shows a previously submitted lesson evaluation read-only: initView hides submit and locks the
 * rating bar, remarks and tags, and initData fills them from the lesson's feedback. The feedback
 * comes from the lesson, or is loaded by id from the local feedback store and cached back on the
 * lesson. The stored score is divided by 20 into a star count that also picks the tip text.
 */
package com.alvivel.axt.activity.azj;

import android.os.Bundle;

import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.ext.app.data.local.AzjFeedBackManager;
import com.alvivel.axt.ext.app.data.local.AzjFeedbackTagManager;
import com.alvivel.axt.im.util.TagsUtil;
import com.alvivel.axt.model.AzjFeedBack;
import com.alvivel.axt.model.AzjFeedbackTag;
import com.alvivel.axt.view.AzjEvaluationTagAdapter;

import java.util.List;

public class AzjHistoryEvaluateActivityAzj extends AzjBaseEvaluateActivity {

    /**
     * Stays 0 when the feedback has no score, which gives an empty rating bar.
     */
    private int ratingNum;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        ViewUtil.setGone(submitEvaluation);
        courseGradeRatingBar.setIsIndicator(true);
        evaluations.setFocusable(false);
        // Tags are shown but cannot be toggled.
        evaluationTag.setEnabled(false);
    }

    @Override
    protected void setTopTitleBar() {
        setTitleMiddleText(getString(R.string.my_evaluate));
    }


    @Override
    protected void initData() {
        super.initData();
        AzjFeedBack feedBack = azjVideoLesson.getAzjFeedBack();
        if (feedBack == null) {
            // Loads from local storage only when the lesson has none attached; the result, even
            // null, is stored on the lesson.
            feedBack = AzjFeedBackManager.getInstance().queryForId(azjVideoLesson.getAwjFeedbackId());
            azjVideoLesson.setAzjFeedBack(feedBack);
        }
        if (feedBack != null) {
            setBackTagSelectedState(feedBack);
            if (feedBack.getScore() != null) {
                // Integer division: a score of 80 gives 4 stars, and 90 also gives 4.
                ratingNum = feedBack.getScore() / 20;
            }
            setCourseGradeRatingBar(ratingNum);
            //设置反馈内容
            evaluations.setText(feedBack.getRemarkText());
            //设置反馈评价语
            if (ratingNum - 1 > 0) {
                // Only ratings of 2 or more reach here; a rating of 4 takes EVALUATION_TIPS index
                // 3.
                evaluateTip.setText(TagsUtil.EVALUATION_TIPS.get(ratingNum - 1));
            }
        }
    }

    private void setBackTagSelectedState(AzjFeedBack feedBack) {
        // With no stored tag ids the label row and tag list are left as they are.
        if (!CollectionUtils.isEmpty(feedBack.getAwjFeedbackTagIds())) {
            List<AzjFeedbackTag> selectedTags = AzjFeedbackTagManager.getInstance()
                    .queryForIds(feedBack.getAwjFeedbackTagIds());
            if (CollectionUtils.isNotEmpty(selectedTags)) {
                // The label row appears only when at least one stored id resolves to a tag.
                ViewUtil.setVisible(evaluationLabelLn);
                AzjEvaluationTagAdapter advantageTagAdapter = new AzjEvaluationTagAdapter(selectedTags, evaluationTag);
                evaluationTag.setAdapter(advantageTagAdapter);
                // Every tag shown is one the user picked, so all are marked selected.
                advantageTagAdapter.setAllSelected();
            }
        }
    }


}
