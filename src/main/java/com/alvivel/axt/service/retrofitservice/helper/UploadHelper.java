/*
 * Uploads icon, image and MP3 files, and loads students' icon resources. Each upload first
 * requests an upload token from the API, caches it through KeyValueCacheManager, and then passes
 * the file path and token to UploadBaseHelper. On a first attempt (retry false), the error
 * callback is wrapped so that an expired-token error asks InformationHelper for a new token. That
 * success comes back to this helper as one of the GET_*_UPLOAD_TOKEN_SUCC events. Those handlers
 * rerun the same upload with retry true, so a second failure goes to the caller's own error
 * callback, or to dispatchError, instead of requesting yet another token. getStudentsIcons shares
 * an AtomicInteger counter with its callbacks so the student list is dispatched once, after every
 * remote lookup has answered.
 */
package com.alvivel.axt.service.retrofitservice.helper;

import android.widget.ImageView;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.LogUtil;
import com.alvivel.axt.ext.app.data.local.KeyValueCacheManager;
import com.alvivel.axt.ext.app.data.local.ManagerFactory;
import com.alvivel.axt.ext.app.data.local.ResourceManager;
import com.alvivel.axt.model.DataMap;
import com.alvivel.axt.model.Resource;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.service.HelperInnerCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class UploadHelper extends AxtBaseHelper {
    public static final String GET_ICON_UPLOAD_TOKEN_SUCC = "GET_ICON_UPLOAD_TOKEN_SUCC";
    public static final String GET_MP3_UPLOAD_TOKEN_SUCC = "GET_MP3_UPLOAD_TOKEN_SUCC";
    public static final String GET_IMG_UPLOAD_TOKEN_SUCC = "GET_IMG_UPLOAD_TOKEN_SUCC";
    public static final String GET_UPLOAD_TOKEN_ERROR = "GET_UPLOAD_TOKEN_ERROR";

    /**
     * With retry false, the given errorCallback is replaced by a token-refresh wrapper that keeps
     * the original for the second attempt. With retry true, the given one is used as is, and if it
     * is null, a callback that only dispatches the error is used.
     */
    public void setCallBackAndUploadIcon(final File file, final List<String> makeThumb, HelperInnerCallback resultCallback, HelperInnerCallback errorCallback, boolean retry) {
        if (retry) {
            if (errorCallback == null) {
                errorCallback = getRetryFailedCallback();
            }

        } else {
            errorCallback = getUploadErrorCallback(file, makeThumb, null, GET_ICON_UPLOAD_TOKEN_SUCC, resultCallback, errorCallback);
        }
        uploadIcon(file.getPath(), resultCallback, errorCallback);
    }

    public HelperInnerCallback< HelperError> getUploadErrorCallback(final File file, final List<String> makeThumb, final Map<String, String> meta, final String eventName,
                                                                    final HelperInnerCallback resultCallback, final HelperInnerCallback errorCallback) {
        return new HelperInnerCallback< HelperError>() {
            @Override
            public void call(HelperError args) {
                // Only an expired token starts a refresh. Any other error goes straight to
                // dispatchError, and the wrapped errorCallback is not called in that case.
                if (args.isTokenExpired()) {
                    InformationHelper informationHelper = HelperCenter.get(InformationHelper.class, UploadHelper.this, eventName);
                    // If the token request itself fails, it arrives as GET_UPLOAD_TOKEN_ERROR and
                    // getTokenFailed dispatches it.
                    informationHelper.setErrorCallbackEvent(GET_UPLOAD_TOKEN_ERROR);
                    informationHelper.getUploadToken(file, makeThumb, meta, resultCallback, errorCallback);
                } else {
                    dispatchError(args);
                }
            }
        };
    }

    /**
     * Used on the retry pass when no error callback was given, so a second failure ends with an
     * error dispatch rather than another token request.
     */
    public HelperInnerCallback< HelperError> getRetryFailedCallback() {
        return new HelperInnerCallback< HelperError>() {
            @Override
            public void call(HelperError args) {
                dispatchError(args);
            }
        };
    }

    /**
     * Each handler passes retry true, so the errorCallback it receives is not wrapped again. Each
     * one ignores the arguments its upload does not use: meta for icon and image, and makeThumb
     * for MP3.
     */
    @OnEvent(GET_ICON_UPLOAD_TOKEN_SUCC)
    public void getTokenSuccForIcon(File file, List<String> makeThumb, Map<String, String> meta, HelperInnerCallback resultCallback, HelperInnerCallback errorCallback) {
        setCallBackAndUploadIcon(file, makeThumb, resultCallback, errorCallback, true);
    }

    @OnEvent(GET_MP3_UPLOAD_TOKEN_SUCC)
    public void getTokenSuccForMp3(File file, List<String> makeThumb, final Map<String, String> meta, HelperInnerCallback resultCallback, HelperInnerCallback errorCallback) {
        setCallBackAndUploadMp3(file, meta, resultCallback, errorCallback, true);
    }

    @OnEvent(GET_IMG_UPLOAD_TOKEN_SUCC)
    public void getTokenSuccForImg(final File file, final List<String> makeThumb, final Map<String, String> meta, HelperInnerCallback resultCallback, HelperInnerCallback errorCallback) {
        setCallBackAndUploadImg(file, makeThumb, resultCallback, errorCallback, true);
    }

    @OnEvent(GET_UPLOAD_TOKEN_ERROR)
    public void getTokenFailed(HelperError e) {
        dispatchError(e);
    }

    public void setCallBackAndUploadMp3(final File file, final Map<String, String> meta, HelperInnerCallback resultCallback, HelperInnerCallback errorCallback, boolean retry) {
        if (retry) {
            if (errorCallback == null) {
                errorCallback = getRetryFailedCallback();
            }
        } else {
            errorCallback = getUploadErrorCallback(file, null, meta, GET_MP3_UPLOAD_TOKEN_SUCC, resultCallback, errorCallback);
        }
        uploadMp3(file, meta, resultCallback, errorCallback);
    }

    protected void setCallBackAndUploadImg(final File file, final List<String> makeThumb, HelperInnerCallback resultCallback, HelperInnerCallback errorCallback, boolean retry) {
        if (retry) {
            if (errorCallback == null) {
                errorCallback = getRetryFailedCallback();
            }
        } else {
            errorCallback = getUploadErrorCallback(file, makeThumb, null, GET_IMG_UPLOAD_TOKEN_SUCC, resultCallback, errorCallback);
        }
        uploadImage(file, makeThumb, resultCallback, errorCallback);
    }

    public void getUploadByStudent(final Student student, final ImageView imageView) {
        // The icon resource is stored in ResourceManager before being dispatched with the view and
        // student. No error callback is passed for this lookup.
        HelperCenter.get(UploadBaseHelper.class, UploadHelper.this, "").getUploadById(student.getIconId(), new HelperInnerCallback<Resource>() {
            @Override
            public void call(Resource obj) {
                ManagerFactory.getInstance(ResourceManager.class).createOrUpdate(obj);
                dispatch(obj, imageView, student);
            }
        }, null);
    }

    /**
     * The counter starts at 1 for the loop itself, and each remote lookup adds 1. Every answer,
     * success or failure, removes 1 through finishPending, and the call after the loop removes the
     * loop's own 1. Example: three students, two of them needing lookups, take the counter from 1
     * to 3. Whichever of the two answers and the final call comes last brings it to 0 and
     * dispatches the list.
     */
    public void getStudentsIcons(List<Student> students) {
        if (CollectionUtils.isNotEmpty(students)) {
            final List<Student> studentList = new ArrayList<>();
            final AtomicInteger pending = new AtomicInteger(1);
            for (final Student student : students) {
                // Null students and students without an icon id are kept unchanged, so each input
                // entry ends up in the dispatched list. Entries that need a remote lookup are
                // added when their answer arrives, so the order can differ from the input order.
                if (student != null && student.getIconId() != null) {
                    final Resource resource = ResourceManager.getInstance().queryForId(student.getIconId());
                    // A remote lookup happens when the cache has no entry or the entry's id
                    // differs from the icon id. Otherwise the cached resource is used at once,
                    // without touching the counter.
                    if (resource == null || !resource.getId().equals(student.getIconId())) {
                        pending.incrementAndGet();
                        HelperCenter.get(UploadBaseHelper.class, UploadHelper.this, "").getUploadById(student.getIconId(), new HelperInnerCallback<Resource>() {
                            @Override
                            public void call(Resource obj) {
                                ManagerFactory.getInstance(ResourceManager.class).createOrUpdate(obj);
                                updateStudentAvatarAndAddToList(obj, student, studentList);
                                finishPending(pending, studentList);
                            }
                        }, new HelperInnerCallback<HelperError>() {
                            @Override
                            public void call(HelperError args) {
                                // On failure, the cached resource is used instead. When that is
                                // null, the student is added without an avatar.
                                updateStudentAvatarAndAddToList(resource, student, studentList);
                                finishPending(pending, studentList);
                            }
                        });
                    } else {
                        updateStudentAvatarAndAddToList(resource, student, studentList);
                    }
                } else {
                    studentList.add(student);
                }
            }
            finishPending(pending, studentList);
        } else {
            // A null or empty list is dispatched as given, with no lookups.
            dispatch(students);
        }
    }

    /**
     * Only the call that brings the counter to zero dispatches, so the list is sent exactly once.
     */
    protected void finishPending(AtomicInteger pending, List<Student> studentList) {
        if (pending.decrementAndGet() == 0) {
            dispatch(studentList);
        }
    }

    /**
     * The avatar is set from the resource's files only when a resource exists. The student is
     * added either way.
     */
    private void updateStudentAvatarAndAddToList(Resource resource, Student student, List<Student> studentList) {
        if (resource != null) {
            student.setAvatar(resource.getFiles());
        }
        studentList.add(student);
    }

    /**
     * A null error callback is passed, so failures end in dispatchError. On success the resource
     * is saved together with the local file, and a failure while saving is only logged: the
     * resource is still dispatched.
     */
    public void uploadMp3Remote(final File file, final Map<String, String> meta, boolean retry) {
        setCallBackAndUploadMp3(file, meta, new HelperInnerCallback<Resource>() {
            @Override
            public void call(Resource obj) {
                try {
                    Resource.saveAXTResourceWithFile(obj, file);
                } catch (Exception e) {
                    LogUtil.e(e);
                }
                dispatch(obj);
            }
        }, null, retry);
    }

    /**
     * The cached access token returned by saveAccessToken is the one handed to UploadBaseHelper,
     * which performs the actual upload.
     */
    protected void uploadIcon(final String path, final HelperInnerCallback resultCallback, final HelperInnerCallback< HelperError> errorCallback) {
        this.sendRequest(this.getApiService().getUploadToken(), new HelperInnerCallback<DataMap>() {
            @Override
            public void call(DataMap ret) {
                String token = KeyValueCacheManager.getInstance().saveAccessToken(ret);
                HelperCenter.get(UploadBaseHelper.class, this, "").uploadIconWithoutToken(path, resultCallback, errorCallback, token);
            }
        });
    }

    protected void uploadIcon(final String path, final HelperInnerCallback resultCallback) {
        uploadIcon(path, resultCallback, null);
    }

    protected void uploadMp3(final File file, final Map<String, String> meta, final HelperInnerCallback resultCallback, final HelperInnerCallback errorCallback) {
        this.sendRequest(this.getApiService().getUploadToken(), new HelperInnerCallback<DataMap>() {
            @Override
            public void call(DataMap ret) {
                String token = KeyValueCacheManager.getInstance().saveAccessToken(ret);
                HelperCenter.get(UploadBaseHelper.class, this, "").uploadMp3WithoutToken(file.getPath(), meta, resultCallback, errorCallback, token);
            }
        }, null);
    }

    protected void uploadImage(final File file, final List<String >makeThumb, final HelperInnerCallback resultCallback, final HelperInnerCallback errorCallback) {
        this.sendRequest(this.getApiService().getUploadToken(), new HelperInnerCallback<DataMap>() {
            @Override
            public void call(DataMap ret) {
                // Only the image upload also stores the response with saveUploadToken before
                // reading the access token.
                KeyValueCacheManager.getInstance().saveUploadToken(ret);
                String token = KeyValueCacheManager.getInstance().saveAccessToken(ret);
                HelperCenter.get(UploadBaseHelper.class, this, "").uploadImgWithoutToken(file.getPath(), makeThumb, resultCallback, errorCallback, token);
            }
        }, null);
    }

    /**
     * Uploads with neither a result nor an error callback.
     */
    protected void uploadIcon(String path) {
        uploadIcon(path, null, null);
    }
}
