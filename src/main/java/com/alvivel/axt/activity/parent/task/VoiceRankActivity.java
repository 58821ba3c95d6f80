/*
 * Shows how one package result ranks in its class: a list of results with avatar, name, rating or
 * score, read count and a playable voice clip. onCreate reads the extras set by
 * ParentPackageActivity, draws the locally stored top results at once, then, if the student has a
 * result for this homework, asks the server for the top five. The reply arrives in setGetTopResult
 * and replaces the list shown by the adapter. When fewer than five results are shown, a note is
 * displayed.
 */
package com.alvivel.axt.activity.parent.task;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.alvivel.android.lib.adapter.CommonBaseAdapter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.ImageUtil;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.ext.app.data.local.HomeworkPackageResultManager;
import com.alvivel.axt.model.HomeWork;
import com.alvivel.axt.model.HomeWorkResult;
import com.alvivel.axt.model.HomeworkPackage;
import com.alvivel.axt.model.HomeworkPackageResult;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.service.HomeworkHelper;
import com.alvivel.axt.view.CustomRatingBar;
import com.alvivel.axt.view.VoicePlayerInCharts;

import java.util.List;

public class VoiceRankActivity extends MainFrameActivity {

  public static final String GET_TOP_RESULT = "GET_TOP_RESULT";
  /**
   * Number of top results requested from the server.
   */
  public static final int TOP_5 = 5;
  @BindView(R.id.charts_list)
  ListView chartsList;

  @BindView(R.id.other_student_not_complete)
  TextView otherStudentNotComplete;

  private Student student;
  private HomeworkPackageResult homeworkPackageResult;
  /**
   * Created with the activity and attached in loadUnsyncTopResults; later server replies only swap
   * its data.
   */
  private ChartListAdapter chartListAdapter = new ChartListAdapter();
  private HomeWork homeWork;
  private HomeworkPackage homeworkPackage;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_voice_charts);
    ButterKnife.bind(this);
    handleBundleData();
    lib_title_middle_text.setText(getString(R.string.chart_title));
    // Attaches the current student to the passed result. This requires the student and result
    // extras to be present, because handleBundleData leaves them null when there is no bundle.
    homeworkPackageResult.setStudent(student);
    loadUnsyncTopResults();
    // The server request needs this student's homework result id; without one, only the local list
    // is shown.
    HomeWorkResult currentHomeworkResult = homeWork.getHomeworkResultForStudent(student.getPassportId());
    if (currentHomeworkResult != null) {
      HomeworkHelper helper = getHelper(GET_TOP_RESULT, HomeworkHelper.class);
      helper.getHomeworkTopResults(student.getPassportId(), homeWork.getClazzId(), homeWork.getId(),
          currentHomeworkResult.getId(), homeworkPackageResult.getHomeworkPackageGroupResultId(),
          homeworkPackageResult.getId(), TOP_5);
    }
  }

  @Override
  protected void handleBundleData() {
    super.handleBundleData();
    final Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      student = (Student) bundle.get("KEY_STUDENT");
      homeworkPackageResult =
          (HomeworkPackageResult) bundle.get("KEY_HOMEWORK_PACKAGE_RESULT");
      homeWork = (HomeWork) bundle.get("KEY_HOME_WORK");
      homeworkPackage = (HomeworkPackage) bundle.get("KEY_HOMEWORK_PACKAGE");
    }
  }

  /**
   * Local results are looked up by the group result id and sorted by
   * HomeworkPackageResult.sortResultList before display, so the first screen does not wait for the
   * network.
   */
  private void loadUnsyncTopResults() {
    List<HomeworkPackageResult> homeworkPackageResults =
        HomeworkPackageResultManager.getInstance()
            .getTopHomeworkPackageResultWithStudent(
                homeworkPackageResult.getHomeworkPackageGroupResultId());
    new HomeworkPackageResult().sortResultList(homeworkPackageResults);
    displayOtherStudentNotComplete(homeworkPackageResults);
    chartListAdapter.setDataList(homeworkPackageResults);
    chartsList.setAdapter(chartListAdapter);
  }

  @OnEvent(GET_TOP_RESULT)
  public void setGetTopResult(List<HomeworkPackageResult> homeworkPackageResultList){
    displayOtherStudentNotComplete(homeworkPackageResultList);
    chartListAdapter.setDataList(homeworkPackageResultList);
    chartListAdapter.notifyDataSetChanged();
  }

  private void displayOtherStudentNotComplete(List<HomeworkPackageResult> homeworkPackageResultList) {
    // For example, 3 results show the note and 5 hide it.
    if (homeworkPackageResultList.size() < 5) {
      otherStudentNotComplete.setVisibility(View.VISIBLE);
    } else {
      otherStudentNotComplete.setVisibility(View.GONE);
    }
  }

  /**
   * Row renderer; it reads the outer activity's homeworkPackage and homeworkPackageResult, so
   * those must be set before any row is drawn.
   */
  class ChartListAdapter extends CommonBaseAdapter<HomeworkPackageResult> {

    public ChartListAdapter() {
      super(R.layout.list_item_chart_list);
    }

    @Override
    public void onDrawItemView(View view, HomeworkPackageResult homeworkPackageResult) {
      final ImageView childAvatarInChart = (ImageView) $(view, R.id.child_avatar_in_chart);
      final TextView childNameInChart = (TextView) $(view, R.id.child_name_in_chart);
      final CustomRatingBar ratingBarInChart = (CustomRatingBar) $(view, R.id.ratingbar_in_chart);
      final TextView readingTimes = (TextView) $(view, R.id.reading_times);
      final TextView score = (TextView) $(view, R.id.score);
      final TextView voiceDurationTime = (TextView) $(view, R.id.voice_duration_time);
      final VoicePlayerInCharts voicePlayerInCharts = (VoicePlayerInCharts) $(view, R.id.voice_player_in_chart);

      // A result without a student keeps whatever avatar and name the row view already holds.
      if (homeworkPackageResult.getStudent() != null) {
        ImageUtil.loadToImageView(homeworkPackageResult.getStudent().getMinPhoto(),
            childAvatarInChart);
        childNameInChart.setText(homeworkPackageResult.getStudent().getDisplayName());
      }

      // Type 10 packages show a numeric score and the others show stars. The star marked flag
      // comes from the activity's own package result, so every row uses the same flag.
      if (homeworkPackage.getType() == ParentPackageActivity.FT) {
        ViewUtil.setVisible(score);
        ViewUtil.setGone(ratingBarInChart);
        score.setText(String.format(getString(R.string.work_score_text),
            homeworkPackageResult.getScore()));
      } else {
        ViewUtil.setVisible(ratingBarInChart);
        ViewUtil.setGone(score);
        ratingBarInChart.setRating(homeworkPackageResult.getRating(),
            VoiceRankActivity.this.homeworkPackageResult.isPackageMarked());
      }

      readingTimes.setText(String.format(getString(R.string.has_read_x_times),
          homeworkPackageResult.getTimes()));
      voiceDurationTime.setText(homeworkPackageResult.getVoiceDurationInTop5());

      voicePlayerInCharts
          .setAXTResource(homeworkPackageResult.getVoiceUrl(),
              homeworkPackageResult.getVoiceDuration());
    }
  }
}
