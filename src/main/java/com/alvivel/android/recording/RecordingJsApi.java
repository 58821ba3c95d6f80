/*
 * Exposes audio recording, playback, deletion and file retrieval to a web page through a JS
 * bridge: each bridge handler parses a JSON request, calls the shared RecordingHandler, and
 * answers by invoking the JS function whose name the request supplied. Every request names its own
 * callBack and usually an onError function, so results and failures go to page-chosen functions
 * rather than through the bridge's CallBackFunction. Replies are posted to the UI thread by
 * sendResultToH5 as JSON, or by sendDataToJS as a raw string. The needHighCompression flag is set
 * by the start-recording handler and later read by the get-audio-file handler. free() drops the
 * activity, web view and recording handler; after that, replies are discarded.
 */
package com.alvivel.android.recording;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.alvivel.android.frameworkbase.jsbridge.BridgeHandler;
import com.alvivel.android.frameworkbase.jsbridge.CallBackFunction;
import com.alvivel.android.frameworkbase.jsbridge.IJsBridgeWebView;
import com.alvivel.android.frameworkbase.jsbridge.JsPermissionRequester;
import com.alvivel.android.frameworkbase.jsbridge.JsPermissionResultCallback;
import com.alvivel.android.recording.exception.InitializationException;
import com.alvivel.android.recording.exception.RecordPermissionDeniedException;
import com.alvivel.android.recording.util.RecordingUtil;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * 通用录音接口
 */

public class RecordingJsApi {
    /**
     * Taken from the runtime class, so a subclass logs under its own simple name rather than under
     * RecordingJsApi.
     */
    protected final String LOG_TAG = getClass().getSimpleName();

    /**
     * handler names
     */
    ////初始化
    protected static final String HANDLER_SOUNDRECORD_PREPARE              = "soundRecordPrepare";
    ////检查权限
    protected static final String HANDLER_SOUNDRECORD_CHECKAUTHORITY       = "soundRecordCheckAuthority";
    ////开始录音
    protected static final String HANDLER_SOUNDRECORD_STARTRECORD          = "soundRecordStartRecord";
    ////停止录音
    protected static final String HANDLER_SOUNDRECORD_STOPRECORD           = "soundRecordStopRecord";
    ////开始播放录音
    protected static final String HANDLER_SOUNDRECORD_STARTREPLAY          = "soundRecordStartReplay";
    ////停止播放录音
    protected static final String HANDLER_SOUNDRECORD_STOPREPLAY           = "soundRecordStopReplay";
    ////删除录音文件
    protected static final String HANDLER_SOUNDRECORD_DELETEAUDIOFILE      = "soundRecordDeleteAudioFile";
    ////获取录音文件二进制文本
    protected static final String HANDLER_SOUNDRECORD_GETAUDIOFILE         = "soundRecordGetAudioFile";

    /**
     * response property names
     */
    // version
    protected static final String VERSION = "version";
    // recordId
    protected static final String RECORD_ID = "recordId";
    // ifAuthorised
    protected static final String AUTHORISED = "ifAuthorised";
    // fixedDuration
    protected static final String FIXED_DURATION = "fixedDuration";
    // jsFunction way to JS
    protected static final String CALLBACK = "callBack";

    // volume way to JS
    protected static final String ON_VOLUME = "onVolume";

    // onstop way to JS
    protected static final String ON_STOP = "onStop";
    
    // onError way to JS
    protected static final String ON_ERROR = "onError";
    
    // jsFunction back to SDK
    protected static final String IF_SUCCESS = "ifSuccess";
    
    // need high compression
    protected static final String NEED_HIGH_COMPRESSION = "ifEncode";
    
    // Result
    protected static final String RES_CODE = "code";
    /**
     * Message key paired with RES_CODE in every error reply built here; the get-audio-file onError
     * reply sets only this key.
     */
    protected static final String RES_MESSAGE = "message";
    /**
     * Number of 16 KB segments the audio file is split into for one get-audio-file request.
     */
    protected static final String RES_AUDIO_SEGMENT_TOTAL = "total";
    /**
     * Zero-based position of the current segment; the last segment has index total - 1.
     */
    protected static final String RES_AUDIO_SEGMENT_INDEX = "index";
    /**
     * Holds the current segment's bytes as an int array produced by RecordingUtil.byteToUnsigned.
     */
    protected static final String RES_AUDIOFILE = "audioFile";

