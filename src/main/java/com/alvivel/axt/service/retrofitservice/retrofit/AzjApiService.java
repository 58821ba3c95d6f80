/*
 * Declares the video lesson calls as a Retrofit interface: three list reads, one feedback post and
 * one lesson guide read. Each returns a Call that the caller must execute or enqueue before
 * anything is sent.
 */
package com.alvivel.axt.service.retrofitservice.retrofit;

import com.alvivel.axt.model.AzjFeedBack;
import com.alvivel.axt.model.AzjFeedbackTag;
import com.alvivel.axt.model.AzjVideoLesson;
import com.alvivel.axt.model.DataMap;
import com.alvivel.axt.model.FloatTeacher;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The video lesson (AZJ) API, relative to RetrofitManager.AZJ_HOST.
 */
public interface AzjApiService {

    @GET("video_lessons.json")
    Call<List<AzjVideoLesson>> getVideoLessons(@Query("passport_id") String passportId);

    @GET("float_teachers.json")
    Call<List<FloatTeacher>> getFloatTeachers();

    @GET("feedback_tags.json")
    Call<List<AzjFeedbackTag>> getFeedbackTags();

    /**
     * The lesson id fills the {lesson_id} path segment, the params map is sent as the request
     * body, and the answer is read as one AzjFeedBack.
     */
    @POST("video_lessons/{lesson_id}/feedbacks.json")
    Call<AzjFeedBack> sendFeedBack(@Path("lesson_id") String lessonId, @Body Map<String, Object> params);

    @GET("lesson_guide.json")
    Call<DataMap> getParentLessonGuide(@Query("mobile_phone") String mobilePhone);
}
