/*
 * Shows a published class record and lets a teacher delete it, read and post comments, and add
 * emoji reactions. onCreate shows local comments at once and requests the remote record; if that
 * record is not deleted, the class with students and teachers is fetched, then comment sync runs,
 * then voice attachments are loaded for the synced comments. Each helper call is tied to its
 * result by an event-name string that is passed to getHelper and that an @OnEvent handler listens
 * on. The handlers share the comments and emojiData fields and replace or edit them as results
 * arrive. One click listener dispatches on view tag between the comment input and emoji picks.
 */
package com.alvivel.axt.activity.clazzs.records;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.OnClick;

import com.alvivel.android.lib.app.subscriber.SelfUnregisterSubscriber;
import com.alvivel.android.lib.manager.IHelper;
import com.alvivel.android.lib.manager.IHelperError;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.system.Device;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.axt.AxtUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.audio.AudioUtil;
import com.alvivel.axt.event.CommentNeedToBeSentEvent;
import com.alvivel.axt.ext.app.data.local.CommentManager;
import com.alvivel.axt.ext.app.data.local.EmojiManager;
import com.alvivel.axt.ext.app.data.local.KeyValueCacheManager;
import com.alvivel.axt.ext.app.data.local.SocialActivityMessageManager;
import com.alvivel.axt.ext.app.data.local.StudentManager;
import com.alvivel.axt.ext.app.event.EventCenter;
import com.alvivel.axt.model.AttendenceRecord;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.ClazzRecord;
import com.alvivel.axt.model.Comment;
import com.alvivel.axt.model.Emoji;
import com.alvivel.axt.model.SocialActivityMessage;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.model.WorkScore;
import com.alvivel.axt.service.ClazzOfTeacherHelper;
import com.alvivel.axt.service.ClazzRecordHelper;
import com.alvivel.axt.service.CommentHelper;
import com.alvivel.axt.service.EmojiHelper;
import com.alvivel.axt.service.HelperError;
import com.alvivel.axt.service.UploadHelper;

import java.util.ArrayList;
import java.util.List;

public class ClazzRecordDetailPublishedActivity extends BasePublishedRecordActivity<ClazzRecordHelper> {

    public static final String EVENT_ADD_EMOJI = "EVENT_ADD_EMOJI";
    public static final String EVENT_DELETE_PUBLISHED_RECORD = "EVENT_DELETE_PUBLISHED_RECORD";
    /**
     * Request code checked in onActivityResult; a non-null result carrying it is handed to
     * sendPublishRequest.
     */
    public static final int KEY_PUBLISH_REQUST = 0;
    public static final String EVENT_GET_EMOJIS = "EVENT_GET_EMOJIS";
    private static final String GET_RECORD = "get_record";
    public static final String GET_CLAZZ_WITH_STUDENTS_AND_TEACHERS = "GET_CLAZZ_WITH_STUDENTS_AND_TEACHERS";
    /**
     * Replaced, not merged, by each remote emoji fetch and by the local query in
     * setIconCommentEmojiDisplay.
     */
    private List<Emoji> emojiData = new ArrayList<Emoji>();
    /**
     * Passport id of the student picked on the at-student screen, read from that screen's result
     * extras.
     */
    private String choosedStudentPid;
    /**
     * Taken from each CommentNeedToBeSentEvent; a non-null value can turn the comment private.
     */
    private String replyedStudentPid;
    private CommentManager commentManager;
    /**
     * One instance is reused for every opening of the comment control; its clazz id is set again
     * before each use.
     */
    private WorkScore workScore = new WorkScore();

