/*
 * One row in a single student's homework detail, showing a package's name, completion count and
 * status. loadPackageItemView stores the jump callback and builds a Bundle with the package,
 * student, class id and result id. It then picks one state: not finished, story time, flash card,
 * subjective unmarked or marked, or objective finished. Only story-time, subjective and finished
 * voice packages get a click listener, which passes that Bundle to HandleJump. Each state sets
 * only some child views, so on a fresh row the rest keep their layout defaults.
 */
package com.alvivel.axt.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.model.HomeworkPackage;
import com.alvivel.axt.model.HomeworkPackageInfo;
import com.alvivel.axt.model.HomeworkPackageResult;
import com.alvivel.axt.model.Student;

public class PackageItemView extends LinearLayout {

    public static final String EVENT_GET_URL = "EVENT_GET_URL";
    public static final String EVENT_GET_URL_ERROR = "EVENT_GET_URL_ERROR";

    @BindView(R.id.package_name) TextView packageName;
    @BindView(R.id.done_count_in_student_detail) TextView doneCount;
    @BindView(R.id.package_rating_score) CustomRatingBar customRatingBar;
    @BindView(R.id.right_grey_arrow) ImageView rightGrayArrow;
    @BindView(R.id.check_or_mark_notice) TextView checkOrMarkNotice;

    private Context context;
    /**
     * Set in loadPackageItemView and read by the click listener at tap time, so the latest
     * callback is the one used.
     */
    HandleJump handleJump;

    public PackageItemView(Context context) {
        this(context, null);
    }

