/*
 * Displays a student's class activity as a list grouped into date sections, where each row is a
 * homework, a class work (graded work) or a video lesson status. setData supplies the student and
 * a position-indexed map from section date to the statuses in that section. The section callbacks
 * read counts and items from that map, and getRowView reuses one shared row layout, then hands off
 * to a binder chosen by the status type id. Because every kind of row shares that layout, any
 * widget a binder leaves untouched keeps whatever the previously bound row set on it. Row taps
 * either open another activity or launch a mini program page, and homework and class-work taps
 * first save a flag on the status through ClazzStatusManager.
 */
package com.alvivel.axt.im.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.activity.azj.AZJClazzNoticeActivity;
import com.alvivel.axt.activity.azj.AzjClassEvaluateActivity;
import com.alvivel.axt.activity.azj.AzjHistoryEvaluateActivityAzj;
import com.alvivel.axt.activity.base.BaseTabHomeActivity;
import com.alvivel.axt.activity.parent.my.ClazzMemberTeacherInfoActivity;
import com.alvivel.axt.ext.app.data.local.ClazzStatusManager;
import com.alvivel.axt.model.AzjVideoLesson;
import com.alvivel.axt.model.ClazzStatus;
import com.alvivel.axt.model.ClazzWork;
import com.alvivel.axt.model.HomeWork;
import com.alvivel.axt.model.HomeWorkResult;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.model.Teacher;
import com.alvivel.axt.utils.AxtDateTimeUtils;
import com.alvivel.axt.utils.AxtUtil;
import com.alvivel.axt.utils.AxtWXUtil;
import com.alvivel.axt.utils.ImageUtil;
import com.alvivel.axt.utils.PositionHashMap;
import com.alvivel.axt.view.custom.SectionAdapter;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;

public class ClazzStatusAdapter extends SectionAdapter {
    public static final int JUMP_TO_HOMEWORK_DETAIL = 144;

    // Type ids of ClazzStatus rows
    private static final int TYPE_CLAZZWORK = 0;
    /**
     * Compared against ClazzStatus.getTypeId() in getRowView; any other id matches no case, so
     * that row gets only its spacer visibility updated and otherwise keeps the recycled view's
     * content.
     */
    private static final int TYPE_HOMEWORK = 2;
    private static final int TYPE_AZJ = 4;

    /**
     * Selects the header format: a day description, with a blank top section, when true, and a
     * month label when false.
     */
    private boolean isHomeFragment;

    @Override
    public boolean hasSectionHeaderView(int section) {
        // Every section gets a header, including the top section, whose header text is blank on
        // the home screen.
        return true;
    }

    @Override
    public int getRowItemViewType(int section, int row) {
        // All rows report one view type, so a recycled view passed in may have been bound for any
        // of the three row kinds.
        return 1;
    }

    @Override
    public int getRowViewTypeCount() {
        return 1;
    }

    /**
     * Starts empty, so the adapter reports zero sections until setData replaces it; getEntry looks
     * entries up by section position.
     */
    private PositionHashMap<DateTime, List<ClazzStatus>> classifiedClazzStatuses = new PositionHashMap<DateTime, List<ClazzStatus>>();

    Activity activity;
    Student currentStudent;

    public ClazzStatusAdapter(Activity activity,boolean isHomeFragment) {
        super();
        this.activity = activity;
        this.isHomeFragment = isHomeFragment;
    }

    /**
     * Keeps the given map itself as the backing data and does not refresh the list, so the caller
     * must trigger a redraw after calling it.
     */
    public void setData(Student currentStudent, PositionHashMap<DateTime, List<ClazzStatus>> clazzWorks) {
        this.currentStudent = currentStudent;
        this.classifiedClazzStatuses = clazzWorks;
    }

    @Override
    public int numberOfSections() {
        return classifiedClazzStatuses.size();
    }

