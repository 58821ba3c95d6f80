/*
 * Fetches class-work details, comments and comment voice resources, saves remote results through
 * the local managers and dispatches them to this helper's listeners. Single requests use a remote
 * manager with success and error callbacks. The batch methods queue one RequestProcessor per work
 * score or voice comment on an OrderProcessor and dispatch the shared result list from both its
 * last step and its error step, with keepOnIfError set. getWorkScoresWithDBComments instead fills
 * comments from the database and returns the list. None of these methods uses exec.
 */
package com.alvivel.axt.service;

import com.alvivel.android.lib.app.event.Dispatcher;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.ext.app.data.RequestObject;
import com.alvivel.axt.ext.app.data.local.ClazzWorkManager;
import com.alvivel.axt.ext.app.data.local.CommentManager;
import com.alvivel.axt.ext.app.data.remote.ClazzOfTeacherRemoteManager;
import com.alvivel.axt.ext.app.data.remote.PChildrenRemoteManager;
import com.alvivel.axt.ext.app.data.remote.UploadRemoteManager;
import com.alvivel.axt.model.ClazzRecord;
import com.alvivel.axt.model.ClazzWork;
import com.alvivel.axt.model.Comment;
import com.alvivel.axt.model.Resource;
import com.alvivel.axt.model.SocialActivityMessage;
import com.alvivel.axt.model.WorkScore;
import com.alvivel.axt.service.remote.OrderProcessor;
import com.alvivel.axt.service.remote.RequestProcessor;

import java.util.ArrayList;
import java.util.List;

public class ClazzWorkDetailHelper extends BaseHelper<ClazzRecord> {

    private static List<SocialActivityMessage> markMessagesToReadInSameClazzRecord(SocialActivityMessage targetMessage, List<SocialActivityMessage> messages) {
        if (CollectionUtils.isNotEmpty(messages)) {
            for (SocialActivityMessage message : messages) {
            }
        }
        return messages;
    }

    /**
     * Syncs comments for one work of one passport. Remote comments are completed with the three
     * ids and the "synced" marker, saved, and the saved list is dispatched with passportId.
     */
    public void syncCommentsForParentChild(String clazzId, String clazzWorkId, String passportId) {
        PChildrenRemoteManager remoteManager = new PChildrenRemoteManager(this);
        remoteManager.setCallback(new HelperInnerCallback<List<Comment>>() {
            @Override
            public void call(List<Comment> comments) {
                // Listeners receive the list returned by completeClazzWorkCommentInfoAndSave, not
                // the raw response.
                List<Comment> list = CommentManager.getInstance().completeClazzWorkCommentInfoAndSave(comments, clazzId, clazzWorkId, passportId, "synced");
                dispatch(list, passportId);
            }
        });
        remoteManager.setErrorCallBack(new HelperInnerCallback<HelperError>() {
            @Override
            public void call(HelperError error) {
                // Errors bypass this helper's dispatch and go straight to Dispatcher, using
                // getTargetObject and getErrorCallbackEvent.
                Dispatcher.dispatch(getTargetObject(), getErrorCallbackEvent(), error);
            }
        });
        remoteManager.syncCommentsByClazzIdByClazzWorkIdByPassportId(clazzId, clazzWorkId, passportId);
    }


    /**
     * Refreshes one class work from the server, then dispatches the copy read back from the
     * database.
     */
    public void getClazzWorkByClazzIdByClazzWorkIdByPassportId(final String clazzId, final String workId,
                                                               final String passportId) {
        final PChildrenRemoteManager remoteManager = new PChildrenRemoteManager(this);
        final ClazzWorkManager clazzWorkManager = ClazzWorkManager.getInstance();

        remoteManager.setCallback(new HelperInnerCallback<ClazzWork>() {
            @Override
            public void call(ClazzWork clazzWork) {
                // The response is saved only when it carries scores; otherwise the database is
                // left as it was, and the dispatch below returns the earlier stored copy.
                if (CollectionUtils.isNotEmpty(clazzWork.getClazzWorkScores())) {
                    ClazzWork localClazzWork = clazzWorkManager.queryForId(clazzWork.getId());
                    if (localClazzWork != null) {
                        // Keeps the stored created-at-local flag, so the cascade save does not
                        // replace it with the response's value.
                        clazzWork.setCreatedAtLocal(localClazzWork.isCreatedAtLocal());
                    }
                    clazzWorkManager.createOrUpdateCascade(clazzWork);
                }
                // Dispatches a fresh read by class, work and passport ids rather than the response
                // object.
                ClazzWork clazzWorkById = clazzWorkManager.getClazzWorkById(clazzId, workId, passportId);
                dispatch(clazzWorkById, passportId);
            }
        });
        remoteManager.getClazzWorkByClazzIdByClazzWorkIdByPassportId(clazzId, workId, passportId);
    }

