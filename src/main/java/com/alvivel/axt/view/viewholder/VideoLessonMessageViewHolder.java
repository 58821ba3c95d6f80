/*
 * Binds one video lesson to a message row: the start date as the time stamp, the teacher's avatar
 * and name, the course and unit names, and a line with the start time and the length in minutes.
 */
package com.alvivel.axt.view.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.alvivel.axt.R;
import com.alvivel.axt.model.AzjVideoLesson;
import com.alvivel.axt.utils.AxtDateTimeUtils;
import com.alvivel.axt.view.AzjVideoLessonMessageItemView;

import org.apache.commons.lang3.StringUtils;

/**
 * Message about one lesson: when it starts, its teacher, course and length.
 */
public class VideoLessonMessageViewHolder extends RecyclerView.ViewHolder {
    private final Context context;
    private final AzjVideoLessonMessageItemView messageItemView;

    public VideoLessonMessageViewHolder(Context context) {
        super(new AzjVideoLessonMessageItemView(context));
        this.context = context;
        this.messageItemView = (AzjVideoLessonMessageItemView) itemView;
    }

    public void bindData(AzjVideoLesson azjVideoLesson) {
        messageItemView.setTimeStamp(AxtDateTimeUtils.convertFormatToMonthAndDay(azjVideoLesson.getStartTime()));
        messageItemView.setAvatar(azjVideoLesson.getAwjTeacherAvatar());
        // join with no separator just concatenates its arguments, and null elements come out as
        // empty text, so a missing unit name leaves a trailing space.
        messageItemView.setTopText(StringUtils.join(
            azjVideoLesson.getAwjCourseName(), " ", azjVideoLesson.getAwjCourseUnitName()));
        messageItemView.setMiddleText(azjVideoLesson.getAwjTeacherFullName());
        // The bottom line is the formatted start time followed by the duration and the minute
        // string in brackets; a duration of 45 ends in "(45", the minute text, then ")".
        messageItemView.setBottomText(StringUtils.join(
            AxtDateTimeUtils.changeFormatterAndCutYearAndAddWeek(azjVideoLesson.getStartTime()),
            "(", azjVideoLesson.getTeachingDuration(), context.getString(R.string.minute), ")"));
    }
}
