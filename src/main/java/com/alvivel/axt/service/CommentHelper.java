/*
 * Synchronises teacher and parent comments between the local CommentManager store and the server
 * for three kinds of comment: clazz record, clazz work and homework package result. The batch
 * methods move stored comments from "unsynced" to "sending", send them in one request, and on
 * success write the server's answer back. On text failure they restore "unsynced", sleep and call
 * themselves again until a shared static counter runs out, and then report the outcome as a
 * BaseCommentBatchRequest through EventCenter. Audio batches first queue a token request and one
 * mp3 upload per recording on an OrderProcessor, then send only the comments whose upload worked,
 * and delete those recordings locally once the send succeeds. Single send, sync and delete methods
 * run through exec or dispatchRemoteEvent from BaseHelper and report their results with dispatch;
 * each one sets a callback on its remote manager before it makes the request.
 */
package com.alvivel.axt.service;

import com.alvivel.android.lib.logger.LoggerFactory;
import com.alvivel.android.lib.system.Device;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.event.comment.BaseCommentBatchRequest;
import com.alvivel.axt.event.comment.ClazzRecordCommentBatchRequest;
import com.alvivel.axt.event.comment.ClazzWorkCommentBatchRequest;
import com.alvivel.axt.event.comment.HomeworkPackageResultCommentBatchRequest;
import com.alvivel.axt.ext.app.data.RequestObject;
import com.alvivel.axt.ext.app.data.local.CommentManager;
import com.alvivel.axt.ext.app.data.local.ResourceManager;
import com.alvivel.axt.ext.app.data.local.TeacherManager;
import com.alvivel.axt.ext.app.data.remote.BaseCommentRemoteManager;
import com.alvivel.axt.ext.app.data.remote.InformationRemoteManager;
import com.alvivel.axt.ext.app.data.remote.ParentRemoteManager;
import com.alvivel.axt.ext.app.data.remote.TeacherRemoteManager;
import com.alvivel.axt.ext.app.data.remote.UploadRemoteManager;
import com.alvivel.axt.ext.app.event.EventCenter;
import com.alvivel.axt.model.ClazzWorkComment;
import com.alvivel.axt.model.Comment;
import com.alvivel.axt.model.Commenter;
import com.alvivel.axt.model.DataMap;
import com.alvivel.axt.model.Resource;
import com.alvivel.axt.model.Teacher;
import com.alvivel.axt.service.remote.OrderProcessor;
import com.alvivel.axt.service.remote.RequestProcessor;
import com.alvivel.axt.utils.AxtDateTimeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.slf4j.Logger;

/**
 * Each remote manager created here receives this helper as its constructor argument, and the inner
 * callbacks call back into it through dispatch and sendProcessStatusToSubscriber.
 */
public class CommentHelper extends BaseHelper<ClazzWorkComment> {
    /**
     * Public and static, so every instance and the anonymous callbacks below write to the same
     * logger.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger(CommentHelper.class);

    /**
     * 10 * 1000 = 10000 ms: the error callback sleeps ten seconds on its own thread before it
     * starts the next attempt.
     */
    private static final long RETRY_SCHEDULE_TIME = 10 * 1000;
    /**
     * Traced for one kind: the counter goes 0 to 1, 1 to 2 and 2 to 3 on the first three failures,
     * each followed by a retry; on the fourth failure 3 < 3 is false. A batch is therefore tried
     * at most four times before failure is reported.
     */
    private static final int RETRY_THRESHOLD = 3;
    /**
     * The three counters are static and are reset when a batch of their kind succeeds or gives up.
     * The retry budget is therefore shared by every CommentHelper instance. Once a counter reaches
     * RETRY_THRESHOLD, the next failure of that kind reports failure at once.
     */
    private static int clazzRecordCommentsRetryCounter = 0;
    private static int clazzWorkCommentsRetryCounter = 0;
    private static int homeworkPackageResultCommentsRetryCounter = 0;
    
    /**
     * Each of these fields gets its own manager instance in the constructor. A callback set on one
     * field for one request therefore never replaces the callback another field is waiting on.
     */
    private BaseCommentRemoteManager clazzRecordCommentRemoteManager;
    private BaseCommentRemoteManager clazzWorkCommentRemoteManager;
    private BaseCommentRemoteManager sendClazzRecordAudioRemoteManager;
    private BaseCommentRemoteManager sendClazzWorkAudioRemoteManager;
    private BaseCommentRemoteManager queryCommentRemoteManager;
    private BaseCommentRemoteManager deleteCommentRemoteManager;
    /**
     * Assigned only in the teacher branch of the constructor; on the parent client it stays null.
     * sendClazzRecordComment is the only method that uses it.
     */
    private TeacherRemoteManager sendCommentremoteManager;
    
    /**
     * AxtApplication.isParentClient() picks Parent or Teacher remote managers for every field. The
     * homework package result methods create their own TeacherRemoteManager per call and do not
     * use these fields.
     */
    public CommentHelper() {
        if (AxtApplication.isParentClient()) {
            this.clazzRecordCommentRemoteManager = new ParentRemoteManager(this);
            this.clazzWorkCommentRemoteManager = new ParentRemoteManager(this);
            this.queryCommentRemoteManager = new ParentRemoteManager(this);
            this.deleteCommentRemoteManager = new ParentRemoteManager(this);
            this.sendClazzRecordAudioRemoteManager = new ParentRemoteManager(this);
            this.sendClazzWorkAudioRemoteManager = new ParentRemoteManager(this);
        } else {
            this.sendCommentremoteManager = new TeacherRemoteManager(this);
            this.clazzRecordCommentRemoteManager = new TeacherRemoteManager(this);
            this.clazzWorkCommentRemoteManager = new TeacherRemoteManager(this);
            this.queryCommentRemoteManager = new TeacherRemoteManager(this);
            this.deleteCommentRemoteManager = new TeacherRemoteManager(this);
            this.sendClazzRecordAudioRemoteManager = new TeacherRemoteManager(this);
            this.sendClazzWorkAudioRemoteManager = new TeacherRemoteManager(this);
        }
    }

