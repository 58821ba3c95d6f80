/*
 * Turns failures from Retrofit calls into IHelperError values and shows a toast chosen from the
 * kind of error. convert2HelpError builds the error from a Throwable, and the static
 * showNetworkError maps it to a string resource. The instance methods bind the Context given at
 * construction and pass both raw Throwables and ready-made errors into that display step.
 */
package com.alvivel.axt.service.retrofitservice.helper;

import android.content.Context;
import android.util.Log;

import com.alvivel.android.lib.manager.IHelperError;
import com.alvivel.android.lib.util.Validator;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.ext.lib.exception.HttpRequestException;
import com.alvivel.axt.utils.AxtDialogUtil;
import com.alvivel.axt.utils.UpdateUtil;

import java.net.ConnectException;

import org.apache.commons.lang3.StringUtils;

import retrofit2.HttpException;
import retrofit2.Response;

/**
 * 请求异常 处理类
 */
public class HttpExceptionHandler {

    /**
     * Read once, when the class loads.
     */
    private static boolean isLogEnabled = AxtApplication.getContext().getResources().getBoolean(R.bool.log_enabled);
    private final String LOG_TAG = getClass().getSimpleName();
    private Context context;

    public HttpExceptionHandler(Context context) {
        this.context = context;
    }

    public void handleHttpError(Throwable helperError) {
        showNetworkError(context, convert2HelpError(helperError));
    }

    public void handleHttpError(IHelperError helperError) {
        showNetworkError(context, helperError);
    }

    /**
     * An HTTP status failure keeps its status code, error body text and all response headers
     * inside an HttpRequestException. Any other Exception is wrapped as it is. A non-Exception
     * throwable becomes the cause of a new Exception, so callers always get an Exception back.
     */
    public IHelperError convert2HelpError(Throwable e) {
        if (e instanceof HttpException) {
            Response response = ((HttpException) e).response();
            String bodyText = HelperUtil.getErrorBodyText(response);

            if (isLogEnabled) {
                Log.e(LOG_TAG, "retrofit====  API return error. Error code: " + response.code() + ", error message: " + bodyText);
            }

            return new HttpHelperError(new HttpRequestException(response.code(), bodyText, response.headers().toMultimap()));
        } else if (e instanceof Exception) {
            return new HelperError<>((Exception) e);
        } else {
            return new HelperError<>(new Exception("Retrofit on failure.", e));
        }
    }

    public static void showNetworkError(Context context, IHelperError helperError) {
        Exception exception = helperError.getHttpException();
        String content = null;
        // The checks run from top to bottom and the first match wins, so a server error is
        // reported as such even if its exception also names a timeout.
        if (helperError.isServerError()) {
            content = context.getString(R.string.http_503);
        } else if (helperError.isForceUpgrade()) {
            //过期 强制升级
            UpdateUtil.showForceUpdate(context);
        } else if (exception.getClass().getCanonicalName().contains("TimeoutException")
            || exception.toString().contains("TimeoutException")) {
            content = context.getString(R.string.connection_timeout);
        } else if (
            exception.getClass().getCanonicalName().contains("UnknownHostException")
                || exception.toString().contains("UnknownHostException")
                || (exception.getCause() != null && exception.getCause().toString().contains("UnknownHostException"))
            ) {
            content = context.getString(R.string.loading_error_from_net);
        } else if (
            exception.getClass().getCanonicalName().contains("HttpRequestException")
                && ((HttpRequestException) exception).errorContent.contains("permission error")) {
            // Reached only when the class name contains HttpRequestException and its error body
            // contains the text permission error.
            content = context.getString(R.string.permission_operate_failed);
        } else if (
            exception.getCause() != null && StringUtils.contains(exception.getCause().toString(), "SocketTimeoutException")) {
            // Catches a SocketTimeoutException that appears only in the cause. An outer one has
            // already matched the timeout branch, because its name contains TimeoutException.
            content = context.getString(R.string.loading_error_from_net);
        } else if (exception instanceof ConnectException) {
            content = context.getString(R.string.loading_error_from_net);
        } else {
            content = context.getString(R.string.operate_failed);
        }

        // Content stays null after the forced-upgrade branch, which opens the update prompt
        // instead, so no toast appears there.
        if (!Validator.isEmpty(content)) {
            AxtDialogUtil.showErrorToastWithImage(content);
        }
    }
}
