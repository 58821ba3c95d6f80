/*
 * Declares the app's HTTP API as a Retrofit interface. Retrofit turns each method into a request:
 * the annotations give the verb, relative path and parameters, and a converter registered on the
 * Retrofit instance decodes the response body into the declared return type. Most methods return
 * Call, which sends nothing until the caller runs execute() or enqueue(), and each Call can run
 * only once (clone() makes a fresh one). Three methods return RxJava 2 types (Single, Observable,
 * Completable), and these send their request on subscription. Teacher, parent, student, class and
 * record ids travel as path segments, and the interface itself holds no state.
 */
package com.alvivel.axt.service.retrofitservice.retrofit;

import com.alvivel.axt.im.model.IMGroup;
import com.alvivel.axt.im.model.IMMember;
import com.alvivel.axt.im.model.IMMessageRecord;
import com.alvivel.axt.model.AccountStatus;
import com.alvivel.axt.model.AggregateMessage;
import com.alvivel.axt.model.Category;
import com.alvivel.axt.model.Charge;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.ClazzActivity;
import com.alvivel.axt.model.ClazzRecord;
import com.alvivel.axt.model.ClazzWork;
import com.alvivel.axt.model.Comment;
import com.alvivel.axt.model.CommonStudent;
import com.alvivel.axt.model.Course;
import com.alvivel.axt.model.CoursewareSchedule;
import com.alvivel.axt.model.DataMap;
import com.alvivel.axt.model.FavResource;
import com.alvivel.axt.model.HomeWork;
import com.alvivel.axt.model.HomeworkExtendUnitResult;
import com.alvivel.axt.model.HomeworkListenableInfo;
import com.alvivel.axt.model.HomeworkPackageResult;
import com.alvivel.axt.model.NotificationMessage;
import com.alvivel.axt.model.OperationMessage;
import com.alvivel.axt.model.Parent;
import com.alvivel.axt.model.ParentControl;
import com.alvivel.axt.model.RechargedCardInfo;
import com.alvivel.axt.model.School;
import com.alvivel.axt.model.SocialActivityMessage;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.model.Teacher;
import com.alvivel.axt.model.User;
import com.alvivel.axt.model.dto.ClazzWithStatus;
import com.alvivel.axt.model.dto.ClazzWithUnits;
import com.alvivel.axt.model.dto.HomeworkPackagesDTO;
import com.alvivel.axt.model.dto.HomeworkWithMeta;
import com.alvivel.axt.model.dto.HomeworksWithMeta;
import com.alvivel.axt.model.dto.Information;
import com.alvivel.axt.model.dto.ParentDTO;
import com.alvivel.axt.model.dto.QrCodeInfoDTO;
import com.alvivel.axt.model.dto.UserDTO;
import com.alvivel.axt.service.retrofitservice.model.Meta;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Every annotated path lacks a leading slash, so Retrofit resolves it against the full base URL,
 * keeping the base URL's own path. Retrofit rejects a base URL that does not end in '/'. Several
 * methods share one path and differ only in verb, parameters or decoded type. Path values are
 * percent-encoded, so an id containing '/' stays inside one segment, and a null path value fails
 * the call with IllegalArgumentException instead of sending a request.
 */
public interface AxtApiService {

    /**
     * Reads the base user record at infos.json, the same path that updateUserBaseInfo writes with
     * PUT.
     */
    @GET("infos.json")
    Call<User> getUserBaseInfo();

    /**
     * The Single is cold: each subscription sends a new request and emits one decoded UserDTO or
     * an error. role is a primitive and always present, so role=1 gives infos/tpuser.json?role=1.
     */
    @GET("infos/tpuser.json")
    Single<UserDTO> getUserInfo(@Query("role") int role);

    @FormUrlEncoded
    @POST("infos/mobile_sms.json")
    Call<DataMap> getMobileSMS(@Field("mobile_phone") String phone);

    /**
     * Retrofit applies parameters in declaration order, so the map's entries come first in the
     * form body, followed by role and additional_info. Example: a one-entry map with role 2 and
     * isNeedBaseInfo true gives three fields, ending in role=2&additional_info=true. A null key or
     * value in the map fails the call with IllegalArgumentException, so callers must drop such
     * entries before passing the map.
     */
    @FormUrlEncoded
    @POST("auth/login_by_token")
    Call<UserDTO> loginByToken(@FieldMap Map<String, String> map, @Field("role") int role, @Field("additional_info") boolean isNeedBaseInfo);

    /**
     * Every form field comes from the caller's map. The map has the same null rule as
     * loginByToken, and no role or additional_info is added.
     */
    @FormUrlEncoded
    @POST("auth/login_by_open_id.json")
    Call<UserDTO> loginByOpenId(@FieldMap Map<String, String> map);

    /**
     * Uses the same field layout and null rules as loginByToken: the map first, then role and
     * additional_info, posted to the WeChat access-token path.
     */
    @FormUrlEncoded
    @POST("oauth2/wechat_by_access_token.json")
    Call<UserDTO> loginByWeichat(@FieldMap Map<String, String> map, @Field("role") int role, @Field("additional_info") boolean isNeedBaseInfo);

    /**
     * Uses the same field layout as loginByToken, posted to the QQ access-token path.
     */
    @FormUrlEncoded
    @POST("oauth2/qq_by_access_token.json")
    Call<UserDTO> loginByQQ(@FieldMap Map<String, String> map, @Field("role") int role, @Field("additional_info") boolean isNeedBaseInfo);

    /**
     * Uses the same field layout as loginByToken, posted to the Weibo access-token path.
     */
    @FormUrlEncoded
    @POST("oauth2/weibo_by_access_token.json")
    Call<UserDTO> loginByWeiBo(@FieldMap Map<String, String> map, @Field("role") int role, @Field("additional_info") boolean isNeedBaseInfo);

    /**
     * Builds the same single-field form as getMobileSMS, but under the oauth2 prefix. A null phone
     * omits the field.
     */
    @FormUrlEncoded
    @POST("oauth2/mobile_sms.json")
    Call<DataMap> getBindMobileSms(@Field("mobile_phone") String phone);

    /**
     * Here role comes before the map, so role is the first form field. The overload with only a
     * map, at the end of the interface, uses PUT on infos/mobile_phone.json and decodes a User
     * instead.
     */
    @FormUrlEncoded
    @POST("oauth2/bind_mobile.json")
    Call<UserDTO> bindMobile(@Field("role") int role, @FieldMap Map<String, String> map);

    /**
     * A PUT carrying a form body. A null password drops the field and leaves the form empty.
     */
    @FormUrlEncoded
    @PUT("oauth2/set_password.json")
    Call<DataMap> setPassword(@Field("password") String password);

