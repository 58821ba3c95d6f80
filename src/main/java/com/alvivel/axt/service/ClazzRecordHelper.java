/*
 * Keeps class records in step between the server and the local ClazzRecordManager store: fetching
 * single records and lists, filling in attendance, creating, publishing, updating and deleting
 * records, and finding which server changes clash with unuploaded local edits. Work mostly runs
 * through exec or executeDBQuery, and results reach listeners through dispatch and dispatchError.
 * Records made offline get a random id and UNUPLOAD status; updateRemote later uploads their local
 * photos and voices, sends the record, and swaps the local row for the server's copy. syncRecord
 * fetches changed records through getRemoteAll and sorts them into a SyncResult of remote news and
 * conflicts.
 */
package com.alvivel.axt.service;

import com.alvivel.android.lib.logger.LoggerFactory;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.ext.app.data.RequestObject;
import com.alvivel.axt.ext.app.data.local.ClazzRecordManager;
import com.alvivel.axt.ext.app.data.local.CommentManager;
import com.alvivel.axt.ext.app.data.local.RequestTimestampManager;
import com.alvivel.axt.ext.app.data.local.TeacherManager;
import com.alvivel.axt.ext.app.data.remote.ClazzRecordRemoteManager;
import com.alvivel.axt.ext.lib.route.Routeable;
import com.alvivel.axt.activity.clazzs.records.ClazzRecordListActivity;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.ClazzRecord;
import com.alvivel.axt.model.ClazzRecordVersion;
import com.alvivel.axt.model.Comment;
import com.alvivel.axt.model.Resource;
import com.alvivel.axt.service.remote.OrderProcessor;
import com.alvivel.axt.service.remote.RequestProcessor;
import com.alvivel.axt.utils.AxtUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;

public class ClazzRecordHelper extends BaseHelper<ClazzRecord> {
    public static final Logger LOGGER = LoggerFactory.getLogger(ClazzRecordHelper.class);
    /**
     * Shared remote manager used to build requests and to update attendance. Methods that need
     * their own success or error callbacks create a separate ClazzRecordRemoteManager instead of
     * using this one.
     */
    private ClazzRecordRemoteManager clazzRecordRemoteManager = new ClazzRecordRemoteManager(this);

    public static final int BATCH_DELETE_STATUS_FORBIDDEN = 3;
    public static final int BATCH_DELETE_STATUS_OUT_OF_DATE = 2;
    public static final int BATCH_DELETE_STATUS_SUCCESS = 1;

    private void getRemoteAll(final String clazz_id,final HelperInnerCallback callback) {
        // skipSyncDB keeps the fetched records out of the local store at this point; syncRecord
        // then decides which of them to save.
        final RequestObject<ClazzRecord> requestObject = clazzRecordRemoteManager.createRequestObject2GetClazzRecordByClazzId(clazz_id).skipSyncDB();
        // On a network error an empty SyncResult is dispatched, so the sync listener still gets an
        // answer.
        setNetworkErrorHandler(new HelperInnerCallback<HelperError>() {
            @Override
            public void call(HelperError helperError) {
                dispatch(new SyncResult());
            }
        });
        dispatchRemoteEvent(requestObject, new HelperInnerCallback<List<ClazzRecord>>() {
            @Override
            public void call(List<ClazzRecord> records) {
                // The response header is stored as the request timestamp for this class's records
                // before the list is passed on to the caller's callback.
                RequestTimestampManager.getInstance().createOrUpdateByClass(ClazzRecord.class, clazz_id, requestObject.getAlo7ResponseHeader());
                callback.call(records);
            }
        });
    }

    /**
     * The query's result is the local list with emoji counts from getLocalAll; nothing in this
     * method calls dispatch directly.
     */
    public void getAllByClazzId(final String clazzId) {
        executeDBQuery(new Callable<List<ClazzRecord>>() {
            @Override
            public List<ClazzRecord> call() throws Exception {
                return getLocalAll(clazzId);
            }
        });
    }

    private List<ClazzRecord> getLocalAll(String clazzId) {
        return ClazzRecordManager.getInstance().getByClazzIdWithEmojiCount(clazzId);
    }

