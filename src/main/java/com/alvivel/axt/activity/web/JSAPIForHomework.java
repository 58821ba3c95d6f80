/*
 * Connects the JavaScript page in a BridgeWebView to a DSRUtil instance that prepares audio
 * tracks, records, plays back, uploads and assesses. The constructor sets up the DSRUtil in a
 * fixed order, and registJsHandler then registers one named handler per action the page may call.
 * Each handler parses the JSON payload, calls one DSRUtil method and usually answers through
 * callBack with the immediate result code. Results that arrive later come from listeners passed to
 * DSRUtil: recording and playback finish and volume, and upload and assessment progress and
 * finish. These go back to named JS handlers through sendDataToJS, which always runs on the UI
 * thread. The resultCode and trackID fields are shared by all handlers, and free releases the
 * DSRUtil when the page is done.
 */
package com.alvivel.axt.activity.web;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.alvivel.android.frameworkbase.jsbridge.BridgeHandler;
import com.alvivel.android.frameworkbase.jsbridge.BridgeWebView;
import com.alvivel.android.frameworkbase.jsbridge.CallBackFunction;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.Validator;
import com.alvivel.androiddsr.DSRResult;
import com.alvivel.androiddsr.DSRUtil;
import com.alvivel.androiddsr.PlayOrRecordFinish;
import com.alvivel.androiddsr.PlayOrRecordVolume;
import com.alvivel.androiddsr.UploadOrAssesFinish;
import com.alvivel.androiddsr.UploadOrAssesProgress;
import com.alvivel.axt.utils.AxtUtil;
import com.google.gson.Gson;

import java.net.URLDecoder;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

/**
 * A page must not call any handler before registJsHandler has run on this object.
 */
public class JSAPIForHomework {
    //handler names callback from javascript
    private static final String HANDLER_SUBAPP_READY = "subAppReady";
    private static final String HANDLER_PREPAREDSR = "prepareDSR";
    private static final String HANDLER_PREPAREUSERDATA = "prepareUserData";
    private static final String HANDLER_SETRECORDMODE = "setRecordMode";
    private static final String HANDLER_GET_INPUT_DEVICE = "getInputDevice";
    private static final String HANDLER_GET_OUTPUT_DEVICE = "getOutputDevice";
    private static final String HANDLER_SET_USER_AGENT = "setUserAgent";
    private static final String HANDLER_SET_UPLOAD_URL = "setUploadUrl";
    private static final String HANDLER_SET_ASSESS_URL = "setAssessUrl";
    private static final String HANDLER_STARTRECORD = "startRecord";
    private static final String HANDLER_STOPRECORD = "stopRecord";
    private static final String HANDLER_STARTREPLAY = "startReplay";
    private static final String HANDLER_STOPREPLAY = "stopReplay";
    private static final String HANDLER_STARTUPLOAD = "startUpload";
    private static final String HANDLER_STOPUPLOAD = "stopUpload";
    private static final String HANDLER_STARTASSESS = "startAssess";
    private static final String HANDLER_STOPASSESS = "stopAssess";
    private static final String HANDLER_CLOSE_WEBVIEW = "closeWebview";
    private static final String HANDLER_EXITCHECKCALLBACK = "confirmExitApp";
    private static final String HANDLER_DIDSUBMIT_PACKAGE = "didSubmitPackage";

    //callhandler js names
    private static final String CALL_HANDLER_ASSESSPROGRESS = "assessProgress";
    /**
     * Names of handlers on the JS side. Native code calls them through sendDataToJS to push events
     * that are not direct replies to a call.
     */
    private static final String CALL_HANDLER_UPLOADPROGRESS = "uploadProgress";
    private static final String CALL_HANDLER_UPLOADFINISH = "uploadFinish";
    private static final String CALL_HANDLER_REPLAYVOLUME = "replayVolume";
    private static final String CALL_HANDLER_REPLAYFINISH = "replayFinish";
    private static final String CALL_HANDLER_RECORDVOLUME = "recordVolume";
    private static final String CALL_HANDLER_RECORDFINISH = "recordFinish";
    private static final String CALL_HANDLER_ASSESSFINISH = "assessFinish";
    private static final String CALL_HANDLER_STATUSCHANGE = "statusChange";
    private static final String CALL_HANDLER_SENDEXITCOMFIRMREQUEST = "sendExitConfirmRequest";
    private static final String CALL_HANDLER_SENDEXITCHECKREQUEST = "sendExitCheckRequest";

