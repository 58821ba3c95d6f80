/*
 * Polls a remote endpoint for the template result named by videoId, sending the cached upload
 * token as a query parameter, and reports either the parsed result on the success event or a
 * HelperError on the error event. A 401 response starts a token refresh through InformationHelper,
 * and both of its outcomes re-enter getVideoUrl through the two event handlers. A result that is
 * not finished schedules another poll after a delay, which comes from a response header or a
 * default. The counters getTokenTimes and getVideoTimes live on the instance across all these
 * rounds and cap both loops; each parsed result is cached locally before its state is checked.
 */
package com.alvivel.axt.service;

import com.alvivel.android.lib.app.CommonApplication;

import android.app.Activity;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.logger.LoggerFactory;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.axt.ext.app.AXT;
import com.alvivel.axt.ext.app.data.local.HomeworkTemplateResultManager;
import com.alvivel.axt.ext.app.data.local.KeyValueCacheManager;
import com.alvivel.axt.model.DataMap;
import com.alvivel.axt.model.HomeworkTemplateResult;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;

import java.net.HttpURLConnection;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;

public class VideoHelper extends BaseCustomHelper {

    private static final Logger LOGGER = LoggerFactory.getLogger(VideoHelper.class);

    /**
     * Built once at class load from application metadata; videoId is appended on each request.
     */
    private static final String VIDEO_URL = CommonApplication.getMetaData("current_upload_url") + "/template_results/";
    private static final String ACCESS_TOKEN_PARAM = "access_token";
    /**
     * Header value is in seconds and is multiplied by 1000 before use.
     */
    private static final String HEAD_RETRY_INTERVAL = "X-REPOLL-AFTER";
    private static final String HEAD_CONTENT_TYPE = "Content-Type";


    /**
     * Checked with ">", so 401s that raise the count to 1, 2 and 3 each trigger a refresh, and the
     * fourth dispatches the error.
     */
    private static final int GET_TOKEN_TIMES_THRESHOLD = 3;
    /**
     * Checked with ">=", so unfinished responses 1 to 4 schedule a retry and the fifth dispatches
     * GET_VIDEO_ERROR.
     */
    private static final int GET_VIDEO_TIMES_THRESHOLD = 5;
    private static final int DEFAULT_RETRY_INTERVAL = 2000;
    /**
     * Neither counter is reset in this class, so the caps apply over the whole life of the
     * instance.
     */
    private int getTokenTimes;
    private int getVideoTimes;
    private static final String GET_TOKEN_SUCC = "GET_TOKEN_SUCC";
    private static final String GET_TOKEN_FAILED = "GET_TOKEN_FAILED";
    private String videoId;


    /**
     * Error code used for request exceptions, failures while handling the body, finished results
     * without a resource URL and too many polls.
     */
    public static final int GET_VIDEO_ERROR = 530;

    public VideoHelper(Activity activity, String succCallbackEvent, String errorCallbackEvent, String videoId) {
        super(activity, succCallbackEvent, errorCallbackEvent);
        this.videoId = videoId;
    }