    protected RequestObject<ClazzRecord> getBatchRequest(ClazzRecord record) {
        return clazzRecordRemoteManager.createRequestObject2CreateClazzRecords(record);
    }

    protected RequestObject<ClazzRecord> getUpdateRequest(ClazzRecord record) {
        return clazzRecordRemoteManager.createRequestObject2UpdateClazzRecord(record);
    }

    /**
     * An unpublished record is filled with every class student, a published one only with the
     * attendance stored in the record. For example, isPublished() returning true gives
     * withAllClazzStudent false.
     */
    public void getAttendences(final ClazzRecord clazzRecord) {
        exec(new Runnable() {
            @Override
            public void run() {
                getAttendences(clazzRecord, !clazzRecord.isPublished());
            }
        });
    }

    private void getAttendences(final ClazzRecord clazzRecord, final boolean withAllClazzStudent) {
        // The Callable's return value is not dispatched. The attendance list is dispatched later,
        // from the Runnable that mergeAttendences passes to updateAttendenceStudents.
        executeDBNoDispatch(new Callable<ClazzRecord>() {
            @Override
            public ClazzRecord call() throws Exception {
                mergeAttendences(clazzRecord, withAllClazzStudent);
                return clazzRecord;
            }
        });
    }

    public void getAttendencesOfParent(final Clazz clazz,final ClazzRecord clazzRecord) {
        exec(new Runnable() {
            @Override
            public void run() {
                getAttendencesOfParent(clazz,clazzRecord, !clazzRecord.isPublished());
            }
        });
    }

    /**
     * Works like getAttendences, except that in the published case the attendance is read through
     * the class passed in.
     */
    private void getAttendencesOfParent(final Clazz clazz,final ClazzRecord clazzRecord, final boolean withAllClazzStudent) {
        executeDBNoDispatch(new Callable<ClazzRecord>() {
            @Override
            public ClazzRecord call() throws Exception {
                mergeAttendencesOfParent(clazz,clazzRecord, withAllClazzStudent);
                return clazzRecord;
            }
        });
    }

    @Override
    public void getRemoteById(final String id) {
        exec(new Runnable() {
            @Override
            public void run() {
                getRemoteById(id, null);
            }
        });
    }

    protected void getRemoteById(String id, HelperInnerCallback c) {
    }

    private void mergeAttendences(final ClazzRecord clazzRecord, final boolean withAllClazzStudent) {
        // Local attendance is set first so that updateAttendenceStudents works on a filled record.
        // The dispatch sits inside its Runnable, so listeners receive the attendances only when
        // that call runs it.
        if (withAllClazzStudent) {
            ClazzRecordManager.getInstance().setAttendence(clazzRecord);
        } else {
            ClazzRecordManager.getInstance().setAttendenceInsideRecord(clazzRecord);
        }
        clazzRecordRemoteManager.updateAttendenceStudents(clazzRecord, new Runnable() {
            @Override
            public void run() {
                ClazzRecordHelper.this.dispatch(clazzRecord.getClazzAttendences());
            }
        });
    }

    private void mergeAttendencesOfParent(Clazz clazz, final ClazzRecord clazzRecord, final boolean withAllClazzStudent) {
        if (withAllClazzStudent) {
            ClazzRecordManager.getInstance().setAttendence(clazzRecord);
        } else {
            ClazzRecordManager.getInstance().setAttendenceInsideRecordOfParent(clazzRecord,clazz);
        }
        clazzRecordRemoteManager.updateAttendenceStudents(clazzRecord, new Runnable() {
            @Override
            public void run() {
                ClazzRecordHelper.this.dispatch(clazzRecord.getClazzAttendences());
            }
        });
    }

    public void getRecordVersionsInfoById(final String recordId){

        exec(new Runnable() {
            @Override
            public void run() {
                RequestObject<ClazzRecordVersion> requestObject = clazzRecordRemoteManager.createRequestObject2GetClazzRecordVersionByClazzRecordId(recordId);
                dispatchRemoteEvent(requestObject);
            }
        });
    }