    /**
     * The token travels as a form field, not a header, and the caller must supply it.
     */
    @FormUrlEncoded
    @POST("auth/logout.json")
    Call<DataMap> logout(@Field("token") String token);

    /**
     * Decodes a list of AccountStatus, the same type that bindThirdpartyAccount returns.
     */
    @GET("infos/accounts_statuses.json")
    Call<List<AccountStatus>> getAccountStatus();

    /**
     * Every field of this PUT comes from the map, so null keys or values fail the call before
     * anything is sent.
     */
    @FormUrlEncoded
    @PUT("infos/push_token.json")
    Call<Information> sendPushToken(@FieldMap Map<String, String> map);

    /**
     * role is primitive and always sent. A null content is skipped.
     */
    @FormUrlEncoded
    @POST("infos/feedback.json")
    Call<DataMap> postFeedBack(@Field("role") int role, @Field("content") String content);

    /**
     * Takes no parameters. The S3 upload URLs come from the separate getS3UploadUrls POST.
     */
    @GET("upload/access_token.json")
    Call<DataMap> getUploadToken();

    /**
     * gender is a boxed Integer so it can be null, and null fields are skipped, so this PUT can
     * carry a partial update. For example, name "A" with email and gender null sends only name=A.
     * A primitive int could never be left out.
     */
    @FormUrlEncoded
    @PUT("infos.json")
    Call<User> updateUserBaseInfo(@Field("name") String name, @Field("email") String email, @Field("gender") Integer gender);

    /**
     * Single-field form. A null phone sends no mobile_phone.
     */
    @FormUrlEncoded
    @POST("auth/register_sms.json")
    Call<DataMap> getVerifyCode(@Field("mobile_phone") String phone);

    /**
     * Here role and additional_info come before the map's entries, the reverse of loginByToken's
     * order. The map's null rule still applies.
     */
    @FormUrlEncoded
    @POST("auth/users.json")
    Call<UserDTO> register(@Field("role") int role, @Field("additional_info") boolean isNeedBaseInfo, @FieldMap Map<String, String> map);

    /**
     * A null phone leaves mobile_phone out of the URL altogether.
     */
    @GET("teachers.json")
    Call<List<Teacher>> getTeachers(@Query("mobile_phone") String phone);

    /**
     * areaId is boxed, so null omits area_id. Each entry of subjects becomes one form field, and a
     * null entry fails the call.
     */
    @FormUrlEncoded
    @PUT("teachers/{teacher_id}/infos.json")
    Call<UserDTO> updateTeacherInfo(@Path("teacher_id") String teacherId, @Field("area_id") Integer areaId, @FieldMap Map<String, String> subjects);

    /**
     * links is passed through as a single query value, and null omits it. The teacher id fills the
     * path segment.
     */
    @GET("teachers/{teacher_id}/clazzs.json")
    Call<List<Clazz>> getTeacherClazzs(@Path("teacher_id") String teacherId, @Query("links") String link);

    /**
     * Reads the parent's info with an optional links query. The same path is written by
     * updateParentInfo.
     */
    @GET("parents/{parent_id}/infos.json")
    Call<ParentDTO> getParentInfo(@Path("parent_id") String parentId, @Query("links") String link);

    /**
     * Null name or iconId drops that field, so the PUT can update one attribute without touching
     * the other.
     */
    @FormUrlEncoded
    @PUT("parents/{parent_id}/infos.json")
    Call<UserDTO> updateParentInfo(@Path("parent_id") String parentId, @Field("name") String name, @Field("icon_id") String iconId);

    /**
     * DELETE with two path ids and no body.
     */
    @DELETE("parents/{parent_id}/children/{passport_id}.json")
    Call<DataMap> deleteChild(@Path("parent_id") String parentId, @Path("passport_id") String passportId);

    /**
     * This overload sends no passport_id. isFav is sent as the text true or false under the field
     * name is_fan, and resource_type is skipped when null.
     */
    @FormUrlEncoded
    @PUT("parents/{parent_id}/fav_resources.json")
    Call<FavResource> parentCreateFav(@Path("parent_id") String parentId, @Field("resource_id") String resourceId, @Field("is_fan") boolean isFav, @Field("resource_type") String resourceType);

    /**
     * Adds passport_id to the same PUT. Passing null for it omits the field, which produces
     * exactly the request of the four-argument overload.
     */
    @FormUrlEncoded
    @PUT("parents/{parent_id}/fav_resources.json")
    Call<FavResource> parentCreateFav(@Path("parent_id") String parentId, @Field("resource_id") String resourceId, @Field("is_fan") boolean isFav, @Field("resource_type") String resourceType, @Field("passport_id") String passportId);

    /**
     * The teacher counterpart of parentCreateFav, with the same field names and boolean encoding.
     */
    @FormUrlEncoded
    @PUT("teachers/{teacher_id}/fav_resources.json")
    Call<FavResource> teacherCreateFav(@Path("teacher_id") String teacherId, @Field("resource_id") String resourceId, @Field("is_fan") boolean isFav, @Field("resource_type") String resourceType);

    /**
     * area_id and type are primitives and always present. ids becomes one ids[] query pair per
     * element, so ["a","b"] yields two pairs, and an empty or null list yields none.
     */
    @GET("schools.json")
    Call<List<School>> getSchools(@Query("area_id") int areaId, @Query("type") int type, @Query("ids[]") List<String> ids);

    /**
     * Each map entry becomes a query pair, with its value converted to a string. A null value
     * fails the call, so optional filters must be left out of the map rather than set to null.
     */
    @GET("schools.json")
    Call<List<School>> getSchoolsByMap(@QueryMap Map<String, Object> params);

    @GET("categories.json")
    Call<List<Category>> getCategories(@Query("school_id") String schoolId);

    /**
     * categoryId fills the path, and a null schoolId leaves school_id out of the query.
     */
    @GET("categories/{category_id}/courses.json")
    Call<List<Course>> getCoursesByCategoryId(@Path("category_id") String categoryId, @Query("school_id") String schoolId);


    /**
     * The whole form comes from the map under the parent's path, so any null key or value fails
     * the call.
     */
    @FormUrlEncoded
    @POST("parents/{parent_id}/children/bind_by_mobile_phone.json")
    Call<Student> addChildForParentByPhoneNum(@Path("parent_id") String parentId, @FieldMap Map<String, String> map);

    @GET("students/query.json")
    Call<CommonStudent> queryStudentByMobile(@Query("mobile_phone") String mobilePhone);

    @FormUrlEncoded
    @POST("parents/{parent_id}/children/{passport_id}.json")
    Call<Student> parentBindChild(@Path("parent_id") String parentId, @Field("password") String password, @Path("passport_id") String passportId);

    /**
     * Both fields are optional in the request: a null password or chineseName simply leaves that
     * field out.
     */
    @FormUrlEncoded
    @POST("parents/{parent_id}/children/new_children.json")
    Call<Student> parentCreateChild(@Path("parent_id") String parentId, @Field("password") String password, @Field("chinese_name") String chineseName);