    /**
     * Shared by the title left layout, the add-expression button and all six emotion views. A view
     * tagged "comment" opens the comment input with the default figure 10000 and no student; any
     * other view, including one with no tag, goes to addEmojiInExpression.
     */
    private View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if ("comment".equals(v.getTag())) {
                workScore.setClazzId(getClazzRecord().getClazzId());
                showCommentControl(getStudentList(), ClazzRecordDetailPublishedActivity.this, 10000, null, false, workScore, true);
            }else {
                addEmojiInExpression(v);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        clazzRecord = getClazzRecord();
        commentManager = CommentManager.getInstance();

        lib_title_left_text.setVisibility(View.VISIBLE);
        lib_title_left_text.setText(getText(R.string.clazz_tab_return_button_text));
        lib_title_right_icon.setVisibility(View.GONE);
        lib_title_right_layout.setVisibility(View.VISIBLE);
        lib_title_right_text.setVisibility(View.VISIBLE);
        // The right title slot becomes the delete button handled by deletePublishedRecord(View).
        lib_title_right_text.setText(getString(R.string.delete));

        lib_title_left_layout.setOnClickListener(mClick);
        setRecord(getClazzRecord());
        imageResource = getClazzRecord().getModelPhotoResources();
        setTitle(R.string.clazz_record_detail);
        record_view_add_expression.setOnClickListener(mClick);
        if (!imageViews.isEmpty()) {
            getGetFavResourse();
        }
        // The result reaches getRecordHandler through GET_RECORD, and that handler decides whether
        // the rest of the loading chain runs.
        getHelper(GET_RECORD).getRemoteById(getClazzRecord().getId());
        // Both subscribers receive this activity as their lifecycle owner.
        EventCenter.register(new CommentNeedToBeSentEventSubscriber(this), new UploadMp3ResponseSubscriber(this));
        unreadMessages = getUnreadMessagesFromLocal(clazzRecord.getClazzId(), false);
        // Local comments are shown immediately and the spinner is started; it is hidden when the
        // remote sync, the voice load or the emoji fetch fails, or when the voice load finishes.
        loadComments();
        // Runs alongside the record fetch and does not wait for its result.
        getEmojis(getClazzRecord().getId());
    }

    @Override
    protected void onPause() {
        // Audio is stopped before the activity leaves the foreground, so a comment's voice does
        // not keep playing behind another screen.
        stopThePlay();
        super.onPause();
    }