    public void delete(ClazzRecord record) {
        // A record that is already deleted on the server, or was never uploaded, is only flagged
        // deleted and saved locally, with no request; an offline-made record with isServerExist()
        // false ends here. Any other record is flagged deleted and sent as an update, so the
        // delete travels as a changed record.
        if (record.isRemoteDeleted() || !record.isServerExist()) {
            record.setDeleted();
            super.saveRecord(record);
            return;
        } else {
            record.setDeleted();
        }
        RequestObject<ClazzRecord> requestObject = getUpdateRequest(record);
        dispatchRemoteEvent(requestObject);
    }

    @Override
    protected void draftBoxWhenRemoteError(RequestObject requestObject) {
        Routeable routeable = requestObject.getModel();
        if (routeable instanceof ClazzRecord) {
            ClazzRecord clazzRecord = (ClazzRecord) routeable;
            // Only ClazzRecord models are drafted. After prepareForDraft, the record is marked
            // modified and unsynced only when the manager finds it changed and not uploaded, and
            // it is saved either way.
            clazzRecord.prepareForDraft();
            if (ClazzRecordManager.getInstance().isClazzRecordChangedAndUnuploaded(clazzRecord)) {
                clazzRecord.setModifiedAndUnsynced();
            }
            saveRecord(clazzRecord);
        }
    }

    public void getClazzRecorde(final String clazzId ,final String recordId) {
        dispatchRemoteEvent(ClazzRecordRemoteManager.createRequestObject2GetClazzRecordByClazzRecordId(clazzId,recordId), new HelperInnerCallback<ClazzRecord>() {
            @Override
            public void call(ClazzRecord record) {
                // Comments get the record and class ids before the dispatch, so listeners see
                // completed comments. The record and its related entities are stored after the
                // dispatch.
                List<Comment> comments = record.getComments();
                if (CollectionUtils.isNotEmpty(comments)) {
                    CommentManager.getInstance().completeClazzRecordCommentInfo(comments, recordId, null, clazzId);
                }
                dispatch(record);
                ClazzRecordManager.getInstance().createOrUpdateWithRelationEntities(record);
            }
        });
    }

    public void deleteRecord(String recordId, String clazzId) {
        dispatchRemoteEvent(ClazzRecordRemoteManager.deleteClazzRecordByID(recordId, clazzId));
    }

    public void createClazzRecord(final ClazzRecord clazzRecord, final String clazzId) {

        exec(new Runnable() {
            @Override
            public void run() {
                // Photos and voices go to separate uploads started one after the other. Each
                // success replaces the record's list with the uploaded resources and calls
                // checkAndSend, while a record with neither is sent at once. An upload error is
                // dispatched, and that branch stops there.
                final List<Resource> voices = clazzRecord.getVoiceResources();
                final List<Resource> photos = clazzRecord.getPhotoResources();
                if (CollectionUtils.isNotEmpty(photos)) {
                        new UploadResourceHelper().uploadResources(photos, 1, new UploadResourceStatus() {
                            @Override
                            public void uploadError(HelperError error) {
                                dispatchError(error);
                            }

                            @Override
                            public void uploadSuccsess(List<Resource> resources) {
                                clazzRecord.getPhotoResources().clear();
                                clazzRecord.getPhotoResources().addAll(resources);
                                checkAndSend(clazzRecord, clazzId);
                            }
                        });
                }
                if (CollectionUtils.isNotEmpty(voices)) {
                        new UploadResourceHelper().uploadResources(voices, 2, new UploadResourceStatus() {
                            @Override
                            public void uploadError(HelperError error) {
                                dispatchError(error);
                            }

                            @Override
                            public void uploadSuccsess(List<Resource> resources) {
                                clazzRecord.getVoiceResources().clear();
                                clazzRecord.getVoiceResources().addAll(resources);
                                checkAndSend(clazzRecord, clazzId);
                            }
                        });
                }
                if (CollectionUtils.isEmpty(voices) && CollectionUtils.isEmpty(photos)) {
                    checkAndSend(clazzRecord, clazzId);
                }
            }
        });

    }

