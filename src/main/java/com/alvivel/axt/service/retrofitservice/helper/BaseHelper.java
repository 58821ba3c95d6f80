/*
 * Sends Retrofit calls and routes their results to callbacks or to the helper's dispatch, and runs
 * background work on a single shared executor. For each response it stores Set-Cookie values in
 * the app cookie manager and keeps the "_app_session" cookie in AxtConfiguration. It also saves an
 * Access-Token header for URLs listed in Service.AZJ_TOKEN_URL. Errors go to a caller's error
 * callback when one is given. Otherwise they go to the UI thread as a named event, or to
 * MainFrameActivity's network error handler.
 */
package com.alvivel.axt.service.retrofitservice.helper;

import android.webkit.CookieSyncManager;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.app.activity.ILiteDispatchActivity;
import com.alvivel.android.lib.app.event.Dispatcher;
import com.alvivel.android.lib.logger.LoggerFactory;
import com.alvivel.android.lib.manager.IHelper;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.AxtConfiguration;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.ext.app.AXT;
import com.alvivel.axt.ext.lib.exception.HttpRequestException;
import com.alvivel.axt.service.BaseLiteHelper;
import com.alvivel.axt.service.HelperInnerCallback;
import com.alvivel.axt.service.Service;
import com.alvivel.axt.service.retrofitservice.retrofit.RetrofitManager;
import com.alvivel.axt.utils.AxtSharePreferenceUtil;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Request;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * T is the type returned by getApiService and getHttpsApiService, which subclasses use to build
 * their Call objects.
 */
public abstract class BaseHelper<T> extends BaseLiteHelper implements IHelper {
    protected static final Logger LOGGER = LoggerFactory.getLogger(BaseHelper.class);
    /**
     * ClazzHelper passes this as the first argument of several API calls.
     */
    protected static final String SELF = "~";

    /**
     * When set, errors passed to dispatchError go out under this event name instead of to
     * MainFrameActivity.
     */
    private String errorCallbackEvent;
    /**
     * A single thread, so work handed to executeDBQuery, executeDBNoDispatch and exec runs one
     * task at a time, in the order it was submitted.
     */
    private final ExecutorService es = Executors.newFixedThreadPool(1);

    protected abstract T getApiService();

    protected abstract T getHttpsApiService();

    /**
     * Ignores the given activity; nothing is stored.
     */
    @Override
    public void setActivity(ILiteDispatchActivity activity) {
    }

    /**
     * The shorter overloads fill in defaults: no success callback (so the body is dispatched), no
     * error callback, and handleException true.
     */
    protected void sendRequest(final Call call) {
        sendRequest(call, null, null);
    }

    protected void sendRequest(final Call call, final HelperInnerCallback succCallback) {
        sendRequest(call, succCallback, null);
    }

    protected void sendRequest(
            final Call call,
            final HelperInnerCallback succCallback,
            final HelperInnerCallback<HelperError> errorCallback) {
        sendRequest(call, succCallback, errorCallback, true);
    }

