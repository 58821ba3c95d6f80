/*
 * Shows a lesson that has not started yet. The title is the course and unit names, the middle line
 * is only the teacher name, and the bottom line is the start time with the lesson length in
 * minutes. The right-side label is hidden once in the constructor, and bindData never shows it
 * again.
 */
package com.alvivel.axt.view.viewholder;

import android.content.Context;

import com.alvivel.axt.R;
import com.alvivel.axt.model.AzjVideoLesson;
import com.alvivel.axt.utils.AxtDateTimeUtils;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;

public class AzjNoStartItemViewHolder extends BaseCourseStateViewHolder {

    public AzjNoStartItemViewHolder(Context context) {
        super(context);
        azjVideoLessonItemView.hideRightText();
    }

    @Override
    public void bindData(Object data) {
        AzjVideoLesson azjVideoLesson = (AzjVideoLesson) data;
        
        azjVideoLessonItemView.setAvatar(azjVideoLesson.getAwjTeacherAvatar());
        azjVideoLessonItemView.setTextTop(StringUtils.join(
            azjVideoLesson.getAwjCourseName(), " ", azjVideoLesson.getAwjCourseUnitName()));
        azjVideoLessonItemView.setTextTopMargin();
        azjVideoLessonItemView.setTextMiddle(azjVideoLesson.getAwjTeacherFullName());
        // The no-separator join concatenates the pieces. A 45-minute lesson yields the formatted
        // start time, then "(45", the minute string and ")". Integer.valueOf boxes the duration so
        // it fits the Serializable array.
        azjVideoLessonItemView.setTextBottom(StringUtils.join(new Serializable[]{
            AxtDateTimeUtils.changeFormatterAndCutYearAndAddWeek(azjVideoLesson.getStartTime())
            , "(" , Integer.valueOf(azjVideoLesson.getTeachingDuration())
            , context.getString(R.string.minute), ")"}));
    }
}
