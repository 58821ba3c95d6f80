/*
 * Creates, updates, looks up and lists classes through the API, stores the results through local
 * managers, and dispatches them. When a class has a local icon file, the icon is uploaded first.
 * The returned resource is saved and its id is sent as clazz_icon_id in the create or update
 * request that follows. If the upload fails, an error toast is shown and no create or update
 * request is sent. Calls without their own success callback dispatch the response body through
 * BaseHelper.
 */
package com.alvivel.axt.service.retrofitservice.helper;

import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.ext.app.data.local.ClazzActivityManager;
import com.alvivel.axt.ext.app.data.local.ClazzManager;
import com.alvivel.axt.ext.app.data.local.ClazzTeacherManager;
import com.alvivel.axt.ext.app.data.local.ManagerFactory;
import com.alvivel.axt.ext.app.data.local.ResourceManager;
import com.alvivel.axt.ext.app.data.local.SchoolManager;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.ClazzActivity;
import com.alvivel.axt.model.ClazzOfTeacher;
import com.alvivel.axt.model.Resource;
import com.alvivel.axt.model.util.ModelUtil;
import com.alvivel.axt.service.HelperInnerCallback;
import com.alvivel.axt.service.retrofitservice.model.Meta;
import com.alvivel.axt.utils.AxtDialogUtil;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Call;

public class ClazzHelper extends UploadHelper {
    /**
     * The key under which the invitation response's Meta holds the URL.
     */
    private static final String INVITATION_URL = "invitation_url";

    /**
     * ClazzOfTeacher must be a Clazz subtype here, because updateClazzWithOutIcon takes a Clazz.
     */
    public void updateClazz(final ClazzOfTeacher clazz) {
        if (clazz.hasFilePath()) {
            uploadIcon(clazz.filePath, new HelperInnerCallback<Resource>() {
                @Override
                public void call(Resource message) {
                    ResourceManager.getInstance().createOrUpdate(message);
                    clazz.setIconId(message.getId());
                    updateClazzWithOutIcon(clazz);
                }
            }, new HelperInnerCallback<HelperError>() {
                @Override
                public void call(HelperError message) {
                    AxtDialogUtil.showErrorToastWithImage(AxtApplication.getContext().getString(R.string.upload_icon_failed));
                }
            });
        } else {
            updateClazzWithOutIcon(clazz);
        }
    }

    public void updateClazz(final Clazz clazz) {
        if (clazz.hasFilePath()) {
            uploadIcon(clazz.filePath, new HelperInnerCallback<Resource>() {
                @Override
                public void call(Resource message) {
                    ResourceManager.getInstance().createOrUpdate(message);
                    clazz.setIconId(message.getId());
                    updateClazzWithOutIcon(clazz);
                }
            }, new HelperInnerCallback<HelperError>() {
                @Override
                public void call(HelperError message) {
                    AxtDialogUtil.showErrorToastWithImage(AxtApplication.getContext().getString(R.string.upload_icon_failed));
                }
            });
        } else {
            updateClazzWithOutIcon(clazz);
        }
    }

    public void getClazzInvitation(final String clazzId) {
        // Dispatches only the value stored under invitation_url, or whatever getValueByKey returns
        // when the key is absent.
        sendRequest(getApiService().getClazzInvitation(SELF, clazzId), new HelperInnerCallback<Meta>() {
            @Override
            public void call(Meta meta) {
                Object invitationUrl = meta.getValueByKey(INVITATION_URL);
                dispatch(invitationUrl);
            }
        });
    }

    /**
     * Name and course id are always sent. Icon id and teaching description are sent only when
     * non-empty. Start time, end time and grade are added only for private classes.
     */
    public void updateClazzWithOutIcon(final Clazz clazz) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("clazz_name", clazz.getName());
        paramsMap.put("course_id", clazz.getCourseId());

        List<String> assistCourseIds = new ArrayList<>(ModelUtil.getEntityIds(clazz.getAssistCourses()));
        if (StringUtils.isNotEmpty(clazz.getIconId())) {
            paramsMap.put("clazz_icon_id", clazz.getIconId());
        }