    /**
     * Enqueues the call asynchronously and handles the result in the Callback below. Any 2xx code
     * counts as success; every other HTTP code, and any transport failure, becomes a HelperError.
     */
    protected void sendRequest(
            final Call call,
            final HelperInnerCallback succCallback,
            final HelperInnerCallback<HelperError> errorCallback,
            final boolean handleException) {
        // The URL and method are read before enqueueing so the callback can use them for logging
        // and for the token check.
        final Request request = call.request();
        final String url = request.url().toString();
        final String method = request.method().toString().toLowerCase();
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                LOGGER.error("request url == {}  = {}", method, response.raw().toString());

                //接收cookie
                if (null != response && null != response.headers()) {
                    receiveCookie(response);
                }

                // Cookies are taken from every response above, but the token and the session are
                // only taken from 2xx responses.
                if (response.code() >= 200 && response.code() < 300) {
                    if (response.body() != null) {
                        LOGGER.error("retrofit====  Get response successfully. Response: {}", response.body().toString());
                    }

                    if (response.headers() != null) {
                        resetAzjToken(url, response.headers().get("Access-Token"));
                    }

                    // retrieve session(cookie) result from response and save it to AxtConfiguration
                    storeSession(response);


                    HelperInnerCallback successCallback;
                    if (succCallback != null) {
                        successCallback = succCallback;
                    } else {
                        // With no success callback, the body itself is dispatched to the helper's
                        // listeners.
                        successCallback =
                                new HelperInnerCallback() {
                                    @Override
                                    public void call(Object message) {
                                        dispatch(response.body());
                                    }
                                };
                    }
                    successCallback.call(response.body());
                } else {
                    // Stays empty if reading the error body throws, so the HelperError then
                    // carries an empty message.
                    String errorMsg = "";
                    try {
                        errorMsg = response.errorBody().string();
                        LOGGER.error("retrofit====  API return error. Error code: {}, error message {}", response.code(), errorMsg);
                    } catch (IOException e) {
                        LOGGER.error("retrofit====  Get error body string error.");
                    } finally {
                        // Built in finally so the error is still reported when reading the body
                        // fails. It keeps the status code, the message and all response headers.
                        HelperError httpError =
                                new HelperError(
                                        new HttpRequestException(
                                                response.code(), errorMsg, response.headers().toMultimap()));
                        // An error callback takes precedence. Without one, handleException set to
                        // false drops the error silently.
                        if (errorCallback == null) {
                            if (handleException) {
                                dispatchError(httpError);
                            }
                        } else {
                            errorCallback.call(httpError);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // Reached when no HTTP response arrived; the cause is wrapped so HelperError has
                // an Exception to carry.
                Exception exception = new Exception("Retrofit on failure.", t);
                HelperError httpError =
                        new HelperError(exception);
                if (errorCallback == null) {
                    if (handleException) {
                        dispatchError(httpError);
                    }
                } else {
                    errorCallback.call(httpError);
                }
            }
        });
    }

    /**
     * Header names are matched case-insensitively. If several keys match, the last one wins. Each
     * cookie is set for RetrofitManager.AXT_HOST and synced right away.
     */
    private void receiveCookie(Response response) {
        Map<String, List<String>> headers = response.headers().toMultimap();
        List<String> cookies = null;
        for (String key : headers.keySet()) {
            if (key.equalsIgnoreCase("set-cookie")) {
                cookies = headers.get(key);
            }
        }
        if (cookies != null) {
            for (String cookie: cookies) {
                CommonApplication.getCookieManager().setCookie(RetrofitManager.AXT_HOST, cookie);
                CookieSyncManager.getInstance().sync();
            }
        }

    }

    /**
     * Splits the header on ";" and keeps the pieces that start with "_app_session". For example,
     * "_app_session=abc; path=/" stores "_app_session=abc". If several pieces match, the last one
     * stays in AxtConfiguration.
     */
    private void storeSession(Response response) {
        // retrieve session(cookie) result from response and save it to AxtConfiguration
        String cookies = response.headers().get("Set-Cookie");
        if (StringUtils.isNotBlank(cookies)) {
            int i = 0;
            String cookiesResult = "";
            while (i < cookies.split(";").length) {
                cookiesResult = cookies.split(";")[i];
                if (cookiesResult.startsWith("_app_session")) {
                    AxtConfiguration.put("Set-Cookie", cookiesResult);
                }
                i++;
            }
        }
    }


    /**
     * The token is saved only when it is non-blank and the request URL contains one of the
     * AZJ_TOKEN_URL entries. Each match writes the same value.
     */
    private void resetAzjToken(String url, String accessToken) {

        if (StringUtils.isNotBlank(accessToken)) {
            for (String azjUrl : Service.AZJ_TOKEN_URL) {
                if (StringUtils.contains(url, azjUrl)) {
                    AxtSharePreferenceUtil.setAwjAccess(accessToken);
                }
            }
        }
    }

