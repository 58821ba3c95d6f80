/*
 * Connects a parent's actions about their children, the children's classes, class-work comments
 * and the parent's own profile to remote requests and the local database. Most methods either pass
 * a prebuilt request to dispatchRemoteEvent with a success callback, or create a remote manager
 * inside exec, set its callback and then fire the call. The callback must be set before the call
 * is fired. Most callbacks write the server response into local managers before dispatching it to
 * listeners. Several callbacks find the current parent through the session user, so they need a
 * logged-in session. The icon update chains an upload-token request, a file upload and an icon
 * change through an OrderProcessor.
 */
package com.alvivel.axt.service;

import com.alvivel.android.lib.logger.LoggerFactory;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.AxtSession;
import com.alvivel.axt.ext.app.data.RequestObject;
import com.alvivel.axt.ext.app.data.local.AggregateMessageManager;
import com.alvivel.axt.ext.app.data.local.BindedParentsManager;
import com.alvivel.axt.ext.app.data.local.ClazzManager;
import com.alvivel.axt.ext.app.data.local.ClazzStatusManager;
import com.alvivel.axt.ext.app.data.local.ClazzStudentManager;
import com.alvivel.axt.ext.app.data.local.CommentManager;
import com.alvivel.axt.ext.app.data.local.KeyValueCacheManager;
import com.alvivel.axt.ext.app.data.local.ParentManager;
import com.alvivel.axt.ext.app.data.local.ParentStudentManager;
import com.alvivel.axt.ext.app.data.local.SocialActivityMessageManager;
import com.alvivel.axt.ext.app.data.local.StudentManager;
import com.alvivel.axt.ext.app.data.local.UserManager;
import com.alvivel.axt.ext.app.data.remote.BindedParentsRemoteManager;
import com.alvivel.axt.ext.app.data.remote.InformationRemoteManager;
import com.alvivel.axt.ext.app.data.remote.ParentRemoteManager;
import com.alvivel.axt.ext.app.data.remote.UploadRemoteManager;
import com.alvivel.axt.lib.util.LambdaUtil;
import com.alvivel.axt.model.BindedParent;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.ClazzWork;
import com.alvivel.axt.model.Comment;
import com.alvivel.axt.model.DataMap;
import com.alvivel.axt.model.Parent;
import com.alvivel.axt.model.Resource;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.model.User;
import com.alvivel.axt.model.dto.UserDTO;
import com.alvivel.axt.service.remote.OrderProcessor;
import com.alvivel.axt.service.remote.RequestProcessor;
import com.google.common.base.Function;
import com.google.common.collect.Lists;

import java.io.File;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;

public class ParentHelper extends BaseHelper<Parent> {

    /**
     * Only queryChildrenWithClazzs logs here; it records the outcome of its background refresh,
     * which is never dispatched.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger(ParentHelper.class);

    /**
     * Listeners can receive two results from one call: first the bound parents already stored for
     * passportId, then the list from the server.
     */
    public void parentGetBindedParents(final String passportId) {
        final BindedParentsRemoteManager bindedParentsRemoteManager = new BindedParentsRemoteManager(this);
        final BindedParentsManager bindedParentsManager = BindedParentsManager.getInstance();
        exec(new Runnable() {
            @Override
            public void run() {
                List<BindedParent> bindedParents = bindedParentsManager.getBindedParentsByPid(passportId);
                dispatch(bindedParents);
                // The callback is set before the request on the last line of run() is fired, so
                // the remote response has a handler.
                bindedParentsRemoteManager.setCallback(new HelperInnerCallback<List<BindedParent>>() {
                    @Override
                    public void call(List<BindedParent> bindedParents) {
                        // Here the remote list is dispatched before it is saved, unlike most
                        // callbacks in this class.
                        dispatch(bindedParents);
                        bindedParentsManager.createOrUpdateList(LambdaUtil.map(bindedParents, new Function<BindedParent, BindedParent>() {
                            @Override
                            public BindedParent apply(BindedParent input) {
                                // Each item gets passportId as its pid, so a later
                                // getBindedParentsByPid(passportId) finds the saved rows.
                                input.setPid(passportId);
                                return input;
                            }
                        }));
                    }
                });
                bindedParentsRemoteManager.parentGetBindedParents(passportId);
            }
        });
    }

