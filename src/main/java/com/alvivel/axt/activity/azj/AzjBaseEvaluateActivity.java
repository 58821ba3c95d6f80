/*
 * Base screen for rating a video lesson: it reads the lesson and a passport id from the Intent
 * extras, fills the header with course title, time and teacher, and keeps the submit button
 * enabled only while the current input allows submitting. Rating changes, tag selection and text
 * edits all end in changeSubmitState, which first disables the button and then re-enables it if
 * the rules pass. The evaluation text is cut back to a fixed character limit as it changes.
 * loadRemoteData does nothing here, and the protected event keys and tag map are left for
 * subclasses to use.
 */
package com.alvivel.axt.activity.azj;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;

import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.im.util.TagsUtil;
import com.alvivel.axt.model.AzjFeedbackTag;
import com.alvivel.axt.model.AzjVideoLesson;
import com.alvivel.axt.utils.AxtDateTimeUtils;
import com.alvivel.axt.utils.AxtDialogUtil;
import com.alvivel.axt.utils.ImageUtil;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public class AzjBaseEvaluateActivity extends MainFrameActivity implements RatingBar.OnRatingBarChangeListener {

  /**
   * Event keys and the feedback tag map are not used in this class; they are protected so
   * subclasses can use them.
   */
  protected static final String BACK_FEEDBACK_TAG = "backFeedbackTag";
  protected static final String GET_FEEDBACK_TAG = "getFeedbackTag";
  protected static final String BACK_FEEDBACK_TAG_ERROR = "backFeedbackTagError";
  /**
   * Maximum number of characters kept in the evaluation text.
   */
  private static final int WORD_LIMIT = 500;
  @BindView(R.id.course_title)
  protected TextView courseTitle;
  @BindView(R.id.course_time)
  protected TextView courseTime;
  @BindView(R.id.foreign_teacher_avatar)
  protected CircleImageView foreignTeacherAvatar;
  @BindView(R.id.foreign_teacher_name)
  protected TextView foreignTeacherName;

  @BindView(R.id.course_grade_rating_bar)
  protected RatingBar courseGradeRatingBar;
  @BindView(R.id.evaluate_tip)
  protected TextView evaluateTip;
  @BindView(R.id.evaluation_tag)
  protected TagFlowLayout evaluationTag;
  @BindView(R.id.evaluation_label_ln)
  protected LinearLayout evaluationLabelLn;

  @BindView(R.id.evaluations)
  protected EditText evaluations;
  @BindView(R.id.submit_evaluation)
  protected TextView submitEvaluation;

  protected Map<String, List<AzjFeedbackTag>> feedbackTagTypeMaps = new HashMap<>();
  protected String passportId;
  protected AzjVideoLesson azjVideoLesson;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Views are set up before data is filled and remote data is loaded, so the listeners exist
    // before any content changes.
    super.onCreate(savedInstanceState, R.layout.activity_evaluate_layout);
    initView();
    initData();
    loadRemoteData();
  }

  protected void initView() {
    evaluationTag.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
      @Override
      public void onSelected(Set<Integer> selectPosSet) {
        changeSubmitState();
      }
    });

    evaluations.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // Edits made in this branch fire the watcher again; those calls see at most WORD_LIMIT
        // characters and reach changeSubmitState, so returning here does not skip the submit
        // check.
        if(s.length()>WORD_LIMIT){
          // drop all excess characters before the cursor at once, bringing the text within the limit
          int selEndIndex = evaluations.getSelectionEnd();
          int excess = s.length() - WORD_LIMIT;
          // Example: at 510 characters with the cursor at 300, excess is 10, so characters 290 to
          // 300 are removed and the cursor moves to 290; Math.max keeps the start at 0 when the
          // cursor is closer to the start than the excess.
          int newSelection = Math.max(0, selEndIndex - excess);
          s.delete(newSelection, newSelection + excess);
          evaluations.setText(s);
          evaluations.setSelection(newSelection);
          AxtDialogUtil.showToast(getString(R.string.evaluation_word_limit_tip));
          return;
        }
        changeSubmitState();
      }
    });
  }

  protected void initData() {
    // Without a lesson from the extras the header views keep whatever the layout gives them.
    if (azjVideoLesson == null) {
      return;
    }
    // Course name and unit name are joined with one space between them; the join adds no separator
    // of its own.
    setCourseTitle(
        StringUtils.join(
            new String[] {
              azjVideoLesson.getAwjCourseName(), " ", azjVideoLesson.getAwjCourseUnitName()
            }));
    // Produces the formatted start time followed by the duration and the minute unit in brackets,
    // such as a 30 minute lesson ending in "(30" plus the unit and ")".
    setCourseTime(
        StringUtils.join(
            new Serializable[] {
              AxtDateTimeUtils.changeFormatterAndCutYearAndAddWeek(azjVideoLesson.getStartTime()),
              "(",
              azjVideoLesson.getTeachingDuration(),
              getString(R.string.minute),
              ")"
            }));
    setForeignTeacherAvatarAndName(
        azjVideoLesson.getAwjTeacherAvatar(), azjVideoLesson.getAwjTeacherFullName());
  }

  public void setCourseTitle(String title) {
    courseTitle.setText(title);
  }

  public void setCourseTime(String time) {
    courseTime.setText(time);
  }

  public void setForeignTeacherAvatarAndName(String foreignTeacherAvatarPath, String name) {
    ImageUtil.loadToImageView(foreignTeacherAvatarPath, foreignTeacherAvatar);
    foreignTeacherName.setText(name);
  }

  protected void loadRemoteData() {}

  public void setCourseGradeRatingBar(int rate) {
    courseGradeRatingBar.setRating(rate);
  }

  @Override
  public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
    // Ratings map to tip indexes by truncating and subtracting one: 3.5 becomes 3 and shows the
    // third tip; 0, or a value beyond the tip list, clears the tip and hides the label row.
    int level = (int) rating - 1;
    if (level < 0 || level >= TagsUtil.EVALUATION_TIPS.size()) {
      ViewUtil.setGone(evaluationLabelLn);
      evaluateTip.setText("");
    } else {
      evaluateTip.setText(TagsUtil.EVALUATION_TIPS.get(level));
      ViewUtil.setVisible(evaluationLabelLn);
    }
    changeSubmitState();
  }

  @Override
  protected void handleBundleData() {
    super.handleBundleData();
    Bundle bundle = getIntent().getExtras();
    // Both values are read from the launching Intent, with the lesson cast to AzjVideoLesson.
    azjVideoLesson = (AzjVideoLesson) bundle.get("video_lesson");
    passportId = bundle.getString("passport_id");
  }

  /**
   * The button starts disabled on every call; for example rating 2 with no text and no tags stays
   * disabled, while rating 4, or 3.5, enables it even with empty text, since only ratings of 3 or
   * less need text or a tag.
   */
  public void changeSubmitState() {
    disenableClick();
    if (courseGradeRatingBar.getRating() == 0) {
      return;
    }
    if (courseGradeRatingBar.getRating() <= 3
        && StringUtils.isEmpty(evaluations.getText().toString())
        && CollectionUtils.isEmpty(evaluationTag.getSelectedList())) {
      return;
    }
    enableClick();
  }

  /**
   * Both states keep white text; only the background and the enabled state differ.
   */
  private void disenableClick() {
    submitEvaluation.setTextColor(getColorByResId(R.color.color_white));
    submitEvaluation.setBackgroundColor(getColorByResId(R.color.gray_line));
    submitEvaluation.setEnabled(false);
  }

  private void enableClick() {
    submitEvaluation.setTextColor(getColorByResId(R.color.color_white));
    submitEvaluation.setBackgroundColor(getColorByResId(R.color.theme_color_parent));
    submitEvaluation.setEnabled(true);
  }
}
