/*
 * Shows a teacher one student's result for one homework package, with its voice answer and the
 * teacher's comments, and lets the teacher add or delete comments and step to the previous or next
 * student in the group. onCreate takes the student list and passport id from the intent, finds
 * that student's index and registers two event subscribers; init then picks the student, requests
 * the package result from the server and wires the navigation buttons. The GET_PACKAGE_RESULT
 * handler fills the voice player and asks for the comments' voice data, and later events rebuild
 * the shared comments list, which loadTeacherPackageComment redraws.
 */
package com.alvivel.axt.activity.clazzs.homeworks;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.alvivel.android.lib.app.subscriber.SelfUnregisterSubscriber;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.system.Device;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.AxtUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.audio.AudioUtil;
import com.alvivel.axt.event.CommentNeedToBeSentEvent;
import com.alvivel.axt.event.upload.Upload_mp3_response;
import com.alvivel.axt.ext.app.event.EventCenter;
import com.alvivel.axt.model.Comment;
import com.alvivel.axt.model.HomeworkPackageResult;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.model.dto.StudentHomeworkPackageGroupResultVO;
import com.alvivel.axt.service.CommentHelper;
import com.alvivel.axt.service.HomeworkHelper;
import com.alvivel.axt.service.UploadHelper;
import com.alvivel.axt.view.ChooseItemView;
import com.alvivel.axt.view.CommentLayoutView;
import com.alvivel.axt.view.CustomRatingBar;
import com.alvivel.axt.view.VoicePlayerWithProgressbar;
import com.alvivel.axt.event.common.EventStatus;

import java.util.ArrayList;
import java.util.List;

public class HomeworkPackageResultCommentBaseActivity extends MainFrameActivity {

    protected static final String GET_RESOURCE = "GET_RESOURCE";
    public static final String SEND_PACKAGE_COMMENT_SUCC = "SEND_PACKAGE_COMMENT_SUCC";
    public static final String SEND_PACKAGE_COMMENT_FAILED = "SEND_PACKAGE_COMMENT_FAILED";
    public static final String GET_COMMENTS_WITH_VOICE = "GET_COMMENTS_WITH_VOICE";

    public static final String GET_PACKAGE_RESULT = "GET_PACKAGE_RESULT";

    @BindView(R.id.student_info) ChooseItemView StudentInfo;
    @BindView(R.id.score_or_prompt) TextView score;
    @BindView(R.id.ratingBar) CustomRatingBar scoreRatingbar;
    @BindView(R.id.scroll_layout) ScrollView scrollLayout;
    @BindView(R.id.player_button) VoicePlayerWithProgressbar voicePlayerWithProgressbar;
    @BindView(R.id.last_layout) LinearLayout lastLayout;
    @BindView(R.id.next_layout) LinearLayout nextLayout;
    @BindView(R.id.comment_layout_view) CommentLayoutView commentLayoutView;
    @BindView(R.id.remark) LinearLayout remark;

    /**
     * The student now shown, picked by init from student_position; the voice-comment send path
     * reads the ids derived from it.
     */
    StudentHomeworkPackageGroupResultVO studentHomeworkPackageGroupResultVO;
    protected HomeworkPackageResult packageResult;
    protected List<StudentHomeworkPackageGroupResultVO> studentHomeworkPackageGroupResultVOs = new ArrayList<StudentHomeworkPackageGroupResultVO>();

    /**
     * student_position indexes studentHomeworkPackageGroupResultVOs and is changed by the previous
     * and next buttons; pr_position indexes the group's packages and keeps its intent value
     * (default 0) for every student.
     */
    protected int student_position;
    protected int pr_position;
    private String passportId;
    private String homeworkId;
    private String homeworkResultId;
    private String homeworkPackageGroupResultId;
    private String clazzId;

    /**
     * Redrawn by loadTeacherPackageComment; fetch handlers replace the whole list, while sends and
     * offline voice comments append to it.
     */
    private List<Comment> comments = new ArrayList<Comment>();

