/*
 * Shows a homework package's result row: a star rating or a score text, how many times the child
 * read or worked on it, a start button, the remaining free chances and a member-level banner.
 * init() inflates the layout and caches every child view, so all the setters rely on it having run
 * in a constructor. Callers pick the display through setRatingOrScore, setReadCount and then
 * either setBaseAndMoreListenDis or setMoreOrOtherExerciseDis. These set visibilities on the same
 * shared child views, so a later call overrides an earlier one. The start button's click asks
 * HomeworkHelper for a web URL and answers with EVENT_GET_URL or EVENT_GET_URL_ERROR.
 */
package com.alvivel.axt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.app.activity.ILiteDispatchActivity;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.model.HomeWork;
import com.alvivel.axt.model.HomeworkPackage;
import com.alvivel.axt.model.HomeworkPackageGroup;
import com.alvivel.axt.model.HomeworkPackageResult;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.service.HomeworkHelper;

public class ViewForResultWithStarAndText extends LinearLayout {
  /**
   * Event names handed to HomeworkHelper so the hosting activity can tell a fetched URL from a
   * failed fetch.
   */
  public  final static String EVENT_GET_URL = "EVENT_GET_URL";
  public final static String EVENT_GET_URL_ERROR = "EVENT_GET_URL_ERROR";
  private LinearLayout memberLevelLayout;
  private TextView readCount;
  private CustomRatingBar customRatingBar;
  private TextView startReadingBtn;
  private TextView leftFreeChance;
  private TextView scoreText;
  private TextView scoreOrCorrect;
  private LinearLayout ratingLayout;
  private ImageView levelIcon;
  private TextView currentLevelText;
  private TextView levelNameText;
  /**
   * Visa type codes compared with the student's visa type and the group's required visa type.
   */
  public static final String TYPE_A = "A";
  public static final String TYPE_B = "B";
  public static final String TYPE_C = "C";

  public ViewForResultWithStarAndText(Context context) {
    super(context);
    init();
  }