    /**
     * Used both to post bridge calls onto the UI thread and as the "still alive" check in
     * sendResultToH5; free() sets it to null.
     */
    protected Activity activity;
    /**
     * Every handler is registered on this view, and every reply is delivered by calling a JS
     * handler on it.
     */
    protected IJsBridgeWebView webView;
    /**
     * Set only when the activity implements JsPermissionRequester; otherwise permission checks log
     * an error and send no reply.
     */
    protected JsPermissionRequester permissionRequester;
    /**
     * Null both after free() and before construction finishes; each handler checks it and replies
     * with "not_initialized" when it is null.
     */
    protected RecordingHandler recordingHandler;
    /**
     * One Gson instance serialises every result map into the JSON string passed to the web view.
     */
    protected Gson gson = new Gson();
    /**
     * Holds the ifEncode flag from the most recent start-recording request. The get-audio-file
     * handler reads it to choose AAC (true) or ADPCM (false), so the choice follows the last start
     * call, not the recording being fetched.
     */
    protected boolean needHighCompression = false;

    /**
     * The web view must be stored before initRecordingAPI runs, because that call registers all
     * bridge handlers on the webView field.
     */
    public RecordingJsApi(Activity activity, IJsBridgeWebView webView) {
        this.activity = activity;
        this.webView = webView;

        // Runs before permissionRequester is assigned, which is harmless because the requester is
        // only read when the page calls soundRecordCheckAuthority.
        initRecordingAPI(activity);

        // The hosting activity is the only source of permission handling; without the interface,
        // soundRecordCheckAuthority calls return without ever calling back.
        if (activity instanceof JsPermissionRequester) {
            this.permissionRequester = (JsPermissionRequester) activity;
        } else {
            Log.e(LOG_TAG, activity.getClass().getCanonicalName() + " does NOT implement interface JsPermissionRequester");
        }
    }

    /**
     * Builds the recording handler from the application context so it does not hold the activity,
     * then registers the bridge handlers.
     */
    protected void initRecordingAPI(Context context) {
        RecordingHandler.Builder builder = new RecordingHandler.Builder(context.getApplicationContext())
                .debug(false);
        // The handler is first built with the builder's default parameters, with debug logging
        // off.
        recordingHandler = builder.build();
        // Fall back to 44100 Hz when the default parameters are not supported.
        if (!recordingHandler.isCurrentParametersSupported()) {
            // The same builder is reused, so only the sample rate changes between the first and
            // second build.
            builder.sampleRate(44100);
            recordingHandler = builder.build();
        }

        // Register event handlers.
        registerRecordingAPIJsHandlers();
    }

    /**
     * Each call below registers one named bridge handler on the web view. Calling this again
     * registers the same names again.
     */
    public void registerRecordingAPIJsHandlers() {
        // 初始化
        prepareRecordingAPI();
        // 检查权限
        checkRecordingPermissionHandler();
        // 开始录音
        startRecordingHandler();
        // 停止录音
        stopRecordingHandler();
        // 开始回放录音
        startReplayHandler();
        // 停止回放录音
        stopReplayHandler();
        // 删除指定录音文件
        deleteAudioFileHandler();
        // 获取录音文件
        getRecordFileHandler();
    }

    /**
     * Replies with the recording library version so the page can confirm the API is present before
     * using the other handlers.
     */
    protected void prepareRecordingAPI() {
        /**
         * 初始化素材库录音接口
         * 返回 {"version":"xx.xx.xx"}
         */
        webView.registerHandler(HANDLER_SOUNDRECORD_PREPARE, new BridgeHandler() {
            @Override
            public void handler(String d, CallBackFunction function) {
                Log.d(HANDLER_SOUNDRECORD_PREPARE, d);
                // The reply goes to the function named in the request's callBack field; if that
                // field is missing, sendResultToH5 drops the reply.
                String jsFunction = JsonUtil.getStringFromJson(d, CALLBACK);
                Map<String, Object> resultMap = new HashMap<>();
                // Unlike the other handlers, this one does not check recordingHandler, because
                // getVersion is static.
                resultMap.put(VERSION, RecordingHandler.getVersion());
                sendResultToH5(jsFunction, resultMap);
            }
        });
    }

    /**
     * Registers the permission check; the reply is sent later from the host's permission result,
     * not from inside this handler.
     */
    protected void checkRecordingPermissionHandler() {
        /**
         * 检查录制权限
         */
        webView.registerHandler(HANDLER_SOUNDRECORD_CHECKAUTHORITY, new BridgeHandler() {
            @Override
            public void handler(String d, CallBackFunction function) {
                // The handler name is 25 characters long, and the substring cuts the log tag to
                // 23, the tag length limit Android applies on older releases.
                Log.d(HANDLER_SOUNDRECORD_CHECKAUTHORITY.substring(0, 23), d);
                requestPermissionByHost(d);
            }
        });
    }

