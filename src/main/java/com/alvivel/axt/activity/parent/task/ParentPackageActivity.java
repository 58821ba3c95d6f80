/*
 * Shows one homework package with the learner's result for a parent: title, read count, rating or
 * score, a start button, and the recorded voice with comments and a link to the ranking. onCreate
 * picks one of four start paths from which inherited identifiers are present, and network results
 * come back through the @OnEvent methods whose key matches the one passed to getHelper. The data
 * can arrive in two steps: a stored result is drawn first by loadUnSync, then replaced when
 * GET_PACKAGE_RESULT returns. After the child finishes an exercise, the activity fetches the
 * result again and reports RESULT_OK to its caller when it closes.
 */
package com.alvivel.axt.activity.parent.task;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import butterknife.OnClick;

import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.parent.setting.HowToDoHomeWorkActivity;
import com.alvivel.axt.model.Comment;
import com.alvivel.axt.model.DataMap;
import com.alvivel.axt.model.HomeWork;
import com.alvivel.axt.model.HomeworkPackage;
import com.alvivel.axt.model.HomeworkPackageGroupResult;
import com.alvivel.axt.model.HomeworkPackageResult;
import com.alvivel.axt.service.HelperError;
import com.alvivel.axt.service.HomeworkHelper;
import com.alvivel.axt.service.UploadHelper;

import java.util.List;

public class ParentPackageActivity extends BaseOpenVisaActivity {