    // Text types of comments
    public void sendClazzRecordTextCommentsBatch() {
        // The whole batch is handed to exec. When no clazz record text comment is "unsynced", the
        // task ends without any state change and dispatches no event.
        exec(new Runnable() {
            @Override
            public void run() {
                final CommentManager commentManager = CommentManager.getInstance();
                // This first query only decides whether to start. The list that is actually sent
                // is queried again below, after the state change.
                List<Comment> unsyncedTextComments = commentManager
                        .queryClazzRecordTextCommentsByState("unsynced");

                // if there are unsynced comments in local database
                if (CollectionUtils.isNotEmpty(unsyncedTextComments)) {
                    // change all comments to 'sending' state
                    commentManager.changeClazzRecordCommentsState("unsynced",
                            "sending", false);
                    // From here on, the rows being sent are marked "sending". A second batch
                    // started at the same time finds no "unsynced" rows of this kind and stops at
                    // the check above.
                    LOGGER.info("Begin sending offline clazz record text comments in batch, "
                            + "update the state of 'unsynced' comments to 'sending'. ");

                    // retrieve all those 'sending' comments from local database and send to remote server
                    final List<Comment> clazzRecordCommentsNeedSend = commentManager
                            .queryClazzRecordTextCommentsByState("sending");
                    // The second query selects by state, not by the first list. Rows left in
                    // "sending" by an earlier run are sent too: 2 new "unsynced" rows plus 1 left
                    // "sending" gives 3 comments here.
                    LOGGER.info("{} comments of clazz record will be send to server", clazzRecordCommentsNeedSend.size());
                    // This branch is false only if the rows just moved to "sending" could not be
                    // read back. In that case success is reported without any request being made.
                    if (CollectionUtils.isNotEmpty(clazzRecordCommentsNeedSend)) {
                        // upload to the server batchly
                        clazzRecordCommentRemoteManager
                                .setCallback(new HelperInnerCallback<List<Comment>>() {
                                    @Override
                                    public void call(List<Comment> comments) {
                                        // The comments argument is the server's reply. It is
                                        // matched against the locally sent list by
                                        // updateCommentsByOperationStatuses under type
                                        // "ClazzroomRecord", with the same false flag the text
                                        // state changes in this method use.
                                        LOGGER.info("{} comments of clazz record have been send successfully",
                                                comments.size());
                                        commentManager.updateCommentsByOperationStatuses(clazzRecordCommentsNeedSend,
                                                comments, "ClazzroomRecord", false);
                                        // Resetting the shared counter gives the next clazz record
                                        // batch, from any instance, the full retry budget again.
                                        clazzRecordCommentsRetryCounter = 0;

                                        // send success
                                        sendProcessStatusToSubscriber(new ClazzRecordCommentBatchRequest(), true);
                                    }
                                });

                        // change all comments to 'unsynced' state again and
                        // retry for sending those comments for a few times
                        clazzRecordCommentRemoteManager
                                .setErrorCallBack(new HelperInnerCallback<HelperError>() {
                                    @Override
                                    public void call(HelperError helperError) {
                                        // The failure path is also what moves the rows back, so an
                                        // error that never reaches this callback leaves them in
                                        // "sending".
                                        LOGGER.error("Send clazz record comments failed. Caused by {}", helperError
                                                .getContent());
                                        // This must run before the recursive call: the new run
                                        // starts by querying "unsynced", and without this reset it
                                        // would find nothing and stop silently.
                                        commentManager.changeClazzRecordCommentsState(
                                                "sending",
                                                "unsynced", false);

                                        try {
                                            // Three retries are allowed, with counter values 0, 1
                                            // and 2; see RETRY_THRESHOLD.
                                            if (clazzRecordCommentsRetryCounter < RETRY_THRESHOLD) {
                                                // if there are any errors occur after the upload true, then do it again
                                                Thread.sleep(RETRY_SCHEDULE_TIME);
                                                // The counter is raised only after the sleep
                                                // returns. An interrupted sleep leaves it unchanged.
                                                clazzRecordCommentsRetryCounter++;
                                                LOGGER.error(
                                                        "Retry for sending the offline comments of clazz record for {} times.",
                                                        clazzRecordCommentsRetryCounter);
                                                // Re-entering the method submits a new exec task,
                                                // which sets fresh callbacks on the same
                                                // clazzRecordCommentRemoteManager before it sends
                                                // again.
                                                sendClazzRecordTextCommentsBatch();
                                            } else {
                                                // send fail
                                                clazzRecordCommentsRetryCounter = 0;
                                                // After the last allowed failure the counter is
                                                // zeroed first, so a later batch starts fresh, and
                                                // subscribers get a failed
                                                // ClazzRecordCommentBatchRequest. The rows stay
                                                // "unsynced" for a later run.
                                                sendProcessStatusToSubscriber(new ClazzRecordCommentBatchRequest(),
                                                        false);
                                            }
                                        } catch (InterruptedException ex) {
                                            // Interruption ends the retry chain with an unchecked
                                            // exception. The rows are already back to "unsynced",
                                            // and no event is dispatched.
                                            throw new RuntimeException(ex);
                                        }
                                    }
                                });

                        // The callbacks must be set before this request is made, because the reply
                        // is delivered only through them.
                        clazzRecordCommentRemoteManager.createClazzRecordComments(clazzRecordCommentsNeedSend);
                    } else {
                        // send success
                        sendProcessStatusToSubscriber(new ClazzRecordCommentBatchRequest(), true);
                    }
                }
            }
        });
    }