    /**
     * Sends only when hasRemotePhotosAndVoices returns true. It is called after each upload
     * finishes, so this check decides which call actually sends. The method is synchronized on the
     * helper, so the two upload callbacks cannot run the check at the same time.
     */
    private synchronized void checkAndSend(ClazzRecord clazzRecord, String clazzId) {
        if (clazzRecord.hasRemotePhotosAndVoices()) {
            ClazzRecordRemoteManager remoteManager = new ClazzRecordRemoteManager(this);
            // A separate remote manager, so these success and error callbacks apply only to this
            // publish request.
            remoteManager.setCallback(new HelperInnerCallback<ClazzRecord>() {
                @Override
                public void call(ClazzRecord clazzRecord) {
                    dispatch(clazzRecord);
                }
            });
            remoteManager.setErrorCallBack(new HelperInnerCallback<HelperError>() {
                @Override
                public void call(HelperError helperError) {
                    dispatchError(helperError);
                }
            });
            remoteManager.createPublishedClazzRecord(clazzRecord, clazzId);
        }
    }

    /**
     * Sorts synced records into four groups. syncRecord uses only addRemoteNew and addConflict, so
     * unpublished stays empty in the results it dispatches.
     */
    public class SyncResult {
        private List<ClazzRecord> remoteNew = new ArrayList<>();
        private List<ClazzRecord> conflicts = new ArrayList<>();
        private List<ClazzRecord> unpublished = new ArrayList<>();
        private List<ClazzRecord> remoteDeleted = new ArrayList<>();

        private List<ClazzRecord> allList = new LinkedList<>();

        public void addRemoteNew(List<ClazzRecord> records) {
            // Deleted records go to remoteDeleted and the rest to remoteNew. For example, three
            // records with one of them deleted give remoteNew 2 and remoteDeleted 1.
            for (ClazzRecord record : records) {
                if (record.isDeleted()) {
                    remoteDeleted.add(record);
                } else {
                    remoteNew.add(record);
                }
            }
        }

        /**
         * Counts only remoteNew entries, so deleted records are never counted here, even when they
         * are unpublished.
         */
        public int remoteNotPublishedSize() {
            int result = 0;

            for (ClazzRecord record : remoteNew) {
                if (!record.isPublished())
                    result++;
            }
            return result;
        }

        public void addConflict(List<ClazzRecord> records) {
            addList(conflicts, records);
        }

        public void addUnpublished(ClazzRecord record) {
            unpublished.add(record);
        }

        public List<ClazzRecord> getUnpublished() {
            return unpublished;
        }

        public List<ClazzRecord> getConflicts() {
            return conflicts;
        }

        /**
         * The combined list is built once, on the first call while allList is empty, in the order
         * remoteNew, unpublished, conflicts, remoteDeleted. Records added after that are not in
         * the returned list, and when every group is empty it is rebuilt, still empty, on each
         * call.
         */
        public List<ClazzRecord> getAll() {
            if (allList.isEmpty()) {
                addList(allList, remoteNew);
                addList(allList, unpublished);
                addList(allList, conflicts);
                addList(allList, remoteDeleted);
            }
            return allList;
        }

        public boolean isEmpty() {
            return remoteNew.isEmpty() && conflicts.isEmpty() && unpublished.isEmpty() && remoteDeleted.isEmpty();
        }

        private void addList(List<ClazzRecord> attr, List<ClazzRecord> records) {
            for (ClazzRecord r : records) {
                attr.add(r);
            }
        }
    }

    public void getParentClazzRecord(final String clazzId, final String recordId) {
        dispatchRemoteEvent(ClazzRecordRemoteManager.createRequestObject2GetParentClazzRecordByClazzRecordId(clazzId,recordId), new HelperInnerCallback<ClazzRecord>() {
            @Override
            public void call(ClazzRecord record) {
                // Unlike getClazzRecorde, the record is dispatched first. Its comments are
                // completed after that, the publishing teacher is saved when present, and then the
                // record is stored with its relations.
                dispatch(record);
                List<Comment> comments = record.getComments();
                if (CollectionUtils.isNotEmpty(comments)) {
                    CommentManager.getInstance().completeClazzRecordCommentInfo(comments, recordId, null, clazzId);
                }

                if(record.getPublishTeacher() !=null) {
                    TeacherManager.getInstance().createOrUpdate(record.getPublishTeacher());
                }

                ClazzRecordManager.getInstance().createOrUpdateWithRelationEntities(record);

            }
        });
    }


