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
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.ClazzRecord;
import com.alvivel.axt.model.ClazzRecordVersion;
import com.alvivel.axt.model.Comment;
import com.alvivel.axt.model.Resource;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.slf4j.Logger;

/**
 * Loads, merges, creates and deletes class records, and keeps the local store in step with the
 * server.
 */
public class ClazzRecordHelper extends BaseHelper<ClazzRecord> {
    public static final Logger LOGGER = LoggerFactory.getLogger(ClazzRecordHelper.class);
    private ClazzRecordRemoteManager clazzRecordRemoteManager = new ClazzRecordRemoteManager(this);

    public static final int BATCH_DELETE_STATUS_FORBIDDEN = 3;
    public static final int BATCH_DELETE_STATUS_OUT_OF_DATE = 2;
    public static final int BATCH_DELETE_STATUS_SUCCESS = 1;

    private void getRemoteAll(final String clazz_id,final HelperInnerCallback callback) {
        // skipSyncDB keeps the response out of the local database. Only the request timestamp is
        // stored, per class, taken from the response header before the callback runs.
        final RequestObject<ClazzRecord> requestObject = clazzRecordRemoteManager.createRequestObject2GetClazzRecordByClazzId(clazz_id).skipSyncDB();
        // On a network error, an empty SyncResult is dispatched so listeners still get a result.
        setNetworkErrorHandler(new HelperInnerCallback<HelperError>() {
            @Override
            public void call(HelperError helperError) {
                dispatch(new SyncResult());
            }
        });
        dispatchRemoteEvent(requestObject, new HelperInnerCallback<List<ClazzRecord>>() {
            @Override
            public void call(List<ClazzRecord> records) {
                RequestTimestampManager.getInstance().createOrUpdateByClass(ClazzRecord.class, clazz_id, requestObject.getAlo7ResponseHeader());
                callback.call(records);
            }
        });
    }

    public void getAllByClazzId(final String clazzId) {
        executeDBQuery(new Callable<List<ClazzRecord>>() {
            @Override
            public List<ClazzRecord> call() throws Exception {
                List<ClazzRecord> result = getLocalAll(clazzId);
                return result;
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
     * An unpublished record is merged with all the class students. A published one uses only the
     * attendances stored with the record.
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
        // Nothing is dispatched here. The attendances are dispatched from the callback of
        // updateAttendenceStudents.
        executeDBNoDispatch(new Callable<ClazzRecord>() {
            @Override
            public ClazzRecord call() throws Exception {
                mergeAttendences(clazzRecord, withAllClazzStudent);
                return clazzRecord;
            }
        });
    }

    /**
     * Same as getAttendences, but for a published record it uses the parent variant, which also
     * takes the class.
     */
    public void getAttendencesOfParent(final Clazz clazz,final ClazzRecord clazzRecord) {
        exec(new Runnable() {
            @Override
            public void run() {
                getAttendencesOfParent(clazz,clazzRecord, !clazzRecord.isPublished());
            }
        });
    }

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
        if (withAllClazzStudent) {
            ClazzRecordManager.getInstance().setAttendence(clazzRecord);
        } else {
            ClazzRecordManager.getInstance().setAttendenceInsideRecord(clazzRecord);
        }
        // Dispatch waits until the attendance students have been updated from the server.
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


    /**
     * A record that never reached the server, or is already deleted there, is only marked deleted
     * and saved locally. Otherwise the deletion is sent to the server as an update of the record.
     */
    public void delete(ClazzRecord record) {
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
                // Comments get the record and class ids filled in before the record is dispatched.
                // The record is stored locally only after dispatch.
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
                final List<Resource> voices = clazzRecord.getVoiceResources();
                final List<Resource> photos = clazzRecord.getPhotoResources();
                if (CollectionUtils.isNotEmpty(photos)) {
                        // Photos and voices are uploaded independently. Each successful upload
                        // calls checkAndSend, which creates the record only once
                        // hasRemotePhotosAndVoices holds. An upload error dispatches the error,
                        // and that set is never marked as uploaded.
                        new UploadResourceHelper().uploadResources(photos, 1, new UploadResourceStatus() {
                            @Override
                            public void uploadError(HelperError error) {
                                dispatchError(error);
                            }

                            @Override
                            public void uploadSuccsess(List<Resource> resources) {
                                // Replaces the record's local entries in place with the uploaded
                                // resources.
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
                // With no media at all, the record is sent right away.
                if (CollectionUtils.isEmpty(voices) && CollectionUtils.isEmpty(photos)) {
                    checkAndSend(clazzRecord, clazzId);
                }
            }
        });

    }

    /**
     * synchronized serializes the calls that come from the two upload callbacks.
     */
    private synchronized void checkAndSend(ClazzRecord clazzRecord, String clazzId) {
        if (clazzRecord.hasRemotePhotosAndVoices()) {
            ClazzRecordRemoteManager remoteManager = new ClazzRecordRemoteManager(this);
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
     * Groups synced records into remote new, conflicts, unpublished and remote deleted.
     */
    public class SyncResult {
        private List<ClazzRecord> remoteNew = new ArrayList<>();
        private List<ClazzRecord> conflicts = new ArrayList<>();
        private List<ClazzRecord> unpublished = new ArrayList<>();
        private List<ClazzRecord> remoteDeleted = new ArrayList<>();

        private List<ClazzRecord> allList = new LinkedList<>();

        /**
         * Records flagged deleted go to remoteDeleted, and all others go to remoteNew.
         */
        public void addRemoteNew(List<ClazzRecord> records) {
            for (ClazzRecord record : records) {
                if (record.isDeleted()) {
                    remoteDeleted.add(record);
                } else {
                    remoteNew.add(record);
                }
            }
        }

        /**
         * Counts only remoteNew entries that are not published; the unpublished list is not
         * counted.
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
         * Built once, in the order remoteNew, unpublished, conflicts, remoteDeleted. Records added
         * after the first non-empty call are not included. The internal list itself is returned.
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
                // The record is dispatched first. Comment completion, the publishing teacher and
                // the record itself are saved afterwards.
                dispatch(record);
                List<Comment> comments = record.getComments();
                if (CollectionUtils.isNotEmpty(comments)) {
                    CommentManager.getInstance().completeClazzRecordCommentInfo(comments, recordId, null, clazzId);
                }

                // The publishing teacher is saved only when the response includes one.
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

    /**
     * Asks the server for comments newer than the latest update known for each record. Dispatches
     * true if new comments were saved, otherwise false. An empty or null record list dispatches
     * false without a request.
     */
    public void getNewClazzRecordListComments(final String clazzId,
                                              final List<ClazzRecord> clazzRecords) {
        exec(new Runnable() {

            @Override
            public void run() {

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
}