    /**
     * Delegates the runtime permission prompt to the host activity and reports to JS whether every
     * requested permission was granted.
     */
    protected void requestPermissionByHost(final String data) {
        // Copied to a local so the null check and the call use the same reference even if free()
        // clears the field in between.
        JsPermissionRequester requester = permissionRequester;
        if (requester == null) {
            Log.e(LOG_TAG, "JsPermissionRequester unavailable");
            return;
        }
        // The callback may run after the user answers a system dialog, so the reply can reach the
        // page long after the bridge call returned.
        requester.onRequestPermission(new JsPermissionResultCallback() {
            @Override
            public void onPermissionRequestResult(int[] grantResults) {
                // Authorisation is granted unless at least one result is PERMISSION_DENIED. An
                // empty grantResults array reports ifAuthorised false.
                boolean authorised = grantResults != null && grantResults.length > 0;
                for (int grant : grantResults) {
                    if (PackageManager.PERMISSION_DENIED == grant) { // DENIED
                        authorised = false;
                        break;
                    }
                }

                // The callback name is parsed from the original request only once the grant
                // results arrive.
                String jsFunction = JsonUtil.getStringFromJson(data, CALLBACK);
                Map<String, Object> resultMap = new HashMap<>();
                resultMap.put(AUTHORISED, authorised);
                sendResultToH5(jsFunction, resultMap);
            }
        });
    }

    /**
     * Registers the start-recording handler: it starts capture, immediately returns the new
     * recordId, streams volume to onVolume, and reports completion to onStop or failure to
     * onError.
     */
    protected void startRecordingHandler() {
        /**
         * 开始录音, 自定义【时长】和【音量回调频率】
         */
        /*
         * START_RECORD 是从 JS 接的参数, 可以不传
         * {
         *     "fixedDuration": param.startDuration.value,
         *     "onVolume":param.onVolumeFree.value,
         *     "callBack": param.callback.value
         * }
         */
        webView.registerHandler(HANDLER_SOUNDRECORD_STARTRECORD, new BridgeHandler() {
            @Override
            public void handler(final String data, CallBackFunction function) {
                Log.d(HANDLER_SOUNDRECORD_STARTRECORD, data);

                // A missing, zero or negative fixedDuration all fall back to the default, so any
                // positive value is used as given.
                Integer fixedDuration = JsonUtil.getIntFromJson(data, FIXED_DURATION);
                if (fixedDuration == null || fixedDuration <= 0) {
                    // For example, a request without fixedDuration, or with -5, records for 30000,
                    // which the note marks as 30 seconds.
                    fixedDuration = 30 * 1000; // 30s
                }

                final String jsFunctionStart = JsonUtil.getStringFromJson(data, CALLBACK);
                // Optional; when absent, sendDataToJS ignores every volume update.
                final String jsFunctionVolume = JsonUtil.getStringFromJson(data, ON_VOLUME);
                /**
                 * onStopRecord callback
                 *
                 * {
                 *     "recordId": "9df0bb80-7736-46bd-9143-81df5b67ba5c"
                 * }
                 */
                final String jsFunctionStop = JsonUtil.getStringFromJson(data, ON_STOP);
                // Written to the shared field before the null check, so even a failed start
                // changes the format later used by soundRecordGetAudioFile.
                needHighCompression = JsonUtil.getBooleanFromJson(data, NEED_HIGH_COMPRESSION);
                final String jsFunctionError = JsonUtil.getStringFromJson(data, ON_ERROR);


                // Error code -110 marks failures of the start-recording call, both here and in
                // onRecordFail.
                if (recordingHandler == null) {
                    Map<String, Object> resultMap = new HashMap<>();
                    resultMap.put(RES_CODE, -110);
                    resultMap.put(RES_MESSAGE, "not_initialized");
                    sendResultToH5(jsFunctionError, resultMap);
                    return;
                }

                // startRecord returns the id synchronously; the listener callbacks arrive later
                // and may come from another thread, which is why every reply goes through
                // runOnUiThread.
                final String recordId = recordingHandler.startRecord(fixedDuration, new RawAudioRecorder.AudioRecordListener() {
                    @Override
                    public void onRecordStart() {
                    }

                    @Override
                    public void onRecordProgress(float currentDuration) {
                    }

                    @Override
                    public void onRecordVolume(float leftPeakDecibel, float rightPeakDecibel) {
                        // Only the left-channel peak is forwarded, as a plain decimal string
                        // rather than a JSON object.
                        sendDataToJS(jsFunctionVolume, String.valueOf(leftPeakDecibel));
                    }

                    @Override
                    public void onRecordSuccess(final String filePath) {
                        // Guards against a recording that finishes after free() has released the
                        // handler.
                        if (recordingHandler == null) {
                            return;
                        }

                        Map<String, Object> resultMap = new HashMap<>();
                        // The listener reports a file path, which is mapped back to the same
                        // recordId the start call returned, so the page can match onStop with its
                        // start reply.
                        resultMap.put(RECORD_ID, recordingHandler.queryUUIDByFilePath(filePath));
                        sendResultToH5(jsFunctionStop, resultMap);
                    }

                    @Override
                    public void onRecordFail(Throwable e) {
                        e.printStackTrace();

                        if (recordingHandler == null) {
                            return;
                        }



                        // Every failure uses code -110; the message depends on the exception type,
                        // and any type not listed becomes "unknown".
                        Map<String, Object> resultMap = new HashMap<>();
                        resultMap.put(RES_CODE, -110);
                        if (e instanceof InitializationException) {
                            resultMap.put(RES_MESSAGE, "initialization_failed");
                        } else if (e instanceof RecordPermissionDeniedException) {
                            resultMap.put(RES_MESSAGE, "no_record_permission");
                        } else if (e instanceof IllegalStateException) {
                            resultMap.put(RES_MESSAGE, "illegal_state");
                        } else if (e instanceof IOException) {
                            resultMap.put(RES_MESSAGE, "io_failed");
                        } else {
                            resultMap.put(RES_MESSAGE, "unknown");
                        }
                        sendResultToH5(jsFunctionError, resultMap);
                    }
                });

                // Sent right after startRecord returns, so the page usually gets its recordId
                // before any volume or stop event.
                Map<String, Object> resultMap = new HashMap<>();
                resultMap.put(RECORD_ID, recordId);
                sendResultToH5(jsFunctionStart, resultMap);
            }
        });
    }