    public void getClazzRecordLocalByClazzId(final String clazzId) {
        exec(new Runnable() {
            @Override
            public void run() {
                List<ClazzRecord> localData = ClazzRecordManager.getInstance().getForClazzId(clazzId);
                dispatch(localData);
            }
        });
    }

    public void getNewClazzRecordListComments(final String clazzId,
                                              final List<ClazzRecord> clazzRecords) {
        exec(new Runnable() {

            @Override
            public void run() {

                // A null or empty record list dispatches false without any request. Otherwise the
                // id and latest-update maps from the manager go to the server, and true is
                // dispatched only when newer comments came back and were saved, with removed ones
                // deleted.
                if (CollectionUtils.isNotEmpty(clazzRecords)) {
                    List<Map<String, String>> recordIdWithLatestUpdates = ClazzRecordManager
                            .getInstance().getRecordIdWithLatestUpdates(clazzRecords);
                    ClazzRecordRemoteManager remoteManager = new ClazzRecordRemoteManager(ClazzRecordHelper.this);
                    remoteManager.setCallback(new HelperInnerCallback<List<Comment>>() {
                        @Override
                        public void call(List<Comment> newerComments) {
                            if(CollectionUtils.isNotEmpty(newerComments)){
                                CommentManager commentManager = CommentManager.getInstance();
                                commentManager.saveNewCommentsAndDeleteRemoved(newerComments, clazzId);
                                dispatch(true);
                            }else{
                                dispatch(false);
                            }
                        }
                    });
                    remoteManager.getNewClazzRecordComments(clazzId, recordIdWithLatestUpdates);
                }else{
                    dispatch(false);
                }
            }
        });
    }

    // ---- the offline class-record flow (activity/clazzs/records) ----

    /**
     * Creates on the server the records the batch parameters describe and keeps them locally.
     * Offline (a network error) the records are made here from the parameters and kept as not
     * uploaded. Dispatches the list of records.
     */
    public void createBatchByParams(final ClazzRecord params) {
        dispatchRemoteEvent(getBatchRequest(params), new HelperInnerCallback<List<ClazzRecord>>() {
            @Override
            public void call(List<ClazzRecord> records) {
                saveAndDispatch(records);
            }
        }, new HelperInnerCallback<HelperError>() {
            @Override
            public void call(HelperError error) {
                // Only a network error falls back to local creation. The parameters are expanded
                // into records, each given a random id and UNUPLOAD status, and saved as a server
                // reply would be; any other error goes to dispatchError.
                if (error.isNetworkError()) {
                    List<ClazzRecord> records = params.makeRepeatCreateList();
                    for (ClazzRecord record : records) {
                        record.setId(AxtUtil.getRandomUUID());
                        record.setStatus(ClazzRecord.ClazzRecordStatus.UNUPLOAD);
                    }
                    saveAndDispatch(records);
                } else {
                    dispatchError(error);
                }
            }
        });
    }

    /**
     * Imports the course schedule as records (course_id, start, frequency and weekdays of the
     * parameters). Dispatches the created records; errors (409: imported already) go to the error
     * event.
     */
    public void createSchedule(ClazzRecord params) {
        dispatchRemoteEvent(getBatchRequest(params), new HelperInnerCallback<List<ClazzRecord>>() {
            @Override
            public void call(List<ClazzRecord> records) {
                saveAndDispatch(records);
            }
        }, new HelperInnerCallback<HelperError>() {
            @Override
            public void call(HelperError error) {
                dispatchError(error);
            }
        });
    }

    /**
     * Saves the list inside a DB query and returns the same list as the query's result.
     */
    private void saveAndDispatch(final List<ClazzRecord> records) {
        executeDBQuery(new Callable<List<ClazzRecord>>() {
            @Override
            public List<ClazzRecord> call() throws Exception {
                ClazzRecordManager.getInstance().createOrUpdateList(records);
                return records;
            }
        });
    }

