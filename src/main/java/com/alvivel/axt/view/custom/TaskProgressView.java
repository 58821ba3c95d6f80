/*
 * Shows homework completion as a bar whose width follows the finish rate, a count of students this
 * one is ahead of, and an avatar with a reminder picture picked from the rates. The layout is
 * inflated and its views are bound in the constructor; init is then the single entry point that
 * fills everything from a HomeWork and its result. Bar length is read from the measured width of
 * the progress image, so init gives a meaningful bar only after layout has measured the view. The
 * avatar child is raised above its siblings on every draw.
 */
package com.alvivel.axt.view.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.model.HomeWork;
import com.alvivel.axt.model.HomeWorkResult;

public class TaskProgressView extends BaseRelativeLayout {
    /**
     * Bar scale is capped at this percentage, so a nearly full bar never reaches the far end; the
     * avatar still gets the uncapped value.
     */
    private static final int PROGRESS_BAR_OFFSET_THRESHOLD = 95;
    /**
     * Extra pixels added to the finish bar's width beyond the computed progress length.
     */
    private static final int PROGRESS_BAR_LEFT_OFFSET = 5;
    @BindView(R.id.remind_avatar_and_desc)
    RemindAvatarAndDesc remindAvatarAndDesc;
    @BindView(R.id.progress_image)
    ImageView progressImage;
    @BindView(R.id.num_of_ahead_children)
    TextView numOfAheadChildrenText;
    @BindView(R.id.homework_finish_progress)
    TextView homeworkFinishProgress;
    private int processBarLength;

    public TaskProgressView(Context context) {
        this(context, null);
    }

    public TaskProgressView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public TaskProgressView(Context context, AttributeSet attributeSet, int defStyleAttr)
    {
        super(context, attributeSet, defStyleAttr);
        setupLayoutResource(R.layout.layout_task_progress);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Re-raised on each draw so the avatar stays above the bar even after the other children
        // change.
        remindAvatarAndDesc.bringToFront();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Still 0 here, as nothing is measured yet; setProgress reads it again.
        processBarLength = getProgressBarLength();
    }

    /**
     * Example: rate 98 is capped to 95; an image measuring 400 gives a bar length of 340, a
     * progress length of 323 and a finish bar 328 wide. Values below 0 or above 100 are treated as
     * 0.
     */
    private void setProgress(int progressScale) {
        if (progressScale < 0 || progressScale > 100) {
            progressScale = 0;
        }
        int realProgressScale = progressScale > PROGRESS_BAR_OFFSET_THRESHOLD ? PROGRESS_BAR_OFFSET_THRESHOLD : progressScale;
        // Measured again here because the value cached at inflation is 0; before measurement this
        // still yields 0, leaving a bar only 5 wide.
        processBarLength = getProgressBarLength();
        int progressLength = (int) (((double) realProgressScale / 100) * processBarLength);
        remindAvatarAndDesc.setProgress(progressScale, progressLength);
        setFinishProgressBar(progressLength + PROGRESS_BAR_LEFT_OFFSET);
    }

    private int getProgressBarLength() {
        int progressMaxLength = progressImage.getMeasuredWidth();
        // 85% of the image width, truncated toward zero.
        return (int) (progressMaxLength * 0.85);
    }

    public void init(HomeWork homeWork, HomeWorkResult homeWorkResult) {
        // A null result leaves the view unchanged; when a result is given, homeWork must not be
        // null, because both branches below read it.
        if (homeWorkResult == null) {
            return;
        }

        setProgress(homeWorkResult.getFinishRate());

        int numOfAheadChildren = homeWorkResult.getFinishRateBetterThanStudentsCount();
        numOfAheadChildrenText.setText(String.valueOf(numOfAheadChildren));

        int avatar;
        int desc;

        // With nothing finished, the choice depends only on the homework's start rate: below 50
        // gives a smile, otherwise an angry face.
        if (homeWorkResult.getFinishRate() == 0) {
            if (homeWork.getBeginDoHomeWorkRate() < 50) {
                avatar = R.drawable.progress_smile;
                desc = R.drawable.assign_task;
            } else {
                avatar = R.drawable.progress_angry;
                desc = R.drawable.do_task_hurry;
            }
        } else {
            int aheadOfOtherRate = homeWork.getAheadOtherChildrenRate(homeWorkResult);
            // Examples: 20 gives cry, 50 finish-hurry, 75 ahead-of-others and 95 nerd. A rate of
            // zero or below fails this test and falls to the next branch.
            if (aheadOfOtherRate > 0 && aheadOfOtherRate < 30) {
                avatar = R.drawable.progress_cry;
                desc = R.drawable.behind_others;
            } else if (aheadOfOtherRate < 70) {
                avatar = R.drawable.progress_smile;
                desc = R.drawable.finish_task_hurry;
            } else if (aheadOfOtherRate < 90) {
                avatar = R.drawable.progress_smile;
                desc = R.drawable.ahead_of_others;
            } else {
                avatar = R.drawable.progress_funny_face;
                desc = R.drawable.nerd_life;
            }
        }
        remindAvatarAndDesc.setAvatarAndDesc(avatar, desc);
    }

    private void setFinishProgressBar(int length) {
        // The existing params object is edited in place, and setLayoutParams is then called to
        // apply the new width.
        ViewGroup.LayoutParams params = homeworkFinishProgress.getLayoutParams();
        params.width = length;
        homeworkFinishProgress.setLayoutParams(params);
    }
}
