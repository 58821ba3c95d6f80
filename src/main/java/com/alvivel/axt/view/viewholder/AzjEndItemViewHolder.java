/*
 * Shows a finished lesson in the shared item view: avatar, course and unit title, teacher name
 * with the month-and-day start date, a right-side evaluation label picked from the feedback
 * status, and the teacher report. The holder is also the click listener for the label and the
 * more-report view. onClick reads the lesson and status saved by the last bindData, so a bind must
 * come before any click. Screens are opened through the hosting MainFrameActivity's
 * ActivityJumper.
 */
package com.alvivel.axt.view.viewholder;

import android.content.Context;
import android.view.View;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.activity.assist.ActivityJumper;
import com.alvivel.axt.activity.azj.AzjClassEvaluateActivity;
import com.alvivel.axt.activity.azj.AzjClassReportActivity;
import com.alvivel.axt.activity.azj.AzjHistoryEvaluateActivityAzj;
import com.alvivel.axt.model.AzjVideoLesson;
import com.alvivel.axt.utils.AxtDateTimeUtils;

import org.apache.commons.lang3.StringUtils;

public class AzjEndItemViewHolder extends BaseCourseStateViewHolder implements View.OnClickListener{
    /**
     * Feedback status copied from the last bound lesson; onClick uses it to pick the target
     * screen.
     */
    private int state;
    private AzjVideoLesson azjVideoLesson;
    private String passportId;

    public AzjEndItemViewHolder(Context context, String passportId) {
        super(context);
        this.context = context;
        this.passportId = passportId;
    }

    @Override
    public void bindData(Object data) {
        azjVideoLesson = (AzjVideoLesson) data;
        azjVideoLessonItemView.setAvatar(azjVideoLesson.getAwjTeacherAvatar());
        azjVideoLessonItemView.setTextTop(StringUtils.join(
            azjVideoLesson.getAwjCourseName(), " ", azjVideoLesson.getAwjCourseUnitName()));
        azjVideoLessonItemView.setTextMiddle(StringUtils.join(
            azjVideoLesson.getAwjTeacherFullName(), " ", AxtDateTimeUtils.convertFormatToMonthAndDay(azjVideoLesson
                .getStartTime())));
        state = azjVideoLesson.getStudentFeedbackStatus();
        azjVideoLessonItemView.setRightTextListener(this);
        azjVideoLessonItemView.showRightText();
        // The not-evaluable check comes before any status test, so such lessons show an empty
        // label with no arrow whatever their status. onClick repeats the same check, so tapping
        // that label opens nothing.
        if(azjVideoLesson.notEvaluableLesson()){
            azjVideoLessonItemView.setRightNoArrow("");
        }else if (state == AzjVideoLesson.WAIT_EVALUATION_STATUS) {
            azjVideoLessonItemView.setRightGreenArrow(context.getString(R.string.wait_evaluation));
        } else if (state == AzjVideoLesson.HAVE_EVALUATION_STATUS) {
            azjVideoLessonItemView.setRightGrayArrow(context.getString(R.string.have_evalution));
        } else if (state == AzjVideoLesson.EXPIRED_EVALUATION_STATUS) {
            azjVideoLessonItemView.setRightNoArrow(context.getString(R.string.out_date_no_evalution));
        } else if (state == AzjVideoLesson.CANNOT_EVALUATION_STATUS) {
            // Cannot-evaluate, not-attended and any unknown status all hide the label, so the
            // three branches have the same effect.
            azjVideoLessonItemView.hideRightText();
        } else if (state == AzjVideoLesson.NO_GO_TO_CLASS) {
            azjVideoLessonItemView.hideRightText();
        }
        else {
            azjVideoLessonItemView.hideRightText();
        } 
        
        // The report line and its more-report link appear only for a non-empty report, and the
        // click listener is attached only in that case.
        if (StringUtils.isNotEmpty(azjVideoLesson.getTeacherReport())) {
            azjVideoLessonItemView.showTextBottom();
            azjVideoLessonItemView.showMoreReport();
            azjVideoLessonItemView.setTextBottom(azjVideoLesson.getTeacherReport());
            azjVideoLessonItemView.setMoreReportListener(this);
        }else{
            azjVideoLessonItemView.hideTextBottom();
            azjVideoLessonItemView.hideMoreReport();
        }
    }

    @Override
    public void onClick(View view) {
        // The context passed to the constructor must be a MainFrameActivity, or this cast throws
        // ClassCastException.
        ActivityJumper activityJumper = ((MainFrameActivity) context).getActivityJumper();
        if(view.getId() == R.id.right_text){
            // A lesson waiting for evaluation opens the evaluation screen with request code 1. An
            // evaluated lesson opens its evaluation history instead.
            if (state == AzjVideoLesson.WAIT_EVALUATION_STATUS && !azjVideoLesson.notEvaluableLesson()) {
                activityJumper.to(AzjClassEvaluateActivity.class);
                activityJumper.requestCode(1);
            }else  if (state == AzjVideoLesson.HAVE_EVALUATION_STATUS && !azjVideoLesson.notEvaluableLesson()) {
                activityJumper.to(AzjHistoryEvaluateActivityAzj.class);
            }else{
                // Other statuses, and lessons that can't be evaluated, open nothing, so no extras
                // are added and no jump happens.
                return;
            }
            // Both evaluation targets get the lesson and the passport id under these keys. The
            // jump happens only after one of the two branches above has set the target.
            activityJumper.add("video_lesson", azjVideoLesson).add("passport_id", passportId).jump();

        }else if(view.getId() == R.id.more_report){
            // The report screen gets only the lesson, under its own key, and no passport id.
            activityJumper.to(AzjClassReportActivity.class).add("KEY_AZJ_VIDEO_LESSON", azjVideoLesson).jump();
        }
    }

}
