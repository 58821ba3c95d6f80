/*
 * Declares the REST calls Retrofit turns into RxJava 2 streams for course classes and their
 * portraits, AI video status, configuration items, notifications, schools and units. Each method
 * maps to one request: {…} placeholders are filled from @Path arguments, @Query arguments are
 * appended to the URL, and @Body values are serialized by the converters of the Retrofit that
 * creates the service. Reads emit one value through Single; writes signal only completion or an
 * error through Completable.
 */
package com.alvivel.axt.service.retrofitservice.retrofit;

import com.alvivel.axt.model.ConfigItem;
import com.alvivel.axt.model.CourseDetailInfo;
import com.alvivel.axt.model.CoursePrimaryInfo;
import com.alvivel.axt.model.Organization;
import com.alvivel.axt.model.RootObjectWrapper;
import com.alvivel.axt.model.SchoolState;
import com.alvivel.axt.model.dto.PortraitDTO;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface AofcApiService {
    @GET("courseClasses/{courseClassId}/AiUnassociatedPortraits")
    Single<RootObjectWrapper<List<PortraitDTO>>> getUnassociatedPortraits(@Path("courseClassId") int courseClassId);

    @GET("courseClasses")
    Single<RootObjectWrapper<List<CoursePrimaryInfo>>> getCourseList(@Query("classId") String classId, @Query("role") String role);

    /**
     * Retrofit leaves a query parameter out when its argument is null, so passing null for expands
     * or role omits it from the URL.
     */
    @GET("courseClasses/{courseClassId}")
    Single<CourseDetailInfo> getCourseDetail(@Path("courseClassId") int courseClassId, @Query("expands") String expands, @Query("role") String role);

    /**
     * A ResponseBody result skips the model converters and reaches the caller as the raw, unparsed
     * body; getUserAudit works the same way.
     */
    @GET("courseClasses/{courseClassId}/aiVideoStatus")
    Single<ResponseBody> getAiVideoStatus(@Path("courseClassId") int courseClassId, @Query("studentPassportId") long passportId, @Query("videoType") String videoType);

    @GET("sdps")
    Single<RootObjectWrapper<List<ConfigItem>>> getConfig(@Query("appType") String appType);

    @PUT("courseClasses/{courseClassId}")
    Completable stopLesson(@Path("courseClassId") int courseClassId);

    @PUT("courseClasses/{courseClassId}/settings")
    Completable hideCourse(@Path("courseClassId") long courseClassId, @Body Map<String, String> settings);

    @POST("courseClasses/studentReportAssociations")
    Completable associateReport(@Body Map<String, String> completionMap);

    @POST("notifications")
    Completable postNotification(@Body RequestBody body);

    @GET("userSchools")
    Single<RootObjectWrapper<List<Organization>>> getUserOrganizations();

    /**
     * The school ids travel in the request body under the map's keys rather than in the URL, which
     * is why this lookup uses POST.
     */
    @POST("schools/certificateStatus")
    Single<RootObjectWrapper<List<SchoolState>>> getSchoolList(@Body Map<String, List<Long>> schoolsId);

    @GET("schools/{schoolId}/userAudit")
    Single<ResponseBody> getUserAudit(@Path("schoolId") long schoolId);

    @POST("schools/{schoolId}/userAudit")
    Completable postUserAudit(@Path("schoolId") long schoolId, @Body Map<String, String> options);

    /**
     * Uses all three parameter kinds: unitId fills the path, courseClassId becomes a query
     * parameter and the options map is the body.
     */
    @POST("units/{unitId}")
    Completable modifyUnitName(@Path("unitId") long unitId, @Query("courseClassId") long courseClassId, @Body Map<String, String> options);
}