    /**
     * Runs on the calling thread without exec and sets no callback on the manager, so nothing here
     * stores or dispatches the result.
     */
    public void syncClazzRecord(String passportId, String recordId) {
        ParentRemoteManager remoteManager = new ParentRemoteManager(this);
        remoteManager.getClazzRecordByPassportIdByRecordId(passportId, recordId);
    }

    /**
     * Sends the request with no callback, so nothing is written locally.
     */
    public void changeChildPasswordRemote(String pid, String newPassword) {
        dispatchRemoteEvent(ParentRemoteManager.createRequest2ChangeChildPassword(pid, newPassword));
    }

    public void childJoinClazzRemote(final String pid, final String clazzId) {
        dispatchRemoteEvent(
                ParentRemoteManager.createRequestObject2ChildJoinClazz(pid, clazzId),
                new HelperInnerCallback<Clazz>() {
                    @Override
                    public void call(Clazz clazz) {
                        // The join is recorded locally before the returned class is dispatched, so
                        // listeners that read the database already see the new membership.
                        StudentManager.getInstance().handleStudentJoinClazz(clazzId, pid);
                        dispatch(clazz);
                    }
                });
    }

    public void createChildRemote(final Student student, String password) {
        dispatchRemoteEvent(
                ParentRemoteManager.createRequestObject2CreateChild(student, password),
                new HelperInnerCallback<Student>() {
                    @Override
                    public void call(Student studentRemote) {
                        // The parent-student link uses the passport id of the student passed in,
                        // not of studentRemote; the server copy is the one saved and dispatched.
                        ParentManager.getInstance().saveChildAndCreateParentStudent(studentRemote, student.getPassportId());
                        dispatch(studentRemote);
                    }
                });
    }

    public void createChildClazzWorkCommentRemote(final String clazzId,
                                                  final String workId,
                                                  final String pid,
                                                  final String commentText,
                                                  final String commentVoice) {
        dispatchRemoteEvent(
                ParentRemoteManager.createRequestObject2CreateChildClazzWorkComment(clazzId, workId, pid, commentText, commentVoice),
                new HelperInnerCallback<Comment>() {
                    @Override
                    public void call(Comment commentRemote) {
                        // The comment is rebuilt from the original arguments and merged with the
                        // server copy by setSuccessReturnedComment, and the merged result is what
                        // listeners get.
                        Comment comment = CommentManager.getInstance().setSuccessReturnedComment(Comment.buildCommentToCreateComment
                                (clazzId, workId, pid, commentText, commentVoice), commentRemote);
                        dispatch(comment);
                    }
                },
                new HelperInnerCallback<HelperError>() {
                    @Override
                    public void call(HelperError helperError) {
                        // If the request fails, the comment is kept locally as unsynced and
                        // attached to the error, so the error listener receives the stored comment
                        // with the failure.
                        Comment comment = Comment.buildUnSyncedCommentFromCommentNeedToCreate(Comment.buildCommentToCreateComment
                                (clazzId, workId, pid, commentText, commentVoice));
                        CommentManager.getInstance().createOrUpdate(comment);
                        helperError.setAttachedObject(comment);
                        dispatchError(helperError);
                    }
                }
        );
    }

    public void deleteChildRemote(final String pid) {
        dispatchRemoteEvent(
                ParentRemoteManager.createRequestObject2DeleteChild(pid),
                new HelperInnerCallback<DataMap>() {
                    @Override
                    public void call(DataMap dataMap) {
                        // The parent id comes from the current session user, so this needs a
                        // logged-in session when the response arrives.
                        AxtSession session = AxtApplication.getCurrentSession();
                        String parentId = ParentManager.getInstance().getIdByUserId(session.getUser().getId());
                        ParentStudentManager.getInstance().deleteByParentIdByPassportId(parentId, pid);
                        StudentManager.getInstance().deleteById(pid);
                        SocialActivityMessageManager.getInstance().deleteAllEqualField("passport_id", pid);
                        ClazzStatusManager.getInstance().deleteAllEqualField("passport_id", pid);
                        // This removes every aggregate message of type IdaMessage, whichever child
                        // it belongs to, while the two rows above only remove data keyed to pid.
                        AggregateMessageManager.getInstance().deleteAllEqualField("message_type", "IdaMessage");
                        dispatch(dataMap);
                    }
                }
        );
    }