    public void sendClazzWorkTextCommentsBatch() {
        // Same flow as the clazz record text batch, but with clazz work queries, the type
        // "ClazzWorkScore" and its own static counter, so failures of one kind never use up the
        // other's retries.
        exec(new Runnable() {
            @Override
            public void run() {
                final CommentManager commentManager = CommentManager.getInstance();

                List<Comment> unsyncedTextComments = commentManager
                        .queryClazzWorkTextCommentsByState("unsynced");

                // if there are unsynced comments in local database
                if (CollectionUtils.isNotEmpty(unsyncedTextComments)) {
                    // change all comments to 'sending' state
                    commentManager.changeClazzWorkCommentsState("unsynced",
                            "sending", false);
                    LOGGER.info("Begin sending offline clazz work text comments in batch, "
                            + "update the state of 'unsynced' comments to 'sending'. ");

                    // retrieve all those 'sending' comments from local database and send to remote server
                    final List<Comment> clazzWorkCommentsNeedSend = commentManager
                            .queryClazzWorkTextCommentsByState("sending");
                    // Rows left "sending" by an earlier run are picked up here as well, because
                    // the list is queried by state.
                    LOGGER.info("{} comments of clazz work will be send to server", clazzWorkCommentsNeedSend.size());
                    if (CollectionUtils.isNotEmpty(clazzWorkCommentsNeedSend)) {
                        // upload to the server batchly
                        clazzWorkCommentRemoteManager.setCallback(new HelperInnerCallback<List<Comment>>() {
                            @Override
                            public void call(List<Comment> comments) {
                                LOGGER.info("{} comments of clazz work have been send successfully", comments.size());
                                // The sent list and the server reply are reconciled under
                                // "ClazzWorkScore", with false marking text rows.
                                commentManager.updateCommentsByOperationStatuses(clazzWorkCommentsNeedSend, comments,
                                        "ClazzWorkScore", false);
                                // Zeroed on success, so the retry budget is per run of failures,
                                // not per lifetime.
                                clazzWorkCommentsRetryCounter = 0;

                                // send success
                                sendProcessStatusToSubscriber(new ClazzWorkCommentBatchRequest(), true);
                            }
                        });

                        // change all comments to 'unsynced' state again and
                        // retry for sending those comments for a few times
                        clazzWorkCommentRemoteManager.setErrorCallBack(new HelperInnerCallback<HelperError>() {
                            @Override
                            public void call(HelperError helperError) {
                                LOGGER.error("Send clazz work comments failed. Caused by {}", helperError.getContent());
                                // Restored before the retry decision, so both the retry and the
                                // give-up branch leave the rows "unsynced".
                                commentManager.changeClazzWorkCommentsState("sending",
                                        "unsynced", false);

                                try {
                                    // Three retries at most: counter values 0, 1 and 2 pass this
                                    // check; at 3 the batch gives up.
                                    if (clazzWorkCommentsRetryCounter < RETRY_THRESHOLD) {
                                        // if there are any errors occur after the upload true, then do it again
                                        Thread.sleep(RETRY_SCHEDULE_TIME);
                                        clazzWorkCommentsRetryCounter++;
                                        LOGGER.error(
                                                "Retry for sending the offline comments of clazz work for {} times.",
                                                clazzWorkCommentsRetryCounter);
                                        // The recursive call runs the whole method again,
                                        // including the "unsynced" check and the state change.
                                        sendClazzWorkTextCommentsBatch();
                                    } else {
                                        // send fail
                                        clazzWorkCommentsRetryCounter = 0;
                                        // Reported after the counter reset; the rows remain
                                        // "unsynced" for the next trigger.
                                        sendProcessStatusToSubscriber(new ClazzWorkCommentBatchRequest(), false);
                                    }
                                } catch (InterruptedException ex) {
                                    // The sleep was interrupted, so no retry and no event happen;
                                    // the rows are already "unsynced".
                                    throw new RuntimeException(ex);
                                }
                            }
                        });

                        // Sends every row in "sending" for clazz work in one request.
                        clazzWorkCommentRemoteManager.createClazzWorkComments(clazzWorkCommentsNeedSend);
                    } else {
                        // send success
                        sendProcessStatusToSubscriber(new ClazzWorkCommentBatchRequest(), true);
                    }
                }
            }
        });
    }

    public void sendHomeworkPackageResultTextCommentsBatch() {
        // Same flow again, for homework package result comments, with its own counter.
        exec(new Runnable() {
            @Override
            public void run() {
                final CommentManager commentManager = CommentManager.getInstance();
                // A new TeacherRemoteManager is created on every run, whatever the client kind, so
                // each retry sets its callbacks on a fresh instance.
                final TeacherRemoteManager teacherRemoteManager = new TeacherRemoteManager(CommentHelper.this);
                List<Comment> unsyncedTextComments = commentManager
                        .queryHomeworkPackageResultTextCommentsByState("unsynced");

                // if there are unsynced comments in local database
                if (CollectionUtils.isNotEmpty(unsyncedTextComments)) {
                    // change all comments to 'sending' state
                    commentManager.changeHomeworkPackageResultCommentsState("unsynced",
                            "sending", false);
                    LOGGER.info("Begin sending offline homework package result text comments in batch, "
                            + "update the state of 'unsynced' comments to 'sending'. ");

                    // retrieve all those 'sending' comments from local database and send to remote server
                    final List<Comment> homeworkPackageResultCommentsNeedSend = commentManager
                            .queryHomeworkPackageResultTextCommentsByState("sending");
                    // Rows already in "sending" from earlier runs are included, because the query
                    // is by state.
                    LOGGER.info("{} comments of homework package result will be send to server",
                            homeworkPackageResultCommentsNeedSend.size());
                    if (CollectionUtils.isNotEmpty(homeworkPackageResultCommentsNeedSend)) {
                        // upload to the server batchly
                        teacherRemoteManager.setCallback(new HelperInnerCallback<List<Comment>>() {
                            @Override
                            public void call(List<Comment> comments) {
                                LOGGER.info("{} comments of homework package result have been send successfully",
                                        comments.size());
                                // Reconciles the sent list with the reply under type
                                // "HomeworkPackageResult", with false for text rows.
                                commentManager.updateCommentsByOperationStatuses(
                                        homeworkPackageResultCommentsNeedSend, comments,
                                        "HomeworkPackageResult", false);
                                // Zeroed so the next homework package result batch again gets
                                // three retries.
                                homeworkPackageResultCommentsRetryCounter = 0;

                                // send success
                                sendProcessStatusToSubscriber(new HomeworkPackageResultCommentBatchRequest(), true);
                            }
                        });

                        // change all comments to 'unsynced' state again and
                        // retry for sending those comments for a few times
                        teacherRemoteManager.setErrorCallBack(new HelperInnerCallback<HelperError>() {
                            @Override
                            public void call(HelperError helperError) {
                                LOGGER.error("Send homework package result comments failed. Caused by {}",
                                        helperError.getContent());
                                // Must run before the recursive call, whose first query looks only
                                // for "unsynced" rows.
                                commentManager.changeHomeworkPackageResultCommentsState(
                                        "sending", "unsynced", false);

                                try {
                                    // Counter values 0, 1 and 2 retry; at 3 the batch gives up.
                                    if (homeworkPackageResultCommentsRetryCounter < RETRY_THRESHOLD) {
                                        // if there are any errors occur after the upload true, then do it again
                                        Thread.sleep(RETRY_SCHEDULE_TIME);
                                        homeworkPackageResultCommentsRetryCounter++;
                                        LOGGER.error(
                                                "Retry for sending the offline comments of homework package result for {} times.",
                                                homeworkPackageResultCommentsRetryCounter);
                                        // The retry builds another TeacherRemoteManager, because
                                        // that manager is created inside run.
                                        sendHomeworkPackageResultTextCommentsBatch();
                                    } else {
                                        // send fail
                                        homeworkPackageResultCommentsRetryCounter = 0;
                                        // The counter is reset before reporting, so the next
                                        // trigger begins with a full budget.
                                        sendProcessStatusToSubscriber(new HomeworkPackageResultCommentBatchRequest(),
                                                false);
                                    }
                                } catch (InterruptedException ex) {
                                    // No retry and no event after an interrupt; the rows stay
                                    // "unsynced".
                                    throw new RuntimeException(ex);
                                }
                            }
                        });

                        // Sends the whole "sending" list in one teacher request; the reply goes to
                        // the callbacks set just above.
                        teacherRemoteManager.sendHomeworkPackageResultCommentsForTeacher(
                                homeworkPackageResultCommentsNeedSend);
                    } else {
                        // send success
                        sendProcessStatusToSubscriber(new HomeworkPackageResultCommentBatchRequest(), true);
                    }
                }
            }
        });
    }