    //params
    private static final String URL = "url";
    /**
     * Keys read from the JSON payloads. URL is used by both setUploadUrl and setAssessUrl, and
     * SENTENCE only by startAssess.
     */
    private static final String SENTENCE = "sentence";
    private static final String TRACKNUMBER = "trackNumber";
    private static final String USERAGENT = "userAgent";
    private static final String IS_VAD = "isVAD";
    private static final String FIXED_DURATION = "fixedDuration";
    private static final String VAD_MAX = "vadMax";
    private static final String VAD_GAP = "vadGap";
    private static final String VAD_WAIT = "vadWait";

    /**
     * Last status returned by DSRUtil. The constructor and nearly every handler overwrite it. No
     * code reads an earlier value back, so it only feeds the log and the reply to JS.
     */
    private int resultCode;

    /**
     * Track id of the latest track-based call, shared by all handlers. Each handler sets it from
     * its own payload right before use.
     */
    private int trackID;

    /**
     * Created in the constructor, exposed through getDSRUtil and released by free.
     */
    private DSRUtil dsrUtil;

    private BridgeWebView webView;

    /**
     * Used as the thread to post JS calls and dialogs to, and as the target of setResult, finish
     * and sendBroadcast.
     */
    private Activity activity;

    /**
     * Each DSRUtil step runs even when an earlier one returned a non-zero code. Those codes are
     * only logged and not checked.
     */
    public JSAPIForHomework(Activity activity, BridgeWebView webView) {
        this.activity = activity;
        this.webView = webView;
        dsrUtil = new DSRUtil();
        resultCode = dsrUtil.initialize();
        Log.e("initialize:", resultCode + "");
        resultCode = dsrUtil.andoridInitialize(activity.getApplicationContext());
        Log.e("android_initialize:", resultCode + "");
        resultCode = dsrUtil.newInstance();
        Log.e("newInstance:", resultCode + "");
        // Default upload URI. A later call to the page's setUploadUrl handler replaces it.
        resultCode = dsrUtil.setUploadURI("http://dsr2.beta.upload-service.example/recordings/upload/wav/");
    }

    public DSRUtil getDSRUtil() {
        // Gives outside code the same DSRUtil the handlers use, so its state is shared with them.
        return dsrUtil;
    }

    /**
     * 注册JS方法
     */
    public void registJsHandler() {
        // Each name is registered once here. Calling this a second time registers the same names
        // again on the same webView.
        subAppReady();
        prepareDSR();
        setUseragent();
        setUploadUrl();
        getinputsDevice();
        getOutputDevice();
        setAssessUrl();
        setRecordMode();
        startRecord();
        stopRecord();
        startReplay();
        stopReplay();
        startAssess();
        stopAssess();
        startUpload();
        stopUpload();
        exitCheck();
        didSubmitPackage();
        closeWebview();
        prepareUserData();
        test();
    }

    /**
     * 准备指定数量的音轨
     */
    private void prepareDSR() {
        // Prepares trackNumber tracks. JS gets no reply through callBack, not even on failure.
        webView.registerHandler(HANDLER_PREPAREDSR, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callBack) {
                Log.e(HANDLER_PREPAREDSR, data);
                // Sets the static backByWeb flag of WebViewWithJSBridgeForHomeworkActivity to
                // true, as subAppReady does.
                WebViewWithJSBridgeForHomeworkActivity.backByWeb = true;
                try {
                    // If trackNumber is missing or not a number, a JSONException is thrown and
                    // caught. In that case prepare is never called and resultCode keeps its old
                    // value.
                    int trackNumber = JSUtil.stringToJsonObject(data).getInt(TRACKNUMBER);
                    resultCode = dsrUtil.prepare(trackNumber);
                    Log.e("prepare:", resultCode + "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void test() {
        // Registers three names whose handlers do nothing and never call callBack. These page
        // calls are accepted but never answered.
        webView.registerHandler("registerOnPause", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callBack) {
            }
        });

        webView.registerHandler("checkRecordAuthority", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callBack) {
            }
        });

