/*
 * Fetches a teacher's class data from the server through ClazzOfTeacherRemoteManager, stores
 * students and class-student and class-teacher links locally, and hands results to listeners with
 * dispatch. Most fetches build their own remote manager with this helper as owner and set a
 * callback that runs when the response arrives, so their results are dispatched from that
 * callback. Comment syncing runs in two stages: the comments are completed and saved, then each
 * voice comment gets its audio resource through an OrderProcessor before the list is dispatched. A
 * class update can upload a new icon first, so the icon id is set on the class before the update
 * request is built.
 */
package com.alvivel.axt.service;

import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.ext.app.data.RequestObject;
import com.alvivel.axt.ext.app.data.local.ClazzStudentManager;
import com.alvivel.axt.ext.app.data.local.ClazzTeacherManager;
import com.alvivel.axt.ext.app.data.local.CommentManager;
import com.alvivel.axt.ext.app.data.local.StudentManager;
import com.alvivel.axt.ext.app.data.remote.ClazzOfTeacherRemoteManager;
import com.alvivel.axt.ext.app.data.remote.UploadRemoteManager;
import com.alvivel.axt.lib.util.LambdaUtil;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.ClazzOfTeacher;
import com.alvivel.axt.model.Comment;
import com.alvivel.axt.model.Resource;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.model.Teacher;
import com.alvivel.axt.model.WorkScore;
import com.alvivel.axt.service.remote.OrderProcessor;
import com.alvivel.axt.service.remote.RequestProcessor;
import com.google.common.base.Predicate;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ClazzOfTeacherHelper extends BaseHelper<ClazzOfTeacher> {
    /**
     * Shared singletons for the local student tables, used by checkChildInClazz;
     * getStudentsInClazz and getClazzWithEmbedded take their own references to the same singletons
     * instead.
     */
    private ClazzStudentManager   clazzStudentManager = ClazzStudentManager.getInstance();
    private StudentManager        studentManager      = StudentManager.getInstance();

    /**
     * The returned comments get the class, work and passport ids plus the given status string
     * attached and saved by CommentManager; the completed list then goes on to the voice lookup,
     * and workScore is only carried through to the final dispatch.
     */
    public void syncCommentsForClazzOfTeacher(final String clazzId, final String clazzWorkId, final String passportId, final WorkScore workScore) {
        ClazzOfTeacherRemoteManager remoteManager = new ClazzOfTeacherRemoteManager(this);
        remoteManager.setCallback(new HelperInnerCallback<List<Comment>>() {
            @Override
            public void call(List<Comment> comments) {
                List<Comment> commentsWithAllInfo = CommentManager.getInstance().completeClazzWorkCommentInfoAndSave(comments, clazzId, clazzWorkId, passportId,
                        "synced");
                getCommentsAndVoiceResource(commentsWithAllInfo, passportId, workScore);
            }
        });
        remoteManager.syncCommentsByClazzIdByClazzWorkIdByPassportId(clazzId,  clazzWorkId, passportId);
    }

    public void getCommentsAndVoiceResource(final List<Comment> comments, final String passportId,final  WorkScore workScore) {
        final UploadRemoteManager uploadRemoteManager = new UploadRemoteManager(this);
        OrderProcessor orderProcessor = createOrderProcessor();
        final List<WorkScore> workScoresWithCommentsAndVoiceResource = new ArrayList<>();
        final List<Comment> commentsAndVoiceResource = new ArrayList<>();

        workScoresWithCommentsAndVoiceResource.clear();
        // Text comments are added to the result during this loop, while voice comments are added
        // only when their lookup succeeds, so the dispatched order can differ from the input
        // order.
        for (final Comment comment : comments) {
            if (comment.isVoiceComment()) {
                RequestProcessor<Resource> getCommentsProcessor = new RequestProcessor<Resource>() {
                    @Override
                    public RequestObject getRequestObject() {
                        return uploadRemoteManager.createRequestObject2GetUploadById(comment.getCommentVoiceId());
                    }

                    // This is the only place a voice comment joins the result; because onError is
                    // empty, a failed lookup leaves that comment out of the dispatched list.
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
            } else {
                commentsAndVoiceResource.add(comment);
            }
        }
        // The last step and the error handler both dispatch the same list with the passport id and
        // work score, so listeners get a result whether or not every lookup succeeded.
        orderProcessor.last(new Runnable() {
            @Override
            public void run() {
                dispatch(commentsAndVoiceResource, passportId, workScore);
            }
        })
        .onError(new Runnable() {
            @Override
            public void run() {
                dispatch(commentsAndVoiceResource, passportId, workScore);
            }
        })
        .keepOnIfError().run();
    }


    public void checkChildInClazz(final String clazzId, final String passportId) {
        ClazzOfTeacherRemoteManager remoteManager = new ClazzOfTeacherRemoteManager(this);
        remoteManager.setCallback(new HelperInnerCallback<Clazz>() {
            @Override
            public void call(Clazz clazz) {
                // The result stays null, and null is dispatched, when the class has no students.
                // Otherwise the students are saved and linked to the class first, and then those
                // whose passport id equals passportId are dispatched, which can be an empty
                // collection. StringUtils.equals treats two nulls as equal, so a null passportId
                // matches students that have none.
                Collection<Student> inClazzStudents = null;
                if(CollectionUtils.isNotEmpty(clazz.getStudents())){
                    studentManager.createOrUpdateList(clazz.getStudents());
                    clazzStudentManager.createByClazzWithStudents(clazzId, clazz.getStudents());
                    inClazzStudents = LambdaUtil.filter(clazz.getStudents(), new Predicate<Student>() {
                        @Override
                        public boolean apply(Student input) {
                            return StringUtils.equals(passportId, input.getPassportId());
                        }
                    });
                }
                dispatch( inClazzStudents);
            }
        });
        remoteManager.getClazzWithEmbedded(clazzId, "students");

    }

    public void getStudentsInClazz(final String clazzId) {
        final ClazzOfTeacherRemoteManager remoteManager = new ClazzOfTeacherRemoteManager(this);
        final StudentManager studentManager = StudentManager.getInstance();
        final ClazzStudentManager clazzStudentManager = ClazzStudentManager.getInstance();
        remoteManager.setCallback(new HelperInnerCallback<ClazzOfTeacher>() {
            @Override
            public void call(ClazzOfTeacher clazzOfTeacher) {
                // The class is dispatched before its students are saved and linked, so a listener
                // reading the local tables right away may not find them yet.
                dispatch(clazzOfTeacher);
                List<Student> students = clazzOfTeacher.getStudents();
                studentManager.createOrUpdateList(students);
                clazzStudentManager.createByClazzWithStudents(clazzOfTeacher.getId(), students);
            }
        });
        remoteManager.getClazzWithEmbedded(clazzId, "students");
    }

    public void getClazzWork(String clazzId, String workId) {
        ClazzOfTeacherRemoteManager remoteManager = new ClazzOfTeacherRemoteManager(this);
        remoteManager.getClazzWorkByClazzIdByClazzWorkId(clazzId, workId);
    }

    public void getClazzWithEmbedded(final String clazzId, String embedded) {
        ClazzOfTeacherRemoteManager remoteManager = new ClazzOfTeacherRemoteManager(this);
        final ClazzStudentManager clazzStudentManager = ClazzStudentManager.getInstance();
        final ClazzTeacherManager clazzTeacherManager = ClazzTeacherManager.getInstance();

        remoteManager.setCallback(new HelperInnerCallback<Clazz>() {
            @Override
            public void call(Clazz clazz) {
                // Links are written only for non-empty lists. Teacher links are built from the
                // whole class object, student links from clazzId and the list, and the class is
                // dispatched after both.
                if(CollectionUtils.isNotEmpty(clazz.getStudents())){
                    clazzStudentManager.createByClazzWithStudents(clazzId, clazz.getStudents());
                }
                if(CollectionUtils.isNotEmpty(clazz.getTeachers())){
                    clazzTeacherManager.createByClazzWithTeachers(clazz);
                }
                dispatch(clazz);
            }
        });
        remoteManager.getClazzWithEmbedded(clazzId, embedded);
    }

    /**
     * With a file path, the icon upload runs first and its success sets the icon id before the
     * update is sent, so such a class costs two requests; a class without a file path sends only
     * the update.
     */
    public void updateClazz(final Clazz clazz) {
        if (clazz.hasFilePath()) {
            OrderProcessor orderProcessor = createOrderProcessor();
            appendResourceProcessor(orderProcessor, clazz, clazz.filePath)
                    .last(new Runnable() {
                        @Override
                        public void run() {
                            updateClazzWithoutIcon(clazz);
                        }
                    }).run();
        } else {
            updateClazzWithoutIcon(clazz);
        }
    }



    private void updateClazzWithoutIcon(final Clazz clazz) {
        // A public class is sent with no schedule: its start and end times are both cleared to
        // null before the request is built.
        if (clazz.isPublicClazz()) {
            clazz.setStartAndEndTime(null, null);
        }
        RequestObject<Clazz> requestObject = RequestObject.make(Clazz.class).of(Teacher.class, "~").model(clazz).update();
        dispatchRemoteEvent(requestObject);
    }

    /**
     * Adds one upload step to the given processor and returns that same processor so the caller
     * can chain last(). The File object is made here, but the file is only read when the request
     * is built.
     */
    private OrderProcessor appendResourceProcessor(OrderProcessor orderProcessor, final Clazz clazz, String filePath) {
        final File file = new File(filePath);
        RequestProcessor<Resource> resourceProcessor = new RequestProcessor<Resource>() {
            @Override
            public RequestObject getRequestObject() {
                return getUploadRquest()
                        .setCustomAction("icon")
                        .addUploadFile(file)
                        .create();
            }

            @Override
            public void onSuccess(Resource resource) {
                // The uploaded resource's id becomes the class's icon id, which the later update
                // request then carries.
                clazz.setIconId(resource.getId());
            }
        };
        orderProcessor.then(resourceProcessor);
        return orderProcessor;

    }
}
