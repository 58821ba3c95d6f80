/*
 * A message row that pairs a time stamp with an embedded AzjVideoLessonItemView and an evaluation
 * area. After inflating and binding, it hides the inner row's divider line. The avatar and text
 * setters pass their values straight through to that inner row.
 */
package com.alvivel.axt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvivel.axt.R;

public class AzjVideoLessonMessageItemView extends LinearLayout {
    @BindView(R.id.time_stamp)
    TextView timeStamp;
    @BindView(R.id.lesson_inform)
    AzjVideoLessonItemView azjVideoLessonItemView;
    @BindView(R.id.go_evaluation)
    RelativeLayout goEvaluation;

    public AzjVideoLessonMessageItemView(Context context) {
        this(context, null);
    }

    public AzjVideoLessonMessageItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AzjVideoLessonMessageItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.video_lesson_message_item, this, true);
        ButterKnife.bind(this);
        // Must come after ButterKnife.bind, since azjVideoLessonItemView is null until binding
        // fills it.
        azjVideoLessonItemView.hideGrayLine();
    }

    public void setTimeStamp(String time) {
        timeStamp.setText(time);
    }

    public void setAvatar(String avatarUrl) {
        azjVideoLessonItemView.setAvatar(avatarUrl);
    }

    public void setTopText(String topText) {
        azjVideoLessonItemView.setTextTop(topText);
    }

    /**
     * The middle and bottom text take a CharSequence, so styled text can be passed through to the
     * TextViews.
     */
    public void setMiddleText(CharSequence middleText) {
        azjVideoLessonItemView.setTextMiddle(middleText);
    }

    public void setBottomText(CharSequence bottomText) {
        azjVideoLessonItemView.setTextBottom(bottomText);
    }

    public void setTitle() {
    }
}
