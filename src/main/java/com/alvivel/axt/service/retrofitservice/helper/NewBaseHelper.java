/*
 * Sends Retrofit calls asynchronously and routes each outcome to observers held by the helper. A
 * 2xx response first stores cookies, a matching access token and the app session cookie. It then
 * passes the body through the optional success function to the success observer. Any other status,
 * and any transport failure, becomes a HelperError that processError routes. Observers and the
 * caller are held weakly, so routing uses whatever they still refer to when the response arrives.
 */
package com.alvivel.axt.service.retrofitservice.helper;

import android.webkit.CookieSyncManager;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.logger.LoggerFactory;
import com.alvivel.axt.AxtConfiguration;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.ext.lib.exception.HttpRequestException;
import com.alvivel.axt.service.HelperCallback;
import com.alvivel.axt.service.Service;
import com.alvivel.axt.service.retrofitservice.retrofit.RetrofitManager;
import com.alvivel.axt.utils.AxtSharePreferenceUtil;
import com.google.common.base.Stopwatch;

import io.reactivex.Observer;
import io.reactivex.functions.Function;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * T is the response body type handed to the success function. R is the value delivered to the
 * success observer. S is the Retrofit service interface that subclasses supply in plain and HTTPS
 * forms.
 */
public abstract class NewBaseHelper<T, R, S> {

    protected static final Logger LOGGER = LoggerFactory.getLogger(NewBaseHelper.class);

    /**
     * Subclasses pass this as the first argument of service calls, as NotificationMessageHelper
     * does.
     */
    protected static final String SELF = "~";

    private WeakReference<Observer<R>> succObserver;

    private WeakReference<Observer<HelperError>> errorObserver;

    /**
     * Used only in processError: when the caller is a MainFrameActivity, that activity's global
     * error observer receives errors that no one else observes.
     */
    private WeakReference<?> caller;


    protected abstract S getApiService();

    protected abstract  S getHttpsApiService();

    public NewBaseHelper(Observer<R> succObserver, Observer<HelperError> errorObserver, Object caller) {
        this.succObserver = new WeakReference<>(succObserver);
        this.errorObserver = new WeakReference<>(errorObserver);
        this.caller = new WeakReference<>(caller);
    }

    /**
     * Each shorter overload passes null for the functions it omits and false for skipping the
     * global processor.
     */
    protected void sendRequest(Call call) {
        sendRequest(call, null);
    }

    protected void sendRequest(Call call, Function<T, R> success) {
        sendRequest(call, success, null);
    }

    protected void sendRequest(Call call, Function<T, R> success, Function<HelperError, HelperError> error) {
        sendRequest(call, success, error, false);
    }

