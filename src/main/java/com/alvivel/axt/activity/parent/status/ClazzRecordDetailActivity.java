/*
 * Shows one published class record to a parent: photos, comments, emoji reactions and attendance
 * for the student passed in the intent. onCreate either takes the record from the extras or, when
 * opened from a notification, fetches it through ParentHelper; both paths end in initData.
 * initData renders the record, shows local comments and requests the class. Helpers report back to
 * @OnEvent methods named by string keys, chaining class fetch, then comment sync, then voice
 * loading. Those handlers update shared state (the comments list, clazzForMerge,
 * hasEmojiFetchFromRemote), and processBeforeFinish hands the record and a flag back to the
 * caller.
 */
package com.alvivel.axt.activity.parent.status;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;

import butterknife.OnClick;

import com.alvivel.android.lib.app.subscriber.SelfUnregisterSubscriber;
import com.alvivel.android.lib.manager.IHelper;
import com.alvivel.android.lib.manager.IHelperError;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.axt.AxtUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.assist.ReturnDataHelper;
import com.alvivel.axt.activity.clazzs.records.BasePublishedRecordActivity;
import com.alvivel.axt.activity.clazzs.records.StudentAttendenceActivity;
import com.alvivel.axt.event.CommentNeedToBeSentEvent;
import com.alvivel.axt.ext.app.data.local.CommentManager;
import com.alvivel.axt.ext.app.data.local.EmojiManager;
import com.alvivel.axt.ext.app.data.local.SocialActivityMessageManager;
import com.alvivel.axt.ext.app.event.EventCenter;
import com.alvivel.axt.model.AttendenceRecord;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.ClazzRecord;
import com.alvivel.axt.model.Comment;
import com.alvivel.axt.model.Emoji;
import com.alvivel.axt.model.SocialActivityMessage;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.model.WorkScore;
import com.alvivel.axt.service.ClazzHelper;
import com.alvivel.axt.service.ClazzRecordHelper;
import com.alvivel.axt.service.ClazzStatusHelper;
import com.alvivel.axt.service.CommentHelper;
import com.alvivel.axt.service.EmojiHelper;
import com.alvivel.axt.service.HelperError;
import com.alvivel.axt.service.ParentHelper;
import com.alvivel.axt.service.UploadHelper;

import java.util.List;

public class ClazzRecordDetailActivity extends BasePublishedRecordActivity<ClazzRecordHelper> {
    public static final String       GET_CLAZZ_RECORD_FAILED              = "GET_CLAZZ_RECORD_FAILED";
    public static final String       GET_CLAZZ_WITH_STUDENT_NOT_MERGE     = "GET_CLAZZ_WITH_STUDENT_NOT_MERGE";
    public static final String       GET_CLAZZ_WITH_STUDENTS              = "GET_CLAZZ_WITH_STUDENTS";
    public static final String       GET_CLAZZ_RECORD                     = "GET_CLAZZ_RECORD";

    /**
     * Result extra set to true when the record turns out to be deleted, so the calling screen
     * knows to reload.
     */
    public static final String       IS_REFRESH                           = "IS_REFRESH";
    public static final String       EVENT_ADD_EMOJI                      = "EVENT_ADD_EMOJI";

    public static final String       EVENT_GET_EMOJIS                     = "EVENT_GET_EMOJIS";
    public static final String       KEY_CLAZZ_RECORD_FOR_PARENT          = "KEY_CLAZZ_RECORD_FOR_PARENT";
    public static final String       KEY_CLAZZ_FOR_PARENT                 = "KEY_CLAZZ_FOR_PARENT";

    public static final String       KEY_CLAZZ_RECORD                     = "KEY_CLAZZ_RECORD";
    /**
     * Request code for the publish screen; onActivityResult passes its non-null data to
     * sendPublishRequest.
     */
    public static final int          KEY_PUBLISH_REQUST                   = 0;
    /**
     * Result key under which processBeforeFinish returns hasUpdateAnyMessage.
     */
    public static final String       KEY_UPDATE_ANY_MESSAGE               = "KEY_UPDATE_ANY_MESSAGE";