        webView.registerHandler("onLoadingFinished", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callBack) {
            }
        });
    }

    private void prepareUserData() {
        // Replies through a JS handler named in the payload rather than through callBack.
        webView.registerHandler(HANDLER_PREPAREUSERDATA, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callBack) {
                Log.d(HANDLER_PREPAREUSERDATA, data);
                String jsData = null;
                String callBackName = null;
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // optString gives an empty string when the callBack key is missing.
                    callBackName = jsonObject.optString("callBack");
                    // Only the language is checked. A default locale of zh_CN or zh_TW gives "zn",
                    // and fr_FR gives "en".
                    String osLange = "zh".equals(Locale.getDefault().getLanguage()) ? "zn" : "en";
                    jsData = new JSONStringer()
                            .object()
                            .key("os_lang").value(osLange)
                            .endObject().toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs even after a JSONException. In that case callBackName or jsData may still
                // be null when passed on.
                sendDataToJS(callBackName, jsData);
            }
        });
    }

    /**
     * 设置上传URL
     */
    private void setUploadUrl() {
        // Sets where recordings are uploaded. JS gets no reply.
        webView.registerHandler(HANDLER_SET_UPLOAD_URL, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callBack) {
                Log.e(HANDLER_SET_UPLOAD_URL, data);
                String decodeData;
                try {
                    //解码URL
                    decodeData = URLDecoder.decode(JSUtil.stringToJsonObject(data).getString(URL), "UTF-8");
                    Log.e("转码后：", decodeData);
                    resultCode = dsrUtil.setUploadURI(decodeData);
                    Log.e("setUploadUrl:", resultCode + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取输入设备
     */
    private void getinputsDevice() {
        webView.registerHandler(HANDLER_GET_INPUT_DEVICE, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callBack) {
                Log.e(HANDLER_GET_INPUT_DEVICE, data);
                // An errorCode of 0 means success. On success JS gets the result text; otherwise
                // it gets the code as a decimal string. JS has to tell these two kinds of reply
                // apart itself.
                DSRResult result = dsrUtil.audioCurrentInputs();
                if (result.errorCode == 0) {
                    Log.e("audioCurrentInputs:", result.result);
                    callBack.onCallBack(result.result);
                } else {
                    Log.e("audioCurrentInputs:", result.errorCode + "");
                    callBack.onCallBack(String.valueOf(result.errorCode));
                }
            }
        });
    }

    /**
     * 获取输出设备
     */
    private void getOutputDevice() {
        webView.registerHandler(HANDLER_GET_OUTPUT_DEVICE, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callBack) {
                Log.e(HANDLER_GET_OUTPUT_DEVICE, data);
                // Always replies "unknown", whatever the payload.
                callBack.onCallBack("unknown");
            }
        });
    }

    /**
     * 设置user-Agent
     */
    private void setUseragent() {
        webView.registerHandler(HANDLER_SET_USER_AGENT, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callBack) {
                Log.e(HANDLER_SET_USER_AGENT, data);
                try {
                    String userAgent = JSUtil.stringToJsonObject(data).getString(USERAGENT);
                    // Appends the app's own agent string after a space. A page value of "X"
                    // becomes "X " followed by AxtUtil.getUserAgent().
                    userAgent = userAgent + " " + AxtUtil.getUserAgent();
                    Log.e("userAgent:", userAgent);
                    resultCode = dsrUtil.setUserAgent(userAgent);
                    // Replies only when setUserAgent was actually called. If parsing fails, the
                    // exception is caught and JS gets no answer.
                    callBack.onCallBack(JSUtil.resultToString(resultCode));
                    Log.e("setUserAgent:", resultCode + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 设置评测url
     */
    private void setAssessUrl() {
        webView.registerHandler(HANDLER_SET_ASSESS_URL, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callBack) {
                Log.e(HANDLER_SET_ASSESS_URL, data);
                String decodeData;
                try {
                    decodeData = URLDecoder.decode(JSUtil.stringToJsonObject(data).getString(URL), "UTF-8");
                    Log.e("转码后：", decodeData);
                    // Same decoding as setUploadUrl, but it sets the assessment URI and sends no
                    // reply.
                    resultCode = dsrUtil.setAssessURI(decodeData);
                    Log.e("setAssessUrl:", resultCode + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 设置录音模式
     */
    private void setRecordMode() {
        webView.registerHandler(HANDLER_SETRECORDMODE, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callBack) {
                Log.e(HANDLER_SETRECORDMODE, data);
                try {
                    // isVAD picks the mode. false reads only fixedDuration; true reads vadMax,
                    // vadGap and vadWait. A key that is missing for the chosen mode throws
                    // JSONException and no reply is sent.
                    boolean isVAD = JSUtil.stringToJsonObject(data).getBoolean(IS_VAD);
                    if (!isVAD) {
                        // Each getX call parses data again from the start. This adds work but does
                        // not change the result.
                        int duration = JSUtil.stringToJsonObject(data).getInt(FIXED_DURATION);
                        resultCode = dsrUtil.setRecordFixDurationModeWithDuration(duration);
                        callBack.onCallBack(JSUtil.resultToString(resultCode));
                        Log.e("setRecordFixDurationModeWithDuration:", resultCode + "");
                    } else {
                        int vadMax = JSUtil.stringToJsonObject(data).getInt(VAD_MAX);
                        int vadGap = JSUtil.stringToJsonObject(data).getInt(VAD_GAP);
                        int vadWait = JSUtil.stringToJsonObject(data).getInt(VAD_WAIT);
                        resultCode = dsrUtil.setRecordVASMode(vadMax, vadGap, vadWait);
                        Log.e("setRecordVASMode:", "vadMax" + vadMax + " vadGap: " + vadGap + "vadWait: " + vadWait);
                        callBack.onCallBack(JSUtil.resultToString(resultCode));
                        Log.e("setRecordVASMode:", resultCode + "");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 开始录音
     */
    private void startRecord() {
        webView.registerHandler(HANDLER_STARTRECORD, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callBack) {
                Log.e(HANDLER_STARTRECORD, data);
                // Stored in the shared field; the listeners below do not read trackID.
                trackID = JSUtil.getTrackIdFromJsData(data);
                // The two listeners fire later, outside this call. Finish goes through
                // sendRecordFinish. Volume is divided by 100 as a float, so 57 is sent to
                // recordVolume as "0.57".
                resultCode = dsrUtil.startRecord(trackID, new PlayOrRecordFinish() {
                    @Override
                    public void onFinish(int errorCode) {
                        sendRecordFinish(errorCode);
                    }
                }, new PlayOrRecordVolume() {
                    @Override
                    public void onVolume(int volume, int extra1, int extra2) {
                        sendDataToJS(CALL_HANDLER_RECORDVOLUME, String.valueOf((float) volume / 100));
                    }
                });
                // This immediate reply only reports whether starting succeeded. The end of the
                // recording is reported separately through recordFinish or statusChange.
                callBack.onCallBack(JSUtil.resultToString(resultCode));
            }
        });
    }

    private void subAppReady() {
        // Tells native code the page has loaded by setting the same static flag as prepareDSR. No
        // reply is sent.
        webView.registerHandler(HANDLER_SUBAPP_READY, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callBack) {
                Log.e(HANDLER_SUBAPP_READY, data + "");
                WebViewWithJSBridgeForHomeworkActivity.backByWeb = true;
            }
        });
    }

    /**
     * 停止录音
     */
    private void stopRecord() {
        webView.registerHandler(HANDLER_STOPRECORD, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callBack) {
                Log.e(HANDLER_STOPRECORD, data);
                trackID = JSUtil.getTrackIdFromJsData(data);
                // Only the call's result code is returned. How the recording ends is reported by
                // the finish listener from startRecord.
                resultCode = dsrUtil.stopRecorde(trackID);
                callBack.onCallBack(JSUtil.resultToString(resultCode));
            }
        });
    }

    /**
     * 开始回放
     */
    private void startReplay() {
        webView.registerHandler(HANDLER_STARTREPLAY, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callBack) {
                Log.e(HANDLER_STARTREPLAY, data);
                trackID = JSUtil.getTrackIdFromJsData(data);
                // Mirrors startRecord. Finish goes through sendPlayFinish, and volume is scaled
                // the same way but sent to replayVolume.
                resultCode = dsrUtil.startPlayBack(trackID, new PlayOrRecordFinish() {
                    @Override
                    public void onFinish(int errorCode) {
                        sendPlayFinish(errorCode);
                    }
                }, new PlayOrRecordVolume() {
                    @Override
                    public void onVolume(int volume, int extra1, int extra2) {
                        sendDataToJS(CALL_HANDLER_REPLAYVOLUME, String.valueOf((float) volume / 100));
                    }
                });
                callBack.onCallBack(JSUtil.resultToString(resultCode));
            }
        });
    }

    /**
     * 停止回放
     */
    private void stopReplay() {
        webView.registerHandler(HANDLER_STOPREPLAY, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callBack) {
                Log.e(HANDLER_STOPREPLAY, data);
                trackID = JSUtil.getTrackIdFromJsData(data);
                resultCode = dsrUtil.stopPlayBack(trackID);
                callBack.onCallBack(JSUtil.resultToString(resultCode));
            }
        });
    }

    /**
     * 开始上传
     */
    private void startUpload() {
        webView.registerHandler(HANDLER_STARTUPLOAD, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callBack) {
                Log.e(HANDLER_STARTUPLOAD, data);
                trackID = JSUtil.getTrackIdFromJsData(data);
                // A payload with empty params uses plain upload; otherwise the params string is
                // passed to uploadWithParams. Both branches report to JS in the same way.
                String params = JSUtil.getParams(data);
                if (Validator.isEmpty(params)) {
                    resultCode = dsrUtil.upload(trackID, new UploadOrAssesFinish() {
                        @Override
                        public void onFinish(int errorCode, int code, byte[] response, int extra) {
                            sendUploadFinish(errorCode, code, response);
                        }
                    }, new UploadOrAssesProgress() {
                        @Override
                        public void onProgress(long total, long current) {
                            // Progress is sent as a fraction of 1. For example, current 500 of
                            // total 2000 gives "0.25". When total is 0, the fraction stays 0
                            // instead of dividing by zero.
                            float result = 0;
                            if (total != 0) {
                                result = (float) current / total;
                            }
                            sendDataToJS(CALL_HANDLER_UPLOADPROGRESS, String.valueOf(result));
                        }
                    });
                } else {
                    resultCode = dsrUtil.uploadWithParams(params, trackID, new UploadOrAssesFinish() {
                        @Override
                        public void onFinish(int errorCode, int code, byte[] response, int extra) {
                            sendUploadFinish(errorCode, code, response);
                        }
                    }, new UploadOrAssesProgress() {
                        @Override
                        public void onProgress(long total, long current) {
                            float result = 0;
                            if (total != 0) {
                                result = (float) current / total;
                            }
                            sendDataToJS(CALL_HANDLER_UPLOADPROGRESS, String.valueOf(result));
                        }
                    });
                }
                // Reports only whether the upload started. The outcome arrives later through
                // uploadFinish or statusChange.
                callBack.onCallBack(JSUtil.resultToString(resultCode));
            }
        });
    }

    /**
     * 停止上传
     */
    private void stopUpload() {
        webView.registerHandler(HANDLER_STOPUPLOAD, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callBack) {
                Log.e(HANDLER_STOPUPLOAD, data);
                // cancelUpload takes no track id, so the payload is only logged.
                resultCode = dsrUtil.cancelUpload();
                callBack.onCallBack(JSUtil.resultToString(resultCode));
            }
        });
    }

    /**
     * 开始评测
     */
    private void startAssess() {
        webView.registerHandler(HANDLER_STARTASSESS, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callBack) {
                Log.e(HANDLER_STARTASSESS, data + "");
                trackID = JSUtil.getTrackIdFromJsData(data);
                String params = JSUtil.getParams(data);
                if (Validator.isEmpty(params)) {
                    // The sentence to assess comes from the payload's sentence field and is read
                    // the same way in both branches.
                    resultCode = dsrUtil.asses(trackID, JSUtil.getStringFromJson(data, SENTENCE), new UploadOrAssesFinish() {
                        @Override
                        public void onFinish(int errorCode, int code, byte[] response, int extra) {
                            sendAssessFinish(errorCode, code, response);
                        }
                    }, new UploadOrAssesProgress() {
                        @Override
                        public void onProgress(long total, long current) {
                            // Same 0-to-1 fraction as upload progress, with the same guard for a
                            // zero total. It is sent to assessProgress instead.
                            float result = 0;
                            Log.e("onProgress", "total:" + total + " now: " + current);
                            if (total != 0) {
                                result = (float) current / total;
                                Log.e("result", "result:" + result);

                            }
                            sendDataToJS(CALL_HANDLER_ASSESSPROGRESS, String.valueOf(result));
                        }
                    });
                } else {
                    resultCode = dsrUtil.assesWithParams(params, trackID, JSUtil.getStringFromJson(data, SENTENCE), new UploadOrAssesFinish() {
                        @Override
                        public void onFinish(int errorCode, int code, byte[] response, int extra) {
                            sendAssessFinish(errorCode, code, response);
                        }
                    }, new UploadOrAssesProgress() {
                        @Override
                        public void onProgress(long total, long current) {
                            float result = 0;
                            Log.e("onProgress", "total:" + total + " now: " + current);
                            if (total != 0) {
                                result = (float) current / total;
                                Log.e("result", "result:" + result);
                            }
                            sendDataToJS(CALL_HANDLER_ASSESSPROGRESS, String.valueOf(result));
                        }
                    });
                }
                callBack.onCallBack(JSUtil.resultToString(resultCode));
            }
        });
    }

    /**
     * 停止评测
     */
    private void stopAssess() {
        webView.registerHandler(HANDLER_STOPASSESS, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callBack) {
                // Ignores the payload and does not log it.
                resultCode = dsrUtil.cancelAsses();
                callBack.onCallBack(JSUtil.resultToString(resultCode));
            }
        });
    }

    /**
     * 关闭webActivity
     */
    private void closeWebview() {
        webView.registerHandler(HANDLER_CLOSE_WEBVIEW, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callBack) {
                // Reports RESULT_OK to the caller before finishing. If activity is null, nothing
                // happens and no reply is sent.
                if (activity != null) {
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }
            }
        });
    }

    /**
     * 退出确认
     */
    private void exitCheck() {
        webView.registerHandler(HANDLER_EXITCHECKCALLBACK, new BridgeHandler() {
            @Override
            public void handler(final String data, CallBackFunction callBack) {
                // Posted to the UI thread because it may show a dialog and finish the activity.
                // data is final so the Runnable can read it.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // shouldSubmit true asks the user first; false finishes at once
                            // without setting a result.
                            boolean result = JSUtil.stringToJsonObject(data).getBoolean("shouldSubmit");
                            Log.e("返回的数据", result + "");
                            if (result) {
                                DialogUtil.showAlert("提示", "确定要退出做题么？",
                                        "确定", "取消",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Confirming does not close anything here. It only
                                                // sends sendExitConfirmRequest to the page. The
                                                // cancel listener is null, so cancelling just closes
                                                // the dialog.
                                                sendExitComfirmRequest();
                                            }
                                        }
                                        , null);
                            } else {
                                activity.finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    private void didSubmitPackage() {
        webView.registerHandler(HANDLER_DIDSUBMIT_PACKAGE, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callBack) {
                // Sends a broadcast with only this action and no extras. The page gets no reply.
                Intent intent = new Intent();
                intent.setAction("com.alvivel.axt.ACTION_LOAD_NEXT_PACKAGE");
                activity.sendBroadcast(intent);
            }
        });
    }

    /**
     * 发送退出检查请求
     */
    public void sendExitCheckRequest() {
        // Public, so code outside this class can start the exit exchange. It calls the page's
        // sendExitCheckRequest handler with an empty payload.
        sendDataToJS(CALL_HANDLER_SENDEXITCHECKREQUEST, "");
    }

    /**
     * 发送退出确认请求
     */
    private void sendExitComfirmRequest() {
        sendDataToJS(CALL_HANDLER_SENDEXITCOMFIRMREQUEST, "");
    }

    /**
     * 向JS发送数据的统一入口
     */
    private void sendDataToJS(final String jsHandlerName, final String data) {
        // Android WebView calls must run on the UI thread. Posting here lets the DSRUtil listeners
        // and other callers use this from any thread. The page's answer is only logged.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e("发送给JS", "jsHandlerName:" + jsHandlerName + "  data:" + data);
                webView.callHandler(jsHandlerName, data, new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {
                        Log.e("发送给JS", "jsHandlerName:");
                    }
                });
            }
        });
    }

    /**
     * 录音结束后状态回调，成功/失败
     */
    private void sendRecordFinish(int resultCode) {
        // 0 means success and sends recordFinish with "0". Any other code is wrapped in ErrorInfo
        // and sent to statusChange. For example, code 3 becomes JSON with errorCode 3, name
        // "onRecordFinish" and code 0.
        if (resultCode != 0) {
            Log.e("sendRecordFinish 发生错误", resultCode + "");
            ErrorInfo result = new ErrorInfo();
            result.errorCode = resultCode;
            result.name = "onRecordFinish";
            sendDataToJS(CALL_HANDLER_STATUSCHANGE, new Gson().toJson(result));
        } else {
            sendDataToJS(CALL_HANDLER_RECORDFINISH, "" + resultCode);
        }
    }

    /**
     * Payload for statusChange. Gson leaves null fields out by default, so detail, which is never
     * set here, does not appear. The int fields always appear, defaulting to 0.
     */
    class ErrorInfo {
        int code;
        String detail;
        int errorCode;
        String name;
    }

    /**
     * Same pattern as sendRecordFinish, but it uses replayFinish and the name "onPlayFinish".
     */
    private void sendPlayFinish(int resultCode) {
        if (resultCode != 0) {
            Log.e("sendPlayFinish 发生错误", resultCode + "");
            ErrorInfo result = new ErrorInfo();
            result.errorCode = resultCode;
            result.name = "onPlayFinish";
            sendDataToJS(CALL_HANDLER_STATUSCHANGE, new Gson().toJson(result));
        } else {
            sendDataToJS(CALL_HANDLER_REPLAYFINISH, "" + resultCode);
        }
    }

    /**
     * On failure, both the listener's code and errorCode are sent, but only code is logged. On
     * success, the response bytes are turned into text by JSUtil.getstring and sent to
     * uploadFinish.
     */
    private void sendUploadFinish(int resultCode, int code, byte[] response) {

        if (resultCode != 0) {
            Log.e("sendUploadFinish 发生错误", code + "");
            ErrorInfo result = new ErrorInfo();
            result.code = code;
            result.errorCode = resultCode;
            result.name = "onPostFinish";
            sendDataToJS(CALL_HANDLER_STATUSCHANGE, new Gson().toJson(result));
        } else {
            sendDataToJS(CALL_HANDLER_UPLOADFINISH, JSUtil.getstring(response));
        }
    }

    /**
     * Same as sendUploadFinish, but it uses assessFinish and the name "onAssessFinish".
     */
    private void sendAssessFinish(int resultCode, int code, byte[] response) {
        if (resultCode != 0) {
            Log.e("sendAssessFinish 发生错误", code + "");
            ErrorInfo result = new ErrorInfo();
            result.code = code;
            result.errorCode = resultCode;
            result.name = "onAssessFinish";
            sendDataToJS(CALL_HANDLER_STATUSCHANGE, new Gson().toJson(result));
        } else {
            sendDataToJS(CALL_HANDLER_ASSESSFINISH, JSUtil.getstring(response));
        }
        // Runs on both the success and the failure path, logging the response text either way.
        Log.e("startAssess", JSUtil.getstring(response));
    }

    /**
     * Releases the DSRUtil through getDSRUtil. The result is only logged, and handlers registered
     * on the webView are not removed.
     */
    public void free() {
        resultCode = getDSRUtil().free();
        Log.e("free:", resultCode + "");
    }
}