    @Override
    public int numberOfRows(int section) {
        int num = 0;
        // A section position with no entry, or an entry whose list is null or empty, counts as
        // zero rows.
        Map.Entry<DateTime, List<ClazzStatus>> entry = classifiedClazzStatuses.getEntry(section);
        if (entry == null) {
            return 0;
        }
        List<ClazzStatus> publicNotices = entry.getValue();
        if (!CollectionUtils.isEmpty(publicNotices)) {
            num = publicNotices.size();
        }
        return num;
    }

    @Override
    public ClazzStatus getRowItem(int section, int row) {
        // Unlike numberOfRows, this does no null or range check, so section and row must be valid
        // positions.
        return classifiedClazzStatuses.getEntry(section).getValue().get(row);
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        LayoutInflater inflater = activity.getLayoutInflater();
        // The header is inflated fresh on every call, and convertView is ignored; the cast below
        // requires the layout's root view to be a TextView.
        View view = inflater.inflate(R.layout.teacher_clazz_status_list_sction, null);
        DateTime date = classifiedClazzStatuses.getEntry(section).getKey();
        TextView textView = (TextView) view;
        if (isHomeFragment){
            // The top section holds the newest items and shows an empty header rather than a date.
            if (ClazzStatusManager.TOP_SECTION_KEY.equals(date)){
                textView.setText("");
            }else {
                textView.setText(AxtDateTimeUtils.getDayDesc(activity, date));
            }
        }else {
            textView.setText(AxtDateTimeUtils.getAxtDisplayMonth(activity, date));
        }

        return view;
    }

    /**
     * Caches the row's child views so a recycled row skips findViewById; it is stored as the row
     * view's tag.
     */
    public class ViewHolder {
        ImageView teacherIcon;
        TextView itemTitle;
        TextView teacherName;
        TextView publishTime;
        TextView courseName;
        TextView workCountAndTime;
        TextView emptyTextView;
        ImageView finishedImg;
        ImageView noticeImage;
        ImageView rankImg;
        TextView subNotifyTextView;
        TextView valueFinishRate;
        TextView textFinishRate;
        LinearLayout subNotifyLayout;
        LinearLayout homeworkFinishLayout;
        LinearLayout newHomeworkLayout;
        TextView checkDetail;
        View lineHomework;
        View arrow;
    }

