/*
 * A header view that inflates its layout into itself, binds six TextViews with ButterKnife and
 * fills them from a ClazzWork. displayClazzWorkInfo passes each value through a setter, and
 * several setters wrap the value in a formatted string resource. The notified label is shown only
 * when the work had an SMS sent and is hidden otherwise.
 */
package com.alvivel.axt.view.clazzwork;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.model.ClazzWork;
import com.alvivel.axt.utils.AxtDateTimeUtils;
import com.alvivel.axt.view.AxtLinearLayout;

import org.apache.commons.lang3.StringUtils;

public class ClazzWorkDetailHeaderLayout extends AxtLinearLayout {

    @BindView(R.id.clazz_work_title)
    TextView clazzWorkTitle;
    @BindView(R.id.exam_date)
    TextView examDate;
    @BindView(R.id.attend_count)
    TextView attendCount;
    @BindView(R.id.has_notified)
    TextView hasNotified;
    @BindView(R.id.exam_type)
    TextView examType;
    @BindView(R.id.average_score)
    TextView averageScore;

    public ClazzWorkDetailHeaderLayout(Context context) {
        this(context, null);
    }

    public ClazzWorkDetailHeaderLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClazzWorkDetailHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.clazz_work_detail_header_layout, this);
        // Binding must come after the inflate call, because it looks up fields by id in the views
        // just added.
        ButterKnife.bind(this);
    }

    public void setClazzWorkTitle(String title) {
        clazzWorkTitle.setText(title);
    }

    public void setExamDate(String examDate) {
        this.examDate.setText(String.format(context.getString(R.string.exam_date_with_colon), examDate));
    }

    public void setAttendCount(int count, int totalCount) {
        // StringUtils.join concatenates these three elements with no separator, so 12 and 30
        // become "12/30" before formatting.
        this.attendCount.setText(String.format(context.getString(R.string.attend_count_with_colon), StringUtils.join(count, "/", totalCount)));
    }

    public void setExamType(String type) {
        this.examType.setText(String.format(context.getString(R.string.exam_type_with_colon), type));

    }

    public void setHasNotified(String hasNotified) {
        this.hasNotified.setText(hasNotified);
    }

    public void setAverageScore(String score) {
        this.averageScore.setText(score);
    }

    public void setAverageScoreColor(int failedExamScoreColor) {
        averageScore.setTextColor(failedExamScoreColor);
    }

    public void displayClazzWorkInfo(ClazzWork clazzWork, int totalCount) {
        setClazzWorkTitle(clazzWork.getWorkName());
        setExamDate(AxtDateTimeUtils.getDateTimeString(AxtDateTimeUtils.getDate(clazzWork.getTakeTime())));
        setAttendCount(clazzWork.getAttendCount(), totalCount);
        setExamType(clazzWork.getWorkTypeString());
        // The colour changes only for a failing average; nothing here restores it when a later
        // call passes a work with a passing average.
        if (clazzWork.isAverageFail()) {
            setAverageScoreColor(getResources().getColor(R.color.failed_exam_score_color));
        }
        // Uses gone rather than invisible, so the label takes no space when no SMS was sent.
        if (clazzWork.isSendWorkSMS()) {
            ViewUtil.setVisible(hasNotified);
        } else {
            ViewUtil.setGone(hasNotified);
        }
        setAverageScore(clazzWork.getDisplayAverageScore());
    }
}