    class CommentNeedToBeSentEventSubscriber extends SelfUnregisterSubscriber {
        protected CommentNeedToBeSentEventSubscriber(Activity life) {
            super(life);
        }

        /**
         * Each event gets a new empty Comment, which postComment fills as text or voice.
         */
        public void onEvent(CommentNeedToBeSentEvent event) {
            Comment commentToBeSend = new Comment();
            postComment(event, commentToBeSend);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_package_result_comment);
        ButterKnife.bind(this);

        studentHomeworkPackageGroupResultVOs =
                (List<StudentHomeworkPackageGroupResultVO>) getIntent().getSerializableExtra("KEY_HOMEWORK_PACKAGE_GROUP_RESULTS");
        passportId = getIntent().getStringExtra("KEY_PASSPORT_ID");
        // If no student matches the passport id, student_position stays at its default 0, so the
        // first student is shown.
        for (int i = 0; i < studentHomeworkPackageGroupResultVOs.size(); i++) {
            if (studentHomeworkPackageGroupResultVOs.get(i).getStudent().getPassportId().equals(passportId)) {
                student_position = i;
                break;
            }
        }
        pr_position = getIntent().getIntExtra("KEY_HOMEWORK_PACKAGEGROUP_RESULT_POSITION", 0);
        EventCenter.register(new CommentNeedToBeSentEventSubscriber(this), new UploadMp3ResponseSubscriber(this));
        commentLayoutView.setActivityDisplayed(this);
        init();
        setTitle();
    }

    private void init() {
        // An index outside the list leaves the previously shown student in place instead of
        // throwing.
        if (student_position < studentHomeworkPackageGroupResultVOs.size()) {
            studentHomeworkPackageGroupResultVO = studentHomeworkPackageGroupResultVOs.get(student_position);
        }
        // This package result comes from the intent data; the server copy replaces it when
        // GET_PACKAGE_RESULT arrives.
        packageResult =
                studentHomeworkPackageGroupResultVO.getHomeworkPackageGroup().getHomeworkPackages().get(pr_position).getHomeworkPackageResult();
        initSomeId();
        initData();

    }

    private void initSomeId() {
        // The class id comes from a static field of the detail activity, not from the intent.
        clazzId = HomeworkPackageGroupDetailActivity.clazzid;
        homeworkId = studentHomeworkPackageGroupResultVO.getHomeworkId();
        homeworkResultId = studentHomeworkPackageGroupResultVO.getHomeworkResultId();
        homeworkPackageGroupResultId = packageResult.getHomeworkPackageGroupResultId();
    }

    protected void initData() {
        // Draws whatever the comments list holds right away, so the previous student's comments
        // stay visible until the new fetch returns.
        loadTeacherPackageComment();
        initPackageResultData();

        // With three students and index 0, previous is disabled and next enabled; at index 2, only
        // previous works. Listeners are set again on every init but never removed, so the enabled
        // and clickable flags are what block a disabled direction.
        if (StudentHomeworkPackageGroupResultVO.isOnlyOneStudent(studentHomeworkPackageGroupResultVOs, studentHomeworkPackageGroupResultVO)) {
            nextLayout.setEnabled(false);
            nextLayout.setClickable(false);
            lastLayout.setClickable(false);
            lastLayout.setEnabled(false);
        } else if (StudentHomeworkPackageGroupResultVO.isFirst(studentHomeworkPackageGroupResultVOs, studentHomeworkPackageGroupResultVO)) {
            lastLayout.setClickable(false);
            lastLayout.setEnabled(false);
            nextLayout.setEnabled(true);
            nextLayout.setClickable(true);
            clickNext();
        } else if (StudentHomeworkPackageGroupResultVO.isLast(studentHomeworkPackageGroupResultVOs, studentHomeworkPackageGroupResultVO)) {
            nextLayout.setEnabled(false);
            nextLayout.setClickable(false);
            lastLayout.setClickable(true);
            lastLayout.setEnabled(true);
            clickLast();
        } else {
            nextLayout.setEnabled(true);
            nextLayout.setClickable(true);
            lastLayout.setClickable(true);
            lastLayout.setEnabled(true);
            clickLast();
            clickNext();
        }
    }