    public void deleteChildClazzWorkCommentByIdRemote(final String pid, final String clazzId, final String workId, final String commentId) {
        exec(new Runnable() {
            @Override
            public void run() {
                // The manager is created on the exec thread. The local comment is deleted only
                // after the server confirms, so a failed request leaves it in place.
                ParentRemoteManager parentRemoteManager = new ParentRemoteManager(ParentHelper.this);
                parentRemoteManager.setCallback(new HelperInnerCallback<DataMap>() {
                    @Override
                    public void call(DataMap dataMap) {
                        CommentManager.getInstance().deleteById(commentId);
                        dispatch(dataMap);
                    }
                });
                parentRemoteManager.deleteChildClazzWorkCommentById(pid, clazzId, workId, commentId);
            }
        });
    }

    public void getChildClazzByIdRemote(final String pid, final String clazzId, final String embedded) {
        dispatchRemoteEvent(
                ParentRemoteManager.createRequestObject2GetChildClazzById(pid, clazzId, embedded),
                new HelperInnerCallback<Clazz>() {
                    @Override
                    public void call(Clazz clazzRemote) {
                        // The same embedded value used in the request is passed on when restoring
                        // the class, so the local restore matches what the server included.
                        ClazzManager.getInstance().restoreClazzRelatedInfoAndKeepChildClazzIds(clazzRemote, embedded);
                        dispatch(clazzRemote);
                    }
                });
    }

    public void getChildClazzList(final String pid) {
        dispatchRemoteEvent(
                ParentRemoteManager.createRequestObject2GetChildClazzList(pid),
                new HelperInnerCallback<List<Clazz>>() {
                    @Override
                    public void call(List<Clazz> clazzListRemote) {
                        // Only a non-empty response replaces the child's class links. An empty
                        // list leaves the local links as they were but is still dispatched.
                        if (clazzListRemote.size() > 0) {
                            // All class-student rows for pid are cleared first, so classes the
                            // server no longer returns lose their link. For example, a response
                            // [A, B] leaves exactly the rows (A, pid) and (B, pid), and the
                            // student's clazzIds becomes [A, B].
                            ClazzStudentManager.getInstance().deleteAllEqualField("passport_id", pid);
                            ClazzStudentManager clazzStudentManager = ClazzStudentManager.getInstance();
                            ClazzManager clazzManager = ClazzManager.getInstance();
                            StudentManager studentManager = StudentManager.getInstance();
                            List<String> clazzIds = Lists.newArrayList();
                            for (Clazz clazz : clazzListRemote) {
                                clazzStudentManager.create(clazz.getId(), pid);
                                clazzManager.saveClazzRelation(clazz);
                                clazzIds.add(clazz.getId());
                            }
                            // The child must already be stored locally, because the queried
                            // student is used without a null check.
                            Student student = studentManager.queryForId(pid);
                            student.setClazzIds(clazzIds);
                            studentManager.update(student);
                        }
                        dispatch(clazzListRemote);
                    }
                });
    }

    public void getChildLocalClazzList(final String pid) {
        exec(new Runnable() {
            @Override
            public void run() {
                // Reads only local class links on the worker thread and makes no network call.
                List<Clazz> clazzList = ClazzStudentManager.getInstance().getClazzsByPassportId(pid);
                dispatch(clazzList);
            }
        });
    }