    /**
     * Registers the stop-recording handler: it stops the recording with the given recordId and
     * reports ifSuccess to callBack, or code -111 to onError.
     */
    protected void stopRecordingHandler() {
        /**
         * 停止录音
         */
        /*
         * STOP_RECORD 是从 JS 接的参数, 需传 recordId
         * {
         *     "recordId": "9df0bb80-7736-46bd-9143-81df5b67ba5c",
         *     "callBack": param.callback.value
         * }
         */
        webView.registerHandler(HANDLER_SOUNDRECORD_STOPRECORD, new BridgeHandler() {
            @Override
            public void handler(String d, CallBackFunction function) {
                Log.d(HANDLER_SOUNDRECORD_STOPRECORD, d);

                String jsFunction = JsonUtil.getStringFromJson(d, CALLBACK);
                // Passed to stopRecord as read; a request without recordId passes null.
                String recordId = JsonUtil.getStringFromJson(d, RECORD_ID);
                String onErrorFunction = JsonUtil.getStringFromJson(d, ON_ERROR);
                
                if (recordingHandler == null) {
                    Map<String, Object> resultMap = new HashMap<>();
                    resultMap.put(RES_CODE, -111);
                    resultMap.put(RES_MESSAGE, "not_initialized");
                    sendResultToH5(onErrorFunction, resultMap);
                    return;
                }
                
                Map<String, Object> resultMap = new HashMap<>();
                
                try {
                    // On success the recorder's own onRecordSuccess also fires later and sends the
                    // recordId to the onStop function given at start.
                    recordingHandler.stopRecord(recordId);
                    resultMap.put(IF_SUCCESS, true);
                    sendResultToH5(jsFunction, resultMap);
                } catch (Exception e) {
                    e.printStackTrace();

                    // Only IllegalStateException gets a specific message; every other exception is
                    // reported as "unknown".
                    resultMap.put(RES_CODE, -111);
                    if (e instanceof IllegalStateException) {
                        resultMap.put(RES_MESSAGE, "illegal_state");
                    } else {
                        resultMap.put(RES_MESSAGE, "unknown");
                    }

                    sendResultToH5(onErrorFunction, resultMap);
                }
            }
        });
    }