    /**
     * Set when a 404 shows the record was deleted; processBeforeFinish then leaves the result code
     * to the alert handler instead of setting 1.
     */
    public boolean                   teacher_delete_flag                  = false;
    private boolean                  hasUpdateAnyMessage;

    /**
     * Comment visibility choice: 10000 is the default value used throughout, and 10001 turns a
     * comment private in the subscriber below.
     */
    private int chooseFigure;
    /**
     * Class loaded for this record with the student; it goes to the comment list and the
     * attendance screen, and stays null until GET_CLAZZ_WITH_STUDENT_NOT_MERGE arrives.
     */
    private Clazz clazzForMerge;

    /**
     * False until the first remote emoji fetch succeeds. After that, displayEmoji reads emojis
     * locally and getEmojis stops adding to the record's count.
     */
    boolean hasEmojiFetchFromRemote = false;

    /**
     * Reused for every comment dialog; its class id is refreshed from the record before each
     * showCommentControl call.
     */
    private WorkScore workScore = new WorkScore();

    private CommentManager commentManager;

    /**
     * Shared by the add-expression button and the six emotion icons: only a view tagged "comment"
     * opens the comment control, and every other view is handled as an emoji pick.
     */
    private View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if ("comment".equals(v.getTag())) {
                workScore.setClazzId(getClazzRecord().getClazzId());
                // 10000 is the default figure, the same value onActivityResult falls back to.
                showCommentControl(null, ClazzRecordDetailActivity.this, 10000, null, false, workScore, true);
            } else {
                addEmojiInExpression(v);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        commentManager = CommentManager.getInstance();
        // The KEY_STUDENT extra is required; its passport id is used by the requests below and by
        // the unread-message query.
        Bundle bd = getIntent().getExtras();
        student = (Student) bd.getSerializable("KEY_STUDENT");
        // From a notification only the record id is passed, so the record is fetched first and
        // initData runs later in syncClazzRecordSucc.
        if (isFromNotification) {
            String clazzRecordId = bd.getString("KEY_CLAZZ_RECORD_ID");
            ParentHelper helper = getHelper(GET_CLAZZ_RECORD, ParentHelper.class);
            helper.setErrorCallbackEvent(GET_CLAZZ_RECORD_FAILED);
            helper.syncClazzRecord(student.getPassportId(), clazzRecordId);
        } else {
            clazzRecord = (ClazzRecord) bd.getSerializable(KEY_CLAZZ_RECORD);
            initData();
        }

        // The header is set up before any fetch returns; the middle title is added later in
        // getClazzWithStudent, once the class name is known.
        lib_title_left_text.setVisibility(View.VISIBLE);
        lib_title_left_text.setText(getText(R.string.clazz_tab_return_button_text));
        lib_title_right_layout.setVisibility(View.GONE);
        setTitle(R.string.clazz_record_detail);

        record_view_add_expression.setOnClickListener(mClick);
        // Both subscribers are constructed with this activity, which ties them to its lifecycle.
        EventCenter.register(new CommentNeedToBeSentEventSubscriber(this), new UploadMp3ResponseSubscriber(this));

        // Loaded from local storage, with false passed as isRead.
        unreadMessages = getUnreadMessagesFromLocal(student.getPassportId(), false);
    }

