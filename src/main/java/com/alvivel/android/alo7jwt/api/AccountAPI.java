/*
 * Declares the account service's HTTP endpoints as a Retrofit interface whose calls return RxJava
 * streams. Endpoints whose reply carries tokens return JsonApiObject, whose meta is where JWTUtil
 * looks for the access token, refresh token and refresh expiry. Endpoints whose reply body is not
 * needed return Completable, which only signals success or error. Paths have no leading slash, so
 * Retrofit appends them to the base URL that AcctHelper builds from the base address, the API
 * version and a trailing slash. Authenticated calls take the Authorization header value as an
 * argument rather than getting it from a shared interceptor.
 */
package com.alvivel.android.alo7jwt.api;

import at.rags.morpheus.JsonApiObject;

import com.alvivel.android.alo7jwt.model.AcctAPIParameter;
import com.alvivel.android.alo7jwt.model.AcctUser;
import com.alvivel.android.alo7jwt.model.LogoutParameter;
import com.alvivel.android.alo7jwt.model.UserRealPhotoInfo;

import io.reactivex.Completable;
import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

/**
 * JWT 服务接口
 */
public interface AccountAPI {
    @POST("login/app")
    Observable<JsonApiObject> login(@Body AcctAPIParameter parameter);

    @POST("messages/sms")
    Completable requestSmsCode(@Body AcctAPIParameter parameter);

    @POST("logout")
    Completable logout(@Body LogoutParameter parameter);

    /**
     * The reply's meta is where JWTUtil.extractAccessToken and extractRefreshToken look for the
     * new tokens, so passing the result to JWTUtil.saveTokens replaces the stored ones.
     */
    @POST("accessTokens")
    Observable<JsonApiObject> refreshAccessToken(@Body AcctAPIParameter parameter);

    @POST("accessTokens/transient")
    Observable<JsonApiObject> getTransientAccessToken(@Header("Authorization") String accessToken, @Body AcctAPIParameter parameter);

    @POST("users/generateAccessTokenByLegacyTokenId")
    Observable<JsonApiObject> generateAccessTokenByLegacyTokenId(@Body AcctAPIParameter parameter);

    /**
     * includeFields is sent as the include query parameter, and a null value makes Retrofit leave
     * the parameter out.
     */
    @GET("users/profile")
    Observable<AcctUser> getUserProfile(@Header("Authorization") String accessToken, @Query("include") String includeFields);

    @PUT("users/updateUserPhoto")
    Observable<JsonApiObject> updateUserRealPhoto(@Body UserRealPhotoInfo parameter, @Header("Authorization") String accessToken);

    @POST("users/signup")
    Observable<JsonApiObject> signup(@Body AcctAPIParameter parameter);

    @POST("users/signupGuest")
    Observable<JsonApiObject> signupGuest(@Body AcctAPIParameter parameter);

    /**
     * A raw RequestBody is sent unchanged, so neither the JSON:API converter nor the Gson
     * converter touches it.
     */
    @POST("tpusers/login/app/byLoginToken")
    Observable<JsonApiObject> exchangeTpuserToken(@Body RequestBody requestBody);

    @POST("oauth/user/app")
    Observable<JsonApiObject> thirdPartLogin(@Body RequestBody requestBody);

    @POST("oauth/user/bindByOauthToken")
    Completable bindAccountByToken(@Body RequestBody requestBody, @Header("Authorization") String accessToken);

    @POST("oauth/user/bindByCode")
    Completable bindAccountByCode(@Body RequestBody requestBody, @Header("Authorization") String accessToken);
}