    /**
     * Registers the replay handler: it validates the recordId, starts playback, acknowledges at
     * once, and reports the end of playback to onStop or failure to onError.
     */
    protected void startReplayHandler() {
        /**
         * 开始播放录音
         */
        /*
         * START_REPLAY 是从 JS 接的参数
         * {
         *     "onStop": param.onStop.value,
         *     "recordId": param.recordId.value,
         *     "callBack": param.callback.value
         * }
         */
        webView.registerHandler(HANDLER_SOUNDRECORD_STARTREPLAY, new BridgeHandler() {
            @Override
            public void handler(String d, CallBackFunction function) {
                Log.d(HANDLER_SOUNDRECORD_STARTREPLAY, d);

                final String jsFunction = JsonUtil.getStringFromJson(d, CALLBACK);
                final String jsFunctionStop = JsonUtil.getStringFromJson(d, ON_STOP);
                final String recordId = JsonUtil.getStringFromJson(d, RECORD_ID);
                final String jsFunctionError = JsonUtil.getStringFromJson(d, ON_ERROR);

                if (recordingHandler == null) {
                    Map<String, Object> resultMap = new HashMap<>();
                    resultMap.put(RES_CODE, -120);
                    resultMap.put(RES_MESSAGE, "not_initialized");
                    sendResultToH5(jsFunctionError, resultMap);
                    return;
                }
                
                // A recordId that maps to no file path (null or empty) is rejected before any
                // playback is attempted.
                String fileName = recordingHandler.queryFilePathByUUID(recordId);
                if (fileName != null && fileName.length() > 0) {
                    // Playback runs asynchronously; this call returns before playback finishes,
                    // and the listener below reports the outcome.
                    recordingHandler.startReplay(recordId, new RawAudioPlayer.AudioPlayerListener() {
                        @Override
                        public void onPlayerStart() {
                        }

                        @Override
                        public void onPlayerProgress(float currentDuration) {
                        }

                        @Override
                        public void onPlayerVolume(float leftPeakDecibel, float rightPeakDecibel) {
                        }

                        @Override
                        public void onPlayerComplete() {
                            /*
                             return stop handler result
                             { 
                                ifSuccess：true
                             }
                             */
                            Map<String, Object> resultMap = new HashMap<>();
                            // Sent when playback reaches its end, to the onStop function named in
                            // the replay request.
                            resultMap.put(IF_SUCCESS, true);
                            sendResultToH5(jsFunctionStop, resultMap);
                        }

                        @Override
                        public void onPlayerFail(Throwable e) {
                            e.printStackTrace();
                            /*
                             return error message
                             {
                                 "code": -120,
                                 "message": "io_failed","initialization_failed","unknown"
                             }
                             */
                            Map<String, Object> resultMap = new HashMap<>();
                            resultMap.put(RES_CODE, -120);
                            String resultMessage = "unknown";
                            // IOException is tested first; any other type falls through to
                            // InitializationException, and then to "unknown".
                            if (e instanceof IOException) {
                                resultMessage = "io_failed";
                            } else if (e instanceof InitializationException) {
                                resultMessage = "initialization_failed";
                            }
                            resultMap.put(RES_MESSAGE, resultMessage);
                            sendResultToH5(jsFunctionError, resultMap);
                        }
                    });

                    // Only acknowledges that playback was started; completion is reported
                    // separately through onStop.
                    Map<String, Object> resultMap = new HashMap<>();
                    resultMap.put(IF_SUCCESS, true);
                    sendResultToH5(jsFunction, resultMap);
                } else {
                    // Same code -120 as playback failures, but with a distinct message so the page
                    // can tell an unknown id from a playback error.
                    Map<String, Object> resultMap = new HashMap<>();
                    resultMap.put(RES_CODE, -120);
                    resultMap.put(RES_MESSAGE, "invalid_record_id");
                    sendResultToH5(jsFunctionError, resultMap);
                }
            }
        });
    }