    /**
     * Needs clazzRecord and student set. It renders the record and shows cached comments at once,
     * then requests the class. The class response starts the remote comment sync, so comments
     * refresh in stages: local, synced, then with voice.
     */
    private void initData(){
        setClazzRecord(clazzRecord);
        imageResource = clazzRecord.getModelPhotoResources();
        setRecord(clazzRecord);
        // Skipped for records that have no image views to fill.
        if(!imageViews.isEmpty()){
            getGetFavResourse();
        }
        loadComments();

        ClazzStatusHelper clazzStatusHelper = getHelper(GET_CLAZZ_WITH_STUDENT_NOT_MERGE, ClazzStatusHelper.class);
        clazzStatusHelper.getClazz(student.getPassportId(), clazzRecord.getClazzId());
        // Hidden again in getClazzWithStudent when the class arrives.
        showProgressDialogCancelByTimeout(getString(R.string.refresh_control_refreshing));
    }

    @OnEvent(GET_CLAZZ_RECORD)
    public void syncClazzRecordSucc(ClazzRecord remoteClazzRecord){
        clazzRecord = remoteClazzRecord;
        initData();
    }

    /**
     * A failed fetch closes the screen, since it has no record to show.
     */
    @OnEvent(GET_CLAZZ_RECORD_FAILED)
    public void syncClazzRecordFailed(HelperError helperError){
        DialogUtil.showToast(getString(R.string.http_error));
        finish();
    }

    /**
     * Cached comments are shown immediately; the spinner keeps running until the sync fails or the
     * voice data arrives.
     */
    private void loadComments() {
        comments = commentManager.getLocalCommentWithVoice(commentManager.queryCommentsByRecoredIdByPassportId(clazzRecord.getId(), null));
        setIconCommentTextDisplay(comments);
        showAnimationRoundProgress();
    }

    /**
     * Runs only from getClazzWithStudent, after clazzForMerge is set; results go to
     * syncCommentsSucc or syncCommentsFailed.
     */
    private void syncComments() {
        CommentHelper helper = getHelper("SYNC_COMMENTS_SUCC", CommentHelper.class);
        helper.setErrorCallbackEvent("SYNC_COMMENTS_FAILED");
        helper.syncClazzRecordComments(clazzRecord.getId(), student.getPassportId(), clazzRecord.getClazzId());
    }

    @OnEvent("SYNC_COMMENTS_SUCC")
    protected void syncCommentsSucc(List<Comment> syncedComments) {
        // The synced list passed in is not used; comments are read again from the local store for
        // this record.
        comments = commentManager.getLocalCommentWithVoice(commentManager.queryCommentsByRecoredIdByPassportId(
                clazzRecord.getId(), null));
        setIconCommentTextDisplay(comments);
        hideAnimationRoundProgress();
        // Voice data is fetched next; getCommentsWithVoice replaces the list when it arrives.
        UploadHelper helper = getHelper("GET_COMMENTS_WITH_VOICE", UploadHelper.class);
        helper.getCommentWithVoice(comments);
    }

