/*
 * Uploads resources and profile icons, and loads student icons. A batch upload first fetches an
 * upload token, then hands each non-null resource to an upload helper. Shared success and error
 * callbacks track the batch's progress in instance fields until it completes or fails. An icon
 * upload stores the new resource locally, sends the owner update, then stores and dispatches the
 * returned student or teacher. Student icons are looked up in the local resource store first and
 * fetched remotely otherwise; the list is dispatched once all lookups finish.
 */
package com.alvivel.axt.service.retrofitservice.helper;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.ext.app.data.local.KeyValueCacheManager;
import com.alvivel.axt.ext.app.data.local.ManagerFactory;
import com.alvivel.axt.ext.app.data.local.ResourceManager;
import com.alvivel.axt.ext.app.data.local.StudentManager;
import com.alvivel.axt.ext.app.data.local.TeacherManager;
import com.alvivel.axt.model.DataMap;
import com.alvivel.axt.model.Resource;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.model.Teacher;
import com.alvivel.axt.service.HelperInnerCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class AxtUploadResourceHelper extends UploadHelper {
    /**
     * 上传图片
     */
    public static final int TYPE_IMAGE = 1;
    /**
     * 上传声音
     */
    public static final int TYPE_VOICE = 2;

    /**
     * Counts successful uploads of the current batch; it is reset to 0 when the batch completes or
     * any upload fails.
     */
    int uploadSuccessCount = 0;
    List<Resource> resources = new ArrayList<>();
    /**
     * The caller's list; its size is the target count for reporting success.
     */
    List<Resource> needUploadresources = new ArrayList<>();
    final ResourceManager resourcesManager = ResourceManager.getInstance();
    UploadResourceStatus uploadResourceStatus;

    public void uploadResources(final List<Resource> resources, final int uploadType, final UploadResourceStatus uploadResourceStatus) {
        // Keeps the caller's list and starts a fresh result list; the success count is not reset
        // here, only by the callbacks.
        needUploadresources = resources;
        this.resources = new ArrayList<>();
        this.uploadResourceStatus = uploadResourceStatus;
        sendRequest(getApiService().getUploadToken(), new HelperInnerCallback<DataMap>() {
            @Override
            public void call(DataMap dataMap) {
                // The token is saved to the key-value cache and passed to every upload in the
                // batch.
                String token = KeyValueCacheManager.getInstance().saveAccessToken(dataMap);
                if (CollectionUtils.isNotEmpty(resources)) {
                    for (Resource resource : resources) {
                        if (resource != null) {
                            UploadBaseHelper uploadBaseHelper = HelperCenter.get(UploadBaseHelper.class, this, "");

                            // Image uploads send no meta, while voice uploads pass the resource's
                            // meta. Any other type value uploads nothing.
                            if (uploadType == TYPE_IMAGE) {
                                uploadBaseHelper.uploadImgWithoutToken(resource.getPathInfo(), null, successCallback, errorCallback, token);
                            } else if (uploadType == TYPE_VOICE) {
                                uploadBaseHelper.uploadMp3WithoutToken(resource.getPathInfo(), resource.getMeta(), successCallback, errorCallback, token);
                            }
                        }
                    }
                }

            }
        }, new HelperInnerCallback<HelperError>() {
            @Override
            public void call(HelperError helperError) {
                // A token failure is reported to the status listener and no upload starts.
                uploadResourceStatus.uploadError(helperError);
            }
        });
    }

    /**
     * Runs once per uploaded resource. Example: with three resources, the third success makes the
     * count 3, equal to the list size. The count then returns to 0 and all three uploaded
     * resources are reported together.
     */
    private HelperInnerCallback<Resource> successCallback = new HelperInnerCallback<Resource>() {

        @Override
        public void call(Resource resource) {
            resources.add(resource);
            uploadSuccessCount++;
            if (uploadSuccessCount == needUploadresources.size()) {
                uploadSuccessCount = 0;
                if (uploadResourceStatus != null) {
                    uploadResourceStatus.uploadSuccsess(resources);
                }
            }
        }
    };

    /**
     * Any single failure resets the count and reports that error to the status listener.
     */
    private HelperInnerCallback<HelperError> errorCallback = new HelperInnerCallback<HelperError>() {
        @Override
        public void call(HelperError he) {
            uploadSuccessCount = 0;
            if (uploadResourceStatus != null) {
                uploadResourceStatus.uploadError(he);
            }
        }
    };

    public void uploadStudentIcon(final File file, final List<String> meta, final Student student) {
        setCallBackAndUploadIcon(file, meta, new HelperInnerCallback<Resource>() {
            @Override
            public void call(final Resource resource) {
                // The returned resource is saved locally before the server is sent the new icon
                // id. The student the server returns then replaces the local copy.
                resourcesManager.createOrUpdate(resource);
                student.setIconId(resource.getId());
                sendRequest(getApiService().updateChildIcon("~",
                        student.getPassportId(), student), new HelperInnerCallback<Student>() {
                    @Override
                    public void call(Student student) {
                        ManagerFactory.getInstance(StudentManager.class).createOrUpdate(student);
                        dispatch(student);
                    }
                });
            }
        }, null, false);
    }


    public void uploadTeacherIcon(final File file, final List<String> meta, final Teacher teacher) {
        setCallBackAndUploadIcon(file, meta, new HelperInnerCallback<Resource>() {
            @Override
            public void call(final Resource resource) {
                // Same flow for teachers, except the server is sent only the resource id.
                resourcesManager.createOrUpdate(resource);
                teacher.setResource(resource);
                sendRequest(getApiService().updateTeacherIcon("~",
                        resource.getId()), new HelperInnerCallback<Teacher>() {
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
     * 获取学生头像
     *
     * @param studentList 学生列表
     */
    @Override
    public void getStudentsIcons(final List<Student> studentList) {
        // Each non-null student with an icon id is matched against the local resource store. A
        // stored resource with the same id sets the avatar at once; otherwise the icon is fetched
        // remotely. Students that are null or have no icon id are added unchanged.
        if (CollectionUtils.isNotEmpty(studentList)) {
            // Students are added as they resolve, so those fetched remotely come after the rest
            // and the order can differ from the input.
            final List<Student> stuList = new ArrayList<>();
            // Starts at 1 for the loop itself and rises once per remote fetch. Each fetch
            // callback, and the call after the loop, passes it to finishPending.
            final AtomicInteger pending = new AtomicInteger(1);

            for (final Student student : studentList) {
                if (student == null || student.getIconId() == null) {
                    stuList.add(student);
                } else {
                    Resource resource = ResourceManager.getInstance().queryForId(student.getIconId());
                    if (resource != null && resource.getId().equals(student.getIconId())) {
                        updateStudentAvatarAndAddToList(resource, student, stuList);
                    } else {
                        final Resource finalResource = resource;
                        pending.incrementAndGet();
                        HelperCenter.get(UploadBaseHelper.class, this, "").getUploadById(student.getIconId(),
                                new HelperInnerCallback<Resource>() {
                                    @Override
                                    public void call(Resource resource) {
                                        ManagerFactory.getInstance(ResourceManager.class).createOrUpdate(resource);
                                        updateStudentAvatarAndAddToList(resource, student, stuList);
                                        finishPending(pending, stuList);
                                    }
                                }, new HelperInnerCallback<HelperError>() {
                                    @Override
                                    public void call(HelperError helperError) {
                                        // On fetch failure the student is still added, using the
                                        // local lookup result. That result may be null, which
                                        // leaves the avatar untouched.
                                        updateStudentAvatarAndAddToList(finalResource, student, stuList);
                                        finishPending(pending, stuList);
                                    }
                                });
                    }
                }
            }
            // stuList is dispatched once every student has been added, including those whose
            // icon is fetched remotely.
            finishPending(pending, stuList);
        } else {
            // A list with no students is dispatched as given.
            dispatch(studentList);
        }
    }

    private void updateStudentAvatarAndAddToList(Resource resource, Student student, List<Student> studentList) {
        // A null resource leaves the avatar as it was; the student is added either way.
        if (resource != null) {
            student.setAvatar(resource.getFiles());
        }
        studentList.add(student);
    }
}