    @OnEvent(GET_RECORD)
    public void getRecordHandler(ClazzRecord record) {
        // The deleted record is stored before the alert, so the result returned by
        // activityResultErrorBack can carry it.
        if (record.isDeleted()) {
            setClazzRecord(record);
            DialogUtil.showAlert(null, getString(R.string.clazz_record_already_deleted),
                    getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            activityResultErrorBack();
                        }
                    });
        } else {
            // The class is requested with its students and teachers embedded; its success handler
            // is where comment sync starts.
            getHelper(GET_CLAZZ_WITH_STUDENTS_AND_TEACHERS, ClazzOfTeacherHelper.class).getClazzWithEmbedded(
                    record.getClazzId(), "students,teachers");
        }
    }

    @OnEvent(GET_CLAZZ_WITH_STUDENTS_AND_TEACHERS)
    public void getClazzSucc(Clazz syncedClazz) {
        syncComments();
    }

    public List<Student> getStudentList() {
        // Queried from the local student store on every call rather than cached.
        return StudentManager.getInstance().queryAllByClazzID(getClazzRecord().getClazzId());
    }

    @Override
    protected void setAttendence(List<AttendenceRecord> attendence) {
        // Each entry counts once, either as attended or as absent; for example, three attended and
        // one absent entry show 3 and 1, and an empty list shows 0 and 0.
        int signIn = 0; // 出勤
        int signOut = 0; // 缺勤

        for (int i = 0; i < attendence.size(); i++) {
            if (attendence.get(i).isAttended()) {
                signIn++;
            } else
                signOut++;
        }
        clazz_sign_in_number.setVisibility(View.VISIBLE);
        clazz_sign_in_number.setText(String.valueOf(signIn));
        clazz_sign_in.setText(getString(R.string.attend));
        clazz_sign_out_number.setTextColor(getResources().getColor(R.color.clazz_public_green));
        clazz_sign_out_number.setText(String.valueOf(signOut));
        clazz_sign_out.setVisibility(View.VISIBLE);
        clazz_sign_out.setText(getString(R.string.not_attend));
    }

    void stopThePlay() {
        AudioUtil.getInstance().playStop();
    }

    @OnClick({R.id.attend_layout, R.id.unattend_layout})
    void getAttend(View v) {
        jump(StudentAttendenceActivity.class);
    }

    @OnClick(R.id.lib_title_right_layout)
    void deletePublishedRecord(View v) {
        // Without a network the user only sees a notice, and no confirmation or request follows.
        if (!Device.isNetworkConnected()) {
            DialogUtil.showAlertWithoutTitle(getString(R.string.can_not_delete_for_network_unavaliable));

        } else {
            DialogUtil.showAlert(null, getString(R.string.confirm_to_delete_the_record),
                    getString(R.string.cancel), getString(R.string.confirm),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int arg1) {
                            dialog.dismiss();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            requestDelete();
                        }
                    });
        }

    }

    @Override
    protected void addEmojiRequest(String emotion_id) {
        EmojiHelper helper = getHelper(EVENT_ADD_EMOJI, EmojiHelper.class);
        // The record's current emoji count is sent along with the chosen emotion id.
        helper.addEmojiToClazzRecord(clazzRecord.getId(), "~", emotion_id, clazzRecord.getEmojiCount());
        helper.setErrorCallbackEvent("EVENT_ADD_EMOJI_ERROR");
    }

    @OnEvent("EVENT_ADD_EMOJI_ERROR")
    private void addEmojiResponse(HelperError error) {
    }

    @OnEvent(EVENT_ADD_EMOJI)
    private void addEmojiResponse(Emoji data) {
        // Only the record's change flag is set; emojiData is not updated by this result.
        getClazzRecord().setChange();
    }

    private void requestDelete() {
        ClazzRecordHelper helper = getHelper(EVENT_DELETE_PUBLISHED_RECORD);
        helper.delete(getClazzRecord());
        // The progress dialog is shown after the request has been issued.
        showProgressDialog("");
    }

    @OnEvent(EVENT_DELETE_PUBLISHED_RECORD)
    private void deletePublishedRecord(ClazzRecord record) {
        // Draft results are ignored. A record not yet marked deleted triggers another delete
        // request, so requests repeat until the server returns it deleted; only then is it stored
        // and the result sent back.
        if (!record.isUpdateDraft()) {
            if (!record.isDeleted()) {
                requestDelete();
            } else {
                setClazzRecord(record);
                activityResultBack();
            }
        }
    }

    private void getEmojis(String clazzRecordId) {
        EmojiHelper helper = getHelper(EVENT_GET_EMOJIS, EmojiHelper.class);
        helper.getEmojisByClazzRecord(clazzRecordId);
        helper.setErrorCallbackEvent("EVENT_GET_EMOJIS_ERR");
    }

    @OnEvent(EVENT_GET_EMOJIS)
    private void getEmojis(List<Emoji> data) {
        // The cached flag is the CollectionUtils.isNotEmpty result for the fetched list, so it is
        // stored even when the list is null.
        boolean hasAnyEmojiUpdated = CollectionUtils.isNotEmpty(data);
        KeyValueCacheManager.getInstance().saveKeyAndValue("KEY_HAS_ANY_EMOJI_UPDATED", hasAnyEmojiUpdated);
        if (data != null) {
            if (data.size() > 0) {
                for (Emoji emoji : data) {
                    // Emotion ids arrive as strings and are parsed to int; a non-numeric id throws
                    // NumberFormatException and stops the loop.
                    addEmoji(Integer.parseInt(emoji.getEmotionId()), emoji.getOwnerName(getCurrentUserId()));
                }
            }
        }
        // Assigned even when data is null.
        emojiData = data;
    }

    @OnEvent("EVENT_GET_EMOJIS_ERR")
    private void getEmojis(HelperError err) {
        // A failed emoji fetch also stops the comment spinner on the shared comment layout.
        hideAnimationRoundProgress();
    }

    @Override
    protected void setEmotionClickListener(ImageView emotion1, ImageView emotion2, ImageView emotion3,
                                           ImageView emotion4, ImageView emotion5, ImageView emotion6) {
        emotion1.setOnClickListener(mClick);
        emotion2.setOnClickListener(mClick);
        emotion3.setOnClickListener(mClick);
        emotion4.setOnClickListener(mClick);
        emotion5.setOnClickListener(mClick);
        emotion6.setOnClickListener(mClick);
    }

    @Override
    public void finish() {
        // setRecordBackResult(1) runs on every finish, including back navigation, before the base
        // finish.
        setRecordBackResult(1);
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == KEY_PUBLISH_REQUST && data != null) {
            sendPublishRequest(data);
        }
        if (requestCode == AxtUtil.RECORD_AT_REQUEST_CODE) {

            // Set from the record first so that the cancel branch has a clazz id; on RESULT_OK it
            // is overwritten with the clazz_id field.
            workScore.setClazzId(getClazzRecord().getClazzId());


            if(resultCode == RESULT_OK){
                workScore.setClazzId(clazz_id);
                // Missing extras fall back to 10000 and null, the same values the cancel branch
                // uses; a non-null data intent is assumed here.
                int chooseFigure = data.getExtras().getInt("CHOOSED_ITEM_FIGURE", 10000);
                choosedStudentPid = data.getExtras().getString("CHOOSED_PASSPORT_ID", null);
                showCommentControl(getStudentList(), this, chooseFigure, choosedStudentPid, true, workScore, true);
            } else {
                showCommentControl(getStudentList(), this, 10000, null, false, workScore, true);
            }

        }
    }


    @Override
    public void networkErrorHandler(IHelper helper, IHelperError he) {
        // Delete failures get a toast built from the error; errors from every other helper go to
        // the base handler.
        if (EVENT_DELETE_PUBLISHED_RECORD.equals(helper.getCallbackEvent())) {
            toastNetworkError(he);
        } else {
            super.networkErrorHandler(helper, he);
        }
    }

    private void loadComments() {
        // Loads the record's stored comments without a passport filter, then attaches local voice
        // data to them.
        comments = commentManager.getLocalCommentWithVoice(
                commentManager.queryCommentsByRecoredIdByPassportId(clazzRecord.getId(), null));
        setIconCommentTextDisplay(comments);
        showAnimationRoundProgress();

    }

    protected void syncComments() {
        CommentHelper helper = getHelper("SYNC_COMMENTS_SUCC", CommentHelper.class);
        helper.setErrorCallbackEvent("SYNC_COMMENTS_FAILED");
        // Sync uses the same null passport filter as the local load.
        helper.syncClazzRecordComments(clazzRecord.getId(), null, clazzRecord.getClazzId());
    }

    @OnEvent("SYNC_COMMENTS_SUCC")
    protected void syncCommentsSucc(List<Comment> syncedComments) {
        comments = syncedComments;
        // The synced comments are kept first, then replaced again once their voice data arrives.
        getHelper("GET_COMMENTS_WITH_VOICE", UploadHelper.class).getCommentWithVoice(comments);
    }

    @OnEvent("SYNC_COMMENTS_FAILED")
    protected void syncCommentsFailed(HelperError error) {
        hideAnimationRoundProgress();
    }

    @OnEvent("GET_COMMENTS_WITH_VOICE")
    private void getCommentsWithVoice(List<Comment> commentsWithVoice) {
        comments = commentsWithVoice;
        setIconCommentTextDisplay(comments);
        // The spinner started in loadComments ends here on success.
        hideAnimationRoundProgress();
    }

    @OnClick(R.id.icon_comment_text)
    public void displayCommentText() {
        setIconCommentTextDisplay(comments);
    }

    @OnClick(R.id.icon_comment_emoji)
    public void displayEmoji() {
        setIconCommentEmojiDisplay();
    }

    @Override
    protected void setIconCommentTextDisplay(List<Comment> comments) {
        super.setIconCommentTextDisplay(comments);
        // The comment view is rebuilt from the full list, the passport and teacher ids, and the
        // scroll view, on every display call.
        commentLayoutView.loadClazzRecordCommentsData(comments, passportIds, teacherIds,
                scrollForParentClazzRecord, this);
    }

    protected void hideAnimationRoundProgress() {
        commentLayoutView.hideAnimationRoundProgress();
    }

    protected void showAnimationRoundProgress() {
        commentLayoutView.showAnimationRoundProgress();
    }


    private void setIconCommentEmojiDisplay() {
        // Reads emojis from the local store by record id instead of using the last remote result.
        emojiData = EmojiManager.getInstance().queryForEq("clazzroom_record_id", clazzRecord.getId());
        if (emojiData != null && emojiData.size() != 0) {
            null_expression.setVisibility(View.GONE);
        } else {
            showView(null_expression);
        }
        arrowLine.setBackgroundResource(R.drawable.line_right);
        record_view_add_expression.setText(getString(R.string.add_comment_emoji));
        record_view_add_expression.setTag("emotion");
        commentLayoutView.setVisibility(View.GONE);
        published_emoji_layout.setVisibility(View.VISIBLE);
        setAddCommentButtonVisability();
    }

    private void setAddCommentButtonVisability() {
        // The add button is disabled if any emoji's owner name for the current user equals the
        // literal "我"; nothing here enables it again.
        for (Emoji emoji : emojiData) {
            if ("我".equals(emoji.getOwnerName(getCurrentUserId()))) {
                record_view_add_expression.setEnabled(false);
            }
        }
    }


    @OnEvent("SEND_COMMENT_SUCC")
    protected void sendCommentSucc(Comment comment) {
        hideProgressDialog();
        hideAnimationRoundProgress();
        // The sent comment's voice data is fetched before it joins the list; the GET_RESOURCE
        // handler then appends and redraws.
        getHelper("GET_RESOURCE", UploadHelper.class).getCommentWithVoice(comment);
        setScrollViewDown(scrollForParentClazzRecord);
    }

    @OnEvent("GET_RESOURCE")
    protected void getResourceSucc(Comment commentWithVoice) {
        comments.add(commentWithVoice);
        setIconCommentTextDisplay(comments);
    }

    @OnEvent("DELETE_CLAZZ_RECORD_COMMENT")
    private void deleteComment(Comment comment) {
        // Removal depends on Comment equality with the instance delivered by the event.
        comments.remove(comment);
        setIconCommentTextDisplay(comments);
        DialogUtil.showToast(getString(R.string.delete_successful));
    }

    protected List<SocialActivityMessage> getUnreadMessagesFromLocal(String id, boolean isRead) {
        return SocialActivityMessageManager.getInstance().queryMessagesByClazz(id, isRead);
    }

    class CommentNeedToBeSentEventSubscriber extends SelfUnregisterSubscriber {

        protected CommentNeedToBeSentEventSubscriber(Activity life) {
            super(life);
        }

        public void onEvent(CommentNeedToBeSentEvent event) {
            // Each event builds a new comment for this record and class, posted by a teacher on
            // the public channel by default.
            Comment commentToBeSend = new Comment();
            commentToBeSend.setRecordId(clazzRecord.getId());
            commentToBeSend.setCommentType("ClazzroomRecord");
            commentToBeSend.setClazzId(clazzRecord.getClazzId());
            commentToBeSend.setChannel("public");
            commentToBeSend.setCommenterType(Comment.CommentType.TEACHER.getTypeName());
            replyedStudentPid = event.pid;
            if (replyedStudentPid != null) {
                // It becomes private and addressed to the student only when a pid is given and the
                // event is not a quit-class comment.
                if (!event.isQuitClazzComment()) {
                    commentToBeSend.setChannel("private");
                    commentToBeSend.setPassportId(replyedStudentPid);
                }
            }
            postComment(event, commentToBeSend);
        }
    }

}
