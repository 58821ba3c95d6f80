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
}
