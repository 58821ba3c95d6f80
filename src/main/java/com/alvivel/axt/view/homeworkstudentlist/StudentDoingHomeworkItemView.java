/*
 * A list row for a student who is still doing a homework. It extends the not-started row with a
 * finish-rate label, a second label that shows the result's average score as a percent, and a
 * marker for unmarked work. init swaps in this row's own layout, lets the parent bind its shared
 * views through initializeView, and then finds the extra views. imShare is an inherited field that
 * is bound from this layout. loadViewWithData fills the parent's part first and then sets the
 * extra values.
 */
package com.alvivel.axt.view.homeworkstudentlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.model.HomeWork;
import com.alvivel.axt.model.HomeWorkResult;
import com.alvivel.axt.model.Student;

public class StudentDoingHomeworkItemView extends StudentNotStartHomeworkItemView {
    private FinishRateAndScoreView finishRate;
    private FinishRateAndScoreView correctRate;
    private ImageView needMarked;

    public StudentDoingHomeworkItemView(Context context) {
        this(context, null);
    }

    public StudentDoingHomeworkItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StudentDoingHomeworkItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Overrides the parent's init so this layout is inflated instead of the parent's. The base
     * views are bound before the extra ones are looked up.
     */
    @Override
    protected void init() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.student_doing_homework_list_item, this, true);
        super.initializeView(contentView);

        finishRate = (FinishRateAndScoreView) contentView.findViewById(R.id.finish_rate);
        correctRate = (FinishRateAndScoreView) contentView.findViewById(R.id.correct_rate);
        needMarked = (ImageView) contentView.findViewById(R.id.need_marked);
        // imShare is declared in the parent; it is assigned here because it lives in this row's
        // layout.
        imShare = (ImageView) contentView.findViewById(R.id.im_share);
    }

    /**
     * Takes the homework first, unlike the parent's method, which takes the student first. The
     * result must be non-null because all three fields below read from it.
     */
    public void loadViewWithData(HomeWork homeWork, Student student, HomeWorkResult homeWorkResult) {
        super.loadViewWithData(student, homeWork, homeWorkResult);
        finishRate.setFinishRateAndScore(homeWorkResult.getFinishRate());
        // The average score is shown with a percent sign; for example, 76 becomes "76%".
        correctRate.setFinishRateAndScore(homeWorkResult.getAvgScore());
        // Shown when the result has an unmarked subjective package for this homework. Otherwise it
        // is GONE and takes no space.
        if (homeWorkResult.isHaveNotMarkedSubjectivePackage(homeWork)) {
            ViewUtil.setVisible(needMarked);
        } else {
            ViewUtil.setGone(needMarked);
        }
    }

}
