/*
 * A header for the study list that holds three clickable sections. The constructor inflates the
 * layout into this view and binds the sections. The caller then attaches one click listener per
 * section through the setters, and a later call on the same setter replaces the earlier listener.
 */
package com.alvivel.axt.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvivel.axt.R;

public class HeaderInStudyList extends LinearLayout {

    @BindView(R.id.video_teach_layout) LinearLayout videoTeachLayout;
    @BindView(R.id.homework_layout) LinearLayout homeworkLayout;
    @BindView(R.id.clazzroom_record_layout) LinearLayout clazzRecordLayout;

    public HeaderInStudyList(Context context) {
        this(context, null);
    }

    public HeaderInStudyList(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeaderInStudyList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.header_in_study_list, this, true);
        ButterKnife.bind(this);
    }

    /**
     * The listener is attached to the whole section layout, so a tap anywhere in it triggers the
     * callback.
     */
    public void setVideoTeacherListener(OnClickListener listener) {
        videoTeachLayout.setOnClickListener(listener);
    }

    public void setHomeworkLayoutListener(OnClickListener listener) {
        homeworkLayout.setOnClickListener(listener);
    }

    public void setClazzRecordLayoutListener(OnClickListener listener) {
        clazzRecordLayout.setOnClickListener(listener);
    }
}
