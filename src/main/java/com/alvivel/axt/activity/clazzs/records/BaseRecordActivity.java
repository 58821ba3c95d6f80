/*
 * Base for screens built around one clazz record. It reads that record lazily from the extras
 * bundle, sends records back to the caller as the activity result, and adopts a record returned by
 * a child activity. Results travel under KEY_CLAZZ_RECORD or KEY_CLAZZ_RECORD_LIST, the same keys
 * the bundle readers in BaseActivity check. Failed comment events arrive at @OnEvent handlers that
 * pass them to handleError, which picks a toast message.
 */
package com.alvivel.axt.activity.clazzs.records;

import android.content.Intent;
import android.os.Bundle;

import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.model.ClazzRecord;
import com.alvivel.axt.model.Comment;
import com.alvivel.axt.model.SocialActivityMessage;
import com.alvivel.axt.service.BaseHelper;
import com.alvivel.axt.service.HelperError;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecordActivity<T extends BaseHelper> extends BaseActivity<T> {

    protected static final String SYNC_COMMENTS_SUCC = "SYNC_COMMENTS_SUCC";
    protected static final String SYNC_COMMENTS_FAILED = "SYNC_COMMENTS_FAILED";
    protected static final String SEND_COMMENT_FAILED = "SEND_COMMENT_FAILED";
    protected static final String SEND_COMMENT_SUCC = "SEND_COMMENT_SUCC";

    protected static final String SEND_BUTTON_STATE_COMMENT = "comment";
    protected static final String SEND_BUTTON_STATE_EMOTION = "emotion";

    public static final String DELETE_CLAZZ_RECORD_COMMENT_FAILED = "DELETE_CLAZZ_RECORD_COMMENT_FAILED";
    public static final String DELETE_CLAZZ_RECORD_COMMENT = "DELETE_CLAZZ_RECORD_COMMENT";

    protected static final String GET_STUDENTS_OF_CLAZZ_FAILED = "GET_STUDENTS_OF_CLAZZ_FAILED";
    protected static final String GET_STUDENTS_OF_CLAZZ = "GET_STUDENTS_OF_CLAZZ";
    protected static final String GET_COMMENTS_WITH_VOICE = "GET_COMMENTS_WITH_VOICE";
    protected static final String GET_RESOURCE = "GET_RESOURCE";
    /**
     * Cache of the record held in intentExtraData; setClazzRecord clears it so the next
     * getClazzRecord reads the bundle again.
     */
    private ClazzRecord currentClazzRecord;
    protected List<Comment> comments = new ArrayList<Comment>();
    protected List<SocialActivityMessage> unreadMessages = new ArrayList<SocialActivityMessage>();

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        setTitleRight(R.string.page_title_clazz_record);
    }

    /**
     * intentExtraData must be non-null; returns null when it holds no record.
     */
    protected ClazzRecord getClazzRecord() {
        if (currentClazzRecord == null) {
            currentClazzRecord = getRecordFromBundle(intentExtraData);
        }
        return currentClazzRecord;
    }

    /**
     * Clears the cache instead of storing the record, so the bundle stays the one source that
     * getClazzRecord reads.
     */
    protected void setClazzRecord(ClazzRecord record) {
        currentClazzRecord = null;
        intentExtraData.putSerializable("KEY_CLAZZ_RECORD", record);
    }

    /**
     * Sets the result first, then calls super.finish(), which skips any finish override in
     * subclasses of this class.
     */
    protected void activityResultBack() {
        setRecordBackResult();
        super.finish();
    }

    protected void activityResultErrorBack() {
        setRecordBackResult(RESULT_NOT_OK);
        super.finish();
    }

    protected void activityResultBack(List<ClazzRecord> list) {
        setRecordBackResult(list, RESULT_OK);
        super.finish();
    }

    protected void setRecordBackResult() {
        setRecordBackResult(RESULT_OK);
    }

    protected void setRecordBackResult(int result) {
        setRecordBackResult(getClazzRecord(), result);
    }

    /**
     * The list is stored as a Serializable, so its runtime type must be serializable; callers read
     * it with getRecordListFromBundle.
     */
    protected void setRecordBackResult(List<ClazzRecord> records, int result) {
        Intent intent = new Intent();
        intent.putExtra("KEY_CLAZZ_RECORD_LIST", (Serializable) records);
        setRecordBackResult(intent, result);
    }

    protected void setRecordBackResult(ClazzRecord record, int result) {
        Intent intent = new Intent();
        intent.putExtra("KEY_CLAZZ_RECORD", record);
        setRecordBackResult(intent, result);
    }

    protected void setRecordBackResult(Intent intent, int result) {
        setResult(result, intent);
    }

    protected void refresh() {
    }

    /**
     * Only a RESULT_OK result that carries a record replaces the current one; other results leave
     * it as it is, and data must be non-null for RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            ClazzRecord record = getRecordFromBundle(data.getExtras());
            if (record != null) {
                setClazzRecord(record);
            }
        }
    }

    /**
     * Both comment failure events share the message selection in handleError.
     */
    @OnEvent(DELETE_CLAZZ_RECORD_COMMENT_FAILED)
    private void deleteCommentFailed(HelperError helperError) {
        handleError(helperError);

    }

    @OnEvent(SEND_COMMENT_FAILED)
    protected void sendCommentFailed(HelperError helperError) {
        handleError(helperError);
    }

    /**
     * Checks run in order, so a network error takes precedence over the other cases; the
     * quit-clazz message depends on whether the app runs as the parent client, and anything
     * unmatched gets the generic loading error.
     */
    protected void handleError(HelperError helperError) {
        if (helperError.isNetworkConnectionError()) {
            DialogUtil.showToast(getString(R.string.http_error));
        } else if (isQuitClazz(helperError)) {
            if (AxtApplication.isParentClient()) {
                DialogUtil.showToast(getString(R.string.child_not_in_clazz));
            } else {
                DialogUtil.showToast(getString(R.string.teacher_not_in_clazz));
            }
        } else if (isDeletedClazzRecord(helperError)) {
            DialogUtil.showToast(getString(R.string.clazz_record_has_been_deleted));
        } else {
            DialogUtil.showToast(getString(R.string.loading_error_from_net));
        }
    }
}
