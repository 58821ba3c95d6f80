/*
 * Shows one class record to a teacher and manages that record's comments and its deletion.
 * initData asks the server for the record. The "get_record" result fills the screen through
 * initView, and the "event_get_record" failure falls back to the locally cached copy. Sending and
 * deleting comments go through CommentHelper, whose results arrive as @OnEvent methods that update
 * the shared comments list, the counters and the layouts. Picking a parent to mention runs through
 * a separate screen whose result reopens the comment input for that parent. Leaving the screen
 * returns the record, or a data-changed code after deletion.
 */
package com.alvivel.axt.activity.teacher.record;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.event.CommentNeedToBeSentEvent;
import com.alvivel.axt.event.kibana.utils.KibanaUtils;
import com.alvivel.axt.ext.app.data.local.ClazzManager;
import com.alvivel.axt.ext.app.data.local.ClazzRecordManager;
import com.alvivel.axt.ext.app.data.local.ClazzStatusManager;
import com.alvivel.axt.model.ClazzRecord;
import com.alvivel.axt.model.Comment;
import com.alvivel.axt.model.Commenter;
import com.alvivel.axt.model.Parent;
import com.alvivel.axt.service.retrofitservice.helper.ClazzRecordHelper;
import com.alvivel.axt.service.retrofitservice.helper.CommentHelper;
import com.alvivel.axt.service.retrofitservice.helper.HelperError;
import com.alvivel.axt.utils.AxtDialogUtil;
import com.alvivel.axt.utils.CommentUtil;
import com.alvivel.axt.view.comment.BaseCommentsView;

import java.util.List;

