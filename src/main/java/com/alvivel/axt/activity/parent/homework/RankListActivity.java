/*
 * Shows how a child did on one homework: finish and correct rates, a rank medal and message, and
 * the class's top three students. handleBundleData reads the homework, the child's first result
 * and the student from the intent. displayInfo reads the fields that handleBundleData sets, so the
 * bundle must be handled before onCreate calls displayInfo. The title's right button opens the
 * ranking rules screen.
 */
package com.alvivel.axt.activity.parent.homework;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.model.HomeWork;
import com.alvivel.axt.model.HomeWorkResult;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.view.parent.homework.FinishRatingCorrectRatingBar;
import com.alvivel.axt.view.parent.homework.RankItemView;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.Map;

public class RankListActivity extends MainFrameActivity {

  /**
   * These constants are matched against HomeWorkResult.getRank() in setRankMedalAndText. Any other
   * rank takes the not-in-top-three branch.
   */
  private static final int FIRST_RANK = 1;
  private static final int SECOND_RANK = 2;
  private static final int THIRD_RANK = 3;

  @BindView(R.id.third_rank_item)
  RankItemView thirdRankItem;
  @BindView(R.id.second_rank_item)
  RankItemView secondRankItem;
  @BindView(R.id.first_rank_item)
  RankItemView firstRankItem;
  @BindView(R.id.finish_and_correct_rating_bar)
  FinishRatingCorrectRatingBar finishRatingCorrectRatingBar;
  @BindView(R.id.rank_list_text)
  TextView rankListText;
  @BindView(R.id.my_rank)
  TextView myRank;
  @BindView(R.id.my_rank_layout)
  RelativeLayout myRankLayout;
  @BindView(R.id.medal_image)
  ImageView medalImage;
  @BindView(R.id.place_holder)
  View placeHolder;

  /**
   * Ordered first, second, third, so index i shows the student ranked i + 1.
   */
  private List<RankItemView> rankItemViews;
  /**
   * This stays null when the homework has no results for the child, and displayInfo then takes its
   * not-finished branch.
   */
  private HomeWorkResult currentChildHomeworkResult;
  private HomeWork currentHomework;
  private Student currentStudent;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState, R.layout.activity_rank_list);
    // The list is built before displayInfo because setTop3Students indexes into it.
    rankItemViews = Lists.newArrayList(firstRankItem, secondRankItem, thirdRankItem);
    displayInfo();
  }

  @Override
  protected void handleBundleData() {
    // The intent must carry a HomeWork under KEY_HOMEWORK.
    currentHomework = (HomeWork) getIntent().getExtras().getSerializable("KEY_HOMEWORK");
    // Only the first of the child's results is shown.
    if (CollectionUtils.isNotEmpty(currentHomework.getMyHomeWorkResults())) {
      currentChildHomeworkResult = currentHomework.getMyHomeWorkResults().get(0);
    }
    currentStudent = getModelFromIntent(Student.class);
  }

  @Override
  protected void setTopTitleBar() {
    // The right title slot shows the rules label and is enabled, so taps reach jumpToRuleActivity.
    lib_title_right_text.setText(R.string.rules);
    lib_title_middle_text.setText(R.string.rank_list_activity_name);
    enableRightLayout();
  }

  @OnClick(R.id.lib_title_right_layout)
  void jumpToRuleActivity(View view) {
    preventViewMultipleClick(view);
    getActivityJumper().to(RankingRulesActivity.class).jump();
  }

  private void displayInfo() {
    // A result that exists but is unfinished still shows its real rates. Only a missing result
    // resets them to zero.
    if (currentChildHomeworkResult != null) {
      setCorrectRate();
      setCompleteRate();
      setRankMedalAndText();
    } else {
      rankListText.setText(R.string.not_finish_come_on);
      medalImage.setImageResource(R.drawable.not_finished_medal);
      setDefault();
    }
    // The medal is made visible on both paths, after one of them has chosen its image.
    ViewUtil.setVisible(medalImage);
    setTop3Students();
  }

  private void setCompleteRate() {
    finishRatingCorrectRatingBar.setFinishRate(currentChildHomeworkResult.getFinishRate());
  }

  private void setCorrectRate() {
    // The average score is what the bar shows as the correct rate.
    finishRatingCorrectRatingBar.setCorrectRate(currentChildHomeworkResult.getAvgScore());
  }

  private void setRankMedalAndText() {
    // Unfinished results get the same text and medal as the no-result case, without resetting the
    // rates.
    if (currentChildHomeworkResult.isFinished()) {
      switch (currentChildHomeworkResult.getRank()) {
        case FIRST_RANK:
          rankListText.setText(String.format(getString(R.string.child_is_in_first_rank), currentStudent.getDisplayName()));
          medalImage.setImageResource(R.drawable.first_rank_medal);
          break;
        case SECOND_RANK:
          rankListText.setText(String.format(getString(R.string.child_is_in_second_rank), currentStudent.getDisplayName()));
          medalImage.setImageResource(R.drawable.second_rank_medal);
          break;
        case THIRD_RANK:
          rankListText.setText(String.format(getString(R.string.child_is_in_third_rank), currentStudent.getDisplayName()));
          medalImage.setImageResource(R.drawable.third_rank_medal);
          break;
        // Any rank outside 1 to 3 lands here. For example, a rank of 7 shows "7" in the
        // now-visible my-rank row, with the placeholder shown beside the not-in-top-three medal.
        default:
          rankListText.setText(R.string.finish_not_in_top_3);
          ViewUtil.setVisible(placeHolder);
          medalImage.setImageResource(R.drawable.finished_not_in_top3_medal);
          myRank.setText(String.valueOf(currentChildHomeworkResult.getRank()));
          ViewUtil.setVisible(myRankLayout);
          break;
      }
    } else {
      rankListText.setText(R.string.not_finish_come_on);
      medalImage.setImageResource(R.drawable.not_finished_medal);
    }
  }

  private void setDefault() {
    finishRatingCorrectRatingBar.setFinishRate(0);
    finishRatingCorrectRatingBar.setCorrectRate(0);
  }

  private void setTop3Students() {
    // ranks in the map are 1-based, item views are 0-based
    Map<Integer, Student> top3Students = currentHomework.getTop3Students();
    // Only as many item views are filled as the map has entries. For example, a map with ranks 1
    // and 2 fills the first and second items and leaves the third as it was.
    for (int i = 0; i < top3Students.size(); i++) {
      rankItemViews.get(i).setDisplayModel(top3Students.get(i + 1));
    }
  }
}