    // Audio types of comments
    public void sendClazzRecordAudioCommentsBatch() {
        // Audio batches report no BaseCommentBatchRequest and do not retry; failures only put rows
        // back to "unsynced" for a later call.
        exec(new Runnable() {
            @Override
            public void run() {
                final CommentManager manager = CommentManager.getInstance();
                // Only decides whether to start; the list to send is read again after the state
                // change.
                List<Comment> unsyncedAudioComments = manager
                        .queryClazzRecordAudioCommentsByState("unsynced");

                // Without unsynced audio rows, nothing is created, changed or sent.
                if (CollectionUtils.isNotEmpty(unsyncedAudioComments)) {
                    final ResourceManager resourceManager = ResourceManager.getInstance();
                    final UploadRemoteManager uploadRemoteManager = new UploadRemoteManager(CommentHelper.this);
                    // change the state of unsync audio comments to send state.
                    manager.changeClazzRecordCommentsState("unsynced",
                            "sending", true);
                    // The true flag used in this method's state changes selects the audio rows,
                    // where the text batches pass false.
                    LOGGER.info("Begin sending offline clazz record audio text comments in batch, "
                            + "update the state of 'unsynced' comments to 'sending'. ");

                    // get the audio comments that ready to send them back to server.
                    final List<Comment> clazzRecordCommentsNeedSend = manager
                            .queryClazzRecordAudioCommentsByState("sending");
                    // As with text, rows already "sending" from an earlier run are part of this
                    // list.
                    LOGGER.info("{} audio comments of clazz record will be send to server",
                            clazzRecordCommentsNeedSend.size());

                    // Here begin the async operation, and using callback to control the logic
                    if (CollectionUtils.isNotEmpty(clazzRecordCommentsNeedSend)) {
                        // build a queue for the req object's
                        final OrderProcessor orderProcessor = createOrderProcessor();

                        // Filled only by successful uploads, in the order they complete. This
                        // list, not the full batch, is what gets sent to the server.
                        final List<Comment> commentsWithVoice = new ArrayList<>();

                        // add the token processor to the queue
                        InformationRemoteManager informationRemoteManager = new InformationRemoteManager(
                                CommentHelper.this);
                        // Queued ahead of the upload processors added below, so the token request
                        // comes first in the chain.
                        informationRemoteManager.addGetTokenProcessor(orderProcessor);

                        // Local resources whose recordings were uploaded. They are deleted only in
                        // the final send's success callback, so a failed send keeps the
                        // recordings.
                        final List<Resource> uploadedResources = new ArrayList<>();
                        // A comment with a null voice id, or whose file is missing, gets no
                        // processor. It is left out of commentsWithVoice and keeps the "sending"
                        // state in this run.
                        for (final Comment comment : clazzRecordCommentsNeedSend) {
                            // make sure the audio resource exist
                            if (comment.getCommentVoiceId() != null) {
                                // The resource row holds the local path and the meta passed with
                                // the upload.
                                final Resource audioResource = resourceManager.queryForId(comment.getCommentVoiceId());
                                final File audio = new File(audioResource.getPathInfo());
                                // Checking isFile as well as exists skips a path that now names a
                                // directory.
                                if (audio.exists() && audio.isFile()) {
                                    // Each processor uploads one recording as mp3; the returned
                                    // Resource carries the server-side id.
                                    final RequestProcessor<Resource> getIconProcessor = new RequestProcessor<Resource>() {
                                        @Override
                                        public RequestObject getRequestObject() {
                                            // The request is built from this comment's own
                                            // resource and file, captured as finals for this loop
                                            // step.
                                            return uploadRemoteManager.createRequestObject2UploadMp3(audioResource
                                                    .getMeta(), audio);
                                        }

                                        // The local resource row and file are kept until the batch
                                        // send succeeds. The comment's switch to the uploaded
                                        // resource id is made in memory only.
                                        @Override
                                        public void onSuccess(Resource resource) {
                                            // the origin audio is deleted once the batch send succeeds
                                            uploadedResources.add(audioResource);

                                            comment.setCommentVoiceId(resource.getId());
                                            commentsWithVoice.add(comment);
                                        }

                                        // A failed upload keeps the recording and its resource row
                                        // and puts the comment back to "unsynced", so it can be sent
                                        // again later.
                                        public void onError(HelperError helperError) {
                                            comment.setState("unsynced");
                                            // Writing the comment back with createOrUpdate keeps
                                            // the "unsynced" state even if the final onError below
                                            // never runs.
                                            manager.createOrUpdate(comment);
                                        }
                                    };
                                    // Appends this upload after the token request and the uploads
                                    // already queued.
                                    orderProcessor.then(getIconProcessor);
                                }
                            }
                        }

                        // The last step runs after the queued processors and sends whatever
                        // commentsWithVoice holds at that point; it may be fewer comments than the
                        // batch, if some uploads failed.
                        orderProcessor.last(new Runnable() {
                            @Override
                            public void run() {
                                // The callback is set on the shared field inside the last step,
                                // immediately before the send.
                                sendClazzRecordAudioRemoteManager
                                        .setCallback(new HelperInnerCallback<List<Comment>>() {
                                            @Override
                                            public void call(List<Comment> remoteComments) {
                                                LOGGER.info(
                                                        "{} audio comments of clazz record have been send successfully",
                                                        remoteComments.size());
                                                // Reconciles the whole "sending" list, including
                                                // comments that were not uploaded, against the
                                                // reply, with true marking audio rows.
                                                manager.updateCommentsByOperationStatuses(
                                                        clazzRecordCommentsNeedSend, remoteComments,
                                                        "ClazzroomRecord", true);
                                                // Runs only after the server has the comments with
                                                // their new voice ids, so a failed send never loses
                                                // a recording.
                                                deleteUploadedAudios(uploadedResources);
                                            }
                                        });

                                // These comments already carry the uploaded resource ids that
                                // onSuccess set in memory.
                                sendClazzRecordAudioRemoteManager.createClazzRecordComments(commentsWithVoice);
                            }
                        }).onError(new Runnable() {
                            @Override
                            public void run() {
                                // Puts every comment of the batch that is still "sending" back
                                // to "unsynced", keeping it in the local store.
                                LOGGER.error("Offline audio resources upload failed.");
                                manager.changeClazzRecordCommentsState("sending", "unsynced", true);
                            }
                        }).keepOnIfError().run();
                    }
                }
            }
        });
    }

