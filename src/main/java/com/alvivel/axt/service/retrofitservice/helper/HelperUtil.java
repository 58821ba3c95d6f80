package com.alvivel.axt.service.retrofitservice.helper;

import java.io.IOException;

import retrofit2.Response;

public class HelperUtil {

    /**
     * The error body of a failed response as text; "" when there is none or it can't be read.
     */
    public static String getErrorBodyText(Response response) {
        try {
            return response == null || response.errorBody() == null ? "" : response.errorBody().string();
        } catch (IOException e) {
            return "";
        }
    }

    public static String getErrorBodyText(okhttp3.Response response) {
        try {
            return response == null || response.body() == null ? "" : response.peekBody(Long.MAX_VALUE).string();
        } catch (IOException e) {
            return "";
        }
    }
}
