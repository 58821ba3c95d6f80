/*
 * Shows one class work item for a parent viewing one child: the work name, type and date, the
 * child's score coloured by range, the description, and a thread of comments. The ids come from
 * the launching intent. Cached work and comments are read from local managers and shown first,
 * then helpers fetch fresh data, and the results come back to methods tagged @OnEvent with
 * matching string keys. A new comment is sent as text or voice when online; a voice comment is
 * uploaded first and its resource id then creates the comment. When offline, the comment and any
 * voice resource are stored locally and shown at once. The send, create and delete flows all edit
 * commentsOfGlobal and then reload the comment view from it.
 */
package com.alvivel.axt.activity.parent.status;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;
import butterknife.OnClick;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.app.subscriber.SelfUnregisterSubscriber;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.system.Device;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.axt.AxtUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.event.CommentNeedToBeSentEvent;
import com.alvivel.axt.event.pchildren.Create_child_clazz_work_comment_request;
import com.alvivel.axt.event.pchildren.Create_child_clazz_work_comment_response;
import com.alvivel.axt.event.pchildren.Delete_child_clazz_work_comment_by_id_response;
import com.alvivel.axt.event.upload.Upload_mp3_request;
import com.alvivel.axt.event.upload.Upload_mp3_response;
import com.alvivel.axt.ext.app.data.local.ClazzStatusManager;
import com.alvivel.axt.ext.app.data.local.ClazzWorkManager;
import com.alvivel.axt.ext.app.data.local.CommentManager;
import com.alvivel.axt.ext.app.data.local.ResourceManager;
import com.alvivel.axt.ext.app.data.local.SocialActivityMessageManager;
import com.alvivel.axt.ext.app.event.EventCenter;
import com.alvivel.axt.model.ClazzWork;
import com.alvivel.axt.model.Comment;
import com.alvivel.axt.model.Resource;
import com.alvivel.axt.model.SocialActivityMessage;
import com.alvivel.axt.model.WorkScore;
import com.alvivel.axt.model.dto.DataOfCommentNeed;
import com.alvivel.axt.service.ClazzWorkDetailHelper;
import com.alvivel.axt.service.HelperError;
import com.alvivel.axt.service.UploadHelper;
import com.alvivel.axt.view.CommentLayoutView;
import com.alvivel.axt.view.DisplayDescTextView;
import com.alvivel.axt.event.common.EventStatus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Screen for a parent reviewing a child's class work and its comment thread, built on
 * BaseStatusItemActivity, which supplies clazzId, getHelper, the progress dialog and scrolling
 * helpers.
 */
public class ParentClazzWorkDetailActivity extends BaseStatusItemActivity {

    protected static final String GET_COMMENT_WITH_VOICE = "GET_COMMENT_WITH_VOICE";
    protected static final String GET_COMMENTS_SUCC = "GET_COMMENTS_SUCC";
    public static final String GET_CLAZZ_WORK = "GET_CLAZZ_WORK";
    public static final String GET_CLAZZ_WORK_FAILED = "GET_CLAZZ_WORK_FAILED";
    private static final String GET_COMMENTS_FAILED = "GET_COMMENTS_FAILED";

    @BindView(R.id.clazz_work_name)
    TextView clazzWorkName;
    @BindView(R.id.clazz_work_type_and_date)
    TextView clazzWorkTypeAndDate;

    @BindView(R.id.scroll_view_for_teacher_clazz_work)
    ScrollView scrollLayout;

    @BindView(R.id.average_score)
    TextView averageScore;
    @BindView(R.id.parent_comment_title_layout)
    LinearLayout parentCommentTitleLayout;
    @BindView(R.id.no_comment)
    LinearLayout noComment;
    @BindView(R.id.parent_add_comments)
    Button parentAddComments;