    public void sendClazzWorkAudioCommentsBatch() {
        // Same chain as the clazz record audio batch, using the clazz work queries, the type
        // "ClazzWorkScore" and sendClazzWorkAudioRemoteManager.
        exec(new Runnable() {
            @Override
            public void run() {
                final CommentManager commentManager = CommentManager.getInstance();
                List<Comment> unsyncedAudioComments = commentManager
                        .queryClazzWorkAudioCommentsByState("unsynced");

                // Returns without action when no clazz work audio comment is "unsynced".
                if (CollectionUtils.isNotEmpty(unsyncedAudioComments)) {
                    final ResourceManager resourceManager = ResourceManager.getInstance();
                    final UploadRemoteManager uploadRemoteManager = new UploadRemoteManager(CommentHelper.this);
                    // change the state of unsync audio comments to send state.
                    commentManager.changeClazzWorkCommentsState("unsynced",
                            "sending", true);
                    LOGGER.info("Begin sending offline clazz work audio text comments in batch, "
                            + "update the state of 'unsynced' comments to 'sending'. ");

                    // get the audio comments that ready to send them back to server.
                    final List<Comment> clazzWorkCommentsNeedSend = commentManager
                            .queryClazzWorkAudioCommentsByState("sending");
                    // Includes rows left "sending" by an earlier run, since the list is queried by
                    // state.
                    LOGGER.info("{} audio comments of clazz work will be send to server",
                            clazzWorkCommentsNeedSend.size());

                    // Here begin the async operation, and using callback to control the logic
                    if (CollectionUtils.isNotEmpty(clazzWorkCommentsNeedSend)) {
                        // build a queue for the req object's
                        final OrderProcessor orderProcessor = createOrderProcessor();

                        // Only comments whose recording uploaded successfully end up here and are
                        // sent.
                        final List<Comment> commentsWithVoice = new ArrayList<>();

                        // add the token processor to the queue
                        InformationRemoteManager informationRemoteManager = new InformationRemoteManager(
                                CommentHelper.this);
                        // The token processor goes in first, ahead of every upload.
                        informationRemoteManager.addGetTokenProcessor(orderProcessor);

                        // Kept until the send succeeds, then passed to deleteUploadedAudios.
                        final List<Resource> uploadedResources = new ArrayList<>();
                        // Comments without a voice id or a file on disk get no processor and are
                        // not sent in this run.
                        for (final Comment comment : clazzWorkCommentsNeedSend) {
                            // make sure the audio resource exist
                            if (comment.getCommentVoiceId() != null) {
                                final Resource audioResource = resourceManager.queryForId(comment.getCommentVoiceId());
                                final File audio = new File(audioResource.getPathInfo());
                                if (audio.exists() && audio.isFile()) {
                                    // Uploads one recording with its stored meta; onSuccess swaps
                                    // the comment's voice id for the returned id in memory.
                                    final RequestProcessor<Resource> getIconProcessor = new RequestProcessor<Resource>() {
                                        @Override
                                        public RequestObject getRequestObject() {
                                            return uploadRemoteManager.createRequestObject2UploadMp3(audioResource
                                                    .getMeta(), audio);
                                        }

                                        // Records the resource for deletion and queues the comment
                                        // for sending with the uploaded id.
                                        @Override
                                        public void onSuccess(Resource resource) {
                                            // the origin audio is deleted once the batch send succeeds
                                            uploadedResources.add(audioResource);

                                            comment.setCommentVoiceId(resource.getId());
                                            commentsWithVoice.add(comment);
                                        }

                                        // A failed upload stores just this comment as "unsynced",
                                        // keeping its recording and resource row.
                                        public void onError(HelperError helperError) {
                                            comment.setState("unsynced");
                                            commentManager.createOrUpdate(comment);
                                        }
                                    };

                                    // Appended in loop order after the token request.
                                    orderProcessor.then(getIconProcessor);
                                }
                            }
                        }

                        // The send step sees only comments whose uploads finished successfully
                        // before it.
                        orderProcessor.last(new Runnable() {
                            @Override
                            public void run() {
                                sendClazzWorkAudioRemoteManager.setCallback(new HelperInnerCallback<List<Comment>>() {
                                    @Override
                                    public void call(List<Comment> remoteComments) {
                                        LOGGER.info("{} audio comments of clazz work have been send successfully",
                                                remoteComments.size());
                                        // The full "sending" list is reconciled against the reply,
                                        // with true marking audio rows.
                                        commentManager.updateCommentsByOperationStatuses(clazzWorkCommentsNeedSend,
                                                remoteComments, "ClazzWorkScore", true);
                                        // Local recordings are removed only after the server
                                        // accepted the comments that point to their uploads.
                                        deleteUploadedAudios(uploadedResources);
                                    }
                                });

                                // Sends the comments whose voice ids now name uploaded resources.
                                sendClazzWorkAudioRemoteManager.createClazzWorkComments(commentsWithVoice);
                            }
                        }).onError(new Runnable() {
                            @Override
                            public void run() {
                                LOGGER.error("Offline audio resources upload failed.");
                                // Every clazz work audio row still "sending" goes back to
                                // "unsynced" for a later batch.
                                commentManager.changeClazzWorkCommentsState("sending", "unsynced", true);
                            }
                        }).keepOnIfError().run();
                    }
                }
            }
        });
    }

