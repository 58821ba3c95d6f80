/*
 * Polls the server for a homework template result by id until the result is finished, then
 * dispatches it to the target object on the UI thread. A 401 response asks InformationHelper for a
 * new upload token. Whether that succeeds or fails, the GET_TOKEN_* handlers call getVideoUrl
 * again. An unfinished result schedules another poll after the delay given by the X-REPOLL-AFTER
 * header in seconds, or after 2000 ms. The token and poll counters are instance fields that add up
 * over the life of the instance, and they end these loops with an error dispatch.
 */
package com.alvivel.axt.service.retrofitservice.helper;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.app.event.Dispatcher;
import com.alvivel.android.lib.logger.LoggerFactory;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.axt.ext.app.AXT;
import com.alvivel.axt.ext.app.data.local.HomeworkTemplateResultManager;
import com.alvivel.axt.ext.app.data.local.KeyValueCacheManager;
import com.alvivel.axt.model.DataMap;
import com.alvivel.axt.model.HomeworkTemplateResult;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.ResponseBody;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoHelper extends AxtBaseHelper {
    private static final int DEFAULT_RETRY_INTERVAL = 2000;
    private static final String GET_TOKEN_SUCC = "GET_TOKEN_SUCC";
    private static final String GET_TOKEN_FAILED = "GET_TOKEN_FAILED";
    private static final String HEAD_RETRY_INTERVAL = "X-REPOLL-AFTER";
    private static final String HEAD_CONTENT_TYPE = "Content-Type";
    public static final int GET_VIDEO_ERROR = 530;
    private static final int GET_TOKEN_TIMES_THRESHOLD = 3;
    private static final int GET_VIDEO_TIMES_THRESHOLD = 5;
    private static final Logger LOGGER = LoggerFactory.getLogger(VideoHelper.class);
    /**
     * Built once at class load from the current_upload_url application metadata.
     */
    private static final String VIDEO_URL = CommonApplication.getMetaData("current_upload_url")
        + "/template_results/";
    private int getVideoTimes;
    private int getTokenTimes;
    private String videoId;
    /**
     * A single thread used only to start the retry timers.
     */
    private final ExecutorService es = Executors.newFixedThreadPool(1);

    /**
     * Must be called before getVideoUrl. With no id, string concatenation makes the URL end in
     * "null". Returns this for chaining.
     */
    public VideoHelper setVideoId(String videoId) {
        this.videoId = videoId;
        return this;
    }

    public void getVideoUrl() {
        // The token is read again on every call, so each poll uses whatever token is cached at
        // that moment.
        String token = KeyValueCacheManager.getInstance().getUploadToken();

        LoadResourceHelper.getLoadResourceApiService().loadVideo(VIDEO_URL + videoId, token).enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                int code = response.code();
                // An error body or an empty body counts as a failure. Only a 401 leads to a token
                // refresh, and any other code is dispatched as is.
                if (response.errorBody() != null || response.body() == null) {
                    if (code == 401) {
                        getTokenTimes++;
                        LOGGER.info("Get token times: {}", getTokenTimes);

                        // The check is strictly greater than 3. Counts 1 to 3 each request a new
                        // token, and the fourth 401 dispatches the error.
                        if (isGetTokenTimesOverThreshold()) {
                            LOGGER.info("Get token times over threshold, dispatch error to activity");
                            dispatchError(code, "");
                            return;
                        }
                        InformationHelper informationHelper = HelperCenter.get(InformationHelper.class, VideoHelper.this, GET_TOKEN_SUCC);
                        informationHelper.setErrorCallbackEvent(GET_TOKEN_FAILED);
                        informationHelper.getUploadToken();
                    } else {
                        dispatchError(code, "");
                    }
                } else {
                    // The header is compared whole, ignoring case, so only a value of exactly
                    // text/html matches.
                    if (isHTMLContentType(response)) {
                        // 当返回为html页面时，认为是出错了，直接失败
                        dispatchError(code, "");
                        return;
                    }
                    try {
                        String videoJsonString = response.body().string();
                        LOGGER.info("Response video data: {}", videoJsonString);
                        HomeworkTemplateResult templateResult = AXT.getGson().fromJson(videoJsonString,
                            HomeworkTemplateResult.class);
                        // The result is stored locally before its state is checked, so unfinished
                        // results are saved too.
                        HomeworkTemplateResultManager.getInstance().createOrUpdate(templateResult);

                        if (templateResult.isFinishedState()) {
                            // A finished result with a blank resource URL is reported as 530.
                            if (!StringUtils.isNotBlank(templateResult.getResourceUrl())) {
                                dispatchError(GET_VIDEO_ERROR, "");
                            } else {
                                dispatch(templateResult);
                            }
                        } else {
                            getVideoTimes++;
                            LOGGER.info("Get video times: {}", getVideoTimes);

                            // The check is greater than or equal to 5. Unfinished responses 1 to 4
                            // schedule a retry, and the fifth dispatches 530.
                            if (isGetVideoTimesOverThreshold()) {
                                LOGGER.info("Get video times over threshold, dispatch error to activity");
                                dispatchError(GET_VIDEO_ERROR, "");
                                return;
                            }
                            String repollAfterHeader = response.headers().get(HEAD_RETRY_INTERVAL);
                            // Example: a header value of "3" gives 3000 ms. A non-numeric value
                            // throws NumberFormatException, which the catch below turns into 530.
                            int retryInterval = StringUtils.isNotBlank(repollAfterHeader) ? Integer.valueOf(repollAfterHeader) * 1000 : DEFAULT_RETRY_INTERVAL;
                            retryToGetVideo(retryInterval);
                        }
                    } catch (RuntimeException | IOException e) {
                        dispatchError(GET_VIDEO_ERROR, "");
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure dispatches 530 at once and does not retry.
                dispatchError(GET_VIDEO_ERROR, "");
            }
        });
    }

    private boolean isHTMLContentType(Response<ResponseBody> response) {
        return response.headers().get(HEAD_CONTENT_TYPE) != null &&
            StringUtils.equalsIgnoreCase(response.headers().get(HEAD_CONTENT_TYPE), "text/html");
    }

    /**
     * The single-thread executor only starts a Timer. The Timer's thread calls getVideoUrl once
     * after the delay, and the Timer is then cancelled.
     */
    private void retryToGetVideo(int delay) {
        LOGGER.info("Retry after {}ms.", delay);
        getExecutorService().submit(new Runnable() {
            @Override
            public void run() {
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        getVideoUrl();
                        timer.cancel();
                    }
                }, delay);
            }
        });
    }

    public ExecutorService getExecutorService() {
        return es;
    }

    /**
     * Both handlers poll again. Stopping after repeated token failures relies on the 401 counter.
     */
    @OnEvent(GET_TOKEN_SUCC)
    void getTokenSucc(DataMap dataMap) {
        getVideoUrl();
    }

    @OnEvent(GET_TOKEN_FAILED)
    void getTokenFailed(HelperError e) {
        getVideoUrl();
    }

    private boolean isGetTokenTimesOverThreshold() {
        return getTokenTimes > GET_TOKEN_TIMES_THRESHOLD;
    }

    private boolean isGetVideoTimesOverThreshold() {
        return getVideoTimes >= GET_VIDEO_TIMES_THRESHOLD;
    }

    /**
     * The message becomes the text of a plain Exception, and the HTTP code is set on the error.
     * Every dispatchError call here passes an empty message.
     */
    private HelperError createHelperError(int httpCode, String message) {
        HelperError e = new HelperError<>(new Exception(message));
        e.setHttpcode(httpCode);
        return e;
    }

    private void dispatch(HomeworkTemplateResult templateResult) {
        dispatch(getCallbackEvent(), templateResult);
    }

    private void dispatchError(int httpCode, String message) {
        dispatch(getErrorCallbackEvent(), createHelperError(httpCode, message));
    }

    /**
     * Posts to the UI thread, so results from Retrofit callbacks or Timer threads reach the target
     * object there.
     */
    public void dispatch(final String event, final Object... arg) {
        AXT.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Dispatcher.dispatch(getTargetObject(), event, arg);
            }
        });
    }
}