    @Override
    public View getRowView(int section, int row, View convertView, ViewGroup parent) {
        int itemType = getRowItem(section, row).getTypeId();

        ClazzStatus clazzStatus = getRowItem(section, row);
        ViewHolder holder = null;
        boolean flag = false;
        // A recycled view is reused only when its tag holds a ViewHolder; otherwise the shared
        // layout is inflated and its views are looked up once.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
            if (holder != null) {
                flag = true;
            }
        }
        if (!flag) {
            holder = new ViewHolder();
            LayoutInflater inflater = activity.getLayoutInflater();
            convertView = inflater.inflate(R.layout.item_parent_clazz_status, null);
            holder.teacherIcon = (ImageView) convertView.findViewById(R.id.teacher_icon);
            holder.itemTitle = (TextView) convertView.findViewById(R.id.item_title);
            holder.teacherName = (TextView) convertView.findViewById(R.id.teacher_name);
            holder.publishTime = (TextView) convertView.findViewById(R.id.publish_time);
            holder.courseName = (TextView) convertView.findViewById(R.id.course_name);
            holder.workCountAndTime = (TextView) convertView.findViewById(R.id.work_count_and_time);
            holder.homeworkFinishLayout = (LinearLayout) convertView.findViewById(R.id.homework_finish_layout);
            holder.subNotifyLayout = (LinearLayout) convertView.findViewById(R.id.sub_notify_layout);
            holder.rankImg = (ImageView) convertView.findViewById(R.id.rank_image);
            holder.finishedImg = (ImageView) convertView.findViewById(R.id.finished_img);
            holder.textFinishRate = (TextView) convertView.findViewById(R.id.text_finish_rate);
            holder.valueFinishRate = (TextView) convertView.findViewById(R.id.value_finish_rate);
            holder.noticeImage = (ImageView) convertView.findViewById(R.id.notice_img);
            holder.subNotifyTextView = (TextView) convertView.findViewById(R.id.sub_notify_text);
            holder.newHomeworkLayout = (LinearLayout) convertView.findViewById(R.id.new_homework_layout);
            holder.emptyTextView = (TextView) convertView.findViewById(R.id.empty_text_view);
            holder.checkDetail = (TextView) convertView.findViewById(R.id.check_detail);
            holder.lineHomework = convertView.findViewById(R.id.line_homework);
            holder.arrow = convertView.findViewById(R.id.arrow);
            convertView.setTag(holder);
        }
        // emptyTextView works as a gap under each row except the last of its section: with three
        // rows, rows 0 and 1 show it and row 2 hides it.
        if(row == numberOfRows(section) - 1){
            ViewUtil.setGone(holder.emptyTextView);
        }else{
            ViewUtil.setVisible(holder.emptyTextView);
        }
        switch (itemType) {
            case TYPE_HOMEWORK:
                // Homework and class-work rows re-enable the view; the video-lesson branch leaves
                // the enabled state as it was.
                convertView.setEnabled(true);
                setHomeworkItemView(holder, convertView, clazzStatus);
                break;
            case TYPE_AZJ:
                setAzjItemView(holder, convertView, clazzStatus);
                break;
            case TYPE_CLAZZWORK:
                convertView.setEnabled(true);
                setClazzWorkItemView(holder, convertView, clazzStatus);
                break;
        }