    public void sendHomeworkPackageResultAudioCommentsBatch() {
        // Same chain for homework package result audio comments, sent with a TeacherRemoteManager
        // created for this run.
        exec(new Runnable() {
            @Override
            public void run() {
                final CommentManager commentManager = CommentManager.getInstance();
                // Created per call, like in the text batch, so this run's callbacks sit on their
                // own instance.
                final TeacherRemoteManager teacherRemoteManager = new TeacherRemoteManager(CommentHelper.this);
                List<Comment> unsyncedAudioComments = commentManager
                        .queryHomeworkPackageResultAudioCommentsByState("unsynced");

                // Nothing happens when there are no unsynced homework package result audio rows.
                if (CollectionUtils.isNotEmpty(unsyncedAudioComments)) {
                    final ResourceManager resourceManager = ResourceManager.getInstance();
                    final UploadRemoteManager uploadRemoteManager = new UploadRemoteManager(CommentHelper.this);
                    // change the state of unsync audio comments to send state.
                    commentManager.changeHomeworkPackageResultCommentsState("unsynced",
                            "sending", true);
                    LOGGER.info("Begin sending offline homework package result audio text comments in batch, "
                            + "update the state of 'unsynced' comments to 'sending'. ");

                    // get the audio comments that ready to send them back to server.
                    final List<Comment> homeworkPackageResultCommentsNeedSend = commentManager
                            .queryHomeworkPackageResultAudioCommentsByState("sending");
                    // Rows still "sending" from a previous run are part of this list.
                    LOGGER.info("{} audio comments of homework package result will be send to server",
                            homeworkPackageResultCommentsNeedSend.size());

                    // Here begin the async operation, and using callback to control the logic
                    if (CollectionUtils.isNotEmpty(homeworkPackageResultCommentsNeedSend)) {
                        // build a queue for the req object's
                        final OrderProcessor orderProcessor = createOrderProcessor();

                        // Receives only comments with a successful upload; these are the ones
                        // sent.
                        final List<Comment> commentsWithVoice = new ArrayList<>();

                        // add the token processor to the queue
                        InformationRemoteManager informationRemoteManager = new InformationRemoteManager(
                                CommentHelper.this);
                        // The token request is queued first.
                        informationRemoteManager.addGetTokenProcessor(orderProcessor);

                        // Resources to delete after the batch send succeeds.
                        final List<Resource> uploadedResources = new ArrayList<>();
                        // Comments without a voice id or file are skipped and are not sent in this
                        // run.
                        for (final Comment comment : homeworkPackageResultCommentsNeedSend) {
                            // make sure the audio resource exist
                            if (comment.getCommentVoiceId() != null) {
                                final Resource audioResource = resourceManager.queryForId(comment.getCommentVoiceId());
                                final File audio = new File(audioResource.getPathInfo());
                                if (audio.exists() && audio.isFile()) {
                                    // Uploads the recording as mp3 with its meta; on success the
                                    // comment's voice id becomes the server resource id.
                                    final RequestProcessor<Resource> getIconProcessor = new RequestProcessor<Resource>() {
                                        @Override
                                        public RequestObject getRequestObject() {
                                            return uploadRemoteManager.createRequestObject2UploadMp3(audioResource
                                                    .getMeta(), audio);
                                        }

                                        @Override
                                        public void onSuccess(Resource resource) {
                                            // the origin audio is deleted once the batch send succeeds
                                            uploadedResources.add(audioResource);

                                            comment.setCommentVoiceId(resource.getId());
                                            commentsWithVoice.add(comment);
                                        }

                                        public void onError(HelperError helperError) {
                                            // Only this comment returns to "unsynced"; its
                                            // recording and resource row stay.
                                            comment.setState("unsynced");
                                            commentManager.createOrUpdate(comment);
                                        }
                                    };
                                    // Runs after the token request and earlier uploads.
                                    orderProcessor.then(getIconProcessor);
                                }
                            }
                        }

                        // Sends whichever comments uploaded successfully once the queued work is
                        // done.
                        orderProcessor.last(new Runnable() {
                            @Override
                            public void run() {
                                teacherRemoteManager.setCallback(new HelperInnerCallback<List<Comment>>() {
                                    @Override
                                    public void call(List<Comment> remoteComments) {
                                        LOGGER.info("{} audio comments of homework package result have been send successfully",
                                                remoteComments.size());
                                        // Reconciles the full "sending" list under
                                        // "HomeworkPackageResult", with true for audio.
                                        commentManager.updateCommentsByOperationStatuses(
                                                homeworkPackageResultCommentsNeedSend, remoteComments,
                                                "HomeworkPackageResult", true);
                                        // Deletes the local copies only after this send succeeded.
                                        deleteUploadedAudios(uploadedResources);
                                    }
                                });

                                // The reply is delivered to the callback set just above.
                                teacherRemoteManager.sendHomeworkPackageResultCommentsForTeacher(commentsWithVoice);
                            }
                        }).onError(new Runnable() {
                            @Override
                            public void run() {
                                LOGGER.error("Offline audio resources upload failed.");
                                // Restores every homework package result audio row still "sending"
                                // to "unsynced".
                                commentManager.changeHomeworkPackageResultCommentsState("sending", "unsynced", true);
                            }
                        }).keepOnIfError().run();
                    }
                }
            }
        });
    }

