/*
 * Builds and dispatches requests around class records: incremental fetches by class, creation,
 * updates, deletion, versions, emoji reactions from the teacher or parent side, and comment
 * updates. Most operations come in pairs, a createRequestObject2 builder and a method that
 * dispatches the builder's result through the base manager's callbacks. updateAttendenceStudents
 * works differently: it queues one student lookup per missing pid on an OrderProcessor, registers
 * the callback with ensure and runs the queue.
 */
package com.alvivel.axt.ext.app.data.remote;

import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.ext.app.data.RequestObject;
import com.alvivel.axt.ext.app.data.local.RequestTimestampManager;
import com.alvivel.axt.ext.app.data.local.StudentManager;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.ClazzRecord;
import com.alvivel.axt.model.ClazzRecordVersion;
import com.alvivel.axt.model.Comment;
import com.alvivel.axt.model.CommonStudent;
import com.alvivel.axt.model.Emoji;
import com.alvivel.axt.model.Parent;
import com.alvivel.axt.model.RequestTimestamp;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.model.Teacher;
import com.alvivel.axt.service.BaseHelper;
import com.alvivel.axt.service.remote.OrderProcessor;
import com.alvivel.axt.service.remote.RequestProcessor;

import java.util.List;
import java.util.Map;

public class ClazzRecordRemoteManager extends BaseRemoteManager {

    public ClazzRecordRemoteManager(BaseHelper helper) {
        super(helper);
    }

    /**
     * Chains Teacher directly under ClazzRecord with no Clazz id; only the update builder uses it.
     */
    private static RequestObject getTeachers() {
        return RequestObject.make(ClazzRecord.class).of(Teacher.class);
    }

    /**
     * Teacher-side fetch of a single record with links set to comments,fans; the parent variant
     * below differs only in chaining Parent instead of Teacher.
     */
    public static RequestObject createRequestObject2GetClazzRecordByClazzRecordId(String clazzId,
                                                                                  String clazzRecordId) {
        return RequestObject.make(ClazzRecord.class)
                .of(Clazz.class, clazzId)
                .of(Teacher.class)
                .instance(clazzRecordId)
                .queryParam(QUERY_PARAM_LINKS, QUERY_PARAM_COMMENTS + ",fans")
                .skipSyncDB();
    }

    public static RequestObject createRequestObject2GetParentClazzRecordByClazzRecordId(
            String clazzId, String clazzRecordId) {
        return RequestObject.make(ClazzRecord.class)
                .of(Clazz.class, clazzId)
                .of(Parent.class)
                .instance(clazzRecordId)
                .queryParam(QUERY_PARAM_LINKS, QUERY_PARAM_COMMENTS + ",fans")
                .skipSyncDB();
    }

    /**
     * Passes the record id to make itself rather than to instance() as the fetch builders do, then
     * chains Clazz and Teacher and marks the request as a delete.
     */
    public static RequestObject deleteClazzRecordByID(String recordID, String clazzId) {
        return RequestObject.make(ClazzRecord.class, recordID)
                .of(Clazz.class, clazzId)
                .of(Teacher.class)
                .delete();
    }

    public void getClazzRecordsByClazzId(String clazzId) {
        dispatchRemoteWithRequestObject(createRequestObject2GetClazzRecordByClazzId(clazzId));
    }

    /**
     * Sends the stored last update time for this class as timestamp, or "0" when
     * RequestTimestampManager has no entry for clazzId. For example, a class with no stored entry
     * sends timestamp=0, while one with an entry sends that entry's getLastUpdateTime value. This
     * method reads the stored value but never writes it.
     */
    public RequestObject createRequestObject2GetClazzRecordByClazzId(String clazzId) {
        String timeStamp = "0";
        RequestTimestamp requestTimestamp = RequestTimestampManager.getInstance().getRequestTimestampById(clazzId);
        if (requestTimestamp != null) {
            timeStamp = requestTimestamp.getLastUpdateTime();
        }
        return getRequestObject(clazzId).queryParam("timestamp", timeStamp).list();
    }

