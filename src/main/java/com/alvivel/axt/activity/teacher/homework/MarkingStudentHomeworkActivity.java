/*
 * Shows a teacher one student's result for one homework package and lets the teacher score it,
 * comment on it and open its web preview. onCreate reads the student, package and ids from the
 * intent extras and requests the package result. The response comes back to the @OnEvent handler
 * tagged with the same constant that was passed to the helper. updatePackageResultUI then draws
 * either a subjective exercise list with a score line or an objective result with rating bars and
 * a voice player. Saving posts the scored list and reloads the result, and finish then reports
 * RESULT_OK. Teacher comments live in a local list that the send and delete handlers change before
 * redrawing the comment view.
 */
package com.alvivel.axt.activity.teacher.homework;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;
import butterknife.OnClick;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.activity.web.WebViewWithJSBridgeForHomeworkActivity;
import com.alvivel.axt.event.CommentNeedToBeSentEvent;
import com.alvivel.axt.model.Comment;
import com.alvivel.axt.model.DataMap;
import com.alvivel.axt.model.HomeworkPackage;
import com.alvivel.axt.model.HomeworkPackageResult;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.service.retrofitservice.helper.CommentHelper;
import com.alvivel.axt.service.retrofitservice.helper.HelperError;
import com.alvivel.axt.service.retrofitservice.helper.HomeworkHelper;
import com.alvivel.axt.utils.AxtDialogUtil;
import com.alvivel.axt.utils.AxtUtil;
import com.alvivel.axt.view.CustomRatingBar;
import com.alvivel.axt.view.PlayerButton;
import com.alvivel.axt.view.comment.BaseCommentsView;
import com.alvivel.axt.view.comment.NewCommentLayoutView;
import com.alvivel.axt.view.custom.avatar.RoundAvatarWithCornerIcon;
import com.alvivel.axt.view.packagelistandexerciselist.BaseExerciseList;
import com.alvivel.axt.view.packagelistandexerciselist.ViewForTextExerciseList;
import com.alvivel.axt.view.packagelistandexerciselist.ViewForVoiceExerciseList;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class MarkingStudentHomeworkActivity extends MainFrameActivity {

    // event
    public static final String GET_PACKAGE_RESULT = "GET_PACKAGE_RESULT";

    public static final String EVENT_GET_URL = "EVENT_GET_URL";

    public static final String EVENT_GET_URL_ERROR = "EVENT_GET_URL_ERROR";

    public static final String MARK_PACKAGE_SCORE = "MARK_PACKAGE_SCORE";

    public static final String SEND_PACKAGE_COMMENT_SUCC = "SEND_PACKAGE_COMMENT_SUCC";

    public static final String DELETE_PACKAGE_COMMENT = "DELETE_PACKAGE_COMMENT";

    public static final String DELETE_PACKAGE_COMMENT_FAILED = "DELETE_PACKAGE_COMMENT_FAILED";

    public static final String SEND_PACKAGE_COMMENT_FAILED = "SEND_PACKAGE_COMMENT_FAILED";

    /**
     * Captured in getURL when the request starts and read by go_to_web when the URL arrives, so
     * the web page gets the package name from the time of the request.
     */
    String clickPackageName;

    HomeworkPackage homeworkPackage;

    /**
     * giveMark hands this list to the visible exercise list view and submits it only if it is
     * non-empty afterwards.
     */
    List<HomeworkPackageResult> homeworkPackageResultList = new ArrayList<HomeworkPackageResult>();
    /**
     * Starts empty and is replaced by the server's comments on each load only when there are any.
     * Sending and deleting then edit it in place.
     */
    List<Comment> comments = new ArrayList<Comment>();

    /**
     * Null until the first GET_PACKAGE_RESULT response arrives; updatePackageResultUI reads it
     * from here, not from a parameter.
     */
    private HomeworkPackageResult homeworkPackageResult;

    private String clazzId;

    private String homeworkResultId;

    /**
     * Refreshed from the loaded result on every load and used as the target id when a comment is
     * sent.
     */
    private String homeworkPackageResultId;

    @BindView(R.id.student_icon)
    RoundAvatarWithCornerIcon studentIcon;
    @BindView(R.id.student_name)
    TextView studentName;
    @BindView(R.id.score)
    TextView score;
    @BindView(R.id.text_exercise_list_view)
    ViewForTextExerciseList viewForTextExerciseList;
    @BindView(R.id.voice_exercise_list_view)
    ViewForVoiceExerciseList viewForVoiceExerciseList;
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.scroll_layout)
    ScrollView scrollLayout;
    @BindView(R.id.comment_layout_for_subjective_package)
    NewCommentLayoutView newCommentLayoutViewForSubjectivePackage;
    @BindView(R.id.rating_bar_in_student_layout)
    CustomRatingBar ratingBarInStudentLayout;
    @BindView(R.id.objective_layout)
    LinearLayout objectiveLayout;
    @BindView(R.id.obj_package_name)
    TextView objPackageName;
    @BindView(R.id.preview)
    TextView preview;
    @BindView(R.id.voice_pg_result)
    PlayerButton voicePackageResult;
    @BindView(R.id.rating_in_package)
    CustomRatingBar ratingInPackage;
    @BindView(R.id.right_arrow)
    ImageView rightArrow;
    @BindView(R.id.no_exercise_data)
    TextView noExerciseData;

    /**
     * Becomes true after a successful save; finish reports RESULT_OK only in that case.
     */
    private boolean isMarked = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marking_student_homework);
        ButterKnife.bind(this);
        // The extras must carry all four keys; student is dereferenced below without a check.
        Bundle bundle = getIntent().getExtras();
        Student student = (Student) bundle.get("KEY_STUDENT");
        homeworkPackage = (HomeworkPackage) bundle
                .getSerializable("KEY_HOMEWORK_PACKAGE");
        clazzId = bundle.getString("KEY_CLAZZ_ID");
        homeworkResultId = bundle
                .getString("KEY_HOMEWORK_RESULT_ID");

        // The request only starts here; the header below is filled at once, and the exercise area
        // waits for setGetPackageResult.
        syncPackageResult();

        studentIcon.setRoundAvatar(student.getDisplayAvatarUrl()).setStudentVipIcon(student);
        studentName.setText(student.getDisplayName());
        setOnTouchListener(layout);
        setOnTouchListener(lib_title_right_layout);
    }

    private void syncPackageResult() {
        // Binding the helper to this activity with GET_PACKAGE_RESULT routes its answer to
        // setGetPackageResult.
        HomeworkHelper homeworkHelper = HelperCenter.get(HomeworkHelper.class,
                this, GET_PACKAGE_RESULT);
        // Asks by the id of the result embedded in the package, not by homeworkResultId, which is
        // used only when marking.
        homeworkHelper.getExercisesByPackageResultId(clazzId,
                homeworkPackage.getHomeworkPackageResult().getId(), true);
        // Closed by setGetPackageResult, or dropped by its own timeout if no answer comes.
        showProgressDialogCancelByTimeout("");
    }

    @Override
    protected void setTopTitleBar() {
        lib_title_middle_text.setText(R.string.check_homework);
    }

    /**
     * Runs on the title-bar button, which updatePackageResultUI labels Save and shows only for
     * unmarked subjective results while the class has not ended.
     */
    @OnClick(R.id.lib_title_right_layout)
    public void giveMark() {
        // Must pick the same view that loadSubjectivePackageDis made visible, since only that one
        // holds the teacher's scores.
        if (homeworkPackage.isVoicePackage()) {
            viewForVoiceExerciseList
                    .setScoredHomeworkPackageList(homeworkPackageResultList);
        } else {
            viewForTextExerciseList
                    .setScoredHomeworkPackageList(homeworkPackageResultList);
        }
        // An empty list means nothing was scored, so no request is sent and the teacher is asked
        // to give a score.
        if (CollectionUtils.isNotEmpty(homeworkPackageResultList)) {
            HomeworkHelper homeworkHelper = HelperCenter.get(
                    HomeworkHelper.class, this, MARK_PACKAGE_SCORE);
            homeworkHelper.markHomeworkPackage(clazzId, homeworkResultId,
                    homeworkPackageResultList);
            // Closed in setMarkPackageScore.
            showProgressDialog();
        } else {
            DialogUtil.showToast(getString(R.string.give_score));
        }
    }

    @OnClick(R.id.preview)
    public void setPreview() {
        getURL();
    }

    @OnEvent(GET_PACKAGE_RESULT)
    public void setGetPackageResult(HomeworkPackageResult homeworkPackageResult) {
        hideProgressDialog();
        this.homeworkPackageResult = homeworkPackageResult;
        updatePackageResultUI();
    }

    private void updatePackageResultUI() {
        homeworkPackageResultId = homeworkPackageResult.getId();
        // When the loaded result has no comments, the previous local list is kept instead of being
        // cleared.
        if (CollectionUtils.isNotEmpty(homeworkPackageResult.getComments())) {
            comments = homeworkPackageResult.getComments();
        }
        // The comment view is redrawn on every load, including the reload after a save.
        loadTeacherPackageComment();
        // show or hide web introduction
        if (homeworkPackage.isHtml5On()) {
            ViewUtil.setVisible(preview);
            ViewUtil.setVisible(rightArrow);
        } else {
            ViewUtil.setGone(preview);
            ViewUtil.setGone(rightArrow);
        }
        if (homeworkPackage.isSubjective()) {
          // view for subjective package exercises and score
            loadSubjectivePackageDis(homeworkPackageResult);

            // Only an unmarked result switches the title to marking mode; a marked one keeps the
            // title from setTopTitleBar.
            if (homeworkPackageResult.isPackageNotMarked()) {
                lib_title_right_text.setText(R.string.save);
                // INVISIBLE rather than GONE hides the save button but keeps its space in the
                // title bar.
                if (AxtUtil.IS_CLAZZ_END){
                    lib_title_right_layout.setVisibility(View.INVISIBLE);
                }
                else {
                    lib_title_right_layout.setVisibility(View.VISIBLE);
                }
                lib_title_middle_text.setText(R.string.mark_homework);
            }
        } else {
            // view for objective package result display
            ViewUtil.setVisible(objectiveLayout);
            objPackageName.setText(homeworkPackage.getName());
            ratingInPackage.setRating(homeworkPackageResult
                    .getScoreOrRating());
            ViewUtil.setGone(score);
            if (homeworkPackageResult != null
                    && StringUtils.isNotBlank(homeworkPackageResult
                    .getVoiceUrl())) {
                // Story-time packages still play the voice answer but hide both rating bars; for
                // other packages the student-header rating mirrors the package rating.
                if (homeworkPackage.isStoryTime()) {
                    ViewUtil.setGone(ratingBarInStudentLayout);
                    ViewUtil.setGone(ratingInPackage);
                } else {
                    ViewUtil.setVisible(ratingBarInStudentLayout);
                    ViewUtil.setVisible(ratingInPackage);
                    ratingBarInStudentLayout.setRating(homeworkPackageResult.getScoreOrRating());
                }
                voicePackageResult.setAXTResource(
                        homeworkPackageResult.getVoiceUrl(),
                        homeworkPackageResult.getVoiceDuration());
            } else {
                // Without a voice answer there is nothing to rate or play, so a no-data message
                // replaces the rating and the player.
                ViewUtil.setGone(ratingInPackage);
                ViewUtil.setGone(voicePackageResult);
                ViewUtil.setVisible(noExerciseData);
            }
        }
    }

    private void getURL() {
        // Saved before the request because the success handler needs it later.
        clickPackageName = homeworkPackage.getName();
        HomeworkHelper homeworkHelper = getHelper(EVENT_GET_URL,
                HomeworkHelper.class);
        // Failures go to the HelperError overload of go_to_web.
        homeworkHelper.setErrorCallbackEvent(EVENT_GET_URL_ERROR);
        homeworkHelper.getWebURL("", clazzId, homeworkPackage.getId());
        showProgressDialog();
    }

    /**
     * Expects the response to hold a "meta" map with a "url" entry; the URL and the package name
     * are passed to the web activity.
     */
    @OnEvent(EVENT_GET_URL)
    public void go_to_web(DataMap dataMap) {
        hideProgressDialog();
        Bundle bd = new Bundle();
        bd.putString("KEY_PACKAGE_NAME", clickPackageName);
        bd.putString("WEB_URL",
                ((Map<String, Object>) dataMap.get("meta")).get("url")
                        .toString());
        ActivityUtil.jump(this, WebViewWithJSBridgeForHomeworkActivity.class,bd);
    }

    /**
     * Shares the name of the success handler; the event tag decides which one runs, and the
     * parameter type does not.
     */
    @OnEvent(EVENT_GET_URL_ERROR)
    public void go_to_web(HelperError error) {
        hideProgressDialog();
        toastNetworkError(error);
    }

    private void loadSubjectivePackageDis(final HomeworkPackageResult homeworkPackageResult) {
        // The list views are given homeworkPackage below, so the result and its exercises must be
        // attached to it first.
        homeworkPackage
                .setPackageResultAndExerciseListToPackage(homeworkPackageResult);
        if (homeworkPackage.isVoicePackage()) {
            ViewUtil.setVisible(viewForVoiceExerciseList);
            // The preview callback lets a tap inside the list open the same web page as the
            // preview link.
            viewForVoiceExerciseList.loadExerciseListOfPackage(this,
                    homeworkPackage, new BaseExerciseList.PreviewPackage() {
                        @Override
                        public void preview() {
                            getURL();
                        }
                    });
        } else {
            ViewUtil.setVisible(viewForTextExerciseList);
            viewForTextExerciseList.loadExerciseListOfPackage(this,
                    homeworkPackage, new BaseExerciseList.PreviewPackage() {
                        @Override
                        public void preview() {
                            getURL();
                        }
                    });
        }
        // Builds a grey "score" label followed by a green value: the score once the result is
        // marked, otherwise a waiting-for-correction text.
        score.setText(Html.fromHtml("<font color=#757575>"
                + (getString(R.string.clazz_score_x)) + "</font>"
                + "<font color=#2CDEAF>"
                + (homeworkPackageResult.isPackageMarked() ? homeworkPackageResult.getScore() :
                getString(R.string.waiting_for_corrected)
        )
        ));
    }

    @OnEvent(MARK_PACKAGE_SCORE)
    public void setMarkPackageScore(HomeworkPackageResult homeworkPackageResultMarked) {
        // Set before anything else so that finish reports success even if the reload below fails.
        isMarked = true;
        hideProgressDialog();
        // The reload shows the result as marked and opens its own progress dialog.
        syncPackageResult();
        DialogUtil.showToast(getString(R.string.saved_succ));
        // Disables the title button so the same scores cannot be sent twice.
        setRightTitleDisable();
    }

    @OnEvent(SEND_PACKAGE_COMMENT_SUCC)
    protected void sendCommentSucc(Comment comment) {
        hideProgressDialog();
        comments.add(comment);
        loadTeacherPackageComment();
        setScrollViewDown(scrollLayout);
    }

    /**
     * Redraws the whole comment view from the comments list, with callbacks that send and delete
     * through CommentHelper.
     */
    protected void loadTeacherPackageComment() {
        ViewUtil.setVisible(newCommentLayoutViewForSubjectivePackage);
        newCommentLayoutViewForSubjectivePackage
                .setActivityDisplayed(this);
        newCommentLayoutViewForSubjectivePackage
                .loadCommentsCanReplyAndDeleteWithAdd(comments, scrollLayout,
                        false, 0, null,
                        new BaseCommentsView.HandleComment() {
                            @Override
                            public void deleteComment(Comment comment,
                                                      int position, Object targetStamp) {
                                // Success is routed to the private deleteComment handler and
                                // failure to deleteCommentFailed.
                                CommentHelper commentHelper = getHelper(
                                        DELETE_PACKAGE_COMMENT,
                                        CommentHelper.class);
                                commentHelper
                                        .setErrorCallbackEvent(DELETE_PACKAGE_COMMENT_FAILED);
                                commentHelper
                                        .teacherDeletePackageResultComment(comment);
                                showProgressDialogCancelByTimeout("");
                            }

                            @Override
                            public void sendComment(Comment comment,
                                                    CommentNeedToBeSentEvent onSendEvent) {
                                // A null comment sends nothing; otherwise the comment is posted
                                // against the current package result id.
                                if (comment != null) {
                                    CommentHelper commentHelper = getHelper(
                                            SEND_PACKAGE_COMMENT_SUCC,
                                            CommentHelper.class);
                                    commentHelper
                                            .setErrorCallbackEvent(SEND_PACKAGE_COMMENT_FAILED);
                                    commentHelper
                                            .teacherSendPackageResultComment(
                                                    clazzId,
                                                    homeworkPackageResultId,
                                                    comment);
                                }
                            }

                            @Override
                            public Comment setCommentToBeSend(
                                    CommentNeedToBeSentEvent onSendEvent) {
                                // Supplies a blank comment carrying the class id and the teacher
                                // commenter type for the view to send.
                                Comment comment = new Comment();
                                comment.setClazzId(clazzId);
                                comment.setCommenterType(Comment.CommentType.TEACHER
                                        .getTypeName());
                                return comment;
                            }

                        });

    }

    @OnEvent(DELETE_PACKAGE_COMMENT)
    private void deleteComment(Comment comment) {
        hideProgressDialog();
        // Removes the comment by equality from the local list, then redraws.
        comments.remove(comment);
        loadTeacherPackageComment();
        AxtDialogUtil
                .showSuccToastWithImage(getString(R.string.delete_successful));
    }

    @OnEvent(DELETE_PACKAGE_COMMENT_FAILED)
    private void deleteCommentFailed(HelperError helperError) {
        // Only shows the network error; the local comments list stays as it was.
        super.toastNetworkError(helperError);
    }

    @OnEvent(SEND_PACKAGE_COMMENT_FAILED)
    private void sendCommentFailed(HelperError helperError) {
        // Only shows the network error; nothing is added to the comments list.
        super.toastNetworkError(helperError);
    }

    @Override
    public void finish() {
        // Without a successful save the activity leaves its result unset, so the caller can tell
        // whether scores were saved.
        if(isMarked){
            setResult(RESULT_OK);
        }
        super.finish();
    }
}