    /**
     * Builds the same request and decoded type as getStudent further down.
     */
    @GET("students/{passport_id}.json")
    Call<CommonStudent> getStudentByPassportId(@Path("passport_id") String passportId);

    /**
     * Serializes the whole Student through the body converter. updateChildIcon is an identical
     * declaration, and updateChildById sends form fields to this same path instead.
     */
    @PUT("parents/{parent_id}/children/{passport_id}.json")
    Call<Student> parentUpdateChild(@Path("parent_id") String parentId, @Path("passport_id") String passportId, @Body Student body);

    /**
     * The String overload sends at most one self_learning_course_ids[] field, and null omits it. A
     * bare null literal also matches the List overload, so Java rejects such a call as ambiguous;
     * callers need a typed variable or a cast.
     */
    @FormUrlEncoded
    @POST("teachers/{teacher_id}/clazzs.json")
    Call<Clazz> createClazz(@Path("teacher_id") String teacherId, @FieldMap Map<String, Object> map, @Field("self_learning_course_ids[]") String ids0);

    /**
     * The List overload sends one field per element, so ["c1","c2"] gives two
     * self_learning_course_ids[] pairs and an empty list gives none. Map values are converted to
     * strings, and null keys or values fail the call.
     */
    @FormUrlEncoded
    @POST("teachers/{teacher_id}/clazzs.json")
    Call<Clazz> createClazz(@Path("teacher_id") String teacherId, @FieldMap Map<String, Object> map, @Field("self_learning_course_ids[]") List<String> ids);

    /**
     * grade and type are always sent, ahead of the map's entries. A null value in the map fails
     * the call.
     */
    @GET("clazzs/exists.json")
    Call<List<Clazz>> getExistClazz(@Query("grade") int grade, @Query("type") int type, @QueryMap Map<String, String> map);

    /**
     * Posts the chosen clazz_id as the only form field under the child's path.
     */
    @FormUrlEncoded
    @POST("parents/{parent_id}/children/{passport_id}/clazzs.json")
    Call<Clazz> childJoinClazz(@Path("parent_id") String parentId, @Path("passport_id") String passportId, @Field("clazz_id") String clazzId);

    /**
     * Same path as getClazzByCode, but with an optional links query and a list result.
     */
    @GET("clazzs.json")
    Call<List<Clazz>> getClazzListByCode(@Query("code") String code, @Query("links") String links);

    /**
     * Same path and code query as getClazzListByCode, without links. The converter decodes the
     * body as one Clazz.
     */
    @GET("clazzs.json")
    Call<Clazz> getClazzByCode(@Query("code") String code);

    /**
     * A POST with nothing beyond the path id. Retrofit sends an empty request body, because OkHttp
     * requires a body for POST.
     */
    @POST("clazzs/{clazz_id}/tapply_join.json")
    Call<DataMap> applyJoinClazz(@Path("clazz_id") String clazzId);

    /**
     * Works like the String overload of createClazz, as a PUT on one class: null ids omits the
     * field, and a bare null argument is ambiguous between the two overloads.
     */
    @FormUrlEncoded
    @PUT("teachers/{teacher_id}/clazzs/{clazz_id}.json")
    Call<Clazz> updateClazz(@Path("teacher_id") String teacherId, @Path("clazz_id") String clazzId, @FieldMap Map<String, Object> map, @Field("self_learning_course_ids[]") String ids);

    /**
     * Works like the List overload of createClazz: one self_learning_course_ids[] field per
     * element and none for an empty list.
     */
    @FormUrlEncoded
    @PUT("teachers/{teacher_id}/clazzs/{clazz_id}.json")
    Call<Clazz> updateClazz(@Path("teacher_id") String teacherId, @Path("clazz_id") String clazzId, @FieldMap Map<String, Object> map, @Field("self_learning_course_ids[]") List<String> ids);

    /**
     * A plain DELETE on the teacher's class path, with no body. dropClazz hits the same path but
     * sends a body.
     */
    @DELETE("teachers/{teacher_id}/clazzs/{clazz_id}.json")
    Call<DataMap> teacherQuiteClazz(@Path("teacher_id") String teacherId, @Path("clazz_id") String clazzId);

    @HTTP(method = "DELETE", path = "teachers/{teacher_id}/clazzs/{clazz_id}.json", hasBody = true)
    Call<DataMap> dropClazz(@Path("teacher_id") String teacherId, @Path("clazz_id") String clazzId, @Body Clazz clazz);

    @GET("teachers/{teacher_id}/clazzs/{clazz_id}/students.json")
    Call<List<CommonStudent>> teacherGetStudentList(@Path("teacher_id") String teacherId, @Path("clazz_id") String clazzId);

    /**
     * links is optional and omitted when null. Both ids must be non-null path values.
     */
    @GET("parents/{parent_id}/children/{passport_id}/clazzs.json")
    Call<List<Clazz>> getChildClazzList(@Path("parent_id") String parentId, @Path("passport_id") String passportId, @Query("links") String links);

    @GET("parents/{parent_id}/children/{passport_id}/clazzs/{clazz_id}.json")
    Call<Clazz> getChildClazzById(@Path("parent_id") String parentId, @Path("passport_id") String passportId, @Path("clazz_id") String clazzId, @Query("links") String links);

    @DELETE("parents/{parent_id}/children/{passport_id}/clazzs/{clazz_id}.json")
    Call<DataMap> parentDeleteChildClazz(@Path("parent_id") String parentId, @Path("passport_id") String passportId, @Path("clazz_id") String clazzId);

    @GET("charge/price_infos.json")
    Call<Charge> getChargePriceInfo();

    /**
     * The card password goes into the query string, so it is part of the request URL.
     */
    @GET("teachers/{teacher_id}/clazzs/{clazz_id}/recharge_card_info.json")
    Call<RechargedCardInfo> getChargeCardInfo(@Path("teacher_id") String teacherId,
                                              @Path("clazz_id") String clazzId,
                                              @Query("recharge_card_password") String password);

    /**
     * since_id is a primitive int and always sent, so 0 is sent as since_id=0 rather than being
     * omitted.
     */
    @GET("parents/{parent_id}/messages/system.json")
    Call<List<NotificationMessage>> getParentSystemMessage(@Path("parent_id") String id, @Query("since_id") int sinceId);

    @GET("teachers/{teacher_id}/messages/system.json")
    Call<List<NotificationMessage>> getTeacherSystemMessage(@Path("teacher_id") String id, @Query("since_id") int sinceId);

    /**
     * Both queries are optional: a null messageType or passportId drops that parameter.
     */
    @GET("parents/{parent_id}/messages/aggregate_messages.json")
    Call<List<AggregateMessage>> getAggregateMessage(@Path("parent_id") String parentId, @Query("message_type") String messageType, @Query("passport_id") String passportId);