    /**
     * Ids read from the intent extras in initIdsFromBundle. They stay null if the intent has no
     * extras.
     */
    protected String work_id;
    protected String passport_id;
    private DisplayDescTextView displayDescTextView;
    private CommentLayoutView commentLayoutView;
    /**
     * Starts as a placeholder that holds only the three ids. displayClazzWork replaces it with the
     * first score from the server. It is also attached to voice uploads so the upload response can
     * recover the ids.
     */
    private WorkScore workScore;
    // Bottom of the visible window frame, updated on every layout pass
    public static int displayHeight ;
    private List<SocialActivityMessage> unreadMessages = new ArrayList<SocialActivityMessage>();
    /**
     * The comment list this screen currently shows. The sync, offline-save, create and delete
     * paths replace or edit it, then pass it to commentLayoutView.
     */
    private List<Comment> commentsOfGlobal = new ArrayList<Comment>();


    public static final String KEY_CLAZZ_WORK_ID = "KEY_CLAZZ_WORK_ID";
    public static final String KEY_PASSPORT_ID = "KEY_PASSPORT_ID";
    public static final String KEY_CLAZZ_ID = "KEY_CLAZZ_ID";
    public static final String KEY_WORK_SCORE = "KEY_WORK_SCORE";
    /**
     * Set to true in the result intent when the work can no longer be shown, so the caller can
     * reload its list.
     */
    public static final String IS_REFRESH = "IS_REFRESH";
    private ClazzStatusManager clazzStatusManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must follow super.onCreate. ButterKnife.bind needs the content view set first.
        commentViewMark = 2;
        View contentView = View.inflate(this, R.layout.activity_teacher_clazz_work_detail, null);
        setContentView(contentView);
        ButterKnife.bind(this);
        clazzStatusManager=ClazzStatusManager.getInstance();
        // Subscribers are registered before any request is posted, so no response can arrive
        // before a subscriber is listening for it.
        registerSubscribers();
        displayDescTextView = (DisplayDescTextView)contentView.findViewById(R.id.display_desc_textView);
        commentLayoutView = (CommentLayoutView)contentView.findViewById(R.id.comment_layout_view);
        parentCommentTitleLayout.setVisibility(View.VISIBLE);

        listenSoftKeyboardShowStatus(contentView);

        // The ids must be loaded before the cache lookup on the next line, because that lookup and
        // both helper calls use clazzId, work_id and passport_id.
        initIdsFromBundle();
        setClazzWorkDis(ClazzWorkManager.getInstance().getClazzWorkById(clazzId, work_id, passport_id));

        ClazzWorkDetailHelper helper = getHelper(GET_CLAZZ_WORK, ClazzWorkDetailHelper.class);
        helper.setErrorCallbackEvent(GET_CLAZZ_WORK_FAILED);
        // The cached work is already shown. This request refreshes it through displayClazzWork, or
        // through getClazzWorkFailed on error.
        helper.getClazzWorkByClazzIdByClazzWorkIdByPassportId(clazzId, work_id, passport_id);

        unreadMessages = getUnreadMessagesFromLocal(passport_id, false);
        setMiddleTitleForHeaderBar(R.string.page_title_clazz_work);

        // Local comments are drawn at once, and the server sync then replaces them. The spinner
        // started below is cleared by displayComments or displayCommentsFailed.
        loadDbComments();
        syncComments();

