/*
 * Sends file uploads and upload lookups through the service created from the upload-server
 * Retrofit instance. The Retrofit instance is a static field set when the class loads, and the
 * service is created on first use and then shared by every instance. Each upload method builds a
 * multipart file part from a local path with S3UploadUtils, adds a resource-type part, and passes
 * the caller's success and error callbacks to sendRequest.
 */
package com.alvivel.axt.service.retrofitservice.helper;

import com.alvivel.axt.service.HelperInnerCallback;
import com.alvivel.axt.service.retrofitservice.retrofit.RetrofitManager;
import com.alvivel.axt.service.retrofitservice.retrofit.UploadApiService;

import java.util.List;
import java.util.Map;

import retrofit2.Retrofit;

public class UploadBaseHelper extends BaseHelper<UploadApiService> {

    /**
     * Static, so every helper subclass and instance uses one upload Retrofit instance.
     */
    private static Retrofit uploadRetrofit = RetrofitManager.getUploadServerRetroFit();
    private static UploadApiService uploadApiService;

    @Override
    protected UploadApiService getApiService() {
        // Created on the first call and reused afterwards.
        if (uploadApiService == null) {
            uploadApiService = uploadRetrofit.create(UploadApiService.class);
        }
        return uploadApiService;
    }

    @Override
    protected UploadApiService getHttpsApiService() {
        // Returns the same service as getApiService, so either getter reaches the upload server.
        return getApiService();
    }

    public void uploadIconWithoutToken(String path, HelperInnerCallback helperInnerCallback,
            HelperInnerCallback<HelperError> errorCallBack, String resourceType) {
        // A null resourceType sends a null part instead of a request body.
        sendRequest(getApiService().uploadIcon(
                S3UploadUtils.UploadgetMultipartFileBody(path), resourceType == null ? null:S3UploadUtils.getRequestBody(resourceType)),
                helperInnerCallback,
                errorCallBack);
    }

    /**
     * 上传MP3
     * @param path
     * @param data
     * @param callBack
     * @param defaultExceptionHandler
     * @param resourceType
     */
    public void uploadMp3WithoutToken(String path, Map<String, String> data, HelperInnerCallback callBack,
            HelperInnerCallback defaultExceptionHandler, String resourceType) {
        // A null data map sends a null part map. Unlike in uploadIconWithoutToken, resourceType is
        // always turned into a body.
        sendRequest(getApiService().uploadMp3(
                S3UploadUtils.UploadgetMultipartFileBody(path), data == null ? null:S3UploadUtils.getPartMap(data),
                S3UploadUtils.getRequestBody(resourceType)),
                callBack,
                defaultExceptionHandler);
    }

    /**
     * 上传图片
     * @param path
     * @param helperInnerCallback
     * @param defaultExceptionHandler
     * @param resourceType
     */
    public void uploadImgWithoutToken(String path, List<String> data, HelperInnerCallback helperInnerCallback,
            HelperInnerCallback defaultExceptionHandler, String resourceType) {
        // Sends only the file and resource-type parts; the data list does not reach the request.
        sendRequest(getApiService().uploadImage(S3UploadUtils.UploadgetMultipartFileBody(path), S3UploadUtils.getRequestBody(resourceType)),
            helperInnerCallback, defaultExceptionHandler);
    }

    public void getUploadById(String resourceId, HelperInnerCallback helperInnerCallback,
            HelperInnerCallback defaultExceptionHandler) {
        // Looks up an uploaded resource by id and passes the reply to the given callbacks.
        sendRequest(getApiService().getUploadById(resourceId), helperInnerCallback, defaultExceptionHandler);
    }
}