    /**
     * Registers the stop-replay handler: it stops playback for the given recordId and replies
     * ifSuccess, or code -121 with "unknown" on any exception.
     */
    protected void stopReplayHandler() {
        /**
         * 停止播放录音
         */
        /*
         * STOP_REPLAY 是从 JS 接的参数, 需传 recordId
         * {
         *     "callBack": param.callback.value
         * }
         */
        webView.registerHandler(HANDLER_SOUNDRECORD_STOPREPLAY, new BridgeHandler() {
            @Override
            public void handler(String d, CallBackFunction function) {
                Log.d(HANDLER_SOUNDRECORD_STOPREPLAY, d);

                String jsFunction = JsonUtil.getStringFromJson(d, CALLBACK);
                String recordId = JsonUtil.getStringFromJson(d, RECORD_ID);
                String onErrorFunction = JsonUtil.getStringFromJson(d, ON_ERROR);

                // One map serves the not-initialized, success and error paths, since each path
                // returns or ends after a single send.
                Map<String, Object> resultMap = new HashMap<>();
                if (recordingHandler == null) {
                    resultMap.put(RES_CODE, -121);
                    resultMap.put(RES_MESSAGE, "not_initialized");
                    sendResultToH5(onErrorFunction, resultMap);
                    return;
                }

                try {
                    // Stopping does not trigger the replay listener's onPlayerComplete in the code
                    // shown here, so the page learns of the stop only through this handler's
                    // callBack.
                    recordingHandler.stopReplay(recordId);
                    resultMap.put(IF_SUCCESS, true);
                    sendResultToH5(jsFunction, resultMap);
                } catch (Exception e) {
                    e.printStackTrace();

                    resultMap.put(RES_CODE, -121);
                    resultMap.put(RES_MESSAGE, "unknown");

                    sendResultToH5(onErrorFunction, resultMap);
                }
            }
        });
    }

    /**
     * 删除录音
     */
    protected void deleteAudioFileHandler() {
        /*
         * DELETE_AUDIO_FILE 是从 JS 接的参数, 需传 recordId
         * {
         *     "recordId": param.recordId.value,
         *     "callBack": param.callback.value
         * }
         */
        webView.registerHandler(HANDLER_SOUNDRECORD_DELETEAUDIOFILE, new BridgeHandler() {
            @Override
            public void handler(String d, CallBackFunction function) {

                // The 26-character handler name is cut to 23 characters for the log tag.
                Log.d(HANDLER_SOUNDRECORD_DELETEAUDIOFILE.substring(0, 23), d);

                String jsFunction = JsonUtil.getStringFromJson(d, CALLBACK);
                String recordId = JsonUtil.getStringFromJson(d, RECORD_ID);
                String onErrorFunction = JsonUtil.getStringFromJson(d, ON_ERROR );

                Map<String, Object> resultMap = new HashMap<>();

                if (recordingHandler == null) {
                    resultMap.put(RES_CODE, -131);
                    resultMap.put(RES_MESSAGE, "not_initialized");
                    sendResultToH5(onErrorFunction, resultMap);
                    return;
                }

                try {
                    // Errors use code -131; IOException becomes "io_failed" and anything else
                    // "unknown".
                    recordingHandler.deleteFileByUUID(recordId);
                    resultMap.put(IF_SUCCESS, true);
                    sendResultToH5(jsFunction, resultMap);
                } catch (Exception e) {
                    e.printStackTrace();

                    resultMap.put(RES_CODE, -131);
                    // The single ternary covers all exception types, so no thrown exception
                    // escapes the bridge handler.
                    resultMap.put(RES_MESSAGE,
                            e instanceof IOException ? "io_failed" : "unknown");
                    sendResultToH5(onErrorFunction, resultMap);
                }
            }
        });
    }