    /**
     * agree is sent as true or false, so a refusal still sends agree=false rather than omitting
     * the field.
     */
    @FormUrlEncoded
    @PUT("parents/{parent_id}/messages/{message_id}/agree.json")
    Call<NotificationMessage> agreeJoinClazz(@Path("parent_id") String parentId, @Path("message_id") String messageId, @Field("agree") boolean isAgree);

    /**
     * A PUT with no parameters beyond the path, so Retrofit sends an empty body.
     */
    @PUT("teachers/{teacher_id}/messages/{message_id}/agree.json")
    Call<NotificationMessage> agreeApply(@Path("teacher_id") String teacherId, @Path("message_id") String messageId);

    /**
     * Returns the raw OkHttp ResponseBody with no conversion. The caller must close it to release
     * the connection.
     */
    @DELETE("parents/{parent_id}/messages/{message_id}.json")
    Call<okhttp3.ResponseBody> deleteParentMessage(@Path("parent_id") String parentId, @Path("message_id") String messageId);

    /**
     * Same raw ResponseBody contract as deleteParentMessage: close it after use.
     */
    @DELETE("teachers/{teacher_id}/messages/{message_id}.json")
    Call<okhttp3.ResponseBody> deleteTeacherMessage(@Path("teacher_id") String teacherId, @Path("message_id") String messageId);

    /**
     * Sends one ids[] form field per id. An empty list sends a form with no fields.
     */
    @FormUrlEncoded
    @PUT("parents/{parent_id}/messages/read.json")
    Call<List<NotificationMessage>> readParentMessages(@Path("parent_id") String parentId, @Field("ids[]") List<String> ids);

    /**
     * The teacher counterpart of readParentMessages, with the same ids[] encoding.
     */
    @FormUrlEncoded
    @PUT("teachers/{teacher_id}/messages/read.json")
    Call<List<NotificationMessage>> readTeacherMessages(@Path("teacher_id") String teacherId, @Field("ids[]") List<String> ids);

    /**
     * The first argument fills the teacher_id segment, whatever its parameter name.
     */
    @GET("teachers/{teacher_id}/clazzs/{clazz_id}/homework_courses.json")
    Call<ClazzWithUnits> getClazzCourses(@Path("teacher_id") String parentId, @Path("clazz_id") String clazzId);

    /**
     * Posts one course_id and decodes the class with its units, the same type the GET on this path
     * returns.
     */
    @FormUrlEncoded
    @POST("teachers/{teacher_id}/clazzs/{clazz_id}/homework_courses.json")
    Call<ClazzWithUnits> addClazzCourse(@Path("teacher_id") String parentId, @Path("clazz_id") String clazzId, @Field("course_id") String courseId);

    @GET("teachers/{teacher_id}/clazzs/{clazz_id}/homework_courses/{course_id}.json")
    Call<ClazzWithUnits> getCourseDetail(@Path("teacher_id") String teacherId, @Path("clazz_id") String clazzId, @Path("course_id") String courseId);

    @DELETE("teachers/{teacher_id}/clazzs/{clazz_id}/homework_courses/{course_id}.json")
    Call<DataMap> deleteClazzCourse(@Path("teacher_id") String teacherId, @Path("clazz_id") String clazzId, @Path("course_id") String courseId);

    @GET("courses/{course_id}.json")
    Call<Course> getCourseByIdRemote(@Path("course_id") String courseId);

    @GET("courses/{course_id}/courseware_schedules.json")
    Call<List<CoursewareSchedule>> getCoursewareScheduleList(@Path("course_id") String courseId);

    @GET("parents/{parent_id}/children/{passport_id}/clazz_statuses/deliver_by_time.json")
    Call<ClazzWithStatus> getClazzStatusByTime(@Path("parent_id") String parentId,
                                               @Path("passport_id") String passportId,
                                               @QueryMap Map<String, String> map);

    /**
     * The String queries are skipped when null, while per_page and request_type are primitives and
     * always sent. Example: everything null, count 20 and requestType 0 gives only
     * per_page=20&request_type=0, in declaration order.
     */
    @GET("parents/{parent_id}/children/{passport_id}/clazz_statuses.json")
    Call<ClazzWithStatus> getClazzWithStatusByPid(@Path("parent_id") String parentId,
                                                  @Path("passport_id") String passportId,
                                                  @Query("last_status_id") String sinceId,
                                                  @Query("last_update_time") String lastUpdateTime,
                                                  @Query("per_page") int count,
                                                  @Query("request_type") int requestType,
                                                  @Query("status_type") String status,
                                                  @Query("links") String links);

    /**
     * statusData goes through as one status_data query value, and null omits it.
     */
    @GET("parents/{parent_id}/clazz_statuses/new_amount.json")
    Call<List<DataMap>> getParentNewAmount(@Path("parent_id") String parentId, @Query("status_data") String statusData);

    @GET("parents/{parent_id}/children/{passport_id}/clazzs/{clazz_id}/homeworks/{homework_id}.json")
    Call<HomeWork> parentGetHomeworkWithRelated(@Path("parent_id") String parentId, @Path("passport_id") String passportId,
                                                @Path("clazz_id") String clazzId, @Path("homework_id") String homeworkId,
                                                @Query("links") String links);


    /**
     * The passportId argument fills the clazz_id segment. Map values are converted to strings, and
     * null values fail the call.
     */
    @GET("parents/{parent_id}/clazzs/{clazz_id}/clazzroom_records.json")
    Call<List<ClazzRecord>> getParentClazzRecords(@Path("parent_id") String parentId,
                                                  @Path("clazz_id") String passportId,
                                                  @QueryMap Map<String, Object> params);

    /**
     * The fixed-parameter form of the request on getParentClazzRecords's path: lastRecordId is
     * dropped when null, and request_type and per_page are always present.
     */
    @GET("parents/{parent_id}/clazzs/{clazz_id}/clazzroom_records.json")
    Call<List<ClazzRecord>> getParentRecords(@Path("parent_id") String parentId,
                                             @Path("clazz_id") String clazzId,
                                             @Query("last_clazzroom_record_id") String lastRecordId,
                                             @Query("request_type") int requestType,
                                             @Query("per_page") int count);

    /**
     * Each Map in the list becomes one comment_updates[] query value after Retrofit's string
     * conversion, which is toString() unless a registered converter factory supplies another. An
     * empty list adds nothing.
     */
    @GET("parents/{parent_id}/clazzs/{clazz_id}/clazzroom_records/comment_updates.json")
    Call<List<Comment>> getNewRecordComments(@Path("parent_id") String parentId,
                                             @Path("clazz_id") String passportId,
                                             @Query("comment_updates[]") List<Map<String, String>> params);