    /**
     * Scores missing any of the three ids go straight into the result during the loop, with their
     * comments unchanged. Every other score gets a queued request: on success its remote comments
     * are saved and attached, and on failure the database comments read earlier are attached. The
     * queue only starts at run(), after the loop, so incomplete scores come first in the result.
     */
    public void getWorkScoresWithComments(List<WorkScore> workScores) {
        final List<WorkScore> workScoresWithComments = new ArrayList<>();

        final ClazzOfTeacherRemoteManager clazzOfTeacherRemoteManager = new ClazzOfTeacherRemoteManager(this);
        final OrderProcessor orderProcessor = createOrderProcessor();

        for (final WorkScore workScore : workScores) {
            if (workScore.getClazzId() == null || workScore.getClazzWorkId() == null || workScore.getPassportId() == null) {
                workScoresWithComments.add(workScore);
                continue;
            }

            // Read before any request runs, so onError has a fallback that does not depend on the
            // failed request.
            final List<Comment> commentsOfDb = CommentManager.getInstance().getCommentsByClazzIdAndWorkIdAndPassportId(workScore.getClazzId(), workScore.getClazzWorkId(), workScore.getPassportId());
            final RequestProcessor<List<Comment>> getCommentsProcessor = new RequestProcessor<List<Comment>>() {
                @Override
                public RequestObject getRequestObject() {
                    return clazzOfTeacherRemoteManager.createRequestObject2SyncComments(workScore.getClazzId(), workScore.getClazzWorkId(), workScore.getPassportId());
                }

                @Override
                public void onSuccess(List<Comment> commentsOfRemote) {
                    List<Comment> comments = CommentManager.getInstance().completeClazzWorkCommentInfoAndSave(commentsOfRemote, workScore.getClazzId(), workScore.getClazzWorkId(), workScore.getPassportId(), "synced");
                    addCommentsToWorkScoreList(comments, workScore, workScoresWithComments);
                }

                @Override
                public void onError(HelperError helperError) {
                    addCommentsToWorkScoreList(commentsOfDb, workScore, workScoresWithComments);
                }
            };
            orderProcessor.then(getCommentsProcessor);
        }
        // The last step and the error step dispatch the same list, so listeners receive it on
        // either path.
        orderProcessor.last(new Runnable() {
            @Override
            public void run() {
                dispatch(workScoresWithComments);
            }
        }).onError(new Runnable() {
            @Override
            public void run() {
                dispatch(workScoresWithComments);
            }
        }).keepOnIfError().run();
    }

    /**
     * Non-voice comments are kept at once. Each voice comment gets a queued request for its upload
     * resource and is added only when that request succeeds, so a failed lookup leaves that
     * comment out of its score.
     */
    public void getWorkScoresWithCommentsAndVoiceResource(List<WorkScore> workScores) {
        final UploadRemoteManager uploadRemoteManager = new UploadRemoteManager(this);
        OrderProcessor orderProcessor = createOrderProcessor();

        final List<WorkScore> workScoresWithCommentsAndVoiceResource = new ArrayList<>();

        workScoresWithCommentsAndVoiceResource.clear();
        for (final WorkScore workScore : workScores) {
            final List<Comment> commentsAndVoiceResource = new ArrayList<>();
            for (final Comment comment : workScore.comments) {
                if (!comment.isVoiceComment()) {
                    commentsAndVoiceResource.add(comment);
                    continue;
                }

                RequestProcessor<Resource> getCommentsProcessor = new RequestProcessor<Resource>() {
                    @Override
                    public RequestObject getRequestObject() {
                        return uploadRemoteManager.createRequestObject2GetUploadById(comment.getCommentVoiceId());
                    }

                    @Override
                    public void onSuccess(Resource commentVoiceResource) {
                        comment.setCommentVoiceResource(commentVoiceResource);
                        commentsAndVoiceResource.add(comment);
                    }

                    @Override
                    public void onError(HelperError helperError) {
                    }
                };
                orderProcessor.then(getCommentsProcessor);
            }
            // Attached before run() starts the queue; since the score holds this same list object,
            // voice comments added later by successful requests still appear in it.
            addCommentsToWorkScoreList(commentsAndVoiceResource, workScore, workScoresWithCommentsAndVoiceResource);
        }
        orderProcessor.last(new Runnable() {
            @Override
            public void run() {
                dispatch(workScoresWithCommentsAndVoiceResource);
            }
        }).onError(new Runnable() {
            @Override
            public void run() {
                dispatch(workScoresWithCommentsAndVoiceResource);
            }
        }).keepOnIfError().run();
    }

    /**
     * Synchronous, database-only counterpart of getWorkScoresWithComments: it skips scores missing
     * an id in the same way, makes no request and returns the list instead of dispatching it.
     * Input order is kept.
     */
    public List<WorkScore> getWorkScoresWithDBComments(List<WorkScore> workScores) {
        final List<WorkScore> workScoresWithComments = new ArrayList<>();

        for (final WorkScore workScore : workScores) {
            if (workScore.getClazzId() == null || workScore.getClazzWorkId() == null || workScore.getPassportId() == null) {
                workScoresWithComments.add(workScore);
                continue;
            }
            final List<Comment> commentsOfDb = CommentManager.getInstance().getCommentsByClazzIdAndWorkIdAndPassportId(
                    workScore.getClazzId(), workScore.getClazzWorkId(), workScore.getPassportId());
            addCommentsToWorkScoreList(commentsOfDb, workScore, workScoresWithComments);

        }
        return workScoresWithComments;
    }

    /**
     * Replaces the score's comments with the given list object itself, not a copy, then appends
     * the score; a null list leaves the score's comments null.
     */
    private void addCommentsToWorkScoreList(List<Comment> commentsOfRemote, WorkScore workScore, List<WorkScore> workScoresWithComments) {
        workScore.comments = commentsOfRemote;
        workScoresWithComments.add(workScore);
    }
}
