/*
 * Lets a teacher give a 0–100 score to one unscored homework package result and then shows the
 * saved score. onCreate fills the score list once, then calls updateView with the packageResult
 * the base class prepared. While the result is unscored, updateView turns the remark view into a
 * button that opens the score list. Picking a value writes it into packageResult and sends it
 * through HomeworkHelper. The EVENT_SEND_SCORE handler redraws the screen with the saved result
 * and broadcasts the new score. EVENT_SEND_SCORE_FAILED only shows a network error toast.
 */
package com.alvivel.axt.activity.clazzs.homeworks;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.model.HomeworkPackageResult;
import com.alvivel.axt.service.HelperError;
import com.alvivel.axt.service.HomeworkHelper;

public class HomeworkFTPackageResultCommentActivity extends HomeworkPackageResultCommentBaseActivity{

    private final static String EVENT_SEND_SCORE = "EVENT_SEND_SCORE";
    private final static String EVENT_SEND_SCORE_FAILED = "EVENT_SEND_SCORE_FAILED";
    /**
     * 101 entries, "100" down to "0", so entry i is the text of 100 - i.
     */
    private String[] scoreSelectionList;
    /**
     * List position of the last pick, written by the dialog click and read again when the save
     * succeeds.
     */
    private int scoreIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initScoreSelectionList();
        updateView(packageResult);
    }

    @Override
    public void updateView(HomeworkPackageResult homeworkPackageResult) {
        // Stored before anything else so the isScored check and the dialog listener below use this
        // result.
        this.packageResult = homeworkPackageResult;
        super.updateView(homeworkPackageResult);
        // Visibility is reset on every call, so the remark button is shown only on the unscored
        // branch.
        ViewUtil.setGone(scoreRatingbar);
        ViewUtil.setVisible(score);
        ViewUtil.setGone(remark);
        if(!packageResult.isScored()){
            ViewUtil.setVisible(remark);
            score.setText("请评分");
            remark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewUtil.preventViewMultipleClick(v, 1000);
                    DialogUtil.showListDialog(HomeworkFTPackageResultCommentActivity.this, "", scoreSelectionList, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            HomeworkHelper helper = getHelper(EVENT_SEND_SCORE, HomeworkHelper.class);
                            helper.setErrorCallbackEvent(EVENT_SEND_SCORE_FAILED);
                            scoreIndex = which;
                            // which is a list position, e.g. which 5 gives "95" and a score of 95;
                            // it is set before the request so the object sent carries it.
                            packageResult.setScore(Integer.valueOf(scoreSelectionList[which]));
                            // Reads the static clazzid that
                            // HomeworkPackageGroupDetailActivity.onCreate sets, so that screen
                            // must have been created first in this process.
                            helper.giveMarkForSubjectiveItem(HomeworkPackageGroupDetailActivity.clazzid, studentHomeworkPackageGroupResultVO.getHomeworkId(), studentHomeworkPackageGroupResultVO.getHomeworkResultId(), packageResult.getHomeworkPackageGroupResultId(), packageResult);
                            showProgressDialog();
                        }
                    });
                }
            });
            // New comments stay disabled until a score exists.
            commentLayoutView.setAddCommentBtnDisable();
        }else{
            // Shows the score in green followed by a black "分".
            score.setText(Html.fromHtml("<font color=\"#61a84e\">"+ packageResult.getScore() +"</font><font color=\"#000000\"> 分</font>"));
            commentLayoutView.setAddCommentBtnEnable();
        }
    }


    private void initScoreSelectionList() {
        scoreSelectionList = new String[101];
        int score = 100;
        // The counter starts at 100 and falls by one per slot, so slot 0 is "100" and slot 100 is
        // "0".
        for(int i =0;i<scoreSelectionList.length;i++){
            scoreSelectionList[i] = String.valueOf(score--);
        }
    }
    
    @OnEvent(EVENT_SEND_SCORE)
    public void giveMark(HomeworkPackageResult homeworkPackageResult, boolean markedByOthers) {
        hideProgressDialog();
        this.packageResult = homeworkPackageResult;
        // A result saved with a score takes the scored branch of updateView, which shows the score
        // and enables comments.
        updateView(homeworkPackageResult);
        if (markedByOthers) {
            DialogUtil.showToast(getString(R.string.has_been_marked_by_others));
        }
        ViewUtil.setGone(remark);
        scoreSelectionList[scoreIndex] = packageResult.getScore().toString();
        Intent intent = new Intent();
        intent.putExtra("KEY_HOMEWORK_PACKAGERESULT_POSITION", student_position);
        intent.putExtra("KEY_HOMEWORK_PACKAGEGROUP_RESULT_POSITION", pr_position);
        intent.putExtra("score", homeworkPackageResult.getScore());
        intent.putExtra("KEY_PASSPORT_ID", studentHomeworkPackageGroupResultVO
                .getStudent().getId());
        // The intent carries the student position, the result position, the new score and the
        // student id.
        intent.setAction("com.alvivel.axt.teacher.package_result_change");
        sendBroadcast(intent);

    }
    
    @OnEvent(EVENT_SEND_SCORE_FAILED)
    public void giveMarkFailed(HelperError helperError) {
        toastNetworkError(helperError);
    }
  

}