    /**
     * Common base for class-scoped record requests: ClazzRecord under the given class id, then
     * Teacher; the list, batch create and batch delete builders use it.
     */
    private RequestObject getRequestObject(String clazzId) {
        return RequestObject.make(ClazzRecord.class).of(Clazz.class, clazzId).of(Teacher.class);
    }

    /**
     * Takes the class id from the record, so a null record throws NullPointerException here.
     */
    private RequestObject getRequestObject(ClazzRecord record) {
        return getRequestObject(record.getClazzId());
    }

    public void updateClazzRecord(ClazzRecord clazzRecord) {
        dispatchRemoteWithRequestObject(createRequestObject2UpdateClazzRecord(clazzRecord));
    }

    public RequestObject createRequestObject2UpdateClazzRecord(ClazzRecord clazzRecord) {
        return getTeachers().model(clazzRecord).update();
    }

    public void getClazzRecordByClazzRecordId(String clazzId, String clazzRecordId) {
        dispatchRemoteWithRequestObject(
                createRequestObject2GetClazzRecordByClazzRecordId(clazzId, clazzRecordId));
    }

    public void createClazzRecords(ClazzRecord clazzRecord) {
        dispatchRemoteWithRequestObject(createRequestObject2CreateClazzRecords(clazzRecord));
    }

    /**
     * Applies the batch custom action and createList to a single model, with the class id taken
     * from the record itself.
     */
    public RequestObject createRequestObject2CreateClazzRecords(ClazzRecord clazzRecord) {
        return getRequestObject(clazzRecord).setCustomAction(CUSTOM_ACTION_BATCH).model(clazzRecord)
                .createList();
    }

    public void deleteClazzRecordsForClazz(String clazzId) {
        dispatchRemoteWithRequestObject(createRequestObject2DeleteClazzRecordsForClazz(clazzId));
    }

    /**
     * Builds a batch updateList for the class with a root key; no model is attached to the
     * request.
     */
    public RequestObject createRequestObject2DeleteClazzRecordsForClazz(String clazzId) {
        return getRequestObject(clazzId).setCustomAction(CUSTOM_ACTION_BATCH)
                .updateList()
                .setWithRootKey(true);
    }

    public void getClazzRecrodVersionByClazzRecordId(String clazzRecordId) {
        dispatchRemoteWithRequestObject(
                createRequestObject2GetClazzRecordVersionByClazzRecordId(clazzRecordId));
    }

    public RequestObject createRequestObject2GetClazzRecordVersionByClazzRecordId(
            String clazzRecordId) {
        return RequestObject.make(ClazzRecordVersion.class)
                .of(ClazzRecord.class, clazzRecordId)
                .of(Teacher.class)
                .list()
                .setWithRootKey(true);
    }

    public void getEmotionsByClazzRecordId(String clazzRecordId) {
        dispatchRemoteWithRequestObject(createRequestObject2GetEmotionsByClazzRecordId(clazzRecordId));
    }

    /**
     * A null clazzRecordId chains ClazzRecord without an id and leaves the root key unset, while a
     * non-null id also calls setWithRootKey(true); Teacher is chained last in both cases.
     */
    private RequestObject getEmojiRequest(final String clazzRecordId) {
        RequestObject result = RequestObject.make(Emoji.class);
        if (clazzRecordId == null) {
            result = result.of(ClazzRecord.class);
        } else {
            result = result.of(ClazzRecord.class, clazzRecordId).setWithRootKey(true);
        }
        return result.of(Teacher.class);
    }

    /**
     * Parent-side counterpart: ClazzRecord with or without an id, then Student with passportId,
     * then Parent; unlike getEmojiRequest, the root key is set in both cases.
     */
    private RequestObject getEmojiRequestOfParent(final String clazzRecordId, final String passportId) {
        RequestObject result = RequestObject.make(Emoji.class);
        if (clazzRecordId == null) {
            result = result.of(ClazzRecord.class);
        } else {
            result = result.of(ClazzRecord.class, clazzRecordId);
        }
        result = result.of(Student.class, passportId).setWithRootKey(true);
        return result.of(Parent.class);
    }

