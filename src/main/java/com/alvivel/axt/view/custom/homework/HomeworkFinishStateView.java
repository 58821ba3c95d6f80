/*
 * Shows a homework progress summary made of a coloured state bar, a state label and a student
 * count. The constructor inflates the card layout into this view and keeps references to its three
 * children. setContent picks one of three private setters by state code, and each setter sets the
 * bar colour and label for its state and writes the count as plain digits. Codes other than the
 * three constants are ignored, so the view stays as it was.
 */
package com.alvivel.axt.view.custom.homework;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alvivel.axt.R;
import com.alvivel.axt.view.AxtLinearLayout;

public class HomeworkFinishStateView extends AxtLinearLayout {
    /**
     * These are the accepted values for the state argument of setContent.
     */
    public static final int FINISHED_STATE = 0;
    public static final int WORKING_STATE = 1;
    public static final int NO_START_STATE = 2;

    private View stateLine;
    private TextView studentCountTextView;
    private TextView finishStateTextView;

    public HomeworkFinishStateView(Context context) {
        this(context, null);
    }

    public HomeworkFinishStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeworkFinishStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View view = LayoutInflater.from(context).inflate(R.layout.homework_card_finish_state, this);

        stateLine = view.findViewById(R.id.state_line);
        studentCountTextView = (TextView) view.findViewById(R.id.student_count);
        finishStateTextView = (TextView) view.findViewById(R.id.finish_state);
    }


    /**
     * For example, setContent(WORKING_STATE, 12) gives the bar the working colour and shows the
     * working label with "12", while setContent(5, 12) changes nothing.
     */
    public void setContent (int state, int studentCount) {
        switch (state) {
            case FINISHED_STATE: setFinished(studentCount); break;
            case WORKING_STATE: setWorking(studentCount); break;
            case NO_START_STATE: setNoStart(studentCount); break;
            default:break;
        }
    }

    private void setFinished(int studentCount) {
        // context is not declared in this class and is inherited from AxtLinearLayout, and the
        // finished state uses the parent theme colour.
        stateLine.setBackgroundColor(context.getResources().getColor(R.color.parent_theme_color));
        finishStateTextView.setText(context.getString(R.string.home_work_finished));
        studentCountTextView.setText(String.valueOf(studentCount));
    }

    private void setWorking(int studentCount) {
        stateLine.setBackgroundColor(context.getResources().getColor(R.color.homework_working_state));
        finishStateTextView.setText(context.getString(R.string.home_work_working));
        studentCountTextView.setText(String.valueOf(studentCount));
    }

    private void setNoStart(int studentCount) {
        stateLine.setBackgroundColor(context.getResources().getColor(R.color.failed_exam_score_color));
        finishStateTextView.setText(context.getString(R.string.not_start));
        studentCountTextView.setText(String.valueOf(studentCount));
    }
}