    public void getChildClazzWorkCommentListRemote(final String clazzId, final String workId, final String pid) {
        dispatchRemoteEvent(
                ParentRemoteManager.createRequestObject2GetChildClazzWorkCommentList(clazzId, workId, pid),
                new HelperInnerCallback<List<Comment>>() {
                    @Override
                    public void call(List<Comment> commentList) {
                        // Local comments for this work and child are deleted first, so the stored
                        // set matches the server list exactly, including when the list is empty.
                        CommentManager.getInstance().deleteCommentsByClazzWorkIdByPassportId(clazzId, workId, pid);
                        for (Comment comment : commentList) {
                            CommentManager.getInstance().setSuccessReturnedComment(comment, clazzId, workId, pid);
                        }
                        dispatch(commentList);
                    }
                });
    }

    /**
     * Paging values sinceId, maxId and count are passed through unchanged as strings, and the
     * result is dispatched without being stored.
     */
    public void getChildClazzWorkListRemote(final String clazzId, final String pid, final String sinceId, final String maxId, final String count) {
        final ParentRemoteManager parentRemoteManager = new ParentRemoteManager(this);
        exec(new Runnable() {
            @Override
            public void run() {
                parentRemoteManager.setCallback(new HelperInnerCallback<List<ClazzWork>>() {
                    @Override
                    public void call(List<ClazzWork> clazzWorkList) {
                        dispatch(clazzWorkList);
                    }
                });
                parentRemoteManager.getChildClazzWorkList(clazzId, pid, sinceId, maxId, count);
            }
        });
    }

    public void getChildListRemote(final String embedded) {
        dispatchRemoteEvent(
                ParentRemoteManager.createRequestObject2GetChildList(embedded),
                new HelperInnerCallback<List<Student>>() {
                    @Override
                    public void call(List<Student> studentList) {

                        if (studentList != null) {
                            // The list is reversed in place before it is stored and dispatched, so
                            // a server order [s1, s2, s3] reaches listeners as [s3, s2, s1]. A
                            // null list skips all local work and is dispatched as null.
                            Collections.reverse(studentList);
                        }
                        if (studentList != null && studentList.size() > 0) {
                            String parentId = ParentManager.getInstance().getIdByUserId(AxtApplication.getCurrentSession().getUser().getId());
                            for (Student student : studentList) {
                                // The class links of each student are rebuilt with the same
                                // embedded value sent in the request, and then the current
                                // parent's child links are rebuilt from the whole list.
                                ClazzStudentManager.getInstance().rebuildClazzStudentRelation(embedded, student);
                            }
                            ParentStudentManager.getInstance().rebuildParentStudentsRelation(parentId, studentList);
                        }
                        dispatch(studentList);
                    }
                });
    }

    /**
     * Sends the update with no callback, so the local student record is not changed here.
     */
    public void updateChildByIdRemote(final Student student) {
        dispatchRemoteEvent(
                ParentRemoteManager.createRequestObject2UpdateChildById(student)
        );
    }

    public void updateParentInfoRemote() {
        dispatchRemoteEvent(
                ParentRemoteManager.createRequestObject2UpdateParentInfo(),
                new HelperInnerCallback<Parent>() {
                    @Override
                    public void call(Parent parentRemote) {
                        ParentManager.getInstance().updateParentAndUser(parentRemote);
                        // Children are stored only when the response carries a non-empty list, so
                        // an absent or empty list leaves the existing parent-student rows
                        // untouched.
                        if (null != parentRemote.children && parentRemote.children.size() > 0) {
                            ParentStudentManager.getInstance().createParentStudentsAndStudents(parentRemote.getId(), parentRemote.children);
                        }
                        dispatch(parentRemote);
                    }
                });
    }

    public void createChildWithoutPassportId(final Student child) {
        final ParentRemoteManager parentRemoteManager = new ParentRemoteManager(this);
        exec(new Runnable() {
            @Override
            public void run() {
                parentRemoteManager.setCallback(new HelperInnerCallback<Student>() {
                    @Override
                    public void call(Student student) {
                        // The returned student is linked to the current user id from
                        // AxtApplication, not to a parent id looked up through ParentManager.
                        ParentStudentManager.getInstance().createOrUpdateChildInfo(student, AxtApplication.getUserID());
                        dispatch(student);
                    }
                });
                parentRemoteManager.createChildWithoutPassportId(child);
            }
        });
    }