        commentLayoutView.showAnimationRoundProgress();
    }

    /**
     * Passes false so no merge step runs. The database list already contains any comments that
     * were saved offline.
     */
    private void loadDbComments(){
        List<Comment> commentsFromDB = CommentManager.getInstance().getCommentsByClazzIdAndWorkIdAndPassportId(clazzId, work_id, passport_id);
        displayParentClazzWorkComments(commentsFromDB,false);
    }

    private void syncComments(){
        ClazzWorkDetailHelper helper = getHelper(GET_COMMENTS_SUCC, ClazzWorkDetailHelper.class);
        helper.setErrorCallbackEvent(GET_COMMENTS_FAILED);
        // The result arrives at displayComments under GET_COMMENTS_SUCC, or at
        // displayCommentsFailed under GET_COMMENTS_FAILED.
        helper.syncCommentsForParentChild(clazzId, work_id, passport_id);
    }

    private void listenSoftKeyboardShowStatus(final View activityRootView) {
        // Fires on every global layout, including when the soft keyboard opens or closes, because
        // the keyboard changes the window's visible frame.
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                activityRootView.getWindowVisibleDisplayFrame(r);

                displayHeight = r.bottom;
            }
        });
    }

    /**
     * If the intent has no extras, every id stays null and workScore is never created, so later
     * requests run with null ids.
     */
    private void initIdsFromBundle() {
        Bundle data = getIntent().getExtras();
        if (data != null) {
            clazzId = data.getString(KEY_CLAZZ_ID);
            setCurrentClazz(clazzId);
            work_id = data.getString(KEY_CLAZZ_WORK_ID);
            passport_id = data.getString(KEY_PASSPORT_ID);
            workScore = new WorkScore();
            workScore.setClazzId(clazzId);
            workScore.setClazzWorkId(work_id);
            workScore.setPassportId(passport_id);
        }
    }

    private void registerSubscribers() {
        EventCenter.register(
                new DeleteChildClassWorkCommentByIdSubscriber(this),
                new CommentNeedToBeSentEventSubscriber(this),
                new UploadMp3ResponseSubscriber(this),
                new CreateChildClassWorkCommentResponseSubscriber(this)
        );
    }

    @OnEvent(GET_CLAZZ_WORK)
    protected void displayClazzWork(final ClazzWork clazzWork, String passport_id) {
        hideProgressDialog();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setClazzWorkDis(clazzWork);
                workScore = clazzWork.getAllScoresOfCurrentStudents(clazzWork.getClazzId()).get(0);
            }
        });
    }
    @OnEvent(GET_CLAZZ_WORK_FAILED)
    protected void getClazzWorkFailed(HelperError helperError) {
        // In both the "child left the class" and "work deleted" cases, the local status entry of
        // type ClazzWorkScore for this work is removed. The screen then returns result code 1 with
        // IS_REFRESH set to true and closes, but only once the user confirms the dialog. Any other
        // error only shows a toast.
        if (isQuitClazz(helperError)) {
            DialogUtil.showAlertWithCancelAndConfirm(getString(R.string.child_not_in_clazz), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    clazzStatusManager.deleteClazzStatus("ClazzWorkScore", work_id);
                    Intent intent = new Intent();
                    intent.putExtra(IS_REFRESH, true);
                    setResult(1, intent);
                    finish();
                }
            });
        } else if (isDeletedClazzWork(helperError)) {
            DialogUtil.showAlertWithoutTitle(getString(R.string.clazz_work_has_been_deleted),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            clazzStatusManager.deleteClazzStatus("ClazzWorkScore", work_id);
                            Intent intent = new Intent();
                            intent.putExtra(IS_REFRESH, true);
                            setResult(1, intent);
                            finish();
                        }
                    });
        } else {
            DialogUtil.showToast(getString(R.string.loading_error_from_net));
        }
    }

    @OnEvent(GET_COMMENTS_SUCC)
    protected void displayComments(List<Comment> comments, String passport_id) {
        commentLayoutView.hideAnimationRoundProgress();

        if(comments != null && comments.size() > 0){
            commentsOfGlobal = comments;
            UploadHelper helper = getHelper(GET_COMMENT_WITH_VOICE, UploadHelper.class);
            helper.getCommentWithVoice(comments);
        }
        mergeNotSyncedComments(comments);

        setNoCommentVisible(comments);
    }

    @OnEvent(GET_COMMENTS_FAILED)
    protected void displayCommentsFailed(HelperError error) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                commentLayoutView.hideAnimationRoundProgress();
                commentLayoutView.showHttpErrClickToLoad();
            }
        });
    }

    /**
     * Does nothing for a null work, so a missing cache entry in onCreate leaves the fields blank
     * until the server answers.
     */
    private void setClazzWorkDis(ClazzWork clazzWork) {
        if (clazzWork != null) {
            clazzWorkName.setText(clazzWork.getWorkName());
            String str = getString(R.string.clazz_work_with_date);
            String strFormat = String.format(str, clazzWork.getWorkTypeString(), clazzWork.getCreatedAt());
            clazzWorkTypeAndDate.setText(strFormat);

            String scoreStr = getString(R.string.child_score);
            averageScore.setText(
                    (clazzWork.getScore() == null ? getString(R.string.clazz_work_no_attendence) : String.format(scoreStr, clazzWork.getScore())));
            // A null score means the child did not attend and shows grey. A score of 60 or more is
            // green and anything lower is orange-red, so 60 shows green and 59 shows orange-red.
            if(clazzWork.getScore() == null){
                averageScore.setTextColor(getResources().getColor(R.color.gray_88));
            }else if(clazzWork.getScore() >= 60){
                averageScore.setTextColor(getResources().getColor(R.color.text_green));
            }else {
                averageScore.setTextColor(getResources().getColor(R.color.orange_red));
            }

            displayDescTextView.setDesc(clazzWork.getContent());
        }
    }

    @OnClick(R.id.parent_add_comments)
    public void parentAddComments() {
        if (commentsOfGlobal.size() == 0) {
            DataOfCommentNeed dataOfCommentNeed = new DataOfCommentNeed(null, null, 0, null, false, null, false);
            dataOfCommentNeed.setClazzWork(true);
            AxtUtil.showPostCommentControl(scrollLayout, 0, 0, workScore, null, dataOfCommentNeed);
        }
    }



    @OnEvent(GET_COMMENT_WITH_VOICE)
    private void getCommentsWithVoice(List<Comment> commentsWithVoice) {
        displayParentClazzWorkComments(commentsWithVoice,true);
    }

    /**
     * When isFromRemote is true, local unsynced comments are appended in place before the list is
     * handed to the view, together with the add-comment button and the scroll view.
     */
    private void displayParentClazzWorkComments(List<Comment> comments,boolean isFromRemote){
        if(isFromRemote){
            mergeNotSyncedComments(comments);
        }
        commentLayoutView.loadParentClazzWorkCommentData(comments, scrollLayout, workScore, parentAddComments, this);
    }

    /**
     * Edits the given list in place. For example, three server comments plus two local unsynced
     * ones give a list of five. A null list, or one with no unsynced entries, is left unchanged.
     */
    private void mergeNotSyncedComments(List<Comment> comments){
        List<Comment> commentsFromDB = CommentManager.getInstance().getCommentsByClazzIdAndWorkIdAndPassportId(clazzId, work_id, passport_id);
        List<Comment> notSyncedComments = Comment.filterNotSyncedComments(commentsFromDB);
        if(comments != null && CollectionUtils.isNotEmpty(notSyncedComments)){
            comments.addAll(notSyncedComments);
        }
    }

    /**
     * Used only when there is no network. The comment gets local placeholder info, this work's ids
     * and type ClazzWorkScore, plus either the stored voice resource or the text. After saving,
     * the full list is read back from the database so the new entry shows with the others.
     */
    private void saveOffLineCommentAndDisplay(Resource resource, CommentNeedToBeSentEvent commentNeedToBeSentEvent) {
        Comment commentToBeSend = new Comment();
        commentToBeSend.setTextCommentLocalInfo();
        commentToBeSend.setWorkId(work_id);
        commentToBeSend.setClazzId(clazzId);
        commentToBeSend.setPassportId(passport_id);
        commentToBeSend.setCommentType("ClazzWorkScore");
        if (commentNeedToBeSentEvent.isVoice) {
            commentToBeSend.setCommentVoiceLocalInfo(resource);
        } else {
            commentToBeSend.setCommentText(commentNeedToBeSentEvent.text);
        }
        CommentManager.getInstance().create(commentToBeSend);
        commentsOfGlobal = CommentManager.getInstance().getCommentsByClazzIdAndWorkIdAndPassportId(clazzId, work_id, passport_id);
        setNoCommentVisible(commentsOfGlobal);
        commentLayoutView.loadParentClazzWorkCommentData(commentsOfGlobal, scrollLayout, workScore, parentAddComments, this);
        setScrollViewDown(scrollLayout);
    }

    void postTextComment(String clazz_id, String passport_id, String work_id, String text) {
        postComment(clazz_id, passport_id, work_id, text, null);
    }

    void postVoiceComment(String clazz_id, String passport_id, String work_id, String voice_id) {
        postComment(clazz_id, passport_id, work_id, null, voice_id);
    }

    /**
     * The wrappers above set only one of text or voice_id, leaving the other null. The progress
     * dialog stays up until CreateChildClassWorkCommentResponseSubscriber reports failure, or
     * until getVoiceCommentSucc runs.
     */
    void postComment(String clazz_id, String passport_id, String work_id, String text, String voice_id) {
        showProgressDialog(getString(R.string.uploading_please_wait));
        Create_child_clazz_work_comment_request create_comment_request = new Create_child_clazz_work_comment_request();
        create_comment_request.passport_id = passport_id;
        create_comment_request.clazz_id = clazz_id;
        create_comment_request.work_id = work_id;
        create_comment_request.comment_text = text;
        create_comment_request.comment_voice_id = voice_id;

        CommonApplication.getEventBus().post(create_comment_request);
    }

    /**
     * Receives the composer's send event and picks one of four paths: voice or text, each either
     * online or offline.
     */
    class CommentNeedToBeSentEventSubscriber extends SelfUnregisterSubscriber {
        protected CommentNeedToBeSentEventSubscriber(Activity activity) {
            super(activity);
        }

        public void onEvent(CommentNeedToBeSentEvent commentNeedToBeSentEvent) {
            if (commentNeedToBeSentEvent.isVoice) {// 如果有语音评论先拿语音id,再拿id创建评论
                Upload_mp3_request upload_mp3_request = new Upload_mp3_request();
                File file = new File(commentNeedToBeSentEvent.voicePath);
                upload_mp3_request.file = file;

                // The upload metadata carries the file extension and the duration in seconds as
                // strings. The same map is kept with the local resource when offline.
                HashMap<String, String> meta = new HashMap<String, String>();
                meta.put("extname", commentNeedToBeSentEvent.extname);
                meta.put("audioDuration", String.valueOf(commentNeedToBeSentEvent.voiceDurationInSeconds));
                upload_mp3_request.meta = meta;
                // Attaching workScore lets UploadMp3ResponseSubscriber read back the class, work
                // and passport ids when the response arrives.
                upload_mp3_request.setExtraData(workScore);
                if (Device.isNetworkConnected()) {
                    showProgressDialog(getString(R.string.uploading_please_wait));
                    CommonApplication.getEventBus().post(upload_mp3_request);
                } else {
                    // Offline voice: the recording is saved as a local Resource whose "origin"
                    // entry is the file's absolute path, and the comment is then saved with a link
                    // to it.
                    Resource resource = new Resource();
                    resource.setLocalResourceInfo(file, meta);
                    HashMap<String, String> files = new HashMap<>();
                    files.put("origin", file.getAbsolutePath());
                    resource.setFiles(files);
                    ResourceManager.getInstance().create(resource);
                    saveOffLineCommentAndDisplay(resource,commentNeedToBeSentEvent);
                }
            } else {
                if (Device.isNetworkConnected()) {
                    postTextComment(clazzId, passport_id, work_id, commentNeedToBeSentEvent.text);
                }else{
                    saveOffLineCommentAndDisplay(null,commentNeedToBeSentEvent);
                }
            }
        }
    }

    class UploadMp3ResponseSubscriber extends SelfUnregisterSubscriber {
        protected UploadMp3ResponseSubscriber(Activity activity) {
            super(activity);
        }

        /**
         * On success, the uploaded resource id becomes the voice id of the new comment. Status
         * values other than success and fail are ignored.
         */
        public void onEvent(Upload_mp3_response upload_mp3_response) {
            if (upload_mp3_response.statusCode == EventStatus.success) {
                WorkScore workScore = (WorkScore) upload_mp3_response.requestEvent.getExtraData();
                postVoiceComment(workScore.getClazzId(), workScore.getPassportId(), workScore.getClazzWorkId(),
                        upload_mp3_response.data.getId());
            } else if (upload_mp3_response.statusCode == EventStatus.fail) {
                hideProgressDialog();
                DialogUtil.showToast(upload_mp3_response.description);
            }
        }
    }

    class CreateChildClassWorkCommentResponseSubscriber extends SelfUnregisterSubscriber {
        protected CreateChildClassWorkCommentResponseSubscriber(Activity activity) {
            super(activity);
        }

        public void onEvent(Create_child_clazz_work_comment_response create_comment_response) {
            if (create_comment_response.statusCode == EventStatus.success) {// success
                // This key must match the @OnEvent("GET_COMMENT_VOICE") method below, which
                // receives the created comment with its voice data.
                UploadHelper helper = getHelper("GET_COMMENT_VOICE", UploadHelper.class);
                helper.getCommentWithVoice(create_comment_response.data);
            } else if (create_comment_response.statusCode == EventStatus.fail) {// fail
                hideProgressDialog();
                DialogUtil.showToast(create_comment_response.description);
            }
        }
    }

    @OnEvent("GET_COMMENT_VOICE")
    protected void getVoiceCommentSucc(final Comment commentWithVoice) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideProgressDialog();
                commentsOfGlobal.add(commentWithVoice);
                setNoCommentVisible(commentsOfGlobal);
                commentLayoutView.loadParentClazzWorkCommentData(commentsOfGlobal, scrollLayout, workScore, parentAddComments,
                        ParentClazzWorkDetailActivity.this);
            }
        });
        setScrollViewDown(scrollLayout);
    }

    class DeleteChildClassWorkCommentByIdSubscriber extends SelfUnregisterSubscriber {
        protected DeleteChildClassWorkCommentByIdSubscriber(Activity activity) {
            super(activity);
        }

        /**
         * On success, the deleted comment is removed from the shared list by equality with the
         * response data, and the view and the empty state are refreshed. On failure, an HTTP error
         * toast is shown.
         */
        public void onEvent(final Delete_child_clazz_work_comment_by_id_response delete_comment_response) {
            hideProgressDialog();
            if (delete_comment_response.statusCode == EventStatus.success) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressDialog();
                        commentsOfGlobal.remove(delete_comment_response.data);
                        setNoCommentVisible(commentsOfGlobal);
                        commentLayoutView.loadParentClazzWorkCommentData(commentsOfGlobal, scrollLayout, workScore, parentAddComments,
                                ParentClazzWorkDetailActivity.this);
                        DialogUtil.showToast(getString(R.string.delete_successful));
                    }
                });
            } else if (delete_comment_response.statusCode == EventStatus.fail) {
                DialogUtil.showToast(getString(R.string.http_error));
            }
        }
    }

    /**
     * The isComment flag is passed straight to the message manager's query for this passport id.
     */
    protected List<SocialActivityMessage> getUnreadMessagesFromLocal(String passportId, boolean isComment) {
        return SocialActivityMessageManager.getInstance().queryMessagesByPassportId(passportId, isComment);
    }

    /**
     * An empty or null list shows the "no comment" placeholder and hides the comment view. Any
     * other list does the reverse.
     */
    private void setNoCommentVisible(List<Comment> comments) {
        if (comments == null || comments.size() == 0) {
            noComment.setVisibility(View.VISIBLE);
            commentLayoutView.setVisibility(View.GONE);
        } else {
            noComment.setVisibility(View.GONE);
            commentLayoutView.setVisibility(View.VISIBLE);

        }
    }
}