    /**
     * Registers the file handler: it validates the recordId, encodes the recording off the main
     * thread, then streams the encoded file to the page in 16 KB segments.
     */
    protected void getRecordFileHandler() {
        /**
         * 获取录音文件的二进制文本信息
         */
        /*
         * GET_RECORD_FILE 是从 JS 接的参数, 需传 recordId
         * {
         *     "recordId": param.recordId.value,
         *     "callBack": param.callback.value
         * }
         * 
         * 返回结果如下：
         * {
         *     "total": xx,  //分段数
         *     "index": xx,  //当前段数
         *     "audioFile": "xx...xx"  //当前段数据
         * }
         * 需要 H5 按照 index 缓存每次新增数据，并在 index === total - 1 时执行完成回调。
         */
        webView.registerHandler(HANDLER_SOUNDRECORD_GETAUDIOFILE, new BridgeHandler() {
            @Override
            public void handler(final String d, CallBackFunction function) {
                // Logged at error level even on normal requests, together with the raw request
                // JSON.
                Log.e(HANDLER_SOUNDRECORD_GETAUDIOFILE, "data: " + d);

                final String onErrorFunction = JsonUtil.getStringFromJson(d, ON_ERROR);
                final String recordId = JsonUtil.getStringFromJson(d, RECORD_ID);

                if (recordingHandler == null) {
                    Map<String, Object> resultMap = new HashMap<>();
                    resultMap.put(RES_CODE, -130);
                    resultMap.put(RES_MESSAGE, "not_initialized");
                    sendResultToH5(onErrorFunction, resultMap);
                    return;
                }

                // The raw recording must exist for this id before any encoding is attempted;
                // otherwise the page gets -130 "invalid_record_id".
                String fileName = recordingHandler.queryFilePathByUUID(recordId);
                if (fileName == null || fileName.length() <= 0) {
                    Map<String, Object> resultMap = new HashMap<>();
                    resultMap.put(RES_CODE, -130);
                    resultMap.put(RES_MESSAGE, "invalid_record_id");
                    sendResultToH5(onErrorFunction, resultMap);
                    return;
                }
                
                // fromCallable defers the encoding until subscription, and subscribeOn(io) runs
                // it, and onNext with it, on an I/O worker thread, so neither encoding nor file
                // reading blocks the UI thread.
                Observable.fromCallable(new Callable<String>() {
                    @Override
                    public String call() throws Exception {
                        // Reads the shared flag at run time, so the last start-recording request
                        // decides between AAC and ADPCM.
                        if (needHighCompression) {
                            return recordingHandler.getEncodedAACByUUID(recordId);
                        } 

                        return recordingHandler.getEncodedADPCMByUUID(recordId);
                    }
                })
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Observer<String>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(String encodedRecordFilename) {
                                // The request is reparsed here for callBack; the Disposable
                                // parameter d of onSubscribe does not shadow this d inside onNext.
                                String jsFunction = JsonUtil.getStringFromJson(d, CALLBACK);

                                // 音频文件识别            
                                if (encodedRecordFilename == null || encodedRecordFilename.length() <= 0) {
                                    handleGetFileIOException(onErrorFunction);
                                    return;
                                }

                                // The callable returns the path of the encoded file; a null or
                                // empty path, a missing file or a zero-length file is reported as
                                // -130 "io_failed".
                                File recordFile = new File(encodedRecordFilename);
                                if (!recordFile.exists() || recordFile.length() == 0) {
                                    handleGetFileIOException(onErrorFunction);
                                    return;
                                    
                                }
                                
                                FileInputStream fis = null;
                                try {
                                    // 防止 OOM
                                    fis = new FileInputStream(recordFile);

                                    // The length is read once and used only to compute the segment
                                    // count announced in every chunk.
                                    long fileTotalLength = recordFile.length();

                                    // 模块通用分段大小为 16k
                                    int segmentSize = 16 * 1024;
                                    // This is a ceiling division. For example, a 40000-byte file
                                    // gives 40000 / 16384 = 2, with remainder 7232 > 0, so 3
                                    // segments: indices 0 and 1 carry 16384 bytes each and index 2
                                    // carries 7232 bytes.
                                    long segmentTotalNum =
                                            fileTotalLength / segmentSize +
                                                    (fileTotalLength % segmentSize > 0 ? 1 : 0);
                                    // One buffer is reused for every read, so its contents are
                                    // overwritten by each chunk.
                                    byte[] audioFileBuf = new byte[segmentSize];

                                    int sizeRead;
                                    int segmentNum = 0;

                                    Log.e(HANDLER_SOUNDRECORD_GETAUDIOFILE, "segmentCount " + segmentTotalNum);
                                    // Reading stops when read returns -1 at end of file; a read of
                                    // 0 would also stop the loop.
                                    while ((sizeRead = fis.read(audioFileBuf)) > 0) {
                                        int[] outArray = null;
                                        // A full buffer is converted as is. A shorter final read
                                        // is first copied to its exact length, so bytes left over
                                        // from the previous chunk are not sent.
                                        if (sizeRead == audioFileBuf.length) {
                                            outArray = RecordingUtil.byteToUnsigned(audioFileBuf);
                                        } else {
                                            byte[] copiedBuf =
                                                    Arrays.copyOf(audioFileBuf, sizeRead);
                                            outArray = RecordingUtil.byteToUnsigned(copiedBuf);
                                        }

                                        // LinkedHashMap keeps total, index, audioFile in insertion
                                        // order in the JSON sent to the page.
                                        Map<String, Object> resultMap = new LinkedHashMap<>();
                                        resultMap.put(RES_AUDIO_SEGMENT_TOTAL, segmentTotalNum);
                                        resultMap.put(RES_AUDIO_SEGMENT_INDEX, segmentNum);
                                        resultMap.put(RES_AUDIOFILE, outArray);

                                        Log.e(HANDLER_SOUNDRECORD_GETAUDIOFILE, "sending "
                                                + segmentNum + " segment, size: " + outArray.length);

                                        // Incremented before sending, but the map already holds
                                        // the old value, so indices start at 0.
                                        ++segmentNum;
                                        sendResultToH5(jsFunction, resultMap);
                                    }
                                    Log.e(HANDLER_SOUNDRECORD_GETAUDIOFILE, "end of file");
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    // A read failure midway reports io_failed after any segments
                                    // already sent, so the page may hold a partial file together
                                    // with an error.
                                    handleGetFileIOException(onErrorFunction);
                                } finally {
                                    // The stream is closed on every path once it was opened; a
                                    // failure while closing is only printed.
                                    if (fis != null) {
                                        try {
                                            fis.close();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();

                                Map<String, Object> resultMap = new HashMap<>();
                                // Handles exceptions thrown by the encoding callable.
                                // IllegalArgumentException is reported as "not_supported", and
                                // unlike the other error replies, no code field is set.
                                if (e instanceof IllegalArgumentException) {
                                    resultMap.put(RES_MESSAGE, "not_supported");
                                } else if (e instanceof IOException) {
                                    resultMap.put(RES_MESSAGE, "io_failed");
                                } else {
                                    resultMap.put(RES_MESSAGE, "unknown");
                                }

                                sendResultToH5(onErrorFunction, resultMap);
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
        });
    }

    /**
     * Shared by the file handler's failure paths; it always replies with code -130 and
     * "io_failed".
     */
    protected void handleGetFileIOException(String jsFunction) {
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put(RES_CODE, -130);
        resultMap.put(RES_MESSAGE, "io_failed");
        sendResultToH5(jsFunction, resultMap);
    }

    /**
     * Serialises a result map to JSON and calls the named JS function on the UI thread. It returns
     * without doing anything when the name is null or empty, or when free() has already cleared
     * the activity.
     */
    protected void sendResultToH5(final String jsHandlerName, final Map<String, Object> data) {
        // Copied to a local so the null check and runOnUiThread use the same reference even if
        // free() runs concurrently.
        final Activity host = activity;
        if (jsHandlerName == null || jsHandlerName.length() <= 0 || host == null) {
            return;
        }

        // A null map is sent as an empty JSON object "{}" rather than skipped.
        final Map<String, Object> resultMap = (data == null) ? new HashMap<String, Object>() : data;

        // Bridge calls must run on the UI thread, because callers include recorder, player and
        // RxJava I/O callbacks.
        host.runOnUiThread(new Runnable() {
            @Override
            public void run() {
               Log.e("sendResultToH5", "jsHandlerName:" + jsHandlerName + "  data:" + gson.toJson(resultMap));
                // Checked inside the runnable because free() may clear the view after the post but
                // before it runs.
                if (webView == null) {
                    return;
                }

                // The map is serialised a second time here, after the log line; any response from
                // JS is ignored.
                webView.callHandler(jsHandlerName, gson.toJson(resultMap), new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {

                    }
                });
            }
        });
    }

    /**
     * Like sendResultToH5, but passes the string unchanged instead of JSON. It is used for the
     * high-frequency volume updates.
     */
    protected void sendDataToJS(final String jsHandlerName, final String data) {
        // Unlike sendResultToH5, the activity field is read again after this check rather than
        // through a local copy.
        if (jsHandlerName == null || jsHandlerName.length() <= 0 || activity == null) {
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d("sendDataToJS", "jsHandlerName:" + jsHandlerName + "  data:" + data);
                if (webView == null) {
                    return;
                }

                // Any reply from the page to this call is ignored.
                webView.callHandler(jsHandlerName, data, new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {

                    }
                });
            }
        });
    }

    /**
     * Releases everything this class holds. Handlers the page calls afterwards hit the null
     * recordingHandler check, and their replies are dropped because activity is null.
     */
    public void free() {
        // Clearing the activity first makes every later sendResultToH5 and sendDataToJS call
        // return early.
        this.activity = null;
        this.webView = null;
        if (recordingHandler != null) {
            // The handler is freed before the field is cleared; listener callbacks that arrive
            // later see null and return without replying.
            recordingHandler.free();
            recordingHandler = null;
        }
        this.permissionRequester = null;
    }
}