    /**
     * channel, comment_text and comment_voice are each skipped when null, so a text-only comment
     * sends no comment_voice.
     */
    @FormUrlEncoded
    @POST("parents/{parent_id}/clazzs/{clazz_id}/clazzroom_records/{clazzroom_record_id}/comments.json")
    Call<Comment> parentCreateRecordComment(@Path("parent_id") String parentId, @Path("clazz_id") String clazzId,
                                            @Path("clazzroom_record_id") String recordId,
                                            @Field("channel") String channel,
                                            @Field("comment_text") String text, @Field("comment_voice") String voice);

    /**
     * All comment fields come from the map. The overload below adds reply_user_type.
     */
    @FormUrlEncoded
    @POST("teachers/{teacher_id}/clazzs/{clazz_id}/clazzroom_records/{clazzroom_record_id}/comments.json")
    Call<Comment> teacherCreateClazzRecordComment(@Path("teacher_id") String teacherId,
                                                  @Path("clazz_id") String clazzId,
                                                  @Path("clazzroom_record_id") String recordId,
                                                  @FieldMap Map<String, String> commentFields);

    /**
     * Adds reply_user_type as a primitive, so it is always sent after the map's fields.
     */
    @FormUrlEncoded
    @POST("teachers/{teacher_id}/clazzs/{clazz_id}/clazzroom_records/{clazzroom_record_id}/comments.json")
    Call<Comment> teacherCreateClazzRecordComment(@Path("teacher_id") String teacherId,
                                                  @Path("clazz_id") String clazzId,
                                                  @Path("clazzroom_record_id") String recordId,
                                                  @FieldMap Map<String, String> commentFields,
                                                  @Field("reply_user_type") int role);

    /**
     * DELETE addressed by four path ids. Every one must be non-null.
     */
    @DELETE("teachers/{teacher_id}/clazzs/{clazz_id}/clazzroom_records/{clazzroom_record_id}/comments/{comment_id}.json")
    Call<DataMap> teacherDeleteClazzRecordComment(@Path("teacher_id") String teacherId,
                                                  @Path("clazz_id") String clazzId,
                                                  @Path("clazzroom_record_id") String recordId,
                                                  @Path("comment_id") String commentId);

    @DELETE("parents/{parent_id}/comments/{comment_id}.json")
    Call<DataMap> parentDeleteComment(@Path("parent_id") String parentId, @Path("comment_id") String commentId);

    /**
     * Both queries are optional. Same request as getHomeworkWithMeta, decoded as a plain HomeWork.
     */
    @GET("teachers/{teacher_id}/clazzs/{clazz_id}/homeworks/{homework_id}.json")
    Call<HomeWork> teacherGetClazzHomework(@Path("teacher_id") String teacherId, @Path("clazz_id") String clazzId,
                                           @Path("homework_id") String homeworkId,
                                           @Query("focused_package_group_id") String focusedPackageGroupId,
                                           @Query("links") String links);

    /**
     * Sends exactly the request of teacherGetClazzHomework. Only the type the converter decodes
     * into differs.
     */
    @GET("teachers/{teacher_id}/clazzs/{clazz_id}/homeworks/{homework_id}.json")
    Call<HomeworkWithMeta> getHomeworkWithMeta(@Path("teacher_id") String teacherId, @Path("clazz_id") String clazzId,
                                               @Path("homework_id") String homeworkId,
                                               @Query("focused_package_group_id") String focusedPackageGroupId,
                                               @Query("links") String links);

    /**
     * Selects one student's package results through passport_id. A null passportId omits the
     * filter.
     */
    @GET("teachers/{teacher_id}/clazzs/{clazz_id}/homeworks/{homework_id}/homework_package_results.json")
    Call<HomeworkPackagesDTO> getSpecifiedChildHomeworkDetail(@Path("teacher_id") String teacherId, @Path("clazz_id") String clazzId,
                                                              @Path("homework_id") String homeworkId,
                                                              @Query("passport_id") String passportId,
                                                              @Query("links") String links);

    @GET("teachers/{teacher_id}/clazzs/{clazz_id}/homework_extend_unit_results/{homework_extend_unit_result_id}.json")
    Call<HomeworkExtendUnitResult> getExtendUnitResult(@Path("teacher_id") String teacherId,
                                                       @Path("clazz_id") String clazzId,
                                                       @Path("homework_extend_unit_result_id") String result_id,
                                                       @Query("links") String links);

    /**
     * per_page is appended after the map's entries. If the map also holds a per_page key, both
     * appear in the URL.
     */
    @GET("parents/{parent_id}/social_activity_messages.json")
    Call<List<SocialActivityMessage>> parentGetUnreadMessages(@Path("parent_id") String parentId,
                                                              @QueryMap Map<String, String> map,
                                                              @Query("per_page") int count);

    /**
     * The teacher counterpart of parentGetUnreadMessages, with the same map and per_page ordering.
     */
    @GET("teachers/{teacher_id}/social_activity_messages.json")
    Call<List<SocialActivityMessage>> teacherGetUnreadMessages(@Path("teacher_id") String parentId,
                                                               @QueryMap Map<String, String> map,
                                                               @Query("per_page") int per_page);

    /**
     * A PUT carrying one ids[] form field per id on the messages collection path.
     */
    @FormUrlEncoded
    @PUT("teachers/{teacher_id}/social_activity_messages.json")
    Call<List<SocialActivityMessage>> teacherUpdateSocialMessages(@Path("teacher_id") String parentId, @Field("ids[]") List<String> ids);

    @FormUrlEncoded
    @PUT("parents/{parent_id}/social_activity_messages.json")
    Call<List<SocialActivityMessage>> parentUpdateSocialMessages(@Path("parent_id") String parentId, @Field("ids[]") List<String> ids);

    /**
     * Same verb and path as teacherGetUnreadMessages but without a per_page parameter. Any paging
     * must go in the map.
     */
    @GET("teachers/{teacher_id}/social_activity_messages.json")
    Call<List<SocialActivityMessage>> getTeacherSocialActivityMessages(@Path("teacher_id") String parentId,
                                                                       @QueryMap Map<String, String> map);

    /**
     * Same verb and path as parentGetUnreadMessages, minus per_page.
     */
    @GET("parents/{parent_id}/social_activity_messages.json")
    Call<List<SocialActivityMessage>> getParentSocialActivityMessages(@Path("parent_id") String parentId,
                                                                      @QueryMap Map<String, String> map);

    @FormUrlEncoded
    @POST("auth/forget_password.json")
    Call<DataMap> forgetPassword(@Field("mobile_phone") String phoneNumber);

    /**
     * Three form fields. A null value drops just that field rather than failing the call.
     */
    @FormUrlEncoded
    @POST("auth/reset_password.json")
    Call<DataMap> resetPassword(@Field("mobile_phone") String phoneNumber, @Field("verify_code") String verifyCode, @Field("password") String password);