    public void sendClazzRecordComment(final Comment comment, final int replyUserType, final String replyUserId) {
        // Sends one clazz record comment now when the device is online, otherwise stores it
        // locally; both paths dispatch the comment.
        exec(new Runnable() {
            @Override
            public void run() {
                final CommentManager commentManager = CommentManager.getInstance();
                // The current teacher's icon is copied onto the comment in both the online and the
                // offline path.
                final Teacher teacher = TeacherManager.getInstance().getByUserId(AxtApplication.getUserID());

                Commenter commenter = new Commenter();
                commenter.setIcon(teacher.getIcon());

                // Only the connection state at this moment decides the path; a send that fails
                // afterwards is not stored offline here.
                if (Device.isNetworkConnected()) {
                    sendCommentremoteManager.setCallback(new HelperInnerCallback<Comment>() {
                        @Override
                        public void call(Comment syncedComment) {
                            // The server's copy is stored as "synced", with record and clazz ids
                            // taken from the comment that was sent.
                            syncedComment.setState("synced");
                            syncedComment.setRecordId(comment.getRecordId());

                            syncedComment.setClazzId(comment.getClazzId());
                            // Reuses the local teacher icon on the returned commenter.
                            syncedComment.getCommenterEntity().setIcon(teacher.getIcon());
                            // Uses create, so a row with the same id already in the store is not
                            // updated here.
                            commentManager.create(syncedComment);
                            dispatch(syncedComment);
                        }
                    });

                    // The reply type and reply user id go with the request for a reply comment.
                    sendCommentremoteManager.createTeacherRecordComment(comment, replyUserType, replyUserId);
                } else {
                    LOGGER.error("Network Disconnected. Failed to send clazz record comment to server. "
                            + "Save the comment in local");
                    // The offline comment is completed locally with the commenter icon and type
                    // "ClazzroomRecord", the type the clazz record batch reconciles under.
                    comment.setTextCommentLocalInfo();
                    comment.setCommenterEntity(commenter);
                    comment.setCommentType("ClazzroomRecord");
                    commentManager.create(comment);
                    // Listeners get the local comment at once, even though it has not reached the
                    // server.
                    dispatch(comment);
                }
            }
        });
    }

    public void syncClazzRecordComments(final String recordId, final String passportId, final String clazzId) {
        // Fetches a record's comments for one passport and replaces that record's stored comments
        // for that passport with them.
        exec(new Runnable() {
            @Override
            public void run() {
                final CommentManager commentManager = CommentManager.getInstance();
                queryCommentRemoteManager.setCallback(new HelperInnerCallback<List<Comment>>() {
                    @Override
                    public void call(List<Comment> comments) {
                        // Runs before the insert, so comments removed on the server also disappear
                        // locally.
                        commentManager.deleteSyncedCommentsByRecordIdByPassportId(recordId, passportId);
                        // Fills in the record id and clazz id on each server comment; the third
                        // argument is passed as null.
                        List<Comment> completeInfoComments = commentManager.completeClazzRecordCommentInfo(comments,
                                recordId, null, clazzId);
                        commentManager.createOrUpdateList(completeInfoComments);
                        // Dispatches the server list as received, not the completed list that was
                        // stored.
                        dispatch(comments);
                    }
                });
                queryCommentRemoteManager.getClazzRecordComments(recordId, passportId);
            }
        });
    }

    /**
     * Unlike most methods here, this runs on the caller's thread without exec; only the remote
     * request decides when the callback fires.
     */
    public void deleteClazzRecordComment(final Comment comment) {

        deleteCommentRemoteManager.setCallback(new HelperInnerCallback() {
            @Override
            public void call(Object o) {
                // The local row is deleted only after the server reports success; nothing changes
                // locally on failure.
                CommentManager.getInstance().delete(comment);
                dispatch(comment);
            }
        });

        deleteCommentRemoteManager.deleteClazzRecordComment(comment);

    }

    public void deleteHomeworkPackageResultComment(final Comment comment) {
        // Deletes a homework package result comment locally or on the server, depending on its
        // stored state.
        exec(new Runnable() {
            @Override
            public void run() {
                final CommentManager commentManager = CommentManager.getInstance();
                TeacherRemoteManager teacherRemoteManager = new TeacherRemoteManager(CommentHelper.this);

                // The state is read from the stored copy, not from the argument, which may be
                // stale.
                Comment localComment = commentManager.queryForId(comment.getId());
                ResourceManager resourceManager = ResourceManager.getInstance();
                // An "unsynced" comment never reached the server, so it is removed locally
                // together with any recording. A comment in any other state, such as "sending",
                // matches neither branch and is left as it is.
                if ("unsynced".equals(localComment.getState())) {
                    if (comment.isVoiceComment()) {
                        // Voice comments also own a resource row and a local file, and both are
                        // removed.
                        Resource resource = resourceManager.queryForId(comment.getCommentVoiceId());
                        final File file = new File(resource.getPathInfo());
                        if (file.exists() && file.isFile()) {
                            // The file is deleted only if it is a regular file; a missing file
                            // does not stop the row deletion below.
                            file.delete();
                        }

                        resourceManager.deleteById(resource.getId());
                    }

                    // unsynced comments exist only locally, so delete them right away
                    commentManager.deleteById(comment.getId());
                    // Dispatches the stored copy that was read, since that is the row just
                    // removed.
                    dispatch(localComment);
                } else if ("synced".equals(localComment.getState())) {
                    // For a synced comment, the local row is removed only after the server
                    // confirms the delete.
                    teacherRemoteManager.setCallback(new HelperInnerCallback<DataMap>() {
                        @Override
                        public void call(DataMap dataMap) {
                            // delete from db.
                            commentManager.deleteById(comment.getId());
                            dispatch(comment);
                        }
                    });
                    teacherRemoteManager.deleteHomeworkPackageResultComment(comment);
                }
            }
        });
    }