    /**
     * Uploads the record's local photos, then its local voices, then sends the record's changes.
     * The server's record replaces the local one (a record made offline gets its server id).
     * Offline the record is kept as a draft and dispatched as such.
     */
    public void updateRemote(final ClazzRecord record) {
        // Each stage runs the next one only from its success path, so a failed photo upload stops
        // both the voice upload and the update.
        uploadThen(record, record.getUnploadPhotos(), UploadResourceHelper.TYPE_IMAGE, new Runnable() {
            @Override
            public void run() {
                uploadThen(record, record.getUnploadVoice(), UploadResourceHelper.TYPE_VOICE, new Runnable() {
                    @Override
                    public void run() {
                        sendUpdate(record);
                    }
                });
            }
        });
    }

    /**
     * Puts the uploaded resources in place of the local ones, then runs next. A failed upload keeps
     * the record as a draft, as a failed request does.
     */
    private void uploadThen(final ClazzRecord record, final List<Resource> locals, final int type, final Runnable next) {
        // An empty list skips the upload and goes straight on to the next step.
        if (locals.isEmpty()) {
            next.run();
            return;
        }
        new UploadResourceHelper().uploadResources(locals, type, new UploadResourceStatus() {
            @Override
            public void uploadError(HelperError error) {
                draftBoxWhenRemoteError(getUpdateRequest(record));
                dispatchError(error);
            }

            @Override
            public void uploadSuccsess(List<Resource> uploaded) {
                // Local and uploaded resources are paired by index, up to the shorter list; three
                // local photos with two uploaded replace only the first two. Photos are swapped
                // through addPhotoResource with both resources, while voices are swapped by adding
                // the uploaded one and removing the local one.
                for (int i = 0; i < locals.size() && i < uploaded.size(); i++) {
                    if (type == UploadResourceHelper.TYPE_IMAGE) {
                        record.addPhotoResource(uploaded.get(i), locals.get(i));
                    } else {
                        record.addVoicesResource(uploaded.get(i));
                        record.getVoiceResources().remove(locals.get(i));
                    }
                }
                next.run();
            }
        });
    }

    private void sendUpdate(final ClazzRecord record) {
        // Captured before sending. A record not yet on the server has only a local id, so after
        // success that local row is deleted and the server's copy is stored under its own id. For
        // a record already on the server localId is null and only createOrUpdate runs.
        final String localId = record.isServerExist() ? null : record.getId();
        dispatchRemoteEvent(getUpdateRequest(record), new HelperInnerCallback<ClazzRecord>() {
            @Override
            public void call(ClazzRecord result) {
                if (localId != null) {
                    ClazzRecordManager.getInstance().deleteById(localId);
                }
                // Change marks are cleared on the server's copy before it is saved and dispatched.
                result.unsetChange();
                ClazzRecordManager.getInstance().createOrUpdate(result);
                dispatch(result);
            }
        });
    }

    /**
     * Publishes the record now, as the current teacher.
     */
    public void publish(ClazzRecord record) {
        // Status and publish time are set on the record before updateRemote, so they go out in the
        // same update request.
        record.setStatus(ClazzRecord.ClazzRecordStatus.PUBLISHED);
        record.setPublishedAt(com.alvivel.android.lib.util.CalendarUtil.dateTimeStr());
        updateRemote(record);
    }

