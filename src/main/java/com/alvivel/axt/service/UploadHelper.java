/*
 * Uploads icons, images and MP3 files through UploadRemoteManager and loads upload resources for
 * students, comments and icon ids, handing every result to listeners through dispatch or
 * dispatchError. Each upload first runs with an error callback that, on an expired token, asks
 * InformationHelper for a new token under an event name that one of the @OnEvent handlers here
 * listens for. That handler repeats the upload with isRetry true, so a second failure goes to the
 * caller's error callback or to dispatchError. The lookup methods read ResourceManager's local
 * cache first, queue one OrderProcessor request per miss, and dispatch the assembled collection
 * when the processor ends.
 */
package com.alvivel.axt.service;

import android.widget.ImageView;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.LogUtil;
import com.alvivel.axt.ext.app.data.RequestObject;
import com.alvivel.axt.ext.app.data.local.ResourceManager;
import com.alvivel.axt.ext.app.data.local.TeacherManager;
import com.alvivel.axt.ext.app.data.remote.PChildrenRemoteManager;
import com.alvivel.axt.ext.app.data.remote.TeacherRemoteManager;
import com.alvivel.axt.ext.app.data.remote.UploadRemoteManager;
import com.alvivel.axt.model.Comment;
import com.alvivel.axt.model.ParentChildren;
import com.alvivel.axt.model.Resource;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.model.Teacher;
import com.alvivel.axt.service.remote.OrderProcessor;
import com.alvivel.axt.service.remote.RequestProcessor;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UploadHelper extends BaseHelper<Resource> {

    /**
     * Shared local resource cache; uploaded icons are stored here before the owning student or
     * teacher is updated, and the lookups below read from it.
     */
    final ResourceManager      resourcesManager = ResourceManager.getInstance();

    public static final String GET_ICON_UPLOAD_TOKEN_SUCC = "GET_ICON_UPLOAD_TOKEN_SUCC";
    public static final String GET_MP3_UPLOAD_TOKEN_SUCC  = "GET_MP3_UPLOAD_TOKEN_SUCC";
    public static final String GET_IMG_UPLOAD_TOKEN_SUCC  = "GET_IMG_UPLOAD_TOKEN_SUCC";
    /**
     * Error event set on InformationHelper so that a failed token request reaches getTokenFailed.
     */
    public static final String GET_UPLOAD_TOKEN_ERROR     = "GET_UPLOAD_TOKEN_ERROR";

    public void uploadStudentIcon(final File icon, List<String> makeThumb, final Student student) {
        // Created before the upload starts and captured by the callback, which uses it to send the
        // child's new icon id once the file is stored.
        final PChildrenRemoteManager pChildrenRemoteManager = new PChildrenRemoteManager(UploadHelper.this);
        // A null error callback with isRetry false means an expired token gets one refresh and
        // retry, and any other failure goes to dispatchError.
        uploadIcon(icon, makeThumb, new HelperInnerCallback<Resource>() {
            @Override
            public void call(final Resource resource) {
                // The resource is cached before the student's icon id is taken from it, and the
                // student is then wrapped in ParentChildren for the remote icon update.
                resourcesManager.createOrUpdate(resource);
                student.setIconId(resource.getId());
                ParentChildren parentChildren = new ParentChildren(student);
                pChildrenRemoteManager.updateChildIconId(parentChildren);
            }
        }, null, false);
    }

    public void uploadTeacherIcon(final File icon, List<String> makeThumb, final Teacher teacher) {
        uploadIcon(icon, makeThumb, new HelperInnerCallback<Resource>() {
            @Override
            public void call(final Resource resource) {
                resourcesManager.createOrUpdate(resource);
                teacher.setResource(resource);
                // The Teacher returned by this request hides the outer teacher parameter, and it
                // is that returned object which is saved to TeacherManager and dispatched.
                dispatchRemoteEvent(TeacherRemoteManager.createRequestObject2UpdateTeacherIcon(teacher.getId(), resource.getId()), new HelperInnerCallback<Teacher>() {
                    @Override
                    public void call(Teacher teacher) {
                        TeacherManager.getInstance().createOrUpdate(teacher);
                        dispatch(teacher);
                    }
                });
            }
        }, null, false);

    }

    /**
     * 上传图像，跳过草稿箱，上传出错检查如果是token错误就尝试重新获取再上传
     */
    public void uploadIcon(final File imagePath, List<String> makeThumb, HelperInnerCallback callback, HelperInnerCallback errorCB, boolean isRetry) {
        skipDraftBoxWhenError();
        UploadRemoteManager uploadRemoteManager = new UploadRemoteManager(this);
        if (callback != null) {
            uploadRemoteManager.setCallback(callback);
        }
        // isRetry separates the first attempt from the repeat made after a token refresh: a repeat
        // uses errorCB, or getRetryFailedCallback when errorCB is null, so the repeat does not
        // request a token itself and the refresh happens at most once per upload.
        if (isRetry) {
            if (errorCB == null) {
                uploadRemoteManager.setErrorCallBack(getRetryFailedCallback());
            } else {
                uploadRemoteManager.setErrorCallBack(errorCB);
            }
        } else {
            // A first attempt wraps its arguments in getUploadErrorCallback so they can be
            // replayed; meta is null for icons, and GET_ICON_UPLOAD_TOKEN_SUCC routes the
            // refreshed token back to getTokenSuccForIcon.
            uploadRemoteManager.setErrorCallBack(getUploadErrorCallback(imagePath, makeThumb, null, GET_ICON_UPLOAD_TOKEN_SUCC, callback, errorCB));
        }
        uploadRemoteManager.uploadIcon(imagePath, makeThumb);
    }

    /**
     * Builds the error callback for a first upload attempt; it captures every argument needed to
     * repeat the upload, and only an error whose isTokenExpired is true starts a token request,
     * while all others go to dispatchError unchanged.
     */
    public HelperInnerCallback<HelperError> getUploadErrorCallback(final File file, final List<String> makeThumb, final Map<String, String> meta, final String successEvent, final HelperInnerCallback callback, final HelperInnerCallback errorCB) {

        return new HelperInnerCallback<HelperError>() {
            @Override
            public void call(HelperError helperError) {
                if (helperError.isTokenExpired()) {
                    // InformationHelper is obtained with this helper as owner and successEvent as
                    // the event to raise, and the five captured values are passed on in the same
                    // order (file, makeThumb, meta, callback, errorCB) in which the @OnEvent
                    // handlers declare their parameters.
                    InformationHelper informationHelper = HelperCenter.get(InformationHelper.class, UploadHelper.this, successEvent);
                    informationHelper.setErrorCallbackEvent(GET_UPLOAD_TOKEN_ERROR);
                    informationHelper.getUploadToken(file, makeThumb, meta, callback, errorCB);
                } else {
                    dispatchError(helperError);
                }
            }
        };
    }

    /**
     * Error callback for a repeated upload that has no errorCB of its own: it forwards the error
     * without trying to refresh the token again.
     */
    public HelperInnerCallback<HelperError> getRetryFailedCallback() {
        return new HelperInnerCallback<HelperError>() {
            @Override
            public void call(HelperError helperError) {
                dispatchError(helperError);
            }
        };
    }

    /**
     * Icon retry entry point; meta is unused because icon uploads carry none, and isRetry true
     * stops a further token refresh.
     */
    @OnEvent(GET_ICON_UPLOAD_TOKEN_SUCC)
    public void getTokenSuccForIcon(File imagePath, List<String> makeThumb, Map<String, String> meta, HelperInnerCallback callback, HelperInnerCallback errorCB) {
        uploadIcon(imagePath, makeThumb, callback, errorCB, true);
    }

    /**
     * MP3 retry entry point; makeThumb is ignored because uploadMp3 takes meta and no makeThumb.
     */
    @OnEvent(GET_MP3_UPLOAD_TOKEN_SUCC)
    public void getTokenSuccForMp3(File file, List<String> makeThumb, Map<String, String> meta, HelperInnerCallback callback, HelperInnerCallback errorCB) {
        uploadMp3(file, meta, callback, errorCB, true);
    }

    /**
     * Image retry entry point, mirroring the icon one but calling uploadImg; meta is ignored.
     */
    @OnEvent(GET_IMG_UPLOAD_TOKEN_SUCC)
    public void getTokenSuccForImg(File file, List<String> makeThumb, Map<String, String> meta, HelperInnerCallback callback, HelperInnerCallback errorCB) {
        uploadImg(file, makeThumb, callback, errorCB, true);
    }

    /**
     * Raised when the token request itself fails; the error is passed on with no further retry.
     */
    @OnEvent(GET_UPLOAD_TOKEN_ERROR)
    public void getTokenFailed(HelperError error) {
        dispatchError(error);
    }


    /**
     * 上传MP3，跳过草稿箱，上传出错检查如果是token错误就尝试重新获取再上传
     */
    public void uploadMp3(final File file, Map<String, String> meta, HelperInnerCallback callback, HelperInnerCallback errorCB, boolean isRetry) {
        skipDraftBoxWhenError();
        UploadRemoteManager remoteManager = new UploadRemoteManager(this);
        if (callback != null) {
            remoteManager.setCallback(callback);
        }
        if (isRetry) {
            if (errorCB == null) {
                remoteManager.setErrorCallBack(getRetryFailedCallback());
            } else {
                remoteManager.setErrorCallBack(errorCB);
            }
        } else {
            // makeThumb is null for MP3 uploads while meta is kept, the reverse of the icon and
            // image paths.
            remoteManager.setErrorCallBack(getUploadErrorCallback(file, null, meta, GET_MP3_UPLOAD_TOKEN_SUCC, callback, errorCB));
        }
        // Note the argument order here: meta comes before the file.
        remoteManager.uploadMp3(meta, file);
    }

    /**
     * 上传图像，跳过草稿箱，上传出错检查如果是token错误就尝试重新获取再上传
     */
    public void uploadImg(final File imagePath, List<String> makeThumb, HelperInnerCallback callback, HelperInnerCallback errorCB, boolean isRetry) {
        skipDraftBoxWhenError();
        UploadRemoteManager uploadRemoteManager = new UploadRemoteManager(this);
        if (callback != null) {
            uploadRemoteManager.setCallback(callback);
        }
        if (isRetry) {
            if (errorCB == null) {
                uploadRemoteManager.setErrorCallBack(getRetryFailedCallback());
            } else {
                uploadRemoteManager.setErrorCallBack(errorCB);
            }
        } else {
            // Same flow as uploadIcon, differing only in the success event, so a refreshed token
            // leads back to uploadImg rather than uploadIcon.
            uploadRemoteManager.setErrorCallBack(getUploadErrorCallback(imagePath, makeThumb, null, GET_IMG_UPLOAD_TOKEN_SUCC, callback, errorCB));
        }
        uploadRemoteManager.uploadImg(imagePath, makeThumb);
    }

    public void getUploadById(String uploadId) {
        // No callback is set on the manager here, unlike the other lookups in this class.
        UploadRemoteManager uploadRemoteManager = new UploadRemoteManager(this);
        uploadRemoteManager.getUploadById(uploadId);
    }

    public void getCommentWithVoice(final Comment comment) {

        // Only voice comments need a lookup; any other comment is dispatched at once, so listeners
        // receive a Comment on both paths.
        if (comment.isVoiceComment()) {
            UploadRemoteManager uploadRemoteManager = new UploadRemoteManager(this);
            uploadRemoteManager.setCallback(new HelperInnerCallback<Resource>() {
                @Override
                public void call(Resource resource) {
                    comment.setCommentVoiceResource(resource);
                    dispatch(comment);
                }
            });
            // The voice resource is fetched by the comment's voice id and attached to the comment
            // before it is dispatched.
            uploadRemoteManager.getUploadById(comment.getCommentVoiceId());
        } else {
            dispatch(comment);
        }
    }

    public void getUploadByStudent(final Student student, final ImageView view) {

        UploadRemoteManager uploadRemoteManager = new UploadRemoteManager(this);
        uploadRemoteManager.setCallback(new HelperInnerCallback<Resource>() {
            @Override
            public void call(Resource resource) {
                // The ImageView and student travel with the resource so a listener can tell which
                // view and student it belongs to.
                dispatch(resource, view, student);
            }
        });
        uploadRemoteManager.getUploadById(student.getIconId());
    }

    public void getStudentsIcons(final List<Student> students) {

        // An empty input skips all lookups and dispatches the list as given.
        if (CollectionUtils.isNotEmpty(students)) {
            final UploadRemoteManager uploadRemoteManager = new UploadRemoteManager(this);
            OrderProcessor orderProcessor = createOrderProcessor();
            // Receives every student, including null ones and those without an icon id; cache hits
            // are added during the loop while remote fetches add from their callbacks, so the list
            // need not keep the input order, e.g. students A (fetched remotely) and B (cached) may
            // come back as B, A.
            final List<Student> studentsWithIcons = new ArrayList<Student>();

            for (final Student student : students) {

                if (student == null || student.getIconId() == null) {
                    studentsWithIcons.add(student);
                    continue;
                }
                final Resource cachedResource = ResourceManager.getInstance().queryForId(student.getIconId());
                // The cached row is used only if its id equals the student's icon id; otherwise a
                // remote request is queued.
                if (cachedResource != null && cachedResource.getId().equals(student.getIconId())) {
                    updateStudentAvatarAndAddToList(cachedResource, student, studentsWithIcons);
                    continue;
                } else {
                    //从服务端拿icons
                    RequestProcessor<Resource> getIconProcessor = new RequestProcessor<Resource>() {
                        @Override
                        public RequestObject getRequestObject() {
                            return uploadRemoteManager.createRequestObject2GetUploadById(student.getIconId());
                        }

                        @Override
                        public void onSuccess(Resource resource) {
                            updateStudentAvatarAndAddToList(resource, student, studentsWithIcons);
                        }

                        @Override
                        public void onError(HelperError error) {
                            // A failed fetch falls back to cachedResource, and the student is
                            // added either way, so no student is dropped from the result.
                            updateStudentAvatarAndAddToList(cachedResource, student, studentsWithIcons);
                        }
                    };
                    orderProcessor.then(getIconProcessor);
                }
            }

            // The normal end and the error path dispatch the same list, so listeners get it
            // whichever way the queued requests end.
            orderProcessor.last(new Runnable() {
                @Override
                public void run() {
                    dispatch(studentsWithIcons);
                }
            }).onError(new Runnable() {
                @Override
                public void run() {
                    dispatch(studentsWithIcons);
                }
            }).keepOnIfError().run();
        } else {
            dispatch(students);
        }
    }

    /**
     * Resolves icon ids to resources and dispatches a map keyed by icon id; cached entries come
     * from one batch query, and each id missing from it gets its own queued request.
     */
    public void getResourcesByIconIds(final List<String> iconIds) {

        final UploadRemoteManager uploadRemoteManager = new UploadRemoteManager(this);
        OrderProcessor orderProcessor = createOrderProcessor();

        final Map<String, Resource> mapIconUrl = new HashMap<String, Resource>();
        //先从cache的map中拿到
        Map<String, Resource> resourceMap = ResourceManager.getInstance().getMappedByIds(iconIds);
        for (final String iconId : iconIds) {

            final Resource cachedResource = resourceMap.get(iconId);
            // A duplicate id that misses the cache queues one request per occurrence, and the map
            // keeps whichever result is put last.
            if (cachedResource != null && cachedResource.getId().equals(iconId)) {
                mapIconUrl.put(iconId, cachedResource);
                continue;
            } else {
                //从服务端拿icons
                RequestProcessor<Resource> getIconProcessor = new RequestProcessor<Resource>() {
                    @Override
                    public RequestObject getRequestObject() {
                        return uploadRemoteManager.createRequestObject2GetUploadById(iconId);
                    }

                    @Override
                    public void onSuccess(Resource resource) {
                        mapIconUrl.put(iconId, resource);
                    }

                    @Override
                    public void onError(HelperError error) {
                        // A failed id is still put into the map with the cached value, which may
                        // be null, so it appears as a key either way.
                        mapIconUrl.put(iconId, cachedResource);
                    }
                };
                orderProcessor.then(getIconProcessor);
            }
        }

        orderProcessor.last(new Runnable() {
            @Override
            public void run() {
                dispatch(mapIconUrl);
            }
        }).onError(new Runnable() {
            @Override
            public void run() {
                dispatch(mapIconUrl);
            }
        }).keepOnIfError().run();
    }

    /**
     * Synchronous, cache-only variant of getStudentsIcons: it returns a new list in input order,
     * adding each student whether or not its icon is found locally, and makes no remote request.
     */
    public List<Student> getStudentsIconsFromDB(List<Student> students) {

        List<Student> studentsWithIcons = new ArrayList<Student>();

        for (Student student : students) {

            if (student.getIconId() == null) {
                studentsWithIcons.add(student);
                continue;
            }

            Resource cachedResource = ResourceManager.getInstance().queryForId(student.getIconId());

            // No id-match check is made here; a null lookup just leaves the avatar unchanged.
            updateStudentAvatarAndAddToList(cachedResource, student, studentsWithIcons);
        }
        return studentsWithIcons;
    }

    public void getCommentWithVoice(final List<Comment> comments) {

        // All the work, including the cache queries, runs inside exec.
        exec(new Runnable() {
            @Override
            public void run() {
                final UploadRemoteManager uploadRemoteManager = new UploadRemoteManager(UploadHelper.this);
                // The processor is created even for a null or empty list, so that case still
                // reaches the last step and dispatches an empty list.
                OrderProcessor orderProcessor = createOrderProcessor();
                final List<Comment> commentsWithVoice = new ArrayList<Comment>();

                if (comments != null && comments.size() > 0) {
                    for (final Comment comment : comments) {

                        if (comment.getCommentVoiceId() != null) {

                            final Resource cachedResource = ResourceManager.getInstance().queryForId(comment.getCommentVoiceId());

                            // Only a cache miss leads to a request; a cached voice resource is
                            // attached at once.
                            if (cachedResource == null) {
                                //从服务端拿voice data
                                RequestProcessor<Resource> getIconProcessor = new RequestProcessor<Resource>() {
                                    @Override
                                    public RequestObject getRequestObject() {
                                        return uploadRemoteManager.createRequestObject2GetUploadById(comment.getCommentVoiceId());
                                    }

                                    @Override
                                    public void onSuccess(Resource resource) {
                                        comment.setCommentVoiceResource(resource);
                                        commentsWithVoice.add(comment);
                                    }

                                    @Override
                                    public void onError(HelperError error) {
                                        // do nothing. Ensure remove this comment from comments.
                                    }
                                };
                                orderProcessor.then(getIconProcessor);
                            } else {
                                comment.setCommentVoiceResource(cachedResource);
                                commentsWithVoice.add(comment);
                            }
                        } else {
                            // 如果评论非语音评论 直接加入返回的列表
                            commentsWithVoice.add(comment);
                        }
                    }
                }

                orderProcessor.last(new Runnable() {
                    @Override
                    public void run() {
                        // Sorting by creation time gives listeners a fixed order no matter when
                        // each comment was added, since fetched comments arrive after cached and
                        // non-voice ones.
                        Comment.sortCommentsByCreatedTime(commentsWithVoice);
                        dispatch(commentsWithVoice);
                    }
                }).onError(new Runnable() {
                    @Override
                    public void run() {
                        // 组合完成后 按照时间排序
                        Comment.sortCommentsByCreatedTime(commentsWithVoice);
                        dispatch(commentsWithVoice);
                    }
                }).keepOnIfError().run();
            }
        });

    }

    /**
     * Adds the student in every case; the avatar is replaced with the resource's files only when a
     * resource is given, so a null resource leaves the current avatar as it is.
     */
    private void updateStudentAvatarAndAddToList(Resource resource, Student student, List<Student> students) {
        if (resource != null) {
            student.setAvatar(resource.getFiles());
        }
        students.add(student);
    }

    public void getUploadByIdsRemote(List<String> ids) {
        // No callback is passed, so the response is left to dispatchRemoteEvent's own handling.
        dispatchRemoteEvent(UploadRemoteManager.createRequestObject2GetUploadsByIds(ids));
    }

    /**
     * Uploads an MP3 and, on success, saves the resource with the local file before dispatching
     * it. A failed save is only logged and the resource is dispatched anyway. No error callback is
     * passed, so a failed retry falls to getRetryFailedCallback.
     */
    public void uploadMp3Remote(final File file, Map<String, String> meta, boolean isRetry) {
        uploadMp3(file, meta, new HelperInnerCallback<Resource>() {
            @Override
            public void call(Resource resource) {
                try {
                    Resource.saveAXTResourceWithFile(resource, file);
                } catch (Exception e) {
                    LogUtil.e(e);
                }
                dispatch(resource);
            }
        }, null, isRetry);
    }

}