        if (StringUtils.isNotEmpty(clazz.getTeachingDesc())) {
            paramsMap.put("teaching_desc", clazz.getTeachingDesc());
        }
        if (clazz.isPrivateClazz()) {
            paramsMap.put("start_time", clazz.getStartTime());
            paramsMap.put("end_time", clazz.getEndTime());
            paramsMap.put("grade", clazz.getGrade());
        }

        Call call;
        // With no assist courses, the fixed text [""] is sent in place of an id list. With two
        // assist courses, their two ids are sent.
        if (CollectionUtils.isEmpty(assistCourseIds)) {
            call = getApiService().updateClazz(SELF, clazz.getId(), paramsMap, "[\"\"]");
        } else {
            call = getApiService().updateClazz(SELF, clazz.getId(), paramsMap, assistCourseIds);
        }

        sendRequest(call, new HelperInnerCallback<Clazz>() {
            @Override
            public void call(Clazz remoteclazz) {
                ManagerFactory.getInstance(ClazzManager.class).createOrUpdate(remoteclazz);
                dispatch(remoteclazz);
            }
        });
    }

    public void dropClazz(final Clazz clazz) {
        // No success callback, so the response body is dispatched as it is.
        sendRequest(getApiService().dropClazz(SELF, clazz.getId(), clazz));
    }

    public void getClazzListByCode(final String clazzCode) {
        // The second argument asks the server to include the linked schools, courses and teachers.
        sendRequest(getApiService().getClazzListByCode(clazzCode, "schools,courses,teachers"), new HelperInnerCallback<List<Clazz>>() {
            @Override
            public void call(List<Clazz> clazzes) {
                ManagerFactory.getInstance(ClazzManager.class).createOrUpdateList(clazzes);
                // Relations are saved only for the first class, when the response list is not
                // empty.
                if (!CollectionUtils.isEmpty(clazzes)) {
                    ClazzManager.getInstance().saveClazzRelation(clazzes.get(0));
                }
                dispatch(clazzes);
            }
        });
    }

    public void getClazzByCode(final String code) {
        sendRequest(getApiService().getClazzByCode(code), new HelperInnerCallback<Clazz>() {
            @Override
            public void call(Clazz clazz) {
                ManagerFactory.getInstance(ClazzManager.class).createOrUpdate(clazz);
                dispatch(clazz);
            }
        });
    }

    public void getExistClazz(Clazz clazz) {
        Map<String, String> params = new HashMap<>();
        params.put("clazz_name", clazz.getName());
        params.put("links", "teachers,courses,students");
        // A known school id is sent alone. Otherwise the area id and the school's name identify
        // the school, so getSchool() must be non-null in that case.
        if (clazz.getSchoolId() != null) {
            params.put("school_id", clazz.getSchoolId());
        } else {
            params.put("area_id", clazz.getAreaId());
            params.put("school_name", clazz.getSchool().getName());
        }
        // The result goes through the default dispatch of the response body.
        sendRequest(getApiService().getExistClazz(clazz.getGrade(), clazz.getType(), params));
    }

    public void applyJoinClazz(final String clazzId) {
        sendRequest(getApiService().applyJoinClazz(clazzId));
    }

    public void getClazzById(final String clazzId, final String includes) {
        sendRequest(getApiService().getClazzById(clazzId, includes),
                new HelperInnerCallback<Clazz>() {
                    @Override
                    public void call(Clazz clazz) {
                        // Saved with createOrUpdateCascade rather than createOrUpdate, unlike the
                        // other single-class lookups here.
                        ClazzManager.getInstance().createOrUpdateCascade(clazz);
                        dispatch(clazz);
                    }
                });
    }

    /**
     * The current teacher's classes from the server, stored with the teacher's links to them (the
     * links the class list sorts and filters by); the stored list is dispatched sorted as shown.
     */
    public void getTeacherClazzs() {
        sendRequest(getApiService().getTeacherClazzs(SELF, "teachers,schools"), new HelperInnerCallback<List<Clazz>>() {
            @Override
            public void call(List<Clazz> clazzs) {
                // Saved under the current user's role id.
                ClazzTeacherManager.getInstance().createClazzTeacherListAndSaveClazzs(AxtApplication.getCurrentUserRoleId(), clazzs);
                dispatch(ClazzManager.getInstance().getClazzSortedByTeacherJoinTime());
            }
        });
    }

    public void getClazzActivities(final List<Clazz> clazzes) {
        // The request carries the ids of the given classes.
        List<String> clazzIds = Lists.newArrayList(ClazzManager.getInstance().getEntityIds(clazzes));
        sendRequest(getApiService().getClazzActivities(SELF, clazzIds), new HelperInnerCallback<List<ClazzActivity>>() {
            @Override
            public void call(final List<ClazzActivity> clazzActivities) {
                ManagerFactory.getInstance(ClazzActivityManager.class).createOrUpdateList(clazzActivities);
                // Links each returned activity to its matching class among the objects passed in,
                // then dispatches that same list.
                ManagerFactory.getInstance(ClazzManager.class).linkMatchingClazzActivities(clazzes, clazzActivities);
                dispatch(clazzes);
            }
        });
    }

    public void createClazzWithUpload(final Clazz clazz, final List<String> assistCourseIds) {
        if (clazz.hasFilePath()) {
            uploadIcon(clazz.filePath, new HelperInnerCallback<Resource>() {
                @Override
                public void call(Resource message) {
                    ResourceManager.getInstance().createOrUpdate(message);
                    clazz.setIconId(message.getId());
                    createClazz(clazz, assistCourseIds);
                }
            }, new HelperInnerCallback<HelperError>() {
                @Override
                public void call(HelperError message) {
                    AxtDialogUtil.showErrorToastWithImage(AxtApplication.getContext().getString(R.string.upload_icon_failed));
                }
            });
        } else {
            createClazz(clazz, assistCourseIds);
        }
    }

    /**
     * Builds the same optional fields as updateClazzWithOutIcon, plus the school fields (by id, or
     * by area and name) and the class type.
     */
    private void createClazz(final Clazz clazz, final List<String> assistCourseIds) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("clazz_name", clazz.getName());
        if (clazz.getSchoolId() != null) {
            paramsMap.put("school_id", clazz.getSchoolId());
        } else {
            paramsMap.put("area_id", clazz.getAreaId());
            paramsMap.put("school_name", clazz.getSchool().getName());
        }
        paramsMap.put("type", clazz.getType());
        paramsMap.put("course_id", clazz.getCourseId());
        if (StringUtils.isNotEmpty(clazz.getIconId())) {
            paramsMap.put("clazz_icon_id", clazz.getIconId());
        }

        if (StringUtils.isNotEmpty(clazz.getTeachingDesc())) {
            paramsMap.put("teaching_desc", clazz.getTeachingDesc());
        }

        if (clazz.isPrivateClazz()) {
            paramsMap.put("start_time", clazz.getStartTime());
            paramsMap.put("end_time", clazz.getEndTime());
            paramsMap.put("grade", clazz.getGrade());
        }

        Call call;
        // Same rule as for updates: an empty or null assist list sends [""].
        if (CollectionUtils.isEmpty(assistCourseIds)) {
            call = getApiService().createClazz(SELF, paramsMap, "[\"\"]");
        } else {
            call = getApiService().createClazz(SELF, paramsMap, assistCourseIds);
        }
        sendRequest(call, new HelperInnerCallback<Clazz>() {
            @Override
            public void call(Clazz remoteclazz) {
                ClazzManager.getInstance().createOrUpdate(remoteclazz);
                // The returned school is saved too when present, so the local store holds the
                // class's school.
                if (remoteclazz.getSchool() != null) {
                    SchoolManager.getInstance().createOrUpdate(remoteclazz.getSchool());
                }
                dispatch(remoteclazz);
            }
        });
    }

    /**
     * Always sends a request through getClazzById with a fixed include list; nothing is read from
     * local storage here.
     */
    public void getLocalOrRemoteWithCourse(String id) {
        String includes = "students,teachers,schools,courses,teacher_icons";
        getClazzById(id, includes);
    }
}