    @GET("parents/{parent_id}/operation_messages/popup_messages.json")
    Call<List<OperationMessage>> getParentOperationMessage(@Path("parent_id") String parentId);

    @GET("teachers/{teacher_id}/operation_messages/popup_messages.json")
    Call<List<OperationMessage>> getTeacherOperationMessage(@Path("teacher_id") String teacherId);

    /**
     * Same field order and map null rule as loginByToken, posted to auth/login.
     */
    @FormUrlEncoded
    @POST("auth/login")
    Call<UserDTO> loginByPhone(@FieldMap Map<String, String> map, @Field("role") int role, @Field("additional_info") boolean isNeedBaseInfo);

    /**
     * The map supplies every field, and the response is decoded as a User.
     */
    @FormUrlEncoded
    @POST("auth/change_password.json")
    Call<User> changePassword(@FieldMap Map<String, String> map);

    @GET("parents/{parent_id}/children/{passport_id}/packages/{package_id}/path.json")
    Call<DataMap> getParentWebUrl(@Path("parent_id") String parentId, @Path("passport_id") String passportId, @Path("package_id") String packageId);

    /**
     * The clzzId argument fills the clazz_id segment.
     */
    @GET("teachers/{teacher_id}/clazzs/{clazz_id}/packages/{package_id}/path.json")
    Call<DataMap> getTeacherWebUrl(@Path("teacher_id") String teacherId, @Path("clazz_id") String clzzId, @Path("package_id") String packageId);

    @GET("students/{passport_id}.json")
    Call<CommonStudent> getStudent(@Path("passport_id") String passportId);

    /**
     * Only icon_id is sent. A null value sends an empty form.
     */
    @FormUrlEncoded
    @PUT("parents/{parent_id}/infos/icon.json")
    Call<Parent> updateParentIcon(@Path("parent_id") String parentId, @Field("icon_id") String parentIcon);

    @FormUrlEncoded
    @PUT("teachers/{teacher_id}/infos/icon.json")
    Call<Teacher> updateTeacherIcon(@Path("teacher_id") String teacherId, @Field("icon_id") String teacherIcon);

    /**
     * Identical to parentUpdateChild: the same verb, path, body and result.
     */
    @PUT("parents/{parent_id}/children/{passport_id}.json")
    Call<Student> updateChildIcon(@Path("parent_id") String parentId, @Path("passport_id") String passportId, @Body Student body);

    /**
     * Form-encoded PUT on the child path. The map's fields come first, then relation_type, which
     * is primitive and always sent.
     */
    @FormUrlEncoded
    @PUT("parents/{parent_id}/children/{passport_id}.json")
    Call<Student> updateChildById(@Path("parent_id") String parentId, @Path("passport_id") String passportId, @FieldMap Map<String, String> fieldMap,  @Field("relation_type") int relationType);

    /**
     * Passes the scanned QR content as one query value, percent-encoded by Retrofit.
     */
    @GET("qrcodes/parse.json")
    Call<DataMap> praiseQRCode(@Query("qrcode") String qrcodeContent);

    /**
     * The map is serialized as the request body by the converter rather than as form fields.
     */
    @POST("teachers/{teacher_id}/clazzs/{clazz_id}/recharge_by_recharge_card.json")
    Call<CommonStudent> rechargeByCard(@Path("teacher_id") String teacherId, @Path("clazz_id") String clazzId, @Body Map<String, String> map);

    @GET("teachers/{teacher_id}/clazzs/{clazz_id}/im_groups.json")
    Call<IMGroup> getIMGroupForTeacherByClazzId(@Path("teacher_id") String teacherId, @Path("clazz_id") String clazzId);

    @GET("teachers/{teacher_id}/clazzs/im_groups.json")
    Call<List<IMGroup>> getIMGroupsForTeacher(@Path("teacher_id") String teacherId);

    @GET("parents/{parent_id}/im_groups.json")
    Call<List<IMGroup>> getIMGroupsForParent(@Path("parent_id") String parentId);

    @GET("parents/{parent_id}/im_groups/{im_group_id}.json")
    Call<IMGroup> getIMGroupForParentByGroupId(@Path("parent_id") String parentId, @Path("im_group_id") String im_group_id);

    /**
     * A null state omits the field and sends an empty form.
     */
    @FormUrlEncoded
    @PUT("teachers/{teacher_id}/clazzs/{clazz_id}/im_groups.json")
    Call<IMGroup> updateIMGroupState(@Path("teacher_id") String teacherId, @Path("clazz_id") String clazzId, @Field("state") String state);


    /**
     * max_ts is a primitive long, so it is always sent. Call<String> requires a registered
     * converter able to produce a String.
     */
    @FormUrlEncoded
    @PUT("parents/{parent_id}/lean_cloud_messages/change_message.json")
    Call<String> changeMessageForParent(@Path("parent_id") String parentId, @Field("conv_id") String conv_id, @Field("msg_id") String msg_id, @Field("max_ts") long max_ts, @Field("operation") String operation);

    /**
     * Same fields and String result as changeMessageForParent, with the id filled into the
     * teacher_id placeholder.
     */
    @FormUrlEncoded
    @PUT("parents/{teacher_id}/lean_cloud_messages/change_message.json")
    Call<String> changeMessageForTeacher(@Path("teacher_id") String teacherId, @Field("conv_id") String conv_id, @Field("msg_id") String msg_id, @Field("max_ts") long max_ts, @Field("operation") String operation);

    /**
     * Sent as a PUT with a form body: lean_cloud_uid once, then one lean_cloud_gid[] field per id.
     * The response is decoded as a list of records.
     */
    @FormUrlEncoded
    @PUT("teachers/{teacher_id}/clazzs/im_message_records.json")
    Call<List<IMMessageRecord>> getIMMessageRecordForTeacher(@Path("teacher_id") String teacherId, @Field("lean_cloud_uid") String lean_cloud_uid, @Field("lean_cloud_gid[]") List<String> lean_cloud_gids);

    @GET("teachers/{teacher_id}/clazzs/{clazz_id}/students/{passport_id}/parents.json")
    Call<List<IMMember>> getRelatedIMMembersByPassportId(@Path("teacher_id") String teacherId, @Path("clazz_id") String clazzId, @Path("passport_id") String passportId);

    /**
     * Three form fields, each skipped when null. The result is decoded as a Meta.
     */
    @FormUrlEncoded
    @POST("infos/im_signatures")
    Call<Meta> getIMSignatures(@Field("signature_type") String signatureType, @Field("role_type") String roleType, @Field("member_id") String memberId);

    @GET("clazzs/{clazz_id}.json")
    Call<Clazz> getClazzById(@Path("clazz_id") String clazzId, @Query("links") String linkURL);

