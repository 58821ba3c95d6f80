/*
 * Handles student lookups and changes for teacher and parent clients. Each request goes through
 * sendRequest. Its success callback writes the returned student into local managers, linking it to
 * a class or to the current parent role where needed, and then dispatches it to subscribers.
 * parentUpdateChild runs in two steps: when a file name is given it first uploads an icon with the
 * inherited uploadIcon, then sends the update carrying the new icon id.
 */
package com.alvivel.axt.service.retrofitservice.helper;

import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.ext.app.data.local.ClazzStudentManager;
import com.alvivel.axt.ext.app.data.local.ManagerFactory;
import com.alvivel.axt.ext.app.data.local.ParentStudentManager;
import com.alvivel.axt.ext.app.data.local.StudentManager;
import com.alvivel.axt.model.CommonStudent;
import com.alvivel.axt.model.Resource;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.service.HelperInnerCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class StudentHelper extends UploadHelper {
    public StudentHelper() {
    }

    /**
     * Reads only local storage and sends no request; whatever getByPid returns is dispatched
     * unchanged.
     */
    public void getByPid(String pid) {
        dispatch(StudentManager.getInstance().getByPid(pid));
    }

    public void getStudent(String studentID) {
        sendRequest(getApiService().getStudent(studentID), new HelperInnerCallback<CommonStudent>() {
            @Override
            public void call(CommonStudent commonStudent) {
                // The student is stored before dispatch, so subscribers that query the manager see
                // the fresh copy.
                ManagerFactory.getInstance(StudentManager.class).createOrUpdate(commonStudent);
                dispatch(commonStudent);
            }
        });
    }

    public void teacherGetStudentList(final String clazzId) {
        sendRequest(getApiService().teacherGetStudentList("~", clazzId), new HelperInnerCallback<List<CommonStudent>>() {
            @Override
            public void call(List<CommonStudent> studentList) {
                // The server list is copied into a List<Student>, which the manager methods take;
                // addAll compiles only because CommonStudent is a Student subtype.
                List<Student> list = new ArrayList<>();
                list.addAll(studentList);
                ManagerFactory.getInstance(StudentManager.class).createOrUpdateList(list);
                // Records which students belong to clazzId, so the fallback query below can find
                // them.
                ClazzStudentManager.getInstance().createByClazzWithStudents(clazzId, list);
                dispatch(list);
            }
        }, new HelperInnerCallback<HelperError>() {
            @Override
            public void call(HelperError helperError) {
                dispatch(StudentManager.getInstance().queryAllByClazzID(clazzId));
            }
        });
    }

    public void inventStudent(String clazzId, String mobilePhone) {
        // No success callback is given, so handling of the reply is left to the base sendRequest.
        sendRequest(getApiService().inventStudent("~", clazzId, mobilePhone));
    }

    public void parentBindChild(String bindingCode, String parentPassportId) {
        sendRequest(getHttpsApiService().parentBindChild("~", parentPassportId, bindingCode),
            new HelperInnerCallback<Student>() {
                @Override
                public void call(Student student) {
                    // Stores the bound student, then links it to the current user's role id by
                    // passport id.
                    ManagerFactory.getInstance(StudentManager.class).createOrUpdate(student);
                    ParentStudentManager.getInstance()
                        .create(AxtApplication.getCurrentUserRoleId(), student.getPassportId());
                    dispatch(student);
                }
            });
    }

    public void parentCreateChild(String name, String parentPassportId) {
        sendRequest(getHttpsApiService().parentCreateChild("~", parentPassportId, name),
            new HelperInnerCallback<Student>() {
                @Override
                public void call(Student student) {
                    // Unlike parentBindChild, only the parent-student link is created; the student
                    // record itself is not written to StudentManager here.
                    ParentStudentManager.getInstance()
                        .create(AxtApplication.getCurrentUserRoleId(), student.getPassportId());
                    dispatch(student);
                }
            });
    }

    public void parentUpdateChild(final Student student, String fileName) {
        // isNotBlank treats a whitespace-only file name as absent and skips the upload.
        if (StringUtils.isNotBlank(fileName)) {
            uploadIcon(fileName, new HelperInnerCallback<Resource>() {
                @Override
                public void call(Resource resource) {
                    // The update waits for the upload so the request carries the server's new
                    // resource id as the icon id.
                    student.setIconId(resource.getId());
                    updateChildWithOutIcon(student);
                }
            });
        } else {
            updateChildWithOutIcon(student);
        }
    }

    private void updateChildWithOutIcon(Student student) {
        sendRequest(getApiService().parentUpdateChild("~", student.getPassportId(), student),
            new HelperInnerCallback<Student>() {
                @Override
                public void call(Student stu) {
                    // The server's copy, not the argument passed in, is stored and dispatched.
                    ManagerFactory.getInstance(StudentManager.class).createOrUpdate(stu);
                    dispatch(stu);
                }
            });
    }

    public void queryStudentByPhone(String mobilePhone) {
        sendRequest(getApiService().queryStudentByMobile(mobilePhone));
    }

    public void addChildForParentByPhoneNum(String mobilePhone, String code) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile_phone", mobilePhone);
        // The code argument is sent under the password key.
        params.put("password", code);
        sendRequest(getHttpsApiService().addChildForParentByPhoneNum("~", params),
            new HelperInnerCallback<Student>() {
                @Override
                public void call(Student student) {
                    ParentStudentManager.getInstance()
                        .create(AxtApplication.getCurrentUserRoleId(), student.getPassportId());
                    dispatch(student);
                }
            });
    }
}