    /**
     * Deletes the records one by one (a record only kept locally is deleted here) and dispatches
     * the counts of deleted and failed ones with the deleted ids (keys of ClazzRecordListActivity).
     */
    public void batchDelete(final String clazzId, final List<ClazzRecord> records) {
        exec(new Runnable() {
            @Override
            public void run() {
                final ArrayList<String> deletedIds = new ArrayList<String>();
                final List<String> failedIds = new ArrayList<String>();
                OrderProcessor processor = createOrderProcessor().keepOnIfError();
                for (final ClazzRecord record : records) {
                    // A record never uploaded is deleted locally together with its comments and
                    // counted as deleted without any request.
                    if (!record.isServerExist()) {
                        ClazzRecordManager.getInstance().deleteClazzRecordAndRComment(record.getId());
                        deletedIds.add(record.getId());
                        continue;
                    }
                    processor.then(new RequestProcessor<Object>() {
                        @Override
                        public RequestObject getRequestObject() {
                            return ClazzRecordRemoteManager.deleteClazzRecordByID(record.getId(), clazzId);
                        }

                        @Override
                        public void onSuccess(Object result) {
                            ClazzRecordManager.getInstance().deleteClazzRecordAndRComment(record.getId());
                            deletedIds.add(record.getId());
                        }

                        @Override
                        public void onError(HelperError he) {
                            failedIds.add(record.getId());
                        }
                    });
                }
                // The ensure step builds the result map from both lists. For example, records A
                // (local only), B (deleted on the server) and C (failing) give 2 deleted, 1 failed
                // and ids [A, B].
                processor.ensure(new Runnable() {
                    @Override
                    public void run() {
                        HashMap<Object, Object> result = new HashMap<Object, Object>();
                        result.put(ClazzRecordListActivity.DELETESECCESSCOUNT, deletedIds.size());
                        result.put(ClazzRecordListActivity.DELETEUNSECCESSCOUNT, failedIds.size());
                        result.put(ClazzRecordListActivity.DELETESUCCESSIDS, deletedIds);
                        dispatch(result);
                    }
                });
                processor.run();
            }
        });
    }

    /**
     * Fetches the class's records changed on the server. A record changed here and not uploaded
     * gets the server's differing title, description, photos and voices as its compare result and
     * counts as a conflict; other records are stored locally as remote news. Dispatches the
     * SyncResult.
     */
    public void syncRecord(final String clazzId, final List<ClazzRecord> shown) {
        getRemoteAll(clazzId, new HelperInnerCallback<List<ClazzRecord>>() {
            @Override
            public void call(List<ClazzRecord> remote) {
                List<ClazzRecord> remoteNew = new ArrayList<ClazzRecord>();
                List<ClazzRecord> conflicts = new ArrayList<ClazzRecord>();
                for (ClazzRecord record : remote) {
                    ClazzRecord local = ClazzRecordManager.getInstance().getClazzRecordById(record.getId());
                    // A local record with unuploaded edits is compared field by field, kept out of
                    // remoteNew, and joins conflicts only when its compare result makes it one.
                    // Any other server record counts as remote news when it is missing locally or
                    // not deepEquals to the local copy, and identical ones are dropped.
                    if (local != null && local.isUnUpload()) {
                        local.setCompareResult(compare(local, record));
                        if (local.isConflict()) {
                            conflicts.add(local);
                        }
                    } else if (local == null || !local.deepEquals(record)) {
                        remoteNew.add(record);
                    }
                }
                // Only remoteNew is written locally; conflicts keep their local data with the
                // compare result attached.
                ClazzRecordManager.getInstance().createOrUpdateList(remoteNew);
                SyncResult result = new SyncResult();
                result.addRemoteNew(remoteNew);
                result.addConflict(conflicts);
                dispatch(result);
            }
        });
    }

    /**
     * The title and description keys hold the server values when they differ. The photo and voice
     * keys hold server resources missing from the local list, so remote [p1, p2] against local
     * [p1] gives [p2], while a resource found only locally is not reported. An empty map means no
     * differences were found.
     */
    private Map<Object, Object> compare(ClazzRecord local, ClazzRecord remote) {
        Map<Object, Object> result = new HashMap<Object, Object>();
        if (!StringUtils.equals(local.getTitle(), remote.getTitle())) {
            result.put(ClazzRecord.FIELD_TITLE, remote.getTitle());
        }
        if (!StringUtils.equals(local.getModelDesc(), remote.getModelDesc())) {
            result.put(ClazzRecord.FIELD_DESC, remote.getDesc());
        }
        List<Resource> photos = new ArrayList<Resource>(remote.getPhotoResources());
        photos.removeAll(local.getPhotoResources());
        if (!photos.isEmpty()) {
            result.put(ClazzRecord.PHOTO_RESOURCE_KEY, photos);
        }
        List<Resource> voices = new ArrayList<Resource>(remote.getVoiceResources());
        voices.removeAll(local.getVoiceResources());
        if (!voices.isEmpty()) {
            result.put(ClazzRecord.VOICE_RESOURCE_KEY, voices);
        }
        return result;
    }
}