    /**
     * Sets the success flag on a request of the batch's own class and broadcasts it, so
     * subscribers can tell the comment kind by its type.
     */
    private void sendProcessStatusToSubscriber(BaseCommentBatchRequest request, boolean isSuccess) {
        request.setSendSucc(isSuccess);
        EventCenter.dispatch(request);
    }

    public void sendHomeworkPackageResultCommentForTeacher(final String clazzId, final String packageResultId,
            final Comment comment) {
        // Sends one homework package result comment now when online, or stores it locally as
        // "unsynced" for the batch methods to send later.
        exec(new Runnable() {
            @Override
            public void run() {
                final CommentManager commentManager = CommentManager.getInstance();
                if (Device.isNetworkConnected()) {
                    // A new teacher manager is created for each call, so its callback belongs to
                    // this request.
                    final TeacherRemoteManager teacherRemoteManager = new TeacherRemoteManager(CommentHelper.this);
                    teacherRemoteManager.setCallback(new HelperInnerCallback<Comment>() {
                        @Override
                        public void call(Comment comment) {
                            // This parameter hides the outer comment; it is the server's copy.
                            final CommentManager commentManager = CommentManager.getInstance();
                            // Stores the server copy with the clazz and package result ids and
                            // state "synced"; the fourth argument is passed as null.
                            commentManager.completeHomeworkPackageResultComment(comment, clazzId, packageResultId,
                                    null, "synced");
                            // createOrUpdate replaces any earlier local row that has the server's
                            // id.
                            commentManager.createOrUpdate(comment);
                            dispatch(comment);
                        }
                    });

                    // The request carries the clazz and package result ids together with the
                    // comment.
                    teacherRemoteManager.sendHomeworkPackageResultCommentForTeacher(clazzId, packageResultId, comment);
                } else {
                    LOGGER.error("Network Disconnected. Failed to send clazz record comment to server. "
                            + "Save the comment in local");
                    // State "unsynced" makes this row visible to the homework package result batch
                    // methods, which query by that state.
                    commentManager.completeHomeworkPackageResultComment(comment, clazzId, packageResultId, null,
                            "unsynced");
                    // A random UUID gives the local row a unique id before any server id exists.
                    comment.setId(UUID.randomUUID().toString());
                    comment.setCommentedAt(AxtDateTimeUtils.getNowStr());
                    // The commenter is the current user's role id, with the commented-at time set
                    // to now.
                    comment.setCommenterId(AxtApplication.getCurrentUserRoleId());
                    comment.setCommentType(Comment.CommentType.HOMEWORK_PACKAGE_RESULT.getTypeName());

                    commentManager.create(comment);
                    // Listeners see the local comment right away.
                    dispatch(comment);
                }
            }
        });
    }

    public void syncHomeworkPackageResultCommentsForTeacher(final String clazzId, final String homeworkId,
            final String homeworkResultId,
            final String homeworkPackageGroupResultId,
            final String homeworkPackageResultId) {
        // Fetches a homework package result's comments from the server and stores them as
        // "synced".
        exec(new Runnable() {
            @Override
            public void run() {
                TeacherRemoteManager teacherRemoteManager = new TeacherRemoteManager(CommentHelper.this);
                teacherRemoteManager.setCallback(new HelperInnerCallback<List<Comment>>() {
                    @Override
                    public void call(List<Comment> comments) {
                        CommentManager commentManager = CommentManager.getInstance();
                        // Only clazzId and homeworkPackageResultId are written onto the comments.
                        // The other ids are used solely to address the request.
                        commentManager.completeHomeworkPackageResultComments(comments, clazzId, homeworkPackageResultId,
                                null, "synced");
                        // createOrUpdate updates existing rows instead of duplicating them; stored
                        // rows missing from the reply are not removed.
                        commentManager.createOrUpdateList(comments);
                        // The same list that was completed and stored is dispatched.
                        dispatch(comments);
                    }
                });

                teacherRemoteManager.syncHomeworkPackageResultCommentsForTeacher(clazzId, homeworkId, homeworkResultId,
                        homeworkPackageGroupResultId, homeworkPackageResultId);
            }
        });

    }

    public void parentPostRecordComment(final String clazzId, final String recordId, Comment comment) {
        // The request is built by a static ParentRemoteManager method and sent without a callback,
        // so nothing is stored locally here.
        dispatchRemoteEvent(ParentRemoteManager.postComment(clazzId, recordId, comment));
    }

    public void parentDeleteComment(final String clazzId, String commentId, final Comment comment) {
        // The request is addressed by commentId; the comment object is used only for the local
        // delete and the dispatch.
        dispatchRemoteEvent(ParentRemoteManager.DeleteComment(clazzId, commentId), new HelperInnerCallback() {
            @Override
            public void call(Object o) {
                // Listeners are told before the local row is removed.
                dispatch(comment);
                CommentManager.getInstance().delete(comment);
            }
        });
    }

    public void sendExtendUnitCommentOfStudentForTeacher(String clazzId, String unitResultId, Comment comment) {

        // Nothing is stored locally; only the server's returned comment is dispatched.
        dispatchRemoteEvent(TeacherRemoteManager.sendExtendUnitComment(clazzId, unitResultId, comment),
                new HelperInnerCallback<Comment>() {
                    @Override
                    public void call(Comment commentRemote) {
                        dispatch(commentRemote);
                    }
                });
    }

    public void deleteExtentUnitCommentOfStudentForTeacter(String clazzId, String unitResultId, final Comment comment) {
        // On success, the comment is dispatched and then removed from the local store.
        dispatchRemoteEvent(TeacherRemoteManager.deleteExtentUnitCommentRequest(clazzId, unitResultId, comment),
                new HelperInnerCallback<DataMap>() {
                    @Override
                    public void call(DataMap o) {
                        dispatch(comment);
                        CommentManager.getInstance().delete(comment);
                    }
                });
    }

    /**
     * Removes the local row and file of each recording whose upload the sent batch now refers to.
     */
    private static void deleteUploadedAudios(List<Resource> uploadedResources) {
        // Each resource row is deleted before its file. File.delete returns false without an
        // exception when the file is already gone, so the loop still goes on to the next resource.
        for (Resource uploaded : uploadedResources) {
            ResourceManager.getInstance().deleteById(uploaded.getId());
            new File(uploaded.getPathInfo()).delete();
        }
    }
}