  /**
   * Bundle key passed to HowToDoHomeWorkActivity after a payment succeeds.
   */
  public static final String KEY_IS_DISPLAY_OPEN_VISA = "KEY_IS_DISPLAY_OPEN_VISA";
  /**
   * Request code for the exercise screen; an OK result triggers a fresh result fetch in
   * onActivityResult.
   */
  public static final int REQUEST_CODE_DO_WORK = 11;
  public static final int REQUEST_CODE_OPEN_VISA_SUCC = 12;
  public static final String GET_PACKAGE_RESULT = "GET_PACKAGE_RESULT";
  public static final String GET_COMMENTS_WITH_VOICE = "GET_COMMENTS_WITH_VOICE";
  /**
   * Package type codes compared with HomeworkPackage.getType(); types 5 and 10 carry a voice
   * recording, and types 1, 5 and 10 show the start button.
   */
  public static final int RA_AND_DIALOGUE = 5;
  public static final int FT = 10;
  public static final String GET_HOMEWORK = "GET_HOMEWORK";
  public static final int FC = 1;
  /**
   * Set once an exercise returns OK, so that finish() reports RESULT_OK and the caller knows to
   * reload its homework details.
   */
  private boolean isRefreshHomeworkDetail = false;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The checks run in this order. Without a group result id, an empty result (0 times, score 0)
    // is shown. Without a class id, the group summary layout is shown. Without a package, the
    // homework is fetched first and the layout stays hidden until it arrives. Otherwise the stored
    // result is drawn and then refreshed from the server.
    if (homeworkPackageGroupResultId == null) {
      initPackage();
    } else if (clazzId == null) {
      loadMoreExecisePackage(homeworkPackageGroupResult);
    } else if (homeworkPackage == null) {
      syncHomeWork();
      ViewUtil.setGone(parentLayoutForPackage);
    } else {
      loadUnSync();
      syncPackageResult();
    }
  }

  /**
   * The reply arrives in getHomeWork under the GET_HOMEWORK key; the blocking dialog stays up
   * until then.
   */
  private void syncHomeWork() {
    HomeworkHelper homeworkHelper = getHelper(GET_HOMEWORK, HomeworkHelper.class);
    homeworkHelper.getParentHomeworkAllRelated(homeworkId, clazzId, passportId);
    showProgressDialogNotCancelable();
  }

  /**
   * Reloads the stored data now that the homework exists, then follows the same draw-then-refresh
   * steps as the last branch of onCreate.
   */
  @OnEvent(GET_HOMEWORK)
  public void getHomeWork(final HomeWork homeWork){
    hideProgressDialog();
    ViewUtil.setVisible(parentLayoutForPackage);
    getAllDbData();
    setIsDiaplayOpenVisa();
    loadUnSync();
    syncPackageResult();
  }

  private void syncPackageResult() {
    HomeworkHelper helper = getHelper(GET_PACKAGE_RESULT, HomeworkHelper.class);
    // The final flag is false when no package is known, so the request treats the package as not
    // subjective.
    helper.getHomeworkPackageResultForParent(passportId, clazzId, homeworkId, homeworkResultId,
        homeworkPackageGroupResultId, homeworkPackageResultId, homeworkPackage != null && homeworkPackage.isSubjective());
    showProgressDialogNotCancelable();
  }

  /**
   * Gives the header a zero baseline, so a package with no result yet reads as 0 times and score
   * 0.
   */
  private void initPackage() {
    hideProgressDialog();
    HomeworkPackageResult homeworkPackageResultInit = new HomeworkPackageResult();
    homeworkPackageResultInit.setTimes(0);
    homeworkPackageResultInit.setScore(0);
    loadHomeWorkPackageWithResult(homeworkPackageResultInit, homeworkPackage);
  }

  private void loadUnSync() {
    if (homeworkPackageResult != null) {
    loadHomeWorkPackageWithResult(homeworkPackageResult, homeworkPackage);
    }
  }

  /**
   * Summary for a group of extra exercises: voice, comments and ranking are hidden, and the layout
   * explaining work that is done on a pad is shown. A null group leaves the screen unchanged.
   */
  private void loadMoreExecisePackage(
      HomeworkPackageGroupResult homeworkPackageGroupResult) {
    if (homeworkPackageGroupResult != null) {
      hideProgressDialog();
      setMiddleTitle("更多习题");
      commentLayout.setVisibility(View.GONE);
      chartsLayout.setVisibility(View.GONE);
      voicePlayer.setVisibility(View.GONE);
      workNeedInPad.setVisibility(View.VISIBLE);
      headerWithStarAndText.setStartBtnGone();
      headerWithStarAndText.setReadCount(homeworkPackageGroupResult.getTimes(), 0);
      headerWithStarAndText.setRating(homeworkPackageGroupResult.getScore(),
          homeworkPackageGroupResult.isFinish());
    }


  }

  private void loadHomeWorkPackageWithResult(HomeworkPackageResult homeworkPackageResult,
      HomeworkPackage homeworkPackage) {
    // Does nothing unless both the result and the package are present, so callers can pass
    // possibly-null fields directly.
    if (homeworkPackageResult != null && homeworkPackage != null) {
      int pgType = homeworkPackage.getType();
      setMiddleTitle(homeworkPackage.getName());
      headerWithStarAndText.setReadCount(homeworkPackageResult.getTimes(), homeworkPackage.getType());
      headerWithStarAndText.setRatingOrScore(homeworkPackageResult, pgType);
      setIsStartBtnVisible(pgType);
      setVoicePlayerAndCommentViewDisplay(homeworkPackageResult, homeworkPackage);
    }
  }

  private void setMiddleTitle(String packageName) {
    lib_title_middle_text.setText(packageName);
  }

  private void setVoicePlayerAndCommentViewDisplay(HomeworkPackageResult homeworkPackageResult,
      HomeworkPackage homeworkPackage) {
    List<Comment> commentList = homeworkPackageResult.getComments();
    int pgType = homeworkPackage.getType();
    // The voice area, comments and ranking link appear together only for voice-carrying types that
    // have a recording. For example, type 10 with a voice URL shows all three, while type 1 hides
    // them even though its start button is shown.
    if ((pgType == RA_AND_DIALOGUE || pgType == FT) && (homeworkPackageResult
        .getVoiceUrl() != null)) {
      voicePlayer.setVisibility(View.VISIBLE);
      voicePlayer.setAXTResource(homeworkPackageResult.getVoiceUrl(),
          homeworkPackageResult.getVoiceDuration());
      commentLayout.setVisibility(View.VISIBLE);
      chartsLayout.setVisibility(View.VISIBLE);
      setCommentDisplay(commentList);
    } else {
      commentLayout.setVisibility(View.GONE);
      chartsLayout.setVisibility(View.GONE);
      voicePlayer.setVisibility(View.GONE);
    }
  }

  /**
   * Draws the comments at once, then asks UploadHelper for their voice data; setGetComments draws
   * them again when that arrives. An empty or null list shows the empty-state view instead.
   */
  private void setCommentDisplay(List<Comment> commentList) {
    if (CollectionUtils.isNotEmpty(commentList)) {
      ViewUtil.setGone(nullExpression);
      ViewUtil.setVisible(commentView);
      commentView.loadClazzRecordCommentsCanNotReply(commentList);
      UploadHelper uploadHelper = getHelper(GET_COMMENTS_WITH_VOICE, UploadHelper.class);
      uploadHelper.getCommentWithVoice(commentList);
    } else {
      ViewUtil.setVisible(nullExpression);
      ViewUtil.setGone(commentView);
    }
  }

  private void setIsStartBtnVisible(int pgType) {
    // Only shows the button; other types keep whatever visibility the header already had.
    if (pgType == RA_AND_DIALOGUE || pgType == FT || pgType == FC) {
      headerWithStarAndText.setStartBtnVisible();
    }
  }

  @OnClick(R.id.charts_layout)
  public void clickToDisplayCharts(View v) {
    // The keys match those read in VoiceRankActivity.handleBundleData; the ranking screen needs
    // the homework, student, result and package to run.
    Bundle bd = new Bundle();
    bd.putSerializable("KEY_HOME_WORK", homeWork);
    bd.putSerializable("KEY_STUDENT", student);
    bd.putSerializable("KEY_HOMEWORK_PACKAGE_RESULT", homeworkPackageResult);
    bd.putSerializable("KEY_HOMEWORK_PACKAGE", homeworkPackage);
    ActivityUtil.jump(ParentPackageActivity.this, VoiceRankActivity.class, bd);
  }

  @OnClick(R.id.work_need_in_pad)
  public void setWorkNeedInPad() {
    Bundle bundle = new Bundle();
    bundle.putSerializable("KEY_STUDENT", student);
    bundle.putBoolean("IS_STUDENT_INFO_GONE", true);
    ActivityUtil.jump(this, HowToDoHomeWorkActivity.class, bundle);
  }

  @OnEvent(GET_COMMENTS_WITH_VOICE)
  public void setGetComments(List<Comment> comments){
    commentView.loadClazzRecordCommentsCanNotReply(comments);
  }

  /**
   * Stores the fresh result so that a later tap on the ranking link passes the updated data on.
   */
  @OnEvent(GET_PACKAGE_RESULT)
  public void setGetPackageResult(HomeworkPackageResult homeworkPackageResult){
    hideProgressDialog();
    this.homeworkPackageResult = homeworkPackageResult;
    loadHomeWorkPackageWithResult(homeworkPackageResult, homeworkPackage);
  }

  @OnEvent("EVENT_GET_URL")
  public void go_to_web(DataMap dataMap) {
    hideProgressDialog();
    jumpToWebViewActivity(dataMap, homeworkPackage);
  }

  @OnEvent("EVENT_GET_URL_ERROR")
  public void go_to_web(HelperError error) {
    hideProgressDialog();
    // A not-found reply means the requested id does not exist; other errors get the general
    // network message.
    if (error.isHTTPNotFound()) {
      DialogUtil.showToast("id 无效");
    } else {
      toastNetworkError(error);
    }
  }

  @OnClick(R.id.lib_title_left_layout)
  public void backToClazzStatus(){
    finish();
  }

  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      finish();
      return false;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void finish() {
    if (isRefreshHomeworkDetail) {
      setResult(Activity.RESULT_OK, null);
    }
    super.finish();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Requests with any other result code are ignored.
    if (resultCode == Activity.RESULT_OK) {
      if (requestCode == REQUEST_CODE_DO_WORK) {
        refreshStudent();
        HomeworkHelper homeworkHelper = getHelper(ParentPackageActivity.GET_PACKAGE_RESULT, HomeworkHelper.class);
        // Uses homeworkPackage.getId(), so this path requires a package to be loaded.
        homeworkHelper.getPackageResultAfterFinishingExercise(passportId, clazzId, homeworkId, homeworkPackage.getId(),
            homeworkPackage.isSubjective());
        showProgressDialogNotCancelable();
        isRefreshHomeworkDetail = true;
      }

      // The payment follow-up screen returned OK: pass that on and close this screen too.
      if (requestCode == REQUEST_CODE_OPEN_VISA_SUCC) {
        setResult(Activity.RESULT_OK, null);
        finish();
      }
    }
  }

  /**
   * After a payment, opens the how-to screen with the open-visa flag set, expecting a result under
   * REQUEST_CODE_OPEN_VISA_SUCC.
   */
  @Override
  public void alipaySuccess(Boolean result) {
    Bundle bundle = new Bundle();
    bundle.putBoolean(KEY_IS_DISPLAY_OPEN_VISA, true);
    bundle.putSerializable("KEY_STUDENT", student);
    ActivityUtil.jump(this, HowToDoHomeWorkActivity.class, ParentPackageActivity.REQUEST_CODE_OPEN_VISA_SUCC, bundle);
  }
}
