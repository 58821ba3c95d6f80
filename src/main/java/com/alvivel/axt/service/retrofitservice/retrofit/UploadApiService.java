/*
 * Declares the upload server's endpoints as plain Retrofit Call methods, which callers run with
 * execute or enqueue. The three upload methods send multipart forms with the file part plus an
 * access_token part, getUploadById fetches a stored upload, and getS3UploadUrls posts a JSON map
 * to get a list of Meta entries.
 */
package com.alvivel.axt.service.retrofitservice.retrofit;

import com.alvivel.axt.model.Resource;
import com.alvivel.axt.service.retrofitservice.model.Meta;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;

public interface UploadApiService {

    /**
     * The unnamed file part must be a MultipartBody.Part that already carries its own form name
     * and file name.
     */
    @POST("upload/img.json")
    @Multipart
    Call<Resource> uploadImage(@Part MultipartBody.Part file, @Part("access_token") RequestBody accessToken);

    @POST("upload/icon.json")
    @Multipart
    Call<Resource> uploadIcon(@Part MultipartBody.Part file, @Part("access_token") RequestBody accessToken);


    /**
     * Extra form fields from params are sent as parts named by the map keys, next to the file and
     * the token.
     */
    @POST("upload/mp3.json")
    @Multipart
    Call<Resource> uploadMp3(@Part MultipartBody.Part file,
                             @PartMap Map<String, RequestBody> params,
                             @Part("access_token") RequestBody accessToken);


    @GET("upload/{upload_id}")
    Call<Resource> getUploadById(@Path("upload_id") String id);

    /**
     * The header marks the body as JSON; the map is serialized by the Retrofit's converter.
     */
    @POST("upload/s3_upload_token.json")
    @Headers({"Content-type: application/json"})
    Call<List<Meta>> getS3UploadUrls(@Body Map<String, Object> urlsMap);
}