  public ViewForResultWithStarAndText(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public ViewForResultWithStarAndText(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init();
  }

  private void init() {
    LayoutInflater inflater = LayoutInflater.from(getContext());
    // Inflates into this layout itself, so the looked-up views below are children of this view.
    View view = inflater.inflate(R.layout.view_for_result_with_text_and_star, this);
    memberLevelLayout = (LinearLayout)view.findViewById(R.id.member_level_layout);
    readCount = (TextView)view.findViewById(R.id.read_count);
    customRatingBar = (CustomRatingBar) view.findViewById(R.id.ratingBar);
    startReadingBtn = (TextView)view.findViewById(R.id.start_reading_btn);
    leftFreeChance = (TextView)view.findViewById(R.id.left_free_chance);
    scoreText = (TextView) view.findViewById(R.id.score_text);
    scoreOrCorrect = (TextView)view.findViewById(R.id.score_or_correct);
    ratingLayout = (LinearLayout) view.findViewById(R.id.rating_layout);
    levelIcon = (ImageView) view.findViewById(R.id.level_icon);
    levelNameText = (TextView) view.findViewById(R.id.level_name_text);
    currentLevelText = (TextView) view.findViewById(R.id.current_level_text);
  }

  public void setStartBtnVisible() {
    startReadingBtn.setVisibility(VISIBLE);
  }

  public void setStartReadingBtnUnClickable() {
    startReadingBtn.setEnabled(false);
  }

  public void setStartBtnGone(){
    ViewUtil.setGone(startReadingBtn);
    ViewUtil.setGone(leftFreeChance);
  }

  /**
   * Shows the star bar and hides the score text, so the two are never shown together.
   */
  public void setRating(int rating, boolean isScored){
    customRatingBar.setVisibility(VISIBLE);
    scoreText.setVisibility(GONE);
    customRatingBar.setRating(rating, isScored);
  }

  public void setScore(HomeworkPackageResult homeworkPackageResult){
    customRatingBar.setVisibility(GONE);
    scoreText.setVisibility(VISIBLE);
    // A finished, marked package shows its score in the formatted text; a finished, unmarked one
    // shows the not-corrected text; an unfinished one shows the not-complete text.
    if (homeworkPackageResult.isPackageFinished() && homeworkPackageResult.isPackageMarked()) {
      scoreText.setText(String.format(getContext().getString(R.string.work_score_text), homeworkPackageResult.getScore()));
    } else if (homeworkPackageResult.isPackageFinished() && (!homeworkPackageResult.isPackageMarked())) {
      scoreText.setText(getContext().getString(R.string.not_corrected));
    } else if (!homeworkPackageResult.isPackageFinished()) {
      scoreText.setText(getContext().getString(R.string.not_complete));
    } else {
      scoreText.setText("");
    }
  }

  /**
   * Type 10 shows a score text with a class-work label, and type 1 hides the rating row. INVISIBLE
   * keeps the row's space in the layout. Any other type shows stars that use the score as the
   * rating and the marked flag.
   */
  public void setRatingOrScore(HomeworkPackageResult homeworkPackageResult, int packageType){
    if (packageType == 10) {
      scoreOrCorrect.setText(getContext().getString(R.string.clazz_tab_text_clazz_work) + ":");
      setScore(homeworkPackageResult);
    } else if (packageType == 1) {
      ratingLayout.setVisibility(INVISIBLE);
    } else {
      setRating(homeworkPackageResult.getScore(), homeworkPackageResult.isPackageMarked());
    }
  }

  public void setReadCount(int count, int packageType) {
    // Type 1 uses the "worked x times" text, and every other type uses the "read x times" text.
    if (packageType == 1) {
      readCount.setText(String.format(getContext().getString(R.string.child_has_work_x_times), count));
    } else {
      readCount.setText(String.format(getContext().getString(R.string.child_has_read_x_times), count));
    }
  }

  public void setLeftFreeChance(int chance){
    leftFreeChance.setVisibility(VISIBLE);
    leftFreeChance.setText(String.format(getContext().getString(R.string.you_have_x_times_free_do_work),chance));
  }

  public void setLeftFreeChanceGone(){
    leftFreeChance.setVisibility(GONE);
  }

  public void setLevelLayoutVisible(){
    memberLevelLayout.setVisibility(VISIBLE);
  }

  public void setLevelLayoutGone(){
    memberLevelLayout.setVisibility(GONE);
  }

  public void setStartReadingListener(final ILiteDispatchActivity activity, final String passportId, final HomeWork homeWork, final HomeworkPackage homeworkPackage) {
    // Re-enables the button, undoing an earlier setStartReadingBtnUnClickable.
    startReadingBtn.setEnabled(true);
    startReadingBtn.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // The helper is bound to the activity with EVENT_GET_URL as its success event. The error
        // event must be set before getWebURL runs so that a failure is reported as
        // EVENT_GET_URL_ERROR.
        HomeworkHelper servicesHelper = HelperCenter.get(HomeworkHelper.class, activity, EVENT_GET_URL);
        servicesHelper.setErrorCallbackEvent(EVENT_GET_URL_ERROR);
        servicesHelper.getWebURL(passportId, homeWork.getClazzId(), homeWork.getId(), homeworkPackage.getId());
        ((MainFrameActivity)activity).showProgressDialogNotCancelable();
      }
    });
  }

  /**
   * A student with no visa type in a more-listen-and-speak group gets the level banner and the
   * free-chance count. With 0 or fewer trials left, the button is disabled and shows "0" with no
   * listener. With trials left, the button is wired and the count shown. Everyone else gets a
   * wired button with the banner and the chance text hidden.
   */
  public void setBaseAndMoreListenDis(Student student, ILiteDispatchActivity activity, HomeWork homeWork, HomeworkPackage homeworkPackage, HomeworkPackageGroup homeworkPackageGroup) {
    if (student.getVisaType() == null && homeworkPackageGroup.isMoreListenAndSpeak()) {
      setLevelLayoutVisible();
      int leftFreeChance = student.getRemainingTrialTimes();
      if (leftFreeChance <= 0) {
        setStartReadingBtnUnClickable();
        setLeftFreeChance(0);
      } else {
        setStartReadingBtnListener(student, activity, homeWork, homeworkPackage);
      }
    } else {
      // setStartReadingBtnListener makes the chance text visible, so hiding it has to come after
      // that call.
      setStartReadingBtnListener(student, activity, homeWork, homeworkPackage);
      setLeftFreeChanceGone();
      setLevelLayoutGone();
    }
  }

  public void setStartReadingBtnListener(Student student, ILiteDispatchActivity activity, HomeWork homeWork, HomeworkPackage homeworkPackage) {
    setStartReadingListener(activity, student.getPassportId(), homeWork, homeworkPackage);
    setLeftFreeChance(student.getRemainingTrialTimes());
  }

  /**
   * Sets the banner from the visa types, and the free-chance text is always hidden.
   */
  public void setMoreOrOtherExerciseDis(Student student, HomeworkPackageGroup homeworkPackageGroup) {
    setVisaLevelDisplay(student, homeworkPackageGroup);
    setLeftFreeChanceGone();
  }

  private void setVisaLevelDisplay(Student student, HomeworkPackageGroup homeworkPackageGroup) {
    if (student.getVisaType() == null) {
      setDisOfCurrentLevelNull(homeworkPackageGroup);
    } else {
      // Visa type A hides the banner. B and C depend on the group's required type, and any other
      // value leaves the views as they were.
      switch (student.getVisaType()) {
        case TYPE_A:
          setLevelLayoutGone();
          break;
        case TYPE_B:
          setDisOfCurrentLevelB(homeworkPackageGroup);
          break;
        case TYPE_C:
          setDisOfCurrentLevelC(homeworkPackageGroup);
          break;
      }
    }
  }

  /**
   * A student with visa B sees a banner only when the group requires A. It names visa A with the
   * red icon and marks the current level as B, and every other required type hides the banner.
   */
  private void setDisOfCurrentLevelB(HomeworkPackageGroup homeworkPackageGroup) {
    if (homeworkPackageGroup.getRequireVisaType() == null) {
      setLevelLayoutGone();
    } else {
      setLevelLayoutVisible();
      if (homeworkPackageGroup.getRequireVisaType().equals(TYPE_A)) {
        setDisOfLevelA(R.string.visa_b);
      } else {
        setLevelLayoutGone();
      }
    }
  }

  /**
   * A student with visa C sees a banner when the group requires A (red) or B (yellow), with the
   * current level marked C. Any other required type hides it.
   */
  private void setDisOfCurrentLevelC(HomeworkPackageGroup homeworkPackageGroup) {
    if (homeworkPackageGroup.getRequireVisaType() == null) {
      setLevelLayoutGone();
    } else {
      setLevelLayoutVisible();
      if (homeworkPackageGroup.getRequireVisaType().equals(TYPE_A)) {
        setDisOfLevelA(R.string.visa_c);
      } else if (homeworkPackageGroup.getRequireVisaType().equals(TYPE_B)) {
        setDisOfLevelB(R.string.visa_c);
      } else {
        setLevelLayoutGone();
      }
    }
  }

  /**
   * A student with no visa sees the banner for required type A, B or C, with the matching icon and
   * a current level of the no-visa text.
   */
  private void setDisOfCurrentLevelNull(HomeworkPackageGroup homeworkPackageGroup) {
    if (homeworkPackageGroup.getRequireVisaType() == null) {
      setLevelLayoutGone();
    } else {
      setLevelLayoutVisible();
      if (homeworkPackageGroup.getRequireVisaType().equals(TYPE_A)) {
        setDisOfLevelA(R.string.visa_null);
      } else if (homeworkPackageGroup.getRequireVisaType().equals(TYPE_B)) {
        setDisOfLevelB(R.string.visa_null);
      } else if (homeworkPackageGroup.getRequireVisaType().equals(TYPE_C)) {
        setDisOfLevelC(R.string.visa_null);
      }
    }
  }

  private void setDisOfLevelA(int currentLevelStr){
    setVisaDisplay(getString(R.string.visa_a), R.drawable.icon_vip_red, getStringWithBrackets(currentLevelStr));
  }

  private void setDisOfLevelB(int currentLevelStr){
    setVisaDisplay(getString(R.string.visa_b), R.drawable.icon_vip_yellow, getStringWithBrackets(currentLevelStr));
  }

  private void setDisOfLevelC(int currentLevelStr){
    setVisaDisplay(getString(R.string.visa_c), R.drawable.icon_vip_blue, getStringWithBrackets(currentLevelStr));
  }

  /**
   * Fills the three banner views: the required level's name, its icon as the background, and the
   * bracketed current level.
   */
  private void setVisaDisplay(String visaDescText, int resourceId, String currentLevel) {
    levelNameText.setText(visaDescText);
    levelIcon.setBackgroundResource(resourceId);
    currentLevelText.setText(currentLevel);
  }

  private String getString(int resourceId) {
    return getContext().getString(resourceId);
  }

  /**
   * Builds "(" + the "current" string + the given level string + ")" from resources, e.g. for a
   * student with visa B.
   */
  private String getStringWithBrackets(int resourceId) {
    return "(" + getString(R.string.current) + getString(resourceId) + ")";
  }
}