    public void setTitle() {
        // The title is the package name followed by a fixed suffix.
        setTitleMiddleText(
                studentHomeworkPackageGroupResultVO.getHomeworkPackageGroup().getHomeworkPackages().get(pr_position).getName() + "点评");
        ViewUtil.setVisible(lib_title_middle_layout);
    }

    private void initPackageResultData() {
        HomeworkHelper helper = getHelper(GET_PACKAGE_RESULT, HomeworkHelper.class);
        helper.getHomeworkPackageResultForTeacher(clazzId, homeworkId, homeworkResultId, homeworkPackageGroupResultId, packageResult.getId());
        // This dialog cannot be cancelled; syncCommentListOfPackage hides it when the result
        // arrives.
        showProgressDialogNotCancelable("");
    }

    /**
     * The base version ignores its argument and shows only the student header; subclasses extend
     * it to show the score.
     */
    public void updateView(HomeworkPackageResult homeworkPackageResult) {
        updateStudentInfo(studentHomeworkPackageGroupResultVO.getStudent());
    }

    public void updateStudentInfo(Student student) {
        StudentInfo.loadImage(student.getMinPhoto());
        StudentInfo.setName(student.getDisplayName());
        StudentInfo.textVisible();
        StudentInfo.setTextViewColor(getColor(R.color.black));
    }

