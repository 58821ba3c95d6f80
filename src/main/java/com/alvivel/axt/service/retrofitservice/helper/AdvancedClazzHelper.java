/*
 * Thin wrappers over the service calls for course classes, reports, schools, audits, units,
 * configuration and organizations. Each method shapes its arguments into the path values, query
 * values, maps or JSON bodies the service interface expects. Constants such as the "TEACHER" role
 * or the "TEACHER_APP" config scope are fixed here. Each method returns the service's Single or
 * Completable for the caller to subscribe to.
 */
package com.alvivel.axt.service.retrofitservice.helper;

import com.alvivel.axt.model.ConfigItem;
import com.alvivel.axt.model.CourseDetailInfo;
import com.alvivel.axt.model.CoursePrimaryInfo;
import com.alvivel.axt.model.Organization;
import com.alvivel.axt.model.RootObjectWrapper;
import com.alvivel.axt.model.School;
import com.alvivel.axt.model.SchoolState;
import com.alvivel.axt.model.dto.PortraitDTO;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONStringer;

public class AdvancedClazzHelper extends AcBaseHelper {

    public Single<RootObjectWrapper<List<CoursePrimaryInfo>>> getCourseList(String passportId) {
        return getApiService().getCourseList(passportId, "TEACHER");
    }

    public Single<CourseDetailInfo> getCourseDetail(int courseClassId) {
        return getApiService().getCourseDetail(courseClassId, "classMember", "TEACHER");
    }

    public Completable postNotification(int courseClassId) {
        // Builds {"courseClassId":N,"type":"COURSE_CLASS_AI_REPORT"}. If building throws, the
        // stack trace is printed and the request is still sent with whatever text the stringer
        // holds.
        JSONStringer body = new JSONStringer();
        try {
            body.object().key("courseClassId").value(courseClassId)
                    .key("type").value("COURSE_CLASS_AI_REPORT")
                    .endObject();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return getApiService().postNotification(RequestBody.create(MediaType.parse("application/json"), body.toString()));
    }

    /**
     * @param portraitId if the portrait has been deleted, please set portraitId to -1.
     */
    public Completable associateReport(int courseClassId, long studentId, int portraitId,
                                    String originalStudentAssociatedStatus, String studentAssociatedStatus) {
        // All values are sent as strings, and optional keys are left out rather than sent empty.
        // portraitId is sent only when positive, and originalStudentAssociatedStatus only when
        // non-null. Example: courseClassId 5, studentId 9 and portraitId -1 give courseClassId
        // "5", studentId "9" and studentAssociatedStatus, with no portraitId key.
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("courseClassId", String.valueOf(courseClassId));

        if (portraitId > 0) {
            requestMap.put("portraitId", String.valueOf(portraitId));
        }

        if (originalStudentAssociatedStatus != null) {
            requestMap.put("originalStudentAssociatedStatus", originalStudentAssociatedStatus);
        }

        requestMap.put("studentId", String.valueOf(studentId));
        requestMap.put("studentAssociatedStatus", studentAssociatedStatus);

        return getApiService().associateReport(requestMap);
    }

    public Completable associateReport(int courseClassId, long studentId, String originalStudentAssociatedStatus, String studentAssociatedStatus) {
        // Passes -1 so the portraitId key is left out of the request.
        return associateReport(courseClassId , studentId, -1, originalStudentAssociatedStatus, studentAssociatedStatus);
    }

    public Single<ResponseBody> getAiVideoStatus(int courseClassId, long studentId) {
        return getApiService().getAiVideoStatus(courseClassId, studentId, "INDIVIDUAL_STU_WONDERFUL_VIDEO");
    }


    public Single<RootObjectWrapper<List<PortraitDTO>>> getUnassociatedPortraits(int courseClassId) {
        return getApiService().getUnassociatedPortraits(courseClassId);
    }

    public Completable stopLesson(int courseClassId) {
        return getApiService().stopLesson(courseClassId);
    }

    public Single<RootObjectWrapper<List<SchoolState>>> getSchoolList(List<School> schoolList) {
        // Sends only the ids, as {"schoolIds":[...]}; an empty school list sends an empty array.
        List<Long> schoolIds = new ArrayList<>();
        for (School school : schoolList) {
            schoolIds.add(Long.valueOf(school.getId()));
        }

        Map<String, List<Long>> requestBody = new HashMap<>();
        requestBody.put("schoolIds", schoolIds);

        return getApiService().getSchoolList(requestBody);
    }

    public Single<ResponseBody> getUserAudit(long userId) {
        return getApiService().getUserAudit(userId);
    }

    public Completable postUserAudit(long userId, String schoolAuditCode) {
        Map<String, String> requestBody = new HashMap<>();
        requestBody.put("schoolAuditCode", schoolAuditCode);
        return getApiService().postUserAudit(userId, requestBody);
    }

    public Completable modifyUnitName(long userId, long unitId, String unitName) {
        Map<String, String> requestBody = new HashMap<>();
        requestBody.put("unitName", unitName);
        // The service takes unitId before userId, the reverse of this method's parameter order.
        return getApiService().modifyUnitName(unitId, userId, requestBody);
    }

    public Single<RootObjectWrapper<List<ConfigItem>>> getConfig() {
        return getApiService().getConfig("TEACHER_APP");
    }

    public Single<List<Organization>> getUserOrganization() {
        // Unwraps the response so callers get the organization list directly.
        return getApiService().getUserOrganizations().map(RootObjectWrapper::getData);
    }

    public Completable hideCourse(long courseClassId) {
        Map<String, String> requestBody = new HashMap<>();
        // Hiding is done by setting courseClassState to "HIDDEN".
        requestBody.put("courseClassState", "HIDDEN");
        return getApiService().hideCourse(courseClassId, requestBody);
    }
}