    protected void sendRequest(Call call, final Function<T, R> success, final Function<HelperError, HelperError> error, final boolean skipGlobalErrorProcessor) {
        Stopwatch.createStarted();
        final Request request = call.request();
        final String url = request.url().toString();
        final String method = request.method().toString().toLowerCase();
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                LOGGER.error("request url == {}  = {}", method, response.raw().toString());
                // Cookies are stored for any response with headers, error statuses included,
                // before the status is checked.
                if (response != null && response.headers() != null) {
                    receiveCookie(response);
                }
                if (response.code() >= 200 && response.code() < 300) {
                    if (response.body() != null) {
                        LOGGER.error("retrofit====  Get response successfully. Response: {}", response.body().toString());
                    }
                    // The token and session updates happen only for 2xx responses. Both run before
                    // the success callback, so the callback already sees them.
                    if (response.headers() != null) {
                        resetAzjToken(url, response.headers().get("Access-Token"));
                    }
                    storeSession(response);
                    final HelperCallback<T, R> succCallback = new HelperCallback<>(success, succObserver.get());
                    //noinspection unchecked
                    succCallback.call((T) response.body());
                } else {

                    // Starts empty so that, if reading the body throws, the finally block still
                    // builds the HelperError with an empty text alongside the status code and
                    // headers.
                    String errorBodyStr = "";
                    try {
                        errorBodyStr = response.errorBody().string();
                        LOGGER.error("retrofit====  API return error. Error code: {}, error message {}", response.code(), errorBodyStr);
                    } catch (IOException ignore) {
                        LOGGER.error("retrofit====  Get error body string error.");
                    } finally {
                        HelperError he = new HelperError<Exception>(new HttpRequestException(response.code(), errorBodyStr, response.headers().toMultimap()));
                        processError(error, errorObserver.get(), he, skipGlobalErrorProcessor);
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // A transport failure carries no status, so the throwable becomes the cause of a
                // generic Exception.
                HelperError he = new HelperError<>(new Exception("Retrofit on failure.", t));
                processError(error, errorObserver.get(), he, skipGlobalErrorProcessor);
            }
        });
    }

    private void processError(Function<HelperError, HelperError> errorFunc, Observer errorObserver, HelperError he, boolean skipGlobalErrorProcessor) {
        // A live error observer always gets the error. With none, and unless
        // skipGlobalErrorProcessor is set, a MainFrameActivity caller that is still reachable
        // supplies its global observer. Otherwise the callback is built with the null observer.
        if (errorObserver == null) {
            if (!skipGlobalErrorProcessor && caller.get() != null && caller.get() instanceof MainFrameActivity) {
                Observer globalObserver = ((MainFrameActivity) caller.get()).getGlobalErrorObserver();
                HelperCallback errorCall = new HelperCallback<>(errorFunc, globalObserver);
                errorCall.call(he);
            } else {
                HelperCallback errorCall = new HelperCallback<>(errorFunc, errorObserver);
                errorCall.call(he);
            }
        } else {
            HelperCallback errorCall = new HelperCallback<>(errorFunc, errorObserver);
            errorCall.call(he);
        }
    }

    private void receiveCookie(Response response) {
        Map<String, List<String>> headers = response.headers().toMultimap();
        List<String> cookieList = null;
        // Header names are compared without regard to case. If several keys match, the last one
        // iterated wins.
        for (String key : headers.keySet()) {
            if (key.equalsIgnoreCase("set-cookie")) {
                cookieList = headers.get(key);
            }
        }
        if (cookieList != null) {
            for (String cookie : cookieList) {
                CommonApplication.getCookieManager().setCookie(RetrofitManager.AXT_HOST, cookie);
                CookieSyncManager.getInstance().sync();
            }
        }

    }

    private void storeSession(Response response) {
        String headerCookies = response.headers().get("Set-Cookie");
        if(StringUtils.isNotBlank(headerCookies)) {
            // Keeps only the segment that starts with _app_session. For example, _app_session=abc;
            // path=/ stores _app_session=abc under the Set-Cookie key. A segment that begins with
            // a space does not match.
            String[] split = headerCookies.split(";");
            for(int i = 0; i< split.length; i++) {
                String s = headerCookies.split(";")[i];
                if (s.startsWith("_app_session")) {
                    AxtConfiguration.put("Set-Cookie", s);
                }
            }
        }
    }

    /**
     * Stores the access token when the url matches one of the AZJ token urls.
     *
     * @param token
     */
    private void resetAzjToken(String url, String token) {
        // A blank token changes nothing. Matching is by substring, and each listed entry that the
        // url contains stores the same token again.
        if (StringUtils.isNotBlank(token)) {
            for (String awjUrl : Service.AZJ_TOKEN_URL) {
                if (StringUtils.contains(url, awjUrl)) {
                    AxtSharePreferenceUtil.setAwjAccess(token);
                }
            }
        }
    }


    /**
     * Reads the relative URL through the private fields delegate, serviceMethod and relativeUrl of
     * the call's implementation classes. Any missing field or null along that chain is caught and
     * yields an empty string.
     */
    protected String getRequestPath(Call call) {
        String requestUrl = "";
        try {
            Field delegate = call.getClass().getDeclaredField("delegate");
            delegate.setAccessible(true);
            Object obDelegate = delegate.get(call);

            Field serviceMethod = obDelegate.getClass().getDeclaredField("serviceMethod");
            serviceMethod.setAccessible(true);
            Object obServiceMethod = serviceMethod.get(obDelegate);

            Field relativeUrl = obServiceMethod.getClass().getDeclaredField("relativeUrl");
            relativeUrl.setAccessible(true);
            requestUrl = relativeUrl.get(obServiceMethod).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestUrl;
    }
}
