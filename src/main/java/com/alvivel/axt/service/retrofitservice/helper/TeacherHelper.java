/*
 * Covers teacher-side class and member operations: looking up teachers, deleting or inviting
 * students and teachers, quitting and loading classes, and editing the teacher's profile. Each
 * method sends one request. Most success callbacks then bring local managers in line with the
 * change, by creating, updating or deleting teachers, students, classes and their links, and then
 * dispatch the result. updateTeacherInfo also replaces the session user and carries over the
 * session's current secure_token.
 */
package com.alvivel.axt.service.retrofitservice.helper;

import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.ext.app.data.local.ClazzManager;
import com.alvivel.axt.ext.app.data.local.ClazzStudentManager;
import com.alvivel.axt.ext.app.data.local.ClazzTeacherManager;
import com.alvivel.axt.ext.app.data.local.ManagerFactory;
import com.alvivel.axt.ext.app.data.local.StudentManager;
import com.alvivel.axt.ext.app.data.local.TeacherManager;
import com.alvivel.axt.ext.app.data.local.UserManager;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.CommonStudent;
import com.alvivel.axt.model.DataMap;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.model.Teacher;
import com.alvivel.axt.model.User;
import com.alvivel.axt.model.dto.UserDTO;
import com.alvivel.axt.service.HelperInnerCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class TeacherHelper extends AxtBaseHelper {
    public TeacherHelper() {
    }

    public void queryTeacher(String mobilePhone) {
        sendRequest(getApiService().getTeachers(mobilePhone), new HelperInnerCallback<List<Teacher>>() {
            @Override
            public void call(List<Teacher> teachers) {
                // Only the first teacher is dispatched; an empty or null list dispatches nothing.
                if (CollectionUtils.isNotEmpty(teachers)) {
                    dispatch(teachers.get(0));
                }
            }
        });
    }

    public void teacherDeleteStudent(final String clazzId, final String pid) {
        sendRequest(getApiService().deleteStudent("~", clazzId, pid), new HelperInnerCallback() {
            @Override
            public void call(Object o) {
                // The student and its class link are removed locally. A Student holding only the
                // passport id is then dispatched, so listeners can tell which student went.
                ManagerFactory.getInstance(StudentManager.class).deleteById(pid);
                ClazzStudentManager.getInstance().deleteByClazzIdByPassportId(clazzId, pid);
                Student student = new Student();
                student.setPassportId(pid);
                dispatch(student);
            }
        });
    }

    public void getClazz(final String clazzId, final String embedded) {
        sendRequest(getApiService().getClazz("~", clazzId, embedded), new HelperInnerCallback<Clazz>() {
            @Override
            public void call(Clazz clazz) {
                // A null class is still dispatched, but nothing is stored. The same embedded value
                // used in the request decides which relations are saved.
                if (clazz != null) {
                    ManagerFactory.getInstance(ClazzManager.class).createOrUpdate(clazz);
                    ClazzManager.getInstance().saveClazzRelationAfterDisConnection(clazz, embedded);
                }
                dispatch(clazz);
            }
        });
    }

    public void teacherQuitClazz(final String clazzId) {
        sendRequest(getApiService().teacherQuiteClazz("~", clazzId), new HelperInnerCallback<DataMap>() {
            @Override
            public void call(DataMap dataMap) {
                // The current teacher's link to the class is removed first, then the class record
                // itself.
                ClazzTeacherManager.getInstance().deleteByClazzIdAndTeacherId(clazzId, AxtApplication.getCurrentUserRoleId());
                ClazzManager.getInstance().deleteById(clazzId);
                dispatch(dataMap);
            }
        });
    }

    public void updateTeacherIcon(String fileName) {
        sendRequest(getApiService().updateTeacherIcon("~", fileName), new HelperInnerCallback<Teacher>() {
            @Override
            public void call(Teacher teacher) {
                // Dispatch comes before the local save, and a null teacher is dispatched but not
                // stored.
                dispatch(teacher);
                if (teacher != null) {
                    TeacherManager.getInstance().createOrUpdate(teacher);
                }
            }
        });
    }

    public void updateTeacherInfo(Integer clazzId, String address, String name, String resourceId) {
        Map<String, String> params = new HashMap<>();

        // Empty or null fields are left out, so only supplied values are sent; passing all three
        // as empty sends an empty map.
        if (StringUtils.isNotEmpty(address)) {
            params.put("address", address);
        }

        if (StringUtils.isNotEmpty(name)) {
            params.put("name", name);
        }

        if (StringUtils.isNotEmpty(resourceId)) {
            params.put("icon_id", resourceId);
        }

        sendRequest(getApiService().updateTeacherInfo("~", clazzId, params), new HelperInnerCallback<UserDTO>() {
            @Override
            public void call(UserDTO dto) {
                User user = dto.getUser();
                if (user != null) {
                    // The response user replaces the session user, but the session's current
                    // secure_token is copied onto it first, so the token survives whatever the
                    // response carries.
                    user.secure_token = AxtApplication.getCurrentSession().getUser().secure_token;
                    AxtApplication.getCurrentSession().setUser(user);
                }

                Teacher teacher = dto.getTeacher();
                if (user != null) {
                    UserManager.getInstance().createOrUpdate(user);
                }
                if (teacher != null) {
                    TeacherManager.getInstance().createOrUpdate(teacher);
                }
                dispatch(dto);
            }
        });
    }

    /**
     * 邀请TA（手机）
     * @param clazzId
     * @param teacher
     */
    public void inventTeacher(final String clazzId, final Teacher teacher) {
        // Reads teacher.user's mobile phone, so teacher.user must be non-null; the teacher id may
        // be null, and the callback checks for that.
        sendRequest(getApiService().inventTeacher("~", clazzId, teacher.getId(), teacher.user.getMobilePhone()),
            new HelperInnerCallback() {
                @Override
                public void call(Object o) {
                    // The teacher is stored and linked to the class only when it has a non-empty
                    // id; the response is dispatched either way.
                    if (teacher.getId() != null && !teacher.getId().isEmpty()) {
                        TeacherManager.getInstance().createOrUpdate(teacher);
                        ClazzTeacherManager.getInstance().create(clazzId, teacher.getId());
                    }
                    dispatch(o);
                }
            });
    }

    /**
     * 邀请成员
     * @param clazzId
     * @param emails
     * @param phones
     */
    public void batchInviteMembers(String clazzId, List<String> emails, List<String> phones) {
        // No callback is given, so reply handling is left to the base sendRequest.
        sendRequest(getApiService().batchInvitation("~", clazzId, emails, phones));
    }

    /**
     * 建立学生回调结果
     * @param clazzId
     * @param phoneNumber
     * @param chineseName
     * @param englishName
     */
    public void createAndInviteStudent(final String clazzId, String phoneNumber, String chineseName, String englishName) {
        // Only non-empty names and phone number are sent.
        Map<String, String> params = new HashMap<>();
        if (StringUtils.isNotEmpty(chineseName)) {
            params.put("chinese_name", chineseName);
        }
        if (StringUtils.isNotEmpty(englishName)) {
            params.put("english_name", englishName);
        }
        if (StringUtils.isNotEmpty(phoneNumber)) {
            params.put("mobile_phone", phoneNumber);
        }

        sendRequest(getApiService().postCreateAndInviteStudent("~", clazzId, params),
            new HelperInnerCallback<CommonStudent>() {
                @Override
                public void call(CommonStudent student) {
                    // Stores the created student and links it to clazzId by passport id before
                    // dispatch.
                    StudentManager.getInstance().createOrUpdate(student);
                    ClazzStudentManager.getInstance().createOrUpdate(clazzId, student.getPassportId());
                    dispatch(student);
                }
            });
    }
}