    /**
     * Can be called from a network thread; handling moves to the UI thread through
     * AXT.runOnUiThread.
     */
    protected void dispatchError(final HelperError he) {
        LOGGER.error("error message " + he.getMessage());
        // Read on the calling thread, so a later setErrorCallbackEvent does not change where this
        // error goes.
        final String event = getErrorCallbackEvent();
        AXT.runOnUiThread(
                new Runnable() {

                    @Override
                    public void run() {
                        // With no event name, the error is handled only when the target object is
                        // a MainFrameActivity; otherwise it is just logged above.
                        if (event == null) {
                            if (getTargetObject() != null
                                    && getTargetObject() instanceof MainFrameActivity) {
                                ((MainFrameActivity) getTargetObject()).networkErrorHandler(BaseHelper.this, he);
                            }
                        } else {
                            dispatchErrorCall(event, he);
                        }
                    }
                });
    }

    protected String getErrorCallbackEvent() {
        return errorCallbackEvent;
    }

    public void setErrorCallbackEvent(String errorCallbackEvent) {
        this.errorCallbackEvent = errorCallbackEvent;
    }

    protected void dispatchErrorCall(String eventName, HelperError he) {
        Dispatcher.dispatch(getTargetObject(), eventName, he);
    }

    /**
     * Uses its own single-thread pool rather than the shared DB executor. shutdown lets the
     * submitted task finish and then lets the thread end.
     */
    protected void timeConsumingTask(Runnable runnable) {
        ExecutorService es = Executors.newFixedThreadPool(1);
        es.submit(runnable);
        es.shutdown();
    }

    /**
     * Reads the relative URL through the private fields delegate, serviceMethod and relativeUrl by
     * reflection. If any step fails, it returns "".
     */
    protected String getRequestPath(Call call) {
        String relativeUrl = "";

        try {
            Field f1 = call.getClass().getDeclaredField("delegate");
            f1.setAccessible(true);
            Object delegate = f1.get(call);

            Field f2 = delegate.getClass().getDeclaredField("serviceMethod");
            f2.setAccessible(true);
            Object serviceMethod = f2.get(delegate);

            Field f3 = serviceMethod.getClass().getDeclaredField("relativeUrl");
            f3.setAccessible(true);
            relativeUrl = f3.get(serviceMethod).toString();
        } catch (Exception e) {
            e.printStackTrace();
            e.printStackTrace();
        }
        return relativeUrl;
    }

    /**
     * Runs the Runnable on the DB executor and dispatches nothing afterwards.
     */
    public void exec(final Runnable run) {
        executeDBNoDispatch(
                new Callable<Object>() {
                    @Override
                    public Object call() throws Exception {
                        run.run();
                        return null;
                    }
                });
    }

    public ExecutorService getDBExecutor() {
        return es;
    }

    public <E> void executeDBQuery(Callable<E> callable) {
        this.executeDBQuery(callable, true);
    }

    public <E> void executeDBNoDispatch(final Callable<E> callable) {
        this.executeDBQuery(callable, false);
    }

    /**
     * Wraps the callable so its exception is handled here; if the callable throws, ret stays null.
     */
    protected <E> void executeDBQuery(final Callable<E> c, final boolean shouldDispatch) {
        getDBExecutor()
                .submit(
                        new Callable<E>() {
                            @Override
                            public E call() {
                                E ret = null;

                                try {
                                    ret = c.call();
                                } catch (Exception e) {
                                    handleCallableException(e);
                                }

                                // When dispatching is on, the result is dispatched even when it is
                                // null after a failure.
                                if (shouldDispatch) {
                                    dispatch(ret);
                                }
                                return ret;
                            }
                        });
    }

    /**
     * In debug mode the exception is rethrown on the UI thread, where it is uncaught and stops the
     * app; otherwise it is only logged.
     */
    private void handleCallableException(final Exception e) {
        if (AxtApplication.isDebugMode()) {
            AXT.runOnUiThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            throw new RuntimeException(e);
                        }
                    });
        } else {
            LOGGER.error("BaseHelper Callable Call Error", e);
        }
    }
}
