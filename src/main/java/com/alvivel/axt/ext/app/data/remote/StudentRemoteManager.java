/*
 * Builds student requests: reading a CommonStudent by passport id or by a list of them, verifying
 * a student's password, adding, creating and updating a parent's child, and listing a class's
 * students for the current teacher. The static methods only return the request. Instance methods
 * dispatch through the base manager built on the given helper.
 */
package com.alvivel.axt.ext.app.data.remote;

import com.alvivel.axt.ext.app.data.RequestObject;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.CommonStudent;
import com.alvivel.axt.model.Parent;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.model.Teacher;
import com.alvivel.axt.model.util.StudentPath;
import com.alvivel.axt.service.BaseHelper;

import java.util.List;

public class StudentRemoteManager extends BaseRemoteManager {
    public StudentRemoteManager(BaseHelper helper) {
        super(helper);
    }

    /**
     * Reads one CommonStudent by passport id, wrapped with a root key.
     */
    public static RequestObject getStudentByPid(String passportId) {
        return RequestObject.make(CommonStudent.class).instance(passportId).setWithRootKey
                (true);
    }

    /**
     * 验证学生密码
     */
    public static RequestObject verifyStudentPasswordRequest(CommonStudent requestStudent,
            String password) {
        // The student model and the password query param go to the "verify_password" action over
        // HTTPS. The request skips global error handling, so a wrong password reaches the caller.
        return RequestObject.make(CommonStudent.class).model(requestStudent)
                .setCustomAction("verify_password")
                .queryParam("password", password)
                .setHttps()
                .setWithRootKey(true)
                .skipGlobalHandleError()
                .verify();
    }

    public static RequestObject createRequestObject2GetStudentByPid(String pid) {
        // The pid is sent both as the passport_id query param and as the instance id.
        return RequestObject.make(CommonStudent.class).queryParam("passport_id", pid).instance(pid)
                .setWithRootKey(true);
    }

    /**
     * Adds an existing student to the parent, using the passport id as the custom action and the
     * password in the body, over HTTPS, skipping global error handling.
     */
    public static RequestObject createRequest2AddChildForParent(String passportId, String pwd) {
        return RequestObject.make(Student.class).of(Parent.class).addJsonPrarm("password", pwd)
                .setCustomAction(passportId).setHttps()
                .create().skipGlobalHandleError();
    }

    /**
     * Creates a new child through new_children with a password and Chinese name over HTTPS.
     */
    public static RequestObject createRequest2CreateChildForParent(String chineseName, String pwd) {
        return RequestObject.make(Student.class).of(Parent.class)
                .setCustomAction("new_children")
                .addJsonPrarm("password", pwd).addJsonPrarm("chinese_name", chineseName)
                .setHttps().create();

    }

    /**
     * The student's passport id is given to make, and the whole student is sent as the update
     * model.
     */
    public static RequestObject createRequest2UpdateChildForParent(Student student) {
        return RequestObject.make(Student.class, student.getPassportId()).of(Parent.class)
                .model(student).update();
    }

    public void VerifyStudentPassword(CommonStudent requestStudent, String password) {
        dispatchRemoteWithRequestObject(verifyStudentPasswordRequest(requestStudent, password));
    }

    /**
     * All passport ids go as one passport_ids query param, and the reply is root-keyed.
     */
    public RequestObject createRequestObject2GetStudents(List<String> studentPids) {
        return RequestObject.make(CommonStudent.class).queryParam("passport_ids", studentPids)
                .setWithRootKey(true).list();
    }

    public void getStudents(List<String> studentPids) {
        dispatchRemoteWithRequestObject(createRequestObject2GetStudents(studentPids));
    }

    public void getStudentByPassportId(String pid) {
        dispatchRemoteWithRequestObject(createRequestObject2GetStudentByPid(pid));
    }

    /**
     * Lists StudentPath entries of the class clazzId under a Teacher whose id is "~".
     */
    public RequestObject getStudentsInClazzForTeacher(String clazzId) {
        return RequestObject.make(StudentPath.class).of(Clazz.class, clazzId)
                .of(Teacher.class, "~").list().setWithRootKey(true);
    }
}