    public void getVideoUrl() {
        // The token is read again on every call, so a re-entry after a refresh sends whatever
        // token the cache holds at that moment.
        String token = KeyValueCacheManager.getInstance().getUploadToken();
        Ion.with(activity)
           .load(VIDEO_URL + videoId)
           .addQuery(ACCESS_TOKEN_PARAM, token)
           .setTimeout(15000)
           .asString()
           .withResponse()
           .setCallback(new FutureCallback<Response<String>>() {
               @Override
               public void onCompleted(Exception e, Response<String> result) {
                   // A non-null exception means no usable response, for example after the 15
                   // second timeout; it is handled at the bottom.
                   if (e == null) {
                       final int responseCode = result.getHeaders().code();
                       if (responseCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                           getTokenTimes++;
                           LOGGER.info("Get token times: {}", getTokenTimes);
                           if (isGetTokenTimesOverThreshold()) {
                               LOGGER.info("Get token times over threshold, dispatch error to activity");
                               dispatchError(responseCode, "");
                           } else {
                               // The helper is obtained with this instance and GET_TOKEN_SUCC, and
                               // its error event is switched to GET_TOKEN_FAILED, so both outcomes
                               // reach the handlers below.
                               InformationHelper informationHelper = HelperCenter
                                                                         .get(InformationHelper.class, VideoHelper.this,
                                                                                 GET_TOKEN_SUCC);
                               informationHelper.setErrorCallbackEvent(GET_TOKEN_FAILED);
                               informationHelper.getUploadToken();
                           }

                       } else {
                           String body = result.getResult();
                           LOGGER.info("Response video data: {}", body);
                           // A body declared as HTML is treated as an error without parsing. The
                           // match is exact apart from case, so "text/html" with a charset
                           // parameter does not count.
                           if (isHTMLContentType(result)) {
                               dispatchError(responseCode, "");
                           } else {
                               try {
                                   // Malformed JSON makes Gson throw a RuntimeException, which the
                                   // catch below turns into GET_VIDEO_ERROR.
                                   final HomeworkTemplateResult videoResult =
                                           AXT.getGson().fromJson(body, HomeworkTemplateResult.class);

                                   //缓存video status和resource url
                                   HomeworkTemplateResultManager.getInstance().createOrUpdate(videoResult);

                                   // A finished result succeeds only when it carries a non-blank
                                   // resource URL. Any other state counts as a poll.
                                   if (videoResult.isFinishedState()) {
                                       if (StringUtils.isNotBlank(videoResult.getResourceUrl())) {
                                           dispatch(succCallbackEvent, videoResult);
                                       } else {
                                           dispatchError(GET_VIDEO_ERROR, "");
                                       }
                                   } else {
                                       getVideoTimes++;
                                       LOGGER.info("Get video times: {}", getVideoTimes);
                                       if (isGetVideoTimesOverThreshold()) {
                                           LOGGER.info("Get video times over threshold, dispatch error to activity");
                                           dispatchError(GET_VIDEO_ERROR, "");
                                       } else {
                                           // For example, a header of "3" gives 3000 ms, and a
                                           // missing or blank header keeps 2000 ms. A non-numeric
                                           // value throws NumberFormatException, which is caught
                                           // and reported.
                                           int retryInterval = DEFAULT_RETRY_INTERVAL;
                                           final String retryIntervalString =
                                                   result.getHeaders().getHeaders().get(HEAD_RETRY_INTERVAL);
                                           if (StringUtils.isNotBlank(retryIntervalString)) {
                                               retryInterval = Integer.valueOf(retryIntervalString) * 1000;
                                           }
                                           retryToGetVideo(retryInterval);
                                       }
                                   }
                               } catch (RuntimeException ex) {
                                   // A RuntimeException raised while handling the body is
                                   // reported as GET_VIDEO_ERROR.
                                   dispatchError(GET_VIDEO_ERROR, "");
                               }

                           }
                       }
                   } else {
                       dispatchError(GET_VIDEO_ERROR, "");
                   }
               }
           });
    }

    /**
     * Hands the wait to the executor. The task starts a one-shot Timer whose thread calls
     * getVideoUrl after the delay, so each retry creates a new Timer.
     */
    private void retryToGetVideo(final int delay) {
        LOGGER.info("Retry after {}ms.", delay);
        //每隔delay去一次服务器
        getExecutorService().submit(new Runnable() {
            @Override
            public void run() {
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        getVideoUrl();
                        // Cancelling after the single run lets the Timer's background thread end
                        // instead of staying alive.
                        timer.cancel();
                    }
                }, delay);
            }
        });
    }

    /**
     * Success re-runs the request with the refreshed token.
     */
    @OnEvent(GET_TOKEN_SUCC)
    void getTokenSucc(DataMap dataMap) {
        getVideoUrl();
    }

    /**
     * Failure also re-runs the request. If it gets another 401, getTokenTimes increases again,
     * which stops the loop once the cap is passed.
     */
    @OnEvent(GET_TOKEN_FAILED)
    void getTokenFailed(HelperError helperError) {
        getVideoUrl();
    }

    private boolean isGetTokenTimesOverThreshold() {
        return getTokenTimes > GET_TOKEN_TIMES_THRESHOLD;
    }

    private boolean isGetVideoTimesOverThreshold() {
        return getVideoTimes >= GET_VIDEO_TIMES_THRESHOLD;
    }

    private HelperError createHelperError(int errorCode, String errorMsg) {
        // Callers in this class always pass an empty message, so the HTTP code set here is the
        // only detail that tells errors apart.
        final HelperError helperError = new HelperError(null, new Exception(errorMsg));
        helperError.setHttpcode(errorCode);

        return helperError;
    }

    private void dispatchError(int errorCode, String errorMsg) {
        dispatch(errorCallbackEvent, createHelperError(errorCode, errorMsg));
    }

    /**
     * 当response是HTML时要做错误处理
     */
    private boolean isHTMLContentType(Response<String> response) {
        return response.getHeaders().getHeaders().get(HEAD_CONTENT_TYPE) != null &&
                       StringUtils.equalsIgnoreCase(response.getHeaders().getHeaders().get(HEAD_CONTENT_TYPE),
                               "text/html");
    }


}