    private RequestObject getEmojiRequest() {
        return getEmojiRequest(null);
    }

    public RequestObject createRequestObject2GetEmotionsByClazzRecordId(String clazzRecordId) {
        return getEmojiRequest(clazzRecordId).list();
    }

    public RequestObject createRequestObject2GetEmotionsByClazzRecordIdOfParent(String clazzRecordId, String passportId) {
        return getEmojiRequestOfParent(clazzRecordId, passportId).list();
    }

    /**
     * emojiId must be a decimal integer string: "3" is sent as emotion_id 3, while null or "abc"
     * makes Integer.parseInt throw NumberFormatException before create() is reached.
     */
    public RequestObject emojiToClazzRecord(String clazzRecordId, String emojiId) {
        return getEmojiRequest(clazzRecordId).addJsonPrarm("emotion_id", Integer.parseInt(emojiId)).create();
    }

    public RequestObject emojiToClazzRecordOfParent(String clazzRecordId, String passportId, String emojiId) {
        return getEmojiRequestOfParent(clazzRecordId, passportId).addJsonPrarm("emotion_id", Integer.parseInt(emojiId)).create();
    }

    public void createEmotions(Emoji emoji) {
        dispatchRemoteWithRequestObject(createRequestObject2CreateEmotions(emoji));
    }

    public RequestObject createRequestObject2CreateEmotions(Emoji emoji) {
        return getEmojiRequest().model(emoji).create();
    }

    /**
     * Queues one RequestProcessor per pid from getLackInfoAttdencePids; each fetches a
     * CommonStudent by pid through StudentRemoteManager, and on success the student is saved
     * through StudentManager and merged into the record's attendance. ensure(callback) is
     * registered before run(). An empty pid list queues no lookups, and a null list throws
     * NullPointerException at the loop.
     */
    public void updateAttendenceStudents(final ClazzRecord record, final Runnable callback) {
        List<String> pids = record.getLackInfoAttdencePids();
        OrderProcessor processor = createOrderProcessor();
        // pid is final and captured in each iteration, so each processor requests its own student.
        for (final String pid : pids) {
            processor.then(new RequestProcessor<CommonStudent>() {
                @Override
                public RequestObject getRequestObject() {
                    return StudentRemoteManager.getStudentByPid(pid);
                }

                @Override
                public void onSuccess(CommonStudent data) {
                    StudentManager.getInstance().createOrUpdate(data);
                    record.updateClazzAttendence(data);
                }
            });
        }
        processor.ensure(callback);
        processor.run();
    }

    /**
     * Unlike createRequestObject2CreateClazzRecords, this takes the class id as an argument and
     * uses a single create without the batch action.
     */
    public RequestObject createRequestObject2CreateClazzRecord(ClazzRecord clazzRecord, String clazzId) {
        return RequestObject.make(ClazzRecord.class)
                .of(Clazz.class, clazzId)
                .of(Teacher.class)
                .model(clazzRecord)
                .create();
    }

    public void createPublishedClazzRecord(ClazzRecord clazzRecord, String clazzId) {
        dispatchRemoteWithRequestObject(createRequestObject2CreateClazzRecord(clazzRecord, clazzId));
    }

    /**
     * Uses the comment_updates custom action under Clazz and Parent with the result class set to
     * Comment. The list of maps is attached as the comment_updates query parameter only when it is
     * non-empty, so a null or empty list sends no such parameter.
     */
    public void getNewClazzRecordComments(String clazzId, List<Map<String,String>> clazzRecordLastUpdateMap){
        RequestObject requestObject =  RequestObject.make(ClazzRecord.class).of(Clazz.class,clazzId).of(Parent.class).setCustomAction("comment_updates").setResultClass(Comment.class).list();
        if(CollectionUtils.isNotEmpty(clazzRecordLastUpdateMap)){
            requestObject.queryParam("comment_updates",clazzRecordLastUpdateMap);
        }
        dispatchRemoteWithRequestObject(requestObject);
    }
}