        return convertView;
    }

    /**
     * Binds a video-lesson row. setNotice runs first because it clears the detail link's listener;
     * the listener set below for upcoming lessons survives only because it comes after. That
     * listener casts the activity to MainFrameActivity.
     */
    public void setAzjItemView(ViewHolder holder, View convertView, ClazzStatus clazzStatus){
        setNotice(holder);
        AzjVideoLesson videoLesson = (AzjVideoLesson) clazzStatus.getObject();
        // A start time still in the future means the lesson is upcoming, so the row shows the
        // next-lesson title and an arrow; otherwise it shows the plain title with no arrow.
        if (AxtDateTimeUtils.isAfterNow(videoLesson.getStartTime())){
            holder.itemTitle.setText(activity.getString(R.string.next_video_lesson));
            holder.checkDetail.setText(AxtApplication.getContext().getString(R.string.video_lesson_notice));
            holder.checkDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MainFrameActivity)activity).getActivityJumper().to(AZJClazzNoticeActivity.class).jump();
                }
            });
            ViewUtil.setVisible(holder.arrow);
        }else {
            ViewUtil.setGone(holder.arrow);
            holder.itemTitle.setText(activity.getString(R.string.video_lesson));
        }

        setTeacherInfo(videoLesson, holder);
        holder.publishTime.setText(AxtDateTimeUtils.getAxtDisplayDateTime(activity, clazzStatus.getUpdatedAt()));
        // StringUtils.join on an array uses no separator, so the empty middle element adds
        // nothing: "Math" and "Unit 1" become "MathUnit 1".
        holder.courseName.setText(StringUtils.join(new String[]{videoLesson.getAwjCourseName(), "", videoLesson.getAwjCourseUnitName()}));
        ViewUtil.setVisible(holder.courseName);
        ViewUtil.setVisible(holder.subNotifyLayout);
        // May hide subNotifyLayout again right after the line above shows it, depending on the
        // lesson's feedback status.
        setNoticeByStatus(holder, videoLesson, convertView);

        // Hides the homework-only widgets that a recycled homework row may have left visible.
        ViewUtil.setGone(holder.textFinishRate);
        ViewUtil.setGone(holder.valueFinishRate);
        ViewUtil.setGone(holder.finishedImg);
        ViewUtil.setGone(holder.workCountAndTime);
        ViewUtil.setInVisible(holder.rankImg);
        ViewUtil.setInVisible(holder.lineHomework);
    }

    /**
     * Chooses the notice and the row tap from two flags and the feedback status. For a lesson not
     * yet in history, both branches show a countdown. For a past lesson, status 3 shows the
     * ongoing notice. An evaluable lesson also maps 0 to an evaluate prompt and 1 to a view of the
     * evaluation already given. Any other case hides the notice and makes the row not clickable.
     */
    private void setNoticeByStatus(ViewHolder holder, AzjVideoLesson videoLesson, View convertView) {
        if (videoLesson.notEvaluableLesson()){
            if (videoLesson.isHistory()) {
                if (videoLesson.getStudentFeedbackStatus() == 3){
                    setOngoingLessonNotification(holder, convertView);
                }else {
                    ViewUtil.setGone(holder.subNotifyLayout);
                    convertView.setClickable(false);
                    convertView.setOnClickListener(null);
                }
            } else {
                setWillComingLessonNotification(holder, convertView, videoLesson);
            }
        }else {
            if (videoLesson.isHistory()) {
                int status = videoLesson.getStudentFeedbackStatus();
                if (status == 0) {
                    ViewUtil.setVisible(holder.subNotifyLayout);
                    holder.subNotifyTextView.setText(activity.getString(R.string.lesson_finish_not_evaluate));
                    ViewUtil.setVisible(holder.arrow);
                    ViewUtil.setVisible(holder.checkDetail);
                    ViewUtil.setVisible(holder.noticeImage);
                    convertView.setClickable(true);
                    // Opens the evaluation screen with request code 146 through the current
                    // fragment's jumper, passing the lesson and the student's passport id; this
                    // cast requires a BaseTabHomeActivity.
                    convertView.setOnClickListener(view -> ((BaseTabHomeActivity)activity).getCurrentShowFragment().getFragmentJumper().to(AzjClassEvaluateActivity.class)
                            .requestCode(146)
                            .add("video_lesson", videoLesson)
                            .add("passport_id", currentStudent.getPassportId()).jump());
                } else if (status == 1) {
                    ViewUtil.setVisible(holder.subNotifyLayout);
                    holder.subNotifyTextView.setText(activity.getString(R.string.lesson_finish_evaluated));
                    ViewUtil.setVisible(holder.arrow);
                    ViewUtil.setVisible(holder.checkDetail);
                    ViewUtil.setVisible(holder.noticeImage);

                    convertView.setClickable(true);
                    // Opens the evaluation history for this lesson and student; this cast requires
                    // a MainFrameActivity.
                    convertView.setOnClickListener(view -> ((MainFrameActivity) activity).getActivityJumper().to(
                            AzjHistoryEvaluateActivityAzj.class).add("video_lesson", videoLesson)
                            .add("passport_id", currentStudent.getPassportId()).jump());
                }else if (videoLesson.getStudentFeedbackStatus() == 3) {
                    setOngoingLessonNotification(holder, convertView);
                }else{
                    ViewUtil.setGone(holder.subNotifyLayout);
                    convertView.setClickable(false);
                    convertView.setOnClickListener(null);
                }
            } else {
                setWillComingLessonNotification(holder, convertView, videoLesson);
            }
        }
    }

    /**
     * The arrow becomes invisible rather than gone, so it still takes up its space and keeps the
     * row's layout steady.
     */
    private void setOngoingLessonNotification(ViewHolder holder, View convertView) {
        ViewUtil.setVisible(holder.subNotifyLayout);
        ViewUtil.setGone(holder.checkDetail);
        holder.subNotifyTextView.setText(R.string.class_is_ongoing);
        ViewUtil.setInVisible(holder.arrow);
        convertView.setClickable(false);
        convertView.setOnClickListener(null);
    }

    /**
     * Shows a countdown to the start time. It does not touch the arrow or the detail link, so
     * these keep the state setAzjItemView gave them.
     */
    private void setWillComingLessonNotification(ViewHolder holder, View convertView, AzjVideoLesson videoLesson) {
        holder.subNotifyTextView.setText(String.format(activity.getString(R.string.lesson_will_start_at_x), AxtDateTimeUtils.getVideoLessonCountDown(videoLesson.getStartTime())));
        ViewUtil.setVisible(holder.subNotifyLayout);
        convertView.setClickable(false);
        convertView.setOnClickListener(null);
    }

    /**
     * Binds a homework row. Its publish time comes from the status's sort time, while the other
     * row kinds use the update time.
     */
    private void setHomeworkItemView(ViewHolder holder, View convertedView, ClazzStatus clazzStatus) {
        ViewUtil.setVisible(holder.lineHomework);
        HomeWork work = (HomeWork) clazzStatus.getObject();
        setTeacherInfo(work.getTeacher(), holder);
        holder.itemTitle.setText(activity.getString(R.string.assign_homework));

        holder.publishTime.setText(AxtDateTimeUtils.getAxtDisplayDateTime(activity, clazzStatus.getSortTime()));
        // A homework without a course hides the course line rather than formatting it with a null
        // name.
        if (work.getCourse() == null) {
            ViewUtil.setGone(holder.courseName);
        } else {
            holder.courseName.setText(String.format(activity.getString(R.string.course_name), work.getCourse().getName()));
            ViewUtil.setVisible(holder.courseName);
        }

        // The exercise count and the total time, converted from seconds to minutes, fill one
        // formatted string.
        holder.workCountAndTime.setText(String.format(activity.getString(R.string.exercise_count_and_duration), String.valueOf(work.getExerciseNum()),
                AxtUtil.convertSecondsToMinutes(work.getTotleTime())));
        ViewUtil.setVisible(holder.workCountAndTime);

        ViewUtil.setVisible(holder.subNotifyLayout);
        ViewUtil.setVisible(holder.arrow);
        // No result for the student means the homework has not started, so there is no rank icon.
        // The notice depends only on whether the parent has opened the detail before.
        if (CollectionUtils.isEmpty(work.getMyHomeWorkResults())) {
            notStartDis(holder);
            ViewUtil.setInVisible(holder.rankImg);
            if (!clazzStatus.isEnterHomeworkDetail()){
                setNotStartNotice(holder);
            }else{
                setCheckDetail(holder);
            }
        } else {
            // Only the first result is read, both here and in inProgressDis.
            HomeWorkResult result = work.getMyHomeWorkResults().get(0);
            setRankOrUrgeIcon(result, holder);
            if (result.isFinished()) {
                finishedDis(holder);
            } else if (result.isInProgress()) {
                inProgressDis(holder, work);
            } else {
                notStartDis(holder);
            }
            // Notices in order of priority: a new-homework notice while not started and not yet
            // opened, then a listen prompt when a recording exists and has not been heard, and
            // otherwise the plain check-detail text.
            if (result.isNotStart() && !clazzStatus.isEnterHomeworkDetail()){
                setNotStartNotice(holder);
            }
            else if (result.isListenable() && !clazzStatus.isListenedVoice()) {
                setNotice(holder);
                holder.subNotifyTextView.setText(activity.getString(R.string.listen_child_voice));
            } else {
                setCheckDetail(holder);
            }

        }

        // The entered flag is set and saved before the mini program opens, so the next bind of
        // this row shows check-detail instead of the new-homework notice.
        convertedView.setOnClickListener(view -> {
            clazzStatus.setEnterHomeworkDetail(true);
            ClazzStatusManager.getInstance().createOrUpdate(clazzStatus);

            Map<String, Object> data = Maps.newHashMap();
            data.put("homeworkId",work.getId());
            data.put("homeworkType",work.getHomeworkType());
            AxtWXUtil.jumpToMiniProgram("/pages/homework-detail/index",data,currentStudent.getUuid(),true);
        });
    }

    /**
     * The three progress displays toggle between the status image and the finish-rate text, so
     * each must hide the other pair.
     */
    private void notStartDis(ViewHolder holder) {
        ViewUtil.setGone(holder.textFinishRate);
        ViewUtil.setGone(holder.valueFinishRate);
        ViewUtil.setVisible(holder.finishedImg);
        holder.finishedImg.setBackgroundResource(R.drawable.img_not_started);
    }

    private void inProgressDis(ViewHolder holder, HomeWork work) {
        ViewUtil.setVisible(holder.textFinishRate);
        ViewUtil.setVisible(holder.valueFinishRate);
        ViewUtil.setGone(holder.finishedImg);
        // Shows the finish rate of the first result, formatted by the model with a percent sign.
        holder.valueFinishRate.setText(String.valueOf(work.getMyHomeWorkResults().get(0).getFinishRateWithPercent()));
    }

    private void finishedDis(ViewHolder holder) {
        ViewUtil.setGone(holder.textFinishRate);
        ViewUtil.setGone(holder.valueFinishRate);
        ViewUtil.setVisible(holder.finishedImg);
        holder.finishedImg.setBackgroundResource(R.drawable.img_finished);
    }

    /**
     * An urge bell wins over a rank when the work is unfinished. Ranks 1 to 3 get medal icons, and
     * any other rank hides the icon while keeping its space.
     */
    private void setRankOrUrgeIcon(HomeWorkResult result, ViewHolder holder) {
        ViewUtil.setVisible(holder.rankImg);
        if (result.isUrged() && !result.isFinished()) {
            holder.rankImg.setBackgroundResource(R.drawable.icon_bell_green);
        } else if (result.getRank() == 1) {
            holder.rankImg.setBackgroundResource(R.drawable.icon_rank_first);
        } else if (result.getRank() == 2) {
            holder.rankImg.setBackgroundResource(R.drawable.icon_rank_second);
        } else if (result.getRank() == 3) {
            holder.rankImg.setBackgroundResource(R.drawable.icon_rank_third);
        } else {
            ViewUtil.setInVisible(holder.rankImg);
        }
    }

    /**
     * A null teacher clears the name, the icon and both listeners, so a recycled row cannot show
     * or open the previous row's teacher.
     */
    private void setTeacherInfo(Teacher teacher, ViewHolder holder) {
        if (teacher != null) {
            setTeacherClickListener(holder, teacher);
            holder.teacherName.setText(teacher.getDisplayName());
            teacher.loadIconUrl(holder.teacherIcon);
        } else {
            holder.teacherName.setText("");
            // Resource id 0 clears the image.
            holder.teacherIcon.setImageResource(0);
            holder.teacherIcon.setOnClickListener(null);
            holder.teacherName.setOnClickListener(null);
        }
    }

    /**
     * Video-lesson teachers come from plain lesson fields, so their name and icon are not
     * clickable.
     */
    private void setTeacherInfo(AzjVideoLesson videoLesson, ViewHolder holder){
        holder.teacherName.setText(videoLesson.getAwjTeacherFullName());
        ImageUtil.loadToImageView(videoLesson.getAwjTeacherAvatar(),holder.teacherIcon);
        holder.teacherIcon.setOnClickListener(null);
        holder.teacherName.setOnClickListener(null);
    }

    /**
     * One listener is shared by the icon and the name; both open the teacher info screen with the
     * teacher passed as a serializable extra.
     */
    private void setTeacherClickListener(ViewHolder holder, final Teacher teacher) {
        View.OnClickListener teacherClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("KEY_TEACHER", teacher);
                ActivityUtil.jump(activity, ClazzMemberTeacherInfoActivity.class, bundle);
            }
        };
        holder.teacherIcon.setOnClickListener(teacherClickListener);
        holder.teacherName.setOnClickListener(teacherClickListener);
    }

    /**
     * Applies the highlighted notice style first, then the texts for a homework that has not been
     * started or opened.
     */
    private void setNotStartNotice(ViewHolder holder){
        setNotice(holder);
        holder.checkDetail.setText(activity.getString(R.string.tips_detail));
        holder.subNotifyTextView.setText(activity.getString(R.string.new_homework_notify));
    }

    /**
     * The muted counterpart of setNotice: gray text with the detail link and notice image hidden.
     * Because the two share these views, each binder must call one of them to reset the color.
     */
    private void setCheckDetail(ViewHolder holder){
        holder.subNotifyTextView.setText(activity.getString(R.string.tips_detail));
        holder.subNotifyTextView.setTextColor(activity.getResources().getColor(R.color.text_gray_8e));
        ViewUtil.setGone(holder.checkDetail);
        ViewUtil.setGone(holder.noticeImage);
    }

    /**
     * Uses the highlight color and shows the detail link and notice image. The link's listener is
     * cleared, so a caller that needs a link tap must set it after this call.
     */
    private void setNotice(ViewHolder holder){
        holder.subNotifyTextView.setTextColor(activity.getResources().getColor(R.color.payment_one_year_color));
        holder.checkDetail.setOnClickListener(null);
        holder.checkDetail.setClickable(false);
        ViewUtil.setVisible(holder.checkDetail);
        ViewUtil.setVisible(holder.noticeImage);
    }

    /**
     * Binds a class-work row. It has no progress, exercise count or sub-notice, so those widgets
     * are hidden for recycled homework or lesson rows.
     */
    private void setClazzWorkItemView(ViewHolder holder, View convertedView, final ClazzStatus clazzStatus) {
        ViewUtil.setInVisible(holder.lineHomework);
        final ClazzWork clazzWork = (ClazzWork) clazzStatus.getObject();
        setTeacherInfo(clazzWork.getTeacher(), holder);
        holder.itemTitle.setText(activity.getString(R.string.publish_clazz_work));
        holder.publishTime.setText(AxtDateTimeUtils.getAxtDisplayDateTime(activity, clazzStatus.getUpdatedAt()));
        ViewUtil.setInVisible(holder.rankImg);

        // A missing score object or score value counts as not attended: the text is built from the
        // student's name, the take time, and the work name joined to its type with a space.
        // Otherwise the model builds the score description.
        if(clazzWork.getWorkScore() == null || clazzWork.getWorkScore().getScore() == null){
            holder.courseName.setText(String.format(activity.getString(R.string.clazz_work_info_not_attend_detail), currentStudent.getDisplayName(), clazzWork.getTakeTime(), clazzWork.getWorkName() + " " + clazzWork.getWorkTypeString()));
        }else {
            holder.courseName.setText(clazzWork.getStudentScoreDisc(currentStudent));
        }
        ViewUtil.setVisible(holder.courseName);
        ViewUtil.setGone(holder.subNotifyLayout);

        ViewUtil.setGone(holder.textFinishRate);
        ViewUtil.setGone(holder.valueFinishRate);
        ViewUtil.setGone(holder.finishedImg);
        ViewUtil.setGone(holder.workCountAndTime);

        // Same save-then-launch order as homework rows, opening the grade detail page with the
        // parent work score id.
        convertedView.setOnClickListener(view -> {
            clazzStatus.setEnterHomeworkDetail(true);
            ClazzStatusManager.getInstance().createOrUpdate(clazzStatus);

            Map<String, Object> data = Maps.newHashMap();
            data.put("scoreId",clazzWork.getParentWorkScoreId());
            AxtWXUtil.jumpToMiniProgram("/pages/grade-detail/index",data,currentStudent.getUuid(),true);
        });
    }

}