    public PackageItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PackageItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.package_list_item_view, this, true);
        ButterKnife.bind(view);
    }

    public void loadPackageItemView(Student student, String clazzId, String homeworkResultId, HomeworkPackage hp, HandleJump handleJump) {
        this.handleJump = handleJump;
        HomeworkPackageInfo homeworkPackageInfo = hp.getHomeworkPackageInfo();
        packageName.setText(hp.getName());
        setDisOfStudentContentDetail(student, clazzId, homeworkResultId, hp, homeworkPackageInfo);
    }

    /**
     * 作业列表展示的统一位置，所有的view动作抽象在这一个地方了。
     */
    private void setDisOfStudentContentDetail(Student student, String clazzId, String homeworkResultId, HomeworkPackage hp, HomeworkPackageInfo homeworkPackageInfo) {
        // Built for every package, even one that ends up without a click listener.
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_HOMEWORK_PACKAGE", hp);
        bundle.putSerializable("KEY_STUDENT", student);
        bundle.putSerializable("KEY_CLAZZ_ID", clazzId);
        bundle.putSerializable("KEY_HOMEWORK_RESULT_ID", homeworkResultId);
        float averageScore = 0f;
        int count = 0;
        boolean isNotMarked = false;
        boolean isNotFinished = false;
        if (homeworkPackageInfo == null) {
            averageScore = 0;
            count = 0;
            isNotFinished = false;
            isNotMarked = false;
        } else {
            // Unlike the class summary, a null average becomes 0 here, so a marked subjective
            // package without an average reads 0.0 followed by the score string.
            averageScore = homeworkPackageInfo.getAverageScore() == null ? 0 : homeworkPackageInfo.getAverageScore();
            count = homeworkPackageInfo.getFinishCount();
            isNotFinished = homeworkPackageInfo.isNotFinished();
            isNotMarked = homeworkPackageInfo.isNotMarked();
        }
        if (isNotFinished) {//1,未完成的状态
            setNotFinished();
            setGoneScoreAndCount();
        } else {//已完成，按题型展示
            setPackageFinishDis(hp, count, isNotMarked, bundle, averageScore);
        }
    }

    /**
     * Replaces any earlier listener on the whole row view.
     */
    private void setClickEvent(final Bundle bundle) {
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                handleJump.jumpToMarkActivity(bundle);
            }
        });
    }

    /**
     * Finished packages always show the count; for example, a count of 3 fills the repeate_times
     * format with 3.
     */
    private void setPackageFinishDis(HomeworkPackage hp, int count, boolean isNotMarked, Bundle bundle, float averageScore) {
        ViewUtil.setVisible(doneCount);
        doneCount.setText(String.format(context.getString(R.string.repeate_times), count));
        if (hp.isStoryTime()) {
            ViewUtil.setVisible(rightGrayArrow);
            setRightTextVisiable(R.string.check_and_listen);
            setClickEvent(bundle);
        } else if (hp.isFlashCard()) {
            // Flash cards show the complete text with no arrow and no click listener.
            ViewUtil.setGone(rightGrayArrow);
            setRightTextVisiable(R.string.complete);
        } else if (hp.isSubjective()) {
            // Subjective packages are always clickable; a missing result counts as a non-empty
            // commit.
            setClickEvent(bundle);
            HomeworkPackageResult homeworkPackageResult = hp.getHomeworkPackageResult();
            boolean emptyCommit = false;
            if (homeworkPackageResult != null) {
                emptyCommit = homeworkPackageResult.isEmptyCommit();
            }
            setSubjectivePackageDis(isNotMarked, emptyCommit, bundle, averageScore);
        } else {
            // Objective packages change nothing beyond the count unless their result exists and
            // reports finished.
            setObjectivePackageDisplay(hp, bundle, averageScore);
        }
    }

    /**
     * Shows the given string in light gray and hides the rating bar; the arrow is left to the
     * caller.
     */
    private void setRightTextVisiable(int check) {
        checkOrMarkNotice.setText(getContext().getString(check));
        ViewUtil.setVisible(checkOrMarkNotice);
        checkOrMarkNotice.setTextColor(getResources().getColor(R.color.light_gray));
        ViewUtil.setGone(customRatingBar);
    }

    private void setSubjectivePackageDis(boolean isNotMarked, boolean emptyCommit, Bundle bundle, float averageScore) {
        ViewUtil.setGone(customRatingBar);
        if (isNotMarked) {//2,主观题未批改的状态
            setNotMarked(emptyCommit);
        } else {//3,主观题已批改的状态
            setMarked(averageScore);
        }
    }

    private void setObjectivePackageDisplay(HomeworkPackage hp, Bundle bundle, float averageScore) {
        // Both checks are needed: a null or unfinished result leaves the rating bar and notice as
        // the layout set them.
        if (hp.getHomeworkPackageResult() != null && hp.getHomeworkPackageResult().isPackageFinished()) {
            setObjectiveMarked(averageScore);//4,客观题包已完成的状态
            // Among finished objective packages, only voice packages get the arrow and a click
            // listener.
            if (hp.isVoicePackage()) {
                ViewUtil.setVisible(rightGrayArrow);
                setClickEvent(bundle);
            } else {
                ViewUtil.setGone(rightGrayArrow);
            }
        }
    }

    private void setNotFinished() {
        ViewUtil.setGone(rightGrayArrow);
        ViewUtil.setVisible(checkOrMarkNotice);
        checkOrMarkNotice.setText(getContext().getString(R.string.not_finished));
        checkOrMarkNotice.setTextColor(getResources().getColor(R.color.light_gray));
    }

    private void setNotMarked(boolean emptyCommit) {
        checkOrMarkNotice.setTextColor(getResources().getColor(R.color.light_gray));
        ViewUtil.setVisible(checkOrMarkNotice);
        // An empty commit reads no_exercise_result, otherwise not_corrected; the arrow shows in
        // both cases.
        checkOrMarkNotice.setText(getContext().getString(emptyCommit ? R.string.no_exercise_result : R.string.not_corrected));
        ViewUtil.setVisible(rightGrayArrow);
    }

    private void setMarked(float averageScore) {
        ViewUtil.setVisible(checkOrMarkNotice);
        checkOrMarkNotice.setTextColor(getResources().getColor(R.color.teacher_theme_color));
        // String.valueOf prints the float with at least one decimal; for example, 85.5f gives 85.5
        // and 90f gives 90.0, followed by the score string from the application context.
        checkOrMarkNotice.setText(String.valueOf(averageScore) + AxtApplication.getContext().getString(R.string.score));
        ViewUtil.setVisible(rightGrayArrow);
    }

    /**
     * Shows the objective score as stars only; the text notice is hidden.
     */
    private void setObjectiveMarked(float averageScore) {
        ViewUtil.setGone(checkOrMarkNotice);
        ViewUtil.setVisible(customRatingBar);
        customRatingBar.setRating(averageScore);
    }


    /**
     * The rating bar is made invisible so the row keeps its space, while the count is removed
     * entirely.
     */
    private void setGoneScoreAndCount() {
        ViewUtil.setInVisible(customRatingBar);
        ViewUtil.setGone(doneCount);
    }

    /**
     * Implemented by the list that creates the row; it receives the Bundle built for that row.
     */
    public interface HandleJump{
        void jumpToMarkActivity(Bundle bundle);
    }


}