    public void queryChildInfos(final Student student) {
        // The student must be non-null, since only its passport id is used.
        queryChildInfos(student.getPassportId());
    }

    public void queryChildInfos(final String passportId) {
        final ParentRemoteManager parentRemoteManager = new ParentRemoteManager(this);
        exec(new Runnable() {
            @Override
            public void run() {
                parentRemoteManager.setCallback(new HelperInnerCallback<Student>() {
                    @Override
                    public void call(Student remoteStudent) {
                        // The student is saved first. Its class links are then cleared and
                        // recreated from the classes inside the response.
                        StudentManager.getInstance().createOrUpdateCascade(remoteStudent);

                        ClazzStudentManager clazzStudentManager = ClazzStudentManager.getInstance();
                        // The links are cleared using the passport id from the response, not the
                        // argument. If the response has no classes, the child ends up with no
                        // class links.
                        clazzStudentManager.deleteAllEqualField("passport_id", remoteStudent.getPassportId());

                        ClazzManager clazzManager = ClazzManager.getInstance();
                        List<Clazz> clazzs = remoteStudent.getClazzs();
                        if (CollectionUtils.isNotEmpty(clazzs)) {
                            clazzManager.createOrUpdateList(clazzs);
                            for (Clazz clazz : clazzs) {
                                clazzStudentManager.create(clazz.getId(), remoteStudent.getPassportId());
                            }
                        }

                        dispatch(remoteStudent);
                    }
                });
                parentRemoteManager.queryChildInfo(passportId);
            }
        });
    }

    public void queryChildByPassportId(final String passportId) {
        exec(new Runnable() {
            @Override
            public void run() {

                ParentRemoteManager parentRemoteManager = new ParentRemoteManager(ParentHelper.this);
                parentRemoteManager.setCallback(new HelperInnerCallback<Student>() {
                    @Override
                    public void call(Student remoteStudent) {
                        // Only the student is saved. Its class links are left as they are, unlike
                        // in queryChildInfos.
                        StudentManager.getInstance().createOrUpdateCascade(remoteStudent);
                        dispatch(remoteStudent);
                    }
                });
                parentRemoteManager.queryChildByPassportId(passportId);
            }
        });
    }

    /**
     * This is a background refresh: success saves each child's classes and failure is only logged,
     * so no listener is notified either way.
     */
    public void queryChildrenWithClazzs() {
        exec(new Runnable() {
            @Override
            public void run() {
                ParentRemoteManager parentRemoteManager = new ParentRemoteManager(ParentHelper.this);
                parentRemoteManager.setCallback(new HelperInnerCallback<List<Student>>() {
                    @Override
                    public void call(List<Student> students) {
                        LOGGER.debug("Get classes of children successfully in background");
                        ClazzManager clazzManager = ClazzManager.getInstance();
                        if (CollectionUtils.isNotEmpty(students)) {
                            for (Student student : students) {
                                if (CollectionUtils.isNotEmpty(student.getClazzs())) {
                                    clazzManager.createOrUpdateList(student.getClazzs());
                                }
                            }
                        }
                    }
                });
                parentRemoteManager.setErrorCallBack(new HelperInnerCallback<HelperError>() {
                    @Override
                    public void call(HelperError helperError) {
                        LOGGER.debug("Failed to get classes of children in background. Caused by: " + helperError.getContent());
                    }
                });
                parentRemoteManager.queryChildrenWithClazzs();
            }
        });
    }

    public void getChildById(String studentId) {
        dispatchRemoteEvent(ParentRemoteManager.getChildById(studentId));
    }

    public void updateParentIcon(final String filePath) {
        exec(new Runnable() {
            @Override
            public void run() {
                // The processor is built and run on the exec thread. It runs the token step and,
                // when a path is given, the upload and icon steps.
                OrderProcessor orderProcessor = createOrderProcessor();
                appendResourceProcessor(orderProcessor, filePath).run();
            }
        });
    }

