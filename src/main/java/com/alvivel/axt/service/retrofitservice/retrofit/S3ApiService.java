package com.alvivel.axt.service.retrofitservice.retrofit;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Url;

/**
 * Posts a file with its presigned form fields to the upload url the app API handed out.
 */
public interface S3ApiService {

    @Multipart
    @POST
    Call<ResponseBody> upload2S3(@Url String url, @PartMap Map<String, RequestBody> partMap, @Part MultipartBody.Part file);
}