public class TeacherClazzRecordDetailActivity extends ClazzRecoderBaseActivity {
    /**
     * Class name used as the target stamp. The comment callbacks act only when the stamp they
     * carry equals this value, so events meant for other screens are ignored.
     */
    private final String TAG = TeacherClazzRecordDetailActivity.class.getName();
    /**
     * Commenter type for parents; it is also appended to the parent id to form the commenter id.
     */
    public static final String TYPE_PARENT = "2";
    /**
     * Request code (34) for the mention-picker screen, matched again in onActivityResult.
     */
    public static final int REQUEST_CODE_AT = 0x22;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        // The helper name "get_record" routes a successful response to initView; failures go to
        // the event set on the next line.
        ClazzRecordHelper helper = getHelper("get_record", ClazzRecordHelper.class);
        helper.setErrorCallbackEvent("event_get_record");
        helper.getClazzRecord(clazzId, recordId);
        showProgressDialog();
    }

    @Override
    @OnEvent("get_record")
    public void initView(ClazzRecord r) {
        if (r != null) {
            // The clazz is looked up locally by the record's clazz id and assigned before
            // super.initView, so it is already set during that call. A null record leaves the view
            // untouched, but the access log below is sent either way.
            this.clazz = ClazzManager.getInstance().getClazzById(r.getClazzId());
            super.initView(r);
        }
        KibanaUtils.sendActivityAccessLog(stopWatch, this, pageKibanaLogEvent);
    }

    @OnEvent("event_get_record")
    public void getRecordFailed(HelperError error) {
        // fall back to the locally cached record
        ClazzRecord record = ClazzRecordManager.getInstance().getRecordWithRelationEntitiesById(recordId);
        // Without a cached copy the screen stays unfilled. The error handler runs in both cases,
        // and initView with a cached record also sends the access log.
        if (record != null) {
            initView(record);
        }
        globalErrorHandler(error);
    }

    @Override
    public void loadComment(List<Comment> comments) {
        // A null or empty list shows the placeholder layout instead of the list; the comment view
        // is still loaded with the same list.
        if (CollectionUtils.isEmpty(comments)) {
            ViewUtil.setVisible(noCommentLayout);
            ViewUtil.setGone(commentsLayout);
        } else {
            ViewUtil.setGone(noCommentLayout);
            ViewUtil.setVisible(commentsLayout);
        }
        newCommentLayoutView.loadCommentsCanReplyAndDelete(comments, scrollView, false, 0, TAG,
                new BaseCommentsView.HandleComment() {

                    @Override
                    public void deleteComment(Comment comment, int positon, Object targetStamp) {
                        // The deletion result arrives at deleteComment(Comment) through
                        // "DELETE_CLAZZ_RECORD_COMMENT", and failures reach deleteCommentFailed.
                        if (TAG.equals(targetStamp)) {
                            CommentHelper helper = getHelper("DELETE_CLAZZ_RECORD_COMMENT", CommentHelper.class);
                            helper.setErrorCallbackEvent("DELETE_CLAZZ_RECORD_COMMENT_FAILED");
                            helper.teacherDeleteRecordComment(comment);
                            showProgressDialogCancelByTimeout("");
                        }

                    }

                    @Override
                    public void sendComment(Comment comment, CommentNeedToBeSentEvent event) {
                        if (TAG.equals(event.getTargetStamp())) {
                            Log.e("执行发送", "invoke");
                            // A null comment means none could be built, so only an error toast is
                            // shown and nothing is uploaded.
                            if (comment == null) {
                                AxtDialogUtil.showErrorToastWithImage(getString(R.string.comment_failed));
                            } else {
                                showProgressDialog(getString(R.string.uploading_please_wait));
                                String eventName = "SEND_COMMENT_SUCC";
                                CommentHelper helper = getHelper(eventName, CommentHelper.class);
                                // Replies and mentions pass the target commenter's type, parsed
                                // with Integer.valueOf, plus its id without the type. Type "2"
                                // becomes 2, and a non-numeric type throws NumberFormatException.
                                // Plain comments pass 0 and null. A successful upload reaches
                                // sendCommentSucc through "SEND_COMMENT_SUCC".
                                if (event.isReplyOrAt()) {
                                    Commenter commenter = event.getReplayComment().getCommenterEntity();
                                    helper.teacherCreateClazzRecordComment(comment, Integer.valueOf(commenter.getType()),
                                            commenter.getIdNoType());
                                } else {
                                    helper.teacherCreateClazzRecordComment(comment, 0, null);
                                }

                            }
                        }
                    }

                    @Override
                    public Comment setCommentToBeSend(CommentNeedToBeSentEvent event) {
                        // Fills the comment with the current record's id and clazz id and marks
                        // the commenter as a teacher. Replies and mentions go on the private
                        // channel, and everything else goes on the public one.
                        Comment comment = new Comment();
                        comment.setRecordId(record.getId());
                        comment.setCommentType("ClazzroomRecord");
                        comment.setClazzId(record.getClazzId());
                        comment.setCommenterType(Comment.CommentType.TEACHER.getTypeName());
                        if (event.isReplyOrAt()) {
                            comment.setChannel("private");
                        } else {
                            comment.setChannel("public");
                        }
                        return comment;
                    }
                }, handleJumpToAt);

    }

    @Override
    public void commnet() {
        // Opens the input box with no preset target; the mention handler lets the user pick a
        // parent from there.
        CommentUtil commentUtil = new CommentUtil();
        commentUtil.showPostCommentControl(scrollView, 0, TAG, handleJumpToAt);
    }

    public CommentUtil.HandleJumpToAt handleJumpToAt = new CommentUtil.HandleJumpToAt() {
        @Override
        public void jumpToAt() {
            // The picker gets the clazz id under "clazz_id" and returns its choice to
            // onActivityResult under REQUEST_CODE_AT.
            Bundle bundle = new Bundle();
            bundle.putString("clazz_id", clazzId);
            ActivityUtil.jump(TeacherClazzRecordDetailActivity.this, ChooseAitePeopleListActivity.class,
                    REQUEST_CODE_AT, bundle);
        }
    };

    @OnEvent("SEND_COMMENT_SUCC")
    protected void sendCommentSucc(Comment comment) {
        hideProgressDialog();
        commentsLayout.setVisibility(View.VISIBLE);

        // The new comment is appended to the shared list, the whole list is reloaded, and the view
        // scrolls to the bottom so the comment is visible. With three comments before, the button
        // text becomes "4".
        comments.add(comment);
        loadComment(comments);
        setScrollViewDown(scrollView);

        if (CollectionUtils.isNotEmpty(comments)) {
            commentsCount.setText(R.string.comment);
            commentsCount.setVisibility(View.VISIBLE);

            likeAndCommentBtn.setSecondText(String.valueOf(comments.size()));
        } else {
            commentsCount.setVisibility(View.GONE);
            likeAndCommentBtn.setSecondText("0");
        }

    }

    @OnEvent("DELETE_CLAZZ_RECORD_COMMENT")
    private void deleteComment(Comment comment) {
        hideProgressDialog();
        // Removal relies on Comment equality. If no element matches, the list is unchanged, but
        // the counters and the layout are still refreshed.
        comments.remove(comment);

        if (CollectionUtils.isNotEmpty(comments)) {
            commentsCount.setText(R.string.comment);
            likeAndCommentBtn.setSecondText(String.valueOf(comments.size()));
        } else {
            commentsCount.setVisibility(View.GONE);
            likeAndCommentBtn.setSecondText("0");
        }
        loadComment(comments);
    }

    @OnEvent("DELETE_CLAZZ_RECORD_COMMENT_FAILED")
    private void deleteCommentFailed(HelperError error) {
        super.toastNetworkError(error);
    }

    @Override
    public void deleteRecord() {
        String eventName = "Event_Delete_record";
        // Success reaches delete(Object) through "Event_Delete_record"; the progress dialog can be
        // cancelled by timeout.
        getHelper(eventName, ClazzRecordHelper.class).deleteRecord(clazzId, record.getId());
        showProgressDialogCancelByTimeout("");
    }

    @OnEvent("Event_Delete_record")
    public void delete(Object t) {
        hideProgressDialog();

        // Local copies of the record and of its status entry of type "ClazzroomRecord" are
        // removed, so lists built from local data no longer show it.
        ClazzRecordManager.getInstance().delete(record);
        ClazzStatusManager.getInstance().deleteClazzStatus("ClazzroomRecord", record.getId());

        AxtDialogUtil.showSuccToastWithImage(getString(R.string.delete_successful));
        setResult(RESPONSE_CODE_DATA_CHANGED, new Intent());

        newCommentLayoutView.unRegisterEvent();
        // super.finish() is called directly to skip this class's finish(), which would replace the
        // data-changed result with RESULT_OK and the deleted record.
        super.finish();
    }

    @Override
    protected void customHandleClazzRecordDeleteError() {
        // Removes the local record and its comments by recordId.
        ClazzRecordManager.getInstance().deleteClazzRecordAndRComment(recordId);
    }

    @Override
    public void finish() {
        // Stops the comment view's event listening, then hands the record back under
        // "KEY_CLAZZ_RECORD" so the caller can update its copy.
        newCommentLayoutView.unRegisterEvent();
        Intent intent = new Intent();
        intent.putExtra("KEY_CLAZZ_RECORD", record);
        setResult(Activity.RESULT_OK, intent);

        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_AT) {
            // Expects data with a "PARENT" extra. It builds a commenter for the chosen parent,
            // whose id is "15_2" for parent id 15 and whose type is TYPE_PARENT. It wraps that
            // commenter in an otherwise empty comment and passes it to the reopened input control.
            Parent parent = (Parent) data.getExtras().get("PARENT");
            Commenter tempCommitter = new Commenter();
            tempCommitter.setName(parent.getDisplayName());
            tempCommitter.setId(parent.getId() + "_" + TYPE_PARENT);
            tempCommitter.setType(TYPE_PARENT);
            Comment comment = new Comment();
            comment.setCommenterEntity(tempCommitter);
            CommentUtil commentUtil = new CommentUtil();
            commentUtil.showPostCommentControl(scrollView, true, comment, false, 0, TAG, handleJumpToAt);
        }
    }
}