    // Fetches an upload token first, then uploads the icon file and updates the parent's icon with it
    private OrderProcessor appendResourceProcessor(OrderProcessor orderProcessor, String filePath) {
        // The upload manager is used only when filePath is non-null. The information manager
        // supplies the upload-token request.
        final UploadRemoteManager uploadRemoteManager = new UploadRemoteManager(this);
        final InformationRemoteManager informationRemoteManager = new InformationRemoteManager(this);

        RequestProcessor<DataMap> tokenProcessor = new RequestProcessor<DataMap>() {
            @Override
            public RequestObject getRequestObject() {
                return informationRemoteManager.createRequest2GetUploadToken();
            }

            @Override
            public void onSuccess(DataMap obj) {
                // A successful token response is saved in the key-value cache. Failures in any
                // step are sent to dispatchError.
                KeyValueCacheManager.getInstance().saveUploadToken(obj);
            }

            @Override
            public void onError(HelperError he) {
                dispatchError(he);
            }
        };

        // The token step is appended first, ahead of the upload step added below.
        orderProcessor.then(tokenProcessor);

        // With a null filePath only the token step is chained, so no upload or icon change takes
        // place.
        if (filePath != null) {
            final File f = new File(filePath);

            RequestProcessor<Resource> p = new RequestProcessor<Resource>() {

                @Override
                public RequestObject getRequestObject() {
                    // The shared BaseHelper.imageMakeThumb setting is passed along with the file.
                    return uploadRemoteManager.createRequest2UploadIcon(f, BaseHelper.imageMakeThumb);
                }

                @Override
                public void onSuccess(Resource r) {
                    // After a successful upload, the icon change is sent as a separate remote
                    // event using the new resource id, with no callback attached here.
                    dispatchRemoteEvent(ParentRemoteManager.updateParentIcon(r.getId()));
                }

                @Override
                public void onError(HelperError he) {
                    dispatchError(he);
                }
            };

            orderProcessor.then(p);

        }

        // Returns the same processor it was given, now with the new steps appended; the caller is
        // the one that runs it.
        return orderProcessor;
    }

    public void updateParentInfo(String name, String iconId) {
        dispatchRemoteEvent(ParentRemoteManager.createRo2UpdateParentInfo(name, iconId), new HelperInnerCallback<UserDTO>() {
            @Override
            public void call(UserDTO userDTO) {
                User user = userDTO.getUser();
                User currentUser = AxtApplication.getCurrentSession().getUser();
                if (user != null) {
                    // The returned user takes over the secure token of the current session user
                    // before it replaces that user in the session, so the session keeps its token.
                    user.secure_token = currentUser.secure_token;

                    AxtApplication.getCurrentSession().setUser(user);
                }
                Parent parent = userDTO.getParent();
                if (user != null) {
                    // The user and parent are each stored only when present in the response, and
                    // the whole DTO is dispatched either way.
                    UserManager.getInstance().createOrUpdate(user);
                }
                if (parent != null) {
                    ParentManager.getInstance().createOrUpdate(parent);
                }
                dispatch(userDTO);
            }
        });
    }

    /**
     * Sends the request with no callback, so nothing is stored locally.
     */
    public void getHomeworkListenableInfosList(String passportId, List<String> homeworkIds) {
        dispatchRemoteEvent(
                ParentRemoteManager.getListenableInfos(passportId, homeworkIds)
        );
    }

    public void getParentInfos(final String links) {
        exec(new Runnable() {
            @Override
            public void run() {
                ParentRemoteManager parentRemoteManager = new ParentRemoteManager(ParentHelper.this);
                parentRemoteManager.setCallback(new HelperInnerCallback<Parent>() {
                    @Override
                    public void call(Parent parent) {
                        ParentManager.getInstance().createOrUpdate(parent);
                        // The parent is saved, then its child links are rebuilt from the returned
                        // children, and then the children themselves are saved, before the parent
                        // is dispatched.
                        ParentStudentManager.getInstance().rebuildParentStudentsRelation(parent.getId(), parent.getChildren());
                        StudentManager.getInstance().createOrUpdateList(parent.getChildren());
                        dispatch(parent);
                    }
                });
                parentRemoteManager.getParentInfo(links);
            }
        });
    }
}