    @GET("teachers/{teacher_id}/clazzs/{clazz_id}.json")
    Call<Clazz> getClazz(@Path("teacher_id") String teacherId, @Path("clazz_id") String clazzId, @Query("links") String linkURL);

    @GET("teachers/{teacher_id}/clazzs/{clazz_id}/clazzroom_records/{clazzroom_record_id}.json")
    Call<ClazzRecord> getClazzRecord(@Path("teacher_id") String teacherId, @Path("clazz_id") String clazzId, @Path("clazzroom_record_id") String omrId, @Query("links") String links);

    /**
     * The whole ClazzRecord is serialized as the body.
     */
    @POST("teachers/{teacher_id}/clazzs/{clazz_id}/clazzroom_records.json")
    Call<ClazzRecord> createPublishedClazzRecord(@Path("teacher_id") String teacherId, @Path("clazz_id") String clazzId, @Body ClazzRecord record);

    /**
     * The DELETE response is decoded into a ClazzRecord rather than a DataMap.
     */
    @DELETE("teachers/{teacher_id}/clazzs/{clazz_id}/clazzroom_records/{clazzroom_record_id}.json")
    Call<ClazzRecord> deleteClazzRecord(@Path("teacher_id") String teacherId, @Path("clazz_id") String clazzId, @Path("clazzroom_record_id") String recordId);

    @GET("parents/{parent_id}/clazzs/{clazz_id}/clazzroom_records/{clazzroom_record_id}.json")
    Call<ClazzRecord> getParentRecord(@Path("parent_id") String parentId, @Path("clazz_id") String clazzId, @Path("clazzroom_record_id") String omrId, @Query("links") String links);

    /**
     * Both lists are repeated form fields, teacher_ids[] first and then passport_ids[]. Two empty
     * lists send no fields.
     */
    @FormUrlEncoded
    @POST("teachers/{teacher_id}/clazzs/{clazz_id}/batch_invitations.json")
    Call<DataMap> batchInvitation(@Path("teacher_id") String teacherId, @Path("clazz_id") String clazzId, @Field("teacher_ids[]") List<String> teacherIds, @Field("passport_ids[]") List<String> studentIds);

    /**
     * A POST whose parameters are all in the query string. Retrofit sends an empty body, and a
     * null map value fails the call.
     */
    @POST("teachers/{teacher_id}/clazzs/{clazz_id}/sinvitation_by_mobile_phone.json")
    Call<CommonStudent> postCreateAndInviteStudent(@Path(value = "teacher_id") String teacherId, @Path(value = "clazz_id") String clazzId, @QueryMap Map<String, String> map);

    /**
     * One clazz_ids[] query pair per id.
     */
    @GET("teachers/{teacher_id}/clazzs/clazz_activities.json")
    Call<List<ClazzActivity>> getClazzActivities(@Path("teacher_id") String teacherId, @Query("clazz_ids[]") List<String> clazzIds);

    @DELETE("teachers/{teacher_id}/clazzs/{clazz_id}/students/{passport_id}.json")
    Call<DataMap> deleteStudent(@Path("teacher_id") String teacherId, @Path("clazz_id") String clazzId, @Path("passport_id") String passportId);

    @GET("teachers/{teacher_id}/clazzs/{clazz_id}/shared_invitation.json")
    Call<Meta> getClazzInvitation(@Path("teacher_id") String teacherId, @Path("clazz_id") String clazzId);

    /**
     * A PUT with only path ids, so Retrofit sends an empty body.
     */
    @PUT("teachers/{teacher_id}/report_honor_infos/{report_honor_info_id}/shared.json")
    Call<DataMap> markHonorShare(@Path("teacher_id") String teacherId, @Path("report_honor_info_id") String reportHonorInfoId);

    /**
     * The body is a map nested three levels deep with string keys at every level and Float values
     * at the leaves. The converter serializes it as given.
     */
    @PUT("teachers/{teacher_id}/clazzs/{clazz_id}/homework_results/{homework_result_id}/homework_package_results/score.json")
    Call<HomeworkPackageResult> markingPackage(@Path("teacher_id") String teacherId,
                                               @Path("clazz_id") String clazzId,
                                               @Path("homework_result_id") String homeworkResultId,
                                               @Body Map<String, Map<String, Map<String, Float>>> packageResult);

    /**
     * The path parameter's type spans two lines but is a single String. Both comment fields are
     * optional.
     */
    @FormUrlEncoded
    @POST("teachers/{teacher_id}/clazzs/{clazz_id}/homework_extend_unit_results/{homework_extend_unit_result_id}/comments.json")
    Call<Comment> teacherCreateExtendUnitComment(@Path("teacher_id") String teacherId,
                                                 @Path("clazz_id") String clazzId,
                                                 @Path("homework_extend_unit_result_id") String
                                                         homeworkExtendUnitResultId,
                                                 @Field("comment_text") String text,
                                                 @Field("comment_voice") String voice);

    @FormUrlEncoded
    @POST("teachers/{teacher_id}/clazzs/{clazz_id}/homework_package_results/{homework_package_result_id}/comments.json")
    Call<Comment> teacherSendPackageResultComment(@Path("teacher_id") String teacherId,
                                                  @Path("clazz_id") String clazzId,
                                                  @Path("homework_package_result_id") String homeworkPackageResultId,
                                                  @Field("comment_text") String text,
                                                  @Field("comment_voice") String voice);

    @DELETE("teachers/{teacher_id}/clazzs/{clazz_id}/homework_package_results/{homework_package_result_id}/comments/{comment_id}.json")
    Call<DataMap> teacherDeletePackageResultComment(@Path("teacher_id") String teacherId,
                                                    @Path("clazz_id") String clazzId,
                                                    @Path("homework_package_result_id") String homeworkPackageResultId,
                                                    @Path("comment_id") String commentId);

    @DELETE("teachers/{teacher_id}/clazzs/{clazz_id}/homework_extend_unit_results/{homework_extend_unit_result_id}/comments/{comment_id}.json")
    Call<DataMap> teacherDeleteExtendUnitComment(@Path("teacher_id") String teacherId,
                                                 @Path("clazz_id") String clazzId,
                                                 @Path("homework_extend_unit_result_id") String homeworkExtendUnitResultId,
                                                 @Path("comment_id") String commentId);

    /**
     * A PUT with no body parameters, so Retrofit sends an empty body.
     */
    @PUT("teachers/{teacher_id}/clazzs/{clazz_id}/homeworks/{homework_id}/remind.json")
    Call<DataMap> remindAllStudents(@Path("teacher_id") String teacherId, @Path("clazz_id") String clazzId, @Path("homework_id") String homeworkId);