    private void clickNext() {
        nextLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Stops playback first so the previous student's audio does not keep playing over
                // the new student's screen.
                AudioUtil.getInstance().playStop();
                student_position = student_position + 1;
                init();
            }
        });
    }

    private void clickLast() {
        lastLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                AudioUtil.getInstance().playStop();
                student_position = student_position - 1;
                init();
            }
        });
    }

    private void postComment(CommentNeedToBeSentEvent event, Comment commentToBeSend) {
        // A voice comment is drawn locally only while offline; online, sending happens in
        // UploadMp3ResponseSubscriber. A text comment is sent at once, with success and failure
        // reported through the two SEND_PACKAGE_COMMENT keys.
        if (event.isVoice) {
            AxtUtil.setVoiceComment(event, commentToBeSend, this);
            commentToBeSend.setCommentType(Comment.CommentType.HOMEWORK_PACKAGE_RESULT.getTypeName());
            if (!Device.isNetworkConnected()) {
                comments.add(commentToBeSend);
                commentLayoutView.loadTeacherPackageCommentsData(comments, homeworkId, homeworkResultId, homeworkPackageGroupResultId, scrollLayout,
                        this);
                setScrollViewDown(scrollLayout);
            }
        } else {
            commentToBeSend.setCommentText(event.text);
            showProgressDialog(getString(R.string.uploading_please_wait));
            CommentHelper commentHelper = getHelper(SEND_PACKAGE_COMMENT_SUCC, CommentHelper.class);
            commentHelper.setErrorCallbackEvent(SEND_PACKAGE_COMMENT_FAILED);
            commentHelper
                    .sendHomeworkPackageResultCommentForTeacher(clazzId, packageResult.getId(), commentToBeSend);
        }
    }

    @OnEvent(GET_PACKAGE_RESULT) private void syncCommentListOfPackage(HomeworkPackageResult homeworkPackageResult) {
        hideProgressDialog();
        packageResult = homeworkPackageResult;
        // The voice player is shown only for remote results. For others, the player is hidden.
        if (packageResult.isRemote()) {
            // The player appears only when the remote result has a non-null, non-empty payload;
            // otherwise it is hidden.
            if (homeworkPackageResult.getPayload() != null && !(homeworkPackageResult.getPayload().size() == 0)) {
                ViewUtil.setVisible(voicePlayerWithProgressbar);
                voicePlayerWithProgressbar.setAXTResource(homeworkPackageResult.getVoiceUrl(), homeworkPackageResult.getVoiceDuration());
            } else {
                ViewUtil.setGone(voicePlayerWithProgressbar);
            }
        } else {
            ViewUtil.setGone(voicePlayerWithProgressbar);
        }
        updateView(homeworkPackageResult);
        // A null or empty comment list from the server becomes a new empty list, so later add
        // calls have a list to append to.
        comments = homeworkPackageResult.getComments();
        if (CollectionUtils.isNotEmpty(comments)) {
            // The voice details are fetched before drawing; the list comes back in
            // getCommentPackageWithVoice.
            getHelper(GET_COMMENTS_WITH_VOICE, UploadHelper.class).getCommentWithVoice(comments);
        } else {
            comments = new ArrayList<Comment>();
            loadTeacherPackageComment();
        }
    }

    /**
     * After a delete, the list is rebuilt without the comment and redrawn.
     */
    @OnEvent("DELETE_PACKAGE_COMMENT") private void deleteComment(Comment comment) {
        comments = AxtUtil.removeCommentFromList(comments, comment);
        loadTeacherPackageComment();
    }

    @OnEvent(SEND_PACKAGE_COMMENT_SUCC) protected void sendCommentSucc(Comment comment) {
        // The saved comment is fetched again with its voice data and added to the list in
        // getResourceSucc; the scroll to the bottom brings the new comment into view.
        getHelper(GET_RESOURCE, UploadHelper.class).getCommentWithVoice(comment);
        AxtUtil.setViewToBottum(commentLayoutView, scrollLayout, AxtUtil.getScreenHeight(this), scrollLayout, 100);
    }

    @OnEvent(GET_COMMENTS_WITH_VOICE) public void getCommentPackageWithVoice(List<Comment> comments) {
        hideProgressDialog();
        // Replaces the whole list with the version that carries voice data.
        this.comments = comments;
        loadTeacherPackageComment();
    }

    @OnEvent(GET_RESOURCE) protected void getResourceSucc(Comment commentWithVoice) {
        hideProgressDialog();
        // Appends rather than reloads, so the new comment appears last.
        comments.add(commentWithVoice);
        loadTeacherPackageComment();
    }

    private void loadTeacherPackageComment() {
        // Every redraw goes through this one call, using the ids initSomeId set for the current
        // student.
        commentLayoutView.loadTeacherPackageCommentsData(comments, homeworkId, homeworkResultId, homeworkPackageGroupResultId, scrollLayout, this);
    }

    public class UploadMp3ResponseSubscriber extends SelfUnregisterSubscriber {

        public UploadMp3ResponseSubscriber(Activity life) {
            super(life);
        }

        /**
         * Status codes other than success and fail are ignored.
         */
        public void onEvent(Upload_mp3_response event) {
            // 1: upload succeeded, 2: upload failed
            if (event.statusCode == EventStatus.success) {
                // The comment being uploaded travels as the request's extra data; the uploaded
                // file's id is attached to it before the send.
                Comment comment = (Comment) event.requestEvent.getExtraData();
                comment.setCommentVoiceId(event.data.getId());
                CommentHelper commentHelper = getHelper(SEND_PACKAGE_COMMENT_SUCC, CommentHelper.class);
                commentHelper.setErrorCallbackEvent(SEND_PACKAGE_COMMENT_FAILED);
                commentHelper
                        .sendHomeworkPackageResultCommentForTeacher(clazzId, packageResult.getId(), comment);
            } else if (event.statusCode == EventStatus.fail) {
                // On failure, the dialog is closed and the upload's own description is shown as a
                // toast.
                hideProgressDialog();
                DialogUtil.showToast(event.description);
            }
        }
    }
}
