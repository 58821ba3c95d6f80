/*
 * Fetches, deletes and publishes class records through the API service, and keeps the local
 * managers in step with what the server returns. Publishing happens in stages: createRecord first
 * uploads the record's photo and voice resources, replaces the record's resource lists with the
 * uploaded copies, and only then posts the record through checkAndSend. When a record has both
 * photos and voices, the photo upload's success callback starts the voice upload, so the post
 * follows both uploads. The parent-side reads and the comment refresh save records, teachers and
 * comments locally and dispatch either the data or a true/false flag.
 */
package com.alvivel.axt.service.retrofitservice.helper;

import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.ext.app.data.local.ClazzRecordManager;
import com.alvivel.axt.ext.app.data.local.CommentManager;
import com.alvivel.axt.ext.app.data.local.ManagerFactory;
import com.alvivel.axt.ext.app.data.local.ResourceManager;
import com.alvivel.axt.ext.app.data.local.TeacherManager;
import com.alvivel.axt.model.ClazzRecord;
import com.alvivel.axt.model.Comment;
import com.alvivel.axt.model.Resource;
import com.alvivel.axt.service.HelperInnerCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class ClazzRecordHelper extends AxtBaseHelper {

    public void getClazzRecord(final String clazzId, final String recordId) {
        sendRequest(getApiService().getClazzRecord("~", clazzId, recordId, "comments,fans"), new HelperInnerCallback<ClazzRecord>() {
            @Override
            public void call(ClazzRecord clazzRecord) {

                // The record is saved here without its relations. Its comments are completed and
                // it is dispatched, and only then is it saved again with its relation entities, so
                // listeners receive it before that second save.
                ClazzRecordManager.getInstance().createOrUpdate(clazzRecord);

                List<Comment> comments = clazzRecord.getComments();
                if (CollectionUtils.isNotEmpty(comments)) {
                    // Fills in record and clazz ids on the comments from this method's own
                    // arguments. The third argument is passed as null.
                    CommentManager.getInstance().completeClazzRecordCommentInfo(comments, recordId, null, clazzId);
                }
                dispatch(clazzRecord);

                ClazzRecordManager.getInstance().createOrUpdateWithRelationEntities(clazzRecord);
            }
        });
    }

    public void deleteRecord(final String clazzId, final String recordId) {
        // Sent without a callback, so no local record is removed and nothing is dispatched here.
        sendRequest(getApiService().deleteClazzRecord("~", clazzId, recordId));
    }

    /**
     * Called from upload success callbacks as well as directly. The synchronized keyword
     * serializes the check and the post on this helper instance.
     */
    private synchronized void checkAndSend(final ClazzRecord cr, final String clazzId) {
        // If the check fails, nothing is posted and nothing is dispatched, not even an error.
        if (cr.hasRemotePhotosAndVoices()) {
            createPublishedClazzRecord(cr, clazzId);
        }
    }

    /**
     * Posts the record and, on success, replaces the local copy: the row under the argument's id
     * is deleted, then the server's returned record is stored and dispatched. Failures go to
     * dispatchError.
     */
    public void createPublishedClazzRecord(final ClazzRecord clazzRecord, final String clazzId) {
        Call api = getApiService().createPublishedClazzRecord("~", clazzId, clazzRecord);
        sendRequest(api, new HelperInnerCallback<ClazzRecord>() {
            @Override
            public void call(ClazzRecord clazzRecord1) {
                ManagerFactory.getInstance(ClazzRecordManager.class).deleteById(clazzRecord.getId());
                ClazzRecordManager.getInstance().createOrUpdate(clazzRecord1);

                dispatch(clazzRecord1);
            }
        }, new HelperInnerCallback<HelperError>() {
            @Override
            public void call(HelperError error) {
                dispatchError(error);
            }
        });
    }

    public void createRecord(final ClazzRecord clazzRecord, final String clazzId) {

        final List<Resource> voices = clazzRecord.getVoiceResources();
        final List<Resource> photos = clazzRecord.getPhotoResources();

        // With no resources at all, the record goes straight to checkAndSend, skipping any upload.
        if (CollectionUtils.isEmpty(voices) && CollectionUtils.isEmpty(photos)) {
            checkAndSend(clazzRecord, clazzId);
        } else if (CollectionUtils.isNotEmpty(voices) && CollectionUtils.isNotEmpty(photos)) {
            // resource type 1: images
            new AxtUploadResourceHelper().uploadResources(photos, 1,
                    new UploadResourceStatus() {
                        @Override
                        public void uploadError(HelperError error) {
                            dispatchError(error);
                        }

                        @Override
                        public void uploadSuccsess(List<Resource> resources) {
                            // Persists the uploaded resources, then clears and refills the
                            // record's own photo list so it holds the uploaded copies. It does not
                            // chain checkAndSend here; it starts the voice upload, and that
                            // callback posts. If the photo upload fails, the error is dispatched
                            // and the voices are never uploaded.
                            ManagerFactory.getInstance(ResourceManager.class).createOrUpdateList(resources);
                            clazzRecord.getPhotoResources().clear();
                            clazzRecord.getPhotoResources().addAll(resources);
                            uploadRecordMp3(clazzRecord, voices, clazzId);
                        }
                    });
        } else {
            // Reaching this branch means exactly one of the two lists is non-empty, so exactly one
            // of these two uploads runs.
            if (CollectionUtils.isNotEmpty(photos)) {
                uploadRecordImage(clazzRecord, photos, clazzId);
            }
            if (CollectionUtils.isNotEmpty(voices)) {
                uploadRecordMp3(clazzRecord, voices, clazzId);
            }
        }
    }

    /**
     * Uploads only the photos as resource type 1. The record's photo list is swapped in place for
     * the uploaded resources before checkAndSend decides whether to post.
     */
    private void uploadRecordImage(final ClazzRecord clazzRecord, List<Resource> photos, final String clazzId) {
        // resource type 1: images
        new AxtUploadResourceHelper().uploadResources(photos, 1,
                new UploadResourceStatus() {
                    @Override
                    public void uploadError(HelperError error) {
                        dispatchError(error);
                    }

                    @Override
                    public void uploadSuccsess(List<Resource> resources) {
                        ManagerFactory.getInstance(ResourceManager.class).createOrUpdateList(resources);
                        clazzRecord.getPhotoResources().clear();
                        clazzRecord.getPhotoResources().addAll(resources);
                        checkAndSend(clazzRecord, clazzId);
                    }
                });
    }

    /**
     * Same flow as uploadRecordImage, but for voices as resource type 2. It is also the last step
     * of the both-kinds path in createRecord.
     */
    private void uploadRecordMp3(final ClazzRecord clazzRecord, List<Resource> voices, final String clazzId) {
        // resource type 2: audio
        new AxtUploadResourceHelper().uploadResources(voices, 2,
                new UploadResourceStatus() {
                    @Override
                    public void uploadError(HelperError error) {
                        dispatchError(error);
                    }

                    @Override
                    public void uploadSuccsess(List<Resource> resources) {
                        ManagerFactory.getInstance(ResourceManager.class).createOrUpdateList(resources);
                        clazzRecord.getVoiceResources().clear();
                        clazzRecord.getVoiceResources().addAll(resources);
                        checkAndSend(clazzRecord, clazzId);
                    }
                });
    }

    public void getParentRecords(String studentId, String clazzId, int last_clazz_record_id, int page_size) {
        // The API takes page_size before last_clazz_record_id, the reverse of this method's
        // parameter order.
        Call api = getApiService().getParentRecords("~", studentId, clazzId, page_size, last_clazz_record_id);
        sendRequest(api, new HelperInnerCallback<List<ClazzRecord>>() {
            @Override
            public void call(List<ClazzRecord> clazzRecords) {
                ClazzRecordManager crm = ClazzRecordManager.getInstance();
                TeacherManager teacherManager = TeacherManager.getInstance();
                CommentManager commentManager = CommentManager.getInstance();
                // For each returned record it saves the record, its favourite resources and fans,
                // its publishing teacher, and any comments under the record's own clazz id. The
                // whole list is dispatched once the loop ends.
                for (ClazzRecord rd : clazzRecords) {
                    crm.createOrUpdate(rd);
                    crm.saveRecordRelatedFavResourceAndFan(rd);

                    teacherManager.createOrUpdate(rd.getPublishTeacher());

                    if (CollectionUtils.isNotEmpty(rd.getComments())) {
                        commentManager.createOrUpdateComments(rd.getComments(), rd.getClazzId());
                    }
                }
                dispatch(clazzRecords);
            }
        });
    }


    public void getParentRecord(final String clazzId, final String recordId) {
        Call api = getApiService().getParentRecord("~", clazzId, recordId, "comments,fans");
        sendRequest(api, new HelperInnerCallback<ClazzRecord>() {
            @Override
            public void call(ClazzRecord record) {
                // Unlike getClazzRecord, the record is dispatched before anything is saved.
                // Comments, the teacher (only when present) and the relation entities are written
                // afterwards.
                dispatch(record);
                List<Comment> comments = record.getComments();
                if (CollectionUtils.isNotEmpty(comments)) {
                    CommentManager.getInstance()
                            .completeClazzRecordCommentInfo(comments, recordId, null, clazzId);
                }
                if (record.getPublishTeacher() != null) {
                    TeacherManager.getInstance().createOrUpdate(record.getPublishTeacher());
                }
                ClazzRecordManager.getInstance().createOrUpdateWithRelationEntities(record);
            }
        });
    }

    /**
     * Builds one map per record through getRecordIdWithLatestUpdates and asks the server for
     * comments newer than those. It dispatches true only when comments come back and have been
     * handed to the comment manager. It dispatches false for an empty reply, or for an empty or
     * null record list, in which case no request is sent.
     */
    public void getNewRecordComments(final String clazzId, List<ClazzRecord> clazzRecords) {
        if (CollectionUtils.isNotEmpty(clazzRecords)) {
            List<Map<String, String>> lastUpdatedTimes = ClazzRecordManager.getInstance()
                    .getRecordIdWithLatestUpdates(clazzRecords);
            Map<String,Object> map = new HashMap<>();

            Call api = getApiService().getNewRecordComments("~", clazzId, lastUpdatedTimes);
            sendRequest(api, new HelperInnerCallback<List<Comment>>() {
                @Override
                public void call(List<Comment> data) {
                    if (CollectionUtils.isNotEmpty(data)) {
                        CommentManager.getInstance().saveNewCommentsAndDeleteRemoved(data, clazzId);
                        dispatch(true);
                    } else {
                        dispatch(false);
                    }
                }
            });
        } else {
            dispatch(false);
        }
    }
}