    @FormUrlEncoded
    @POST("teachers/{teacher_id}/clazzs/{clazz_id}/sinvitations.json")
    Call<DataMap> inventStudent(@Path("teacher_id") String teacherId, @Path("clazz_id") String clazzId, @Field("passport_id") String passportId);

    /**
     * Both fields are optional, so a caller can send only invited_teacher_id or only mobile_phone.
     */
    @FormUrlEncoded
    @POST("teachers/{teacher_id}/clazzs/{clazz_id}/tinvitations.json")
    Call<DataMap> inventTeacher(@Path("teacher_id") String teacherId, @Path("clazz_id") String clazzId, @Field("invited_teacher_id") String invitedTeacherId, @Field("mobile_phone") String mobilePhone);

    /**
     * The draft map is serialized as the body. updateClazzWork sends the same kind of draft to one
     * work's path.
     */
    @POST("teachers/{teacher_id}/clazzs/{clazz_id}/clazz_works.json")
    Call<ClazzWork> createClazzWork(@Path("teacher_id") String teacherId, @Path("clazz_id") String clazzId, @Body Map<String, Object> workDraft);

    @DELETE("teachers/{teacher_id}/clazzs/{clazz_id}/homeworks/{homework_id}.json")
    Call<DataMap> deleteUnpublishedHomework(@Path("teacher_id") String teacherId, @Path("clazz_id") String clazzId, @Path("homework_id") String homeworkId);

    @PUT("teachers/{teacher_id}/clazzs/{clazz_id}/clazz_works/{work_id}.json")
    Call<ClazzWork> updateClazzWork(@Path("teacher_id") String teacherId, @Path("clazz_id") String clazzId, @Path("work_id") String workId, @Body Map<String, Object> workDraft);

    @GET("teachers/{teacher_id}/clazzs/{clazz_id}/clazz_works/{work_id}.json")
    Call<ClazzWork> getClazzWorkById(@Path("teacher_id") String teacherId, @Path("clazz_id") String clazzId, @Path("work_id") String workId);

    /**
     * The declared Content-Type header takes precedence over any media type the body converter
     * supplies for the serialized map.
     */
    @Headers("Content-type: application/json")
    @POST("upload/s3_upload_token.json")
    Call<List<Meta>> getS3UploadUrls(@Body Map<String, Object> map);

    @DELETE("teachers/{teacher_id}/clazzs/{clazz_id}/clazz_works/{work_id}.json")
    Call<DataMap> deleteClazzWorkById(@Path("teacher_id") String teacherId, @Path("clazz_id") String clazzId, @Path("work_id") String workId);

    /**
     * verify_password is a primitive boolean and always sent as true or false.
     */
    @FormUrlEncoded
    @POST("parents/{parent_id}/children/{passport_id}/change_password.json")
    Call<Student> changeChildPassword(@Path("parent_id") String parentId, @Path("passport_id") String passportId, @Field("new_password") String newPassword, @Field("verify_password") boolean verifyPassword);

    /**
     * The body map is serialized by the converter, and the response carries the created homeworks
     * with their meta.
     */
    @POST("teachers/{teacher_id}/clazzs/{clazz_id}/homeworks.json")
    Call<HomeworksWithMeta> createHomeworks(@Path("teacher_id") String teacherId, @Path("clazz_id") String clazzId, @Body Map<String, Object> map);


    @GET("teachers/{teacher_id}/clazzs/{clazz_id}/homework_package_results/{homework_package_result_id}.json")
    Call<HomeworkPackageResult> getExercisesByPackageResultId(@Path("teacher_id") String teacherId, @Path("clazz_id") String clazzId, @Path("homework_package_result_id") String packageResultId,  @Query("links") String linkURL);

    /**
     * The first argument fills teacher_id. per_page and request_type follow the map's entries and
     * are always sent.
     */
    @GET("teachers/{teacher_id}/clazzs/{clazz_id}/clazz_statuses.json")
    Call<ClazzWithStatus> getTeacherClazzStatus(@Path("teacher_id") String parentId,
                                                @Path("clazz_id") String clazzId,
                                                @QueryMap Map<String, String> map,
                                                @Query("per_page") int count,
                                                @Query("request_type") int requestType);

    @GET("qrcodes/generate.json")
    Call<DataMap> generateQrcode(@Query("entity_type") String entityType, @Query("entity_id") String entityId);

    /**
     * One homework_ids[] query pair per id. An empty list sends the request without the filter.
     */
    @GET("parents/{parent_id}/children/{passport_id}/homework_listenable_infos.json")
    Call<List<HomeworkListenableInfo>> getListenableInfos(@Path("parent_id") String parentId, @Path("passport_id") String passportId, @Query("homework_ids[]") List<String> homeworkIds);

    @GET("parents/{parent_id}/children/{passport_id}/infos.json")
    Call<Student> queryChildInfo(@Path("parent_id") String parentId, @Path("passport_id") String passportId, @Query("links") String links);

    /**
     * Differs from queryChildInfo only by the path, which has no infos segment.
     */
    @GET("parents/{parent_id}/children/{passport_id}.json")
    Call<Student> queryChildByPid(@Path("parent_id") String parentId, @Path("passport_id") String passportId, @Query("links") String links);

    /**
     * No annotated path: each call supplies the URL. An absolute URL bypasses the base URL, and a
     * relative one resolves against it. The Observable emits one decoded item and completes, or
     * errors.
     */
    @GET
    Observable<QrCodeInfoDTO> getQrCodeInfo(@Url String path);

    /**
     * The RequestBody carries its own media type and is sent without conversion. The Completable
     * discards the response body, and a non-2xx status arrives as an HttpException error.
     */
    @POST
    Completable loginByQrCode(
            @Url String path,
            @Body RequestBody clazzId);

    @GET("parents/{parent_id}/children/{passport_id}/parent_control")
    Call<ParentControl> getParentControl(@Path("parent_id") String parentId, @Path("passport_id") String passportId);

    /**
     * The DataMap is serialized as the body, and the updated ParentControl is decoded from the
     * response.
     */
    @PUT("parents/{parent_id}/children/{passport_id}/parent_control")
    Call<ParentControl> updateParentControl(@Path("parent_id") String parentId, @Path("passport_id") String passportId, @Body DataMap body);

    /**
     * role is always sent. Null platform, uid or token values are left out of the form.
     */
    @FormUrlEncoded
    @POST("infos/third_party_accounts.json")
    Call<List<AccountStatus>> bindThirdpartyAccount(@Field("role") int role, @Field("platform") String platform, @Field("uid") String uid, @Field("access_token") String token);

    /**
     * Overloads bindMobile by argument list alone. This variant uses PUT on a different path and
     * takes every field from the map.
     */
    @FormUrlEncoded
    @PUT("infos/mobile_phone.json")
    Call<User> bindMobile(@FieldMap Map<String, String> map);
}