    @OnEvent("SYNC_COMMENTS_FAILED")
    protected void syncCommentsFailed(HelperError error) {
        hideAnimationRoundProgress();
        // A 404 means the record is gone: confirming the alert returns result code 1 with
        // IS_REFRESH true, marks the deletion and closes the screen.
        if (error.getHTTPCode() == 404) {
            DialogUtil.showAlert(null, getString(R.string.clazz_record_already_deleted), getString(R.string.confirm),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Intent intent = new Intent();
                            intent.putExtra(IS_REFRESH, true);
                            setResult(1, intent);
                            teacher_delete_flag = true;
                            finish();
                        }
                    });
        } else {
            DialogUtil.showToast(getString(R.string.http_error));
        }
    }

    @OnEvent("GET_COMMENTS_WITH_VOICE")
    private void getCommentsWithVoice(List<Comment> commentsWithVoice) {
        comments = commentsWithVoice;
        setIconCommentTextDisplay(comments);
        hideAnimationRoundProgress();
    }

    protected void hideAnimationRoundProgress() {
        commentLayoutView.hideAnimationRoundProgress();
    }

    protected void showAnimationRoundProgress() {
        commentLayoutView.showAnimationRoundProgress();
    }


    @OnClick(R.id.icon_comment_text)
    public void displayCommentText() {
        setIconCommentTextDisplay(comments);
    }

    /**
     * The first open fetches emojis remotely; later opens read EmojiManager's stored rows for this
     * record.
     */
    @OnClick(R.id.icon_comment_emoji)
    public void displayEmoji() {
        setIconCommentEmojiDisplay();
        if (hasEmojiFetchFromRemote) {
            getEmojisFromLocal();
        } else {
            getEmojis(clazzRecord.getId());
        }
    }

    @Override
    protected void setIconCommentTextDisplay(List<Comment> comments) {
        super.setIconCommentTextDisplay(comments);
        // Sorted in place after the superclass call, so commentLayoutView receives the list in
        // creation order.
        Comment.sortCommentsByCreatedTime(comments);
        commentLayoutView.loadClazzRecordCommentsData(comments, passportIds, teacherIds, scrollForParentClazzRecord, this, clazzForMerge);
    }

    /**
     * Switches the panel to emoji mode; the "emotion" tag makes mClick add an emoji instead of
     * opening the comment control.
     */
    private void setIconCommentEmojiDisplay(){
        arrowLine.setBackgroundResource(R.drawable.line_right);
        record_view_add_expression.setText(getString(R.string.add_comment_emoji));
        record_view_add_expression.setTag("emotion");
        commentLayoutView.setVisibility(View.GONE);
        published_emoji_layout.setVisibility(View.VISIBLE);
    }

    @OnEvent(GET_CLAZZ_WITH_STUDENT_NOT_MERGE)
    public void getClazzWithStudent(Clazz clazz) {
        hideProgressDialog();
        this.clazzForMerge = clazz;
        // The title is built here rather than in onCreate because it needs the class display name.
        View middleTitleView = addDoubleLayerTitleForParentClient(getString(R.string.clazz_record_detail), clazzForMerge.getDisplayName());
        lib_title_middle_layout.addView(middleTitleView, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // Comment sync starts only now, so the comment list is never loaded before clazzForMerge
        // is set.
        syncComments();
    }

    @Override
    protected void setAttendence(List<AttendenceRecord> attendence) {
        clazz_sign_in_number.setVisibility(View.GONE);
        clazz_sign_in.setTextColor(getResources().getColor(R.color.theme_color_teacher));

        int signIn = 0;
        for (AttendenceRecord attendenceRecord : attendence) {
            if (attendenceRecord.getPassportId().equals(student.getPassportId())) {
                if (attendenceRecord.isAttended()) {
                    clazz_sign_in.setText(getString(R.string.has_attend));
                } else {
                    clazz_sign_in.setText(getString(R.string.has_not_attend));
                }
            }
            signIn += attendenceRecord.isAttended() ? 1 : 0;
        }
        // Attended over not attended: 5 records with 3 attended give "3/2"; an empty list gives
        // "0/0".
        String attendenceStr = signIn + "/" + (attendence.size() - signIn);
        clazz_sign_out_number.setText(attendenceStr);
        clazz_sign_out.setText(getString(R.string.not_attend));
    }

    @OnClick({ R.id.attend_layout, R.id.unattend_layout })
    void getAttend(View v) {
        // The class is fetched with its students before the attendance screen opens; the screen
        // opens from getClazzWithStudentsSuccess.
        getHelper(GET_CLAZZ_WITH_STUDENTS, ClazzHelper.class).getClazzWithStudents(student, clazzForMerge);
    }

    @OnEvent(GET_CLAZZ_WITH_STUDENTS)
    public void getClazzWithStudentsSuccess(Clazz clazz) {
        hideProgressDialog();
        Bundle bd = new Bundle();
        // The richer class replaces clazzForMerge, so later comment renders use it as well.
        this.clazzForMerge = clazz;
        bd.putSerializable(KEY_CLAZZ_RECORD_FOR_PARENT, clazzRecord);
        bd.putSerializable(KEY_CLAZZ_FOR_PARENT, clazzForMerge);
        ActivityUtil.jump(this, StudentAttendenceActivity.class, bd);
    }

    @Override
    protected void addEmojiRequest(String emotion_id) {
        EmojiHelper helper = getHelper(EVENT_ADD_EMOJI, EmojiHelper.class);
        // The record's current count is sent with the request; the local count goes up only when
        // the success event arrives.
        helper.addEmojiToClazzRecordOfParent(clazzRecord.getId(), student.getPassportId(), "~", emotion_id, clazzRecord.getEmojiCount());
        helper.setErrorCallbackEvent("EVENT_ADD_EMOJI_ERROR");
    }

    /**
     * A failed add is ignored: no message is shown and the count stays as it was.
     */
    @OnEvent("EVENT_ADD_EMOJI_ERROR")
    private void addEmojiResponse(HelperError error) {

    }

    @OnEvent(EVENT_ADD_EMOJI)
    private void addEmojiResponse(Emoji data) {
        // Counts one new reaction locally and redraws the record, without fetching the list again.
        clazzRecord.addEmojiCount();
        setClazzRecord(clazzRecord);
    }

    private void getEmojis(String clazzRecordId) {
        EmojiHelper helper = getHelper(EVENT_GET_EMOJIS, EmojiHelper.class);
        helper.setErrorCallbackEvent("EVENT_GET_EMOJIS_ERR");
        helper.getEmojisByClazzRecordOfParent(clazzRecordId, student.getPassportId());
    }

    private void getEmojisFromLocal(){
        // Rows are matched on the clazzroom_record_id column against this record's id.
        List<Emoji> emojis = EmojiManager.getInstance().queryForEq("clazzroom_record_id", getClazzRecord().getId());
        getEmojis(emojis);
    }

    @OnEvent(EVENT_GET_EMOJIS)
    private void getEmojis(List<Emoji> data) {
        // On the first load every emoji shown adds one to the record's count, and an empty list
        // shows the "no expression" view without clearing old icons. getEmotionId must hold an
        // integer, or parseInt throws.
        boolean firstLoad = !hasEmojiFetchFromRemote;
        hasEmojiFetchFromRemote = true;
        if (data != null && data.size() > 0) {
            published_emoji_layout.removeAllViews();
            for (Emoji emoji : data) {
                addEmoji(Integer.parseInt(emoji.getEmotionId()), emoji.getOwnerName(getCurrentUserId()));
                if (firstLoad) {
                    clazzRecord.addEmojiCount();
                }
            }
            // The view is refreshed once after the loop, with the count already updated.
            setClazzRecord(clazzRecord);
        } else {
            showView(null_expression);
        }
    }

    @OnEvent("EVENT_GET_EMOJIS_ERR")
    private void getEmojis(HelperError err) {
        // Same 404 handling as the comment sync; any other error shows the unknown-error toast
        // instead of the HTTP one.
        if (err.getHTTPCode() == 404) {
            DialogUtil.showAlert(null, getString(R.string.clazz_record_already_deleted), getString(R.string.confirm),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Intent intent = new Intent();
                            intent.putExtra(IS_REFRESH, true);
                            setResult(1, intent);
                            teacher_delete_flag = true;
                            finish();
                        }
                    });
        } else {
            DialogUtil.showToast(getString(R.string.http_unknown_error));
        }
    }

    /**
     * All six icons share mClick, so a tap on one goes to addEmojiInExpression unless the icon is
     * tagged "comment".
     */
    @Override
    protected void setEmotionClickListener(ImageView emotion1, ImageView emotion2, ImageView emotion3, ImageView emotion4, ImageView emotion5,
            ImageView emotion6) {
        emotion1.setOnClickListener(mClick);
        emotion2.setOnClickListener(mClick);
        emotion3.setOnClickListener(mClick);
        emotion4.setOnClickListener(mClick);
        emotion5.setOnClickListener(mClick);
        emotion6.setOnClickListener(mClick);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Null data means the publish screen returned nothing, so nothing is sent.
        if (requestCode == KEY_PUBLISH_REQUST && data != null) {
            sendPublishRequest(data);
        }
        if (requestCode == 34) {
            if (resultCode == RESULT_OK) {
                workScore.setClazzId(getClazzRecord().getClazzId());
                chooseFigure = data.getExtras().getInt("CHOOSED_ALL_TEACHER_FIGURE", 10000);
                showCommentControl(null, this, chooseFigure, null, true, workScore, true);
            } else {
                showCommentControl(null, this, 10000, null , false, workScore, true);
            }
        }
    }


    @Override
    public void networkErrorHandler(IHelper helper, IHelperError he) {
        super.networkErrorHandler(helper, he);
    }

    /**
     * Returns the current record and hasUpdateAnyMessage. Result code 1 is set here only when the
     * record was not found deleted.
     */
    @Override
    protected void processBeforeFinish() {
        ReturnDataHelper returnDataHelper = getReturnDataHelper().add(KEY_CLAZZ_RECORD, getClazzRecord()).add(KEY_UPDATE_ANY_MESSAGE,
                hasUpdateAnyMessage);
        if (!teacher_delete_flag) {
            returnDataHelper.setResultCode(1);
        }
        returnDataHelper.setResult();
    }

    /**
     * The new comment's voice data is fetched before it joins the list in getResourceSucc; the
     * scroll view moves down right away.
     */
    @OnEvent("SEND_COMMENT_SUCC")
    protected void sendCommentSucc(Comment comment) {
        hideProgressDialog();
        UploadHelper helper = getHelper("GET_RESOURCE", UploadHelper.class);
        helper.getCommentWithVoice(comment);
        setScrollViewDown(scrollForParentClazzRecord);
    }

    @OnEvent("GET_RESOURCE")
    protected void getResourceSucc(Comment commentWithVoice) {
        // Appended at the end; setIconCommentTextDisplay then sorts the list again by creation
        // time.
        comments.add(commentWithVoice);
        setIconCommentTextDisplay(comments);
    }

    @OnEvent("DELETE_CLAZZ_RECORD_COMMENT")
    private void deleteComment(Comment comment) {
        // The list returned without the deleted comment replaces comments before the redraw.
        comments = AxtUtil.removeCommentFromList(comments, comment);
        setIconCommentTextDisplay(comments);
        DialogUtil.showToast(getString(R.string.delete_successful));
    }


    /**
     * Turns each CommentNeedToBeSentEvent into a parent comment on this record, public by default,
     * and posts it.
     */
    class CommentNeedToBeSentEventSubscriber extends SelfUnregisterSubscriber {

        protected CommentNeedToBeSentEventSubscriber(Activity life) {
            super(life);
        }

        public void onEvent(CommentNeedToBeSentEvent event) {
            Comment commentToBeSend = new Comment();
            commentToBeSend.setRecordId(clazzRecord.getId());
            commentToBeSend.setPassportId(student.getPassportId());
            commentToBeSend.setClazzId(clazzRecord.getClazzId());
            commentToBeSend.setCommenterType(Comment.CommentType.PARENT.getTypeName());
            commentToBeSend.setChannel("public");
            chooseFigure = event.chooseFigure;
            // 10001 selects the private channel; the choice then resets to 10000
            if (chooseFigure == 10001) {
                commentToBeSend.setChannel("private");
                chooseFigure = 10000;
            }
            postComment(event,commentToBeSend);
        }
    }

    /**
     * Local query only; isRead is passed through unchanged to the message manager.
     */
    protected List<SocialActivityMessage> getUnreadMessagesFromLocal(String id, boolean isRead) {
        return SocialActivityMessageManager.getInstance().queryMessagesByPassportId(id, isRead);
    }
}
