/*
 * Connects a report page shown in a BridgeWebView with its hosting Android activity, in both
 * directions. Construction registers named handlers that the page's JavaScript can call to
 * navigate, share, read start-up data, ask about guide masks, show errors and hide the loading
 * dialog. Each handler parses its JSON argument and passes the work to the activity, cast to the
 * teacher or parent report activity type. The call* methods go the other way, sending named events
 * to the page through sendDataToJS. Two static fields are shared by every instance:
 * dataForFirstLoad, filled by setInitData before the page loads, and pageData, replaced whenever
 * the page navigates; getPageData returns one or the other.
 */
package com.alvivel.axt.activity.web;

import android.app.Activity;
import android.support.v4.util.ArrayMap;
import android.util.Log;
import android.view.View;

import com.alvivel.android.frameworkbase.jsbridge.BridgeHandler;
import com.alvivel.android.frameworkbase.jsbridge.BridgeWebView;
import com.alvivel.android.frameworkbase.jsbridge.CallBackFunction;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.AxtConfiguration;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.activity.parent.report.ParentReportActivity;
import com.alvivel.axt.activity.teacher.report.ReportBaseActivity;
import com.alvivel.axt.activity.teacher.report.TeacherReportActivity;
import com.alvivel.axt.im.activity.IAxtIMOpenChat;
import com.alvivel.axt.im.handler.AxtIMChatHandler;
import com.alvivel.axt.utils.AxtDialogUtil;
import com.alvivel.axt.utils.AxtUtil;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

public class JSAPIForReport {
    public static final int GOTO_PAGE_ERROR_TASK = 1;
    public static final int GOTO_CLAZZROOM_TEST = 2;
    public static final int GOTO_HONOR = 3;
    /**
     * Last "data" value received by gotoPage; being static, it outlives this instance, so the page
     * opened next reads it back through getPageData instead of the initial map.
     */
    public static String pageData;

    /**
     * Initial capacity of dataForFirstLoad; setInitData stores six keys.
     */
    private static final int DATA_SIZE = 8;
    private static final String KEY_SESSIONID = "sessionId";
    private static final String KEY_TEACHER_ID = "teacherId";
    private static final String KEY_LANGUAGE = "language";
    private static final String KEY_CLAZZID = "clazzId";
    private static final String KEY_CLAZZNAME = "clazzName";
    private static final String KEY_CLAZZSTARTDATE = "clazzStartDate";
    private static final String KEY_PASSPORT_ID = "passport_id";

    /**
     * Configuration key whose stored boolean records whether the honor hall guide should still be
     * offered.
     */
    private final String SHWO_HONOR_MASK = "shwo_honor_mask";
    private final String KEY_TYPE = "type";
    private final String KEY_TITLE = "title";
    private final String KEY_CONTENT = "content";
    private final String KEY_URL = "url";
    private final String KEY_DATA = "data";
    private final String KEY_MESSAGE = "message";

    /**
     * Values handed to the page on its first load; setInitData overwrites them, and the chat share
     * button also reads the class id from here.
     */
    private static Map<String, String> dataForFirstLoad = new HashMap<String, String>(DATA_SIZE);

    /**
     * Should run before the page first asks for its data; it snapshots the stored "Set-Cookie"
     * value as the session id and the current user role id as the teacher id at call time.
     */
    public static void setInitData(String clazzId, String clazzName, String clazzStartDate) {
        dataForFirstLoad.put(KEY_SESSIONID, AxtConfiguration.get("Set-Cookie", ""));
        dataForFirstLoad.put(KEY_CLAZZID, clazzId);
        dataForFirstLoad.put(KEY_CLAZZNAME, clazzName);
        dataForFirstLoad.put(KEY_CLAZZSTARTDATE, clazzStartDate);
        dataForFirstLoad.put(KEY_LANGUAGE, AxtUtil.getCurrentLanguageSetting());
        dataForFirstLoad.put(KEY_TEACHER_ID, AxtApplication.getCurrentUserRoleId());
    }

    private Activity activity;
    private BridgeWebView webView;

    /**
     * Names the page uses to call into the app; registJsHandler registers a handler for each.
     */
    private final String HANDLER_SHARE_CONTENT = "shareContent";
    private final String HANDLER_GOTO_PAGE = "gotoPage";
    private final String HANDLER_GET_PAGE_DATA = "getPageData";
    private final String HANDLER_SHOW_GUIDE = "showGuideForFeatureTypes";
    private final String HANDLER_NEED_SHOWGUIDEFOR_HONORHALL = "needShowGuideForHonorHall";
    private final String HANDLER_SHOW_ERROR_MESSAGE = "showErrorMessage";
    private final String HANDLER_DISMISS_LOADING_HUD = "dismissLoadingHUD";

    /**
     * Names of page-side handlers that the call* methods invoke through sendDataToJS.
     */
    private final String CALL_HANDLER_SWITCHSTUDENT = "switchStudent";
    private final String CALL_HANDLER_GETSHAREPAGEPARAMETERS = "getSharePageParameters";
    private final String CALL_HANDLER_HONORSHAREDWITHID = "honorSharedWithId";
    private final String CALL_BACK_BUTTON_PRESSED = "backButtonPressed";
    private final String CALL_PAGE_WILL_DISAPPEAR = "pageWillDisappear";

    /**
     * Handlers are registered right away, so the page can call them as soon as this object exists.
     */
    public JSAPIForReport(Activity activity, BridgeWebView webView) {
        this.activity = activity;
        this.webView = webView;
        registJsHandler();
    }

    public void registJsHandler() {
        gotoPage();
        shareContent();
        getPageData();
        showGuideForFeatureTypes();
        needShowGuideForHonorHall();
        showErrorMessage();
        hideProgressBar();
    }

    private void gotoPage() {
        webView.registerHandler(HANDLER_GOTO_PAGE,new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (StringUtils.isNotBlank(data)) {
                    // pageData is replaced before the type check, so a message without a usable
                    // type still changes what getPageData returns later.
                    pageData = JSUtil.getStringFromJson(data, KEY_DATA);
                    String url = JSUtil.getStringFromJson(data, KEY_URL);
                    Integer type = JSUtil.getIntFromJson(data, KEY_TYPE);
                    if (activity != null && type != null) {
                        // The client kind picks the cast: the teacher client expects a
                        // TeacherReportActivity, any other client a ParentReportActivity.
                        if (AxtApplication.isTeacherClient()) {
                            ((TeacherReportActivity) activity).gotoPage(type, url, pageData);
                        } else {
                            ((ParentReportActivity) activity).gotoPage(type, url, pageData);
                        }
                    }
                }
            }
        });
    }

    private void shareContent() {
        webView.registerHandler(HANDLER_SHARE_CONTENT,new BridgeHandler() {
            @Override
            public void handler(final String data, CallBackFunction function) {
                if (StringUtils.isNotBlank(data)) {
                    Integer type = JSUtil.getIntFromJson(data, KEY_TYPE);
                    String url = JSUtil.getStringFromJson(data, KEY_URL);
                    String content = JSUtil.getStringFromJson(data, KEY_CONTENT);
                    String title = JSUtil.getStringFromJson(data, KEY_TITLE);

                    if (activity != null && type != null) {
                        // The type picks the share form: 1 and 2 share plain text, 3 and 4 share a
                        // link, 5 opens the chat board, and any other value does nothing.
                        switch (type) {
                            case 1:
                            case 2:
                                ((TeacherReportActivity) activity).willShareWithText(type, title,
                                    content);
                                break;
                            case 3:
                            case 4:
                                ((ReportBaseActivity) activity).willShareWithURL(type, title, url,
                                    content);
                                break;
                            // The board receives the raw JSON string, and its in-app share button
                            // gets a new listener each time so the listener captures this
                            // message's data.
                            case 5:
                                ((ReportBaseActivity) activity).getChatBoard().setData(data)
                                    .show();
                                ((ReportBaseActivity) activity).getChatBoard().getShareToAXTIMView()
                                    .setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Throttles repeated taps within the default
                                            // multi-click period.
                                            ViewUtil.preventViewMultipleClick(v, MainFrameActivity.DEFAULT_MULTICLICK_PERIOD);
                                            ((ReportBaseActivity) activity).getChatBoard()
                                                .dismiss();
                                            // The class id comes from the init map, so it is null
                                            // if setInitData never ran; the passport id comes from
                                            // the share message itself.
                                            String clazzId = dataForFirstLoad.get(KEY_CLAZZID);
                                            String passportId = JSUtil.getStringFromJson(data,
                                                KEY_PASSPORT_ID);
                                            // Asks for the IM members related to this class and
                                            // passport, with the activity as the chat opener, then
                                            // shows a progress dialog that closes on timeout while
                                            // the lookup runs.
                                            AxtIMChatHandler
                                                .getInstance((IAxtIMOpenChat) activity)
                                                .getRelateIMMembers(clazzId, passportId);
                                            ((ReportBaseActivity) activity)
                                                .showProgressDialogCancelByTimeout("");
                                        }
                                    });
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        });
    }

    private void getPageData() {
        webView.registerHandler(HANDLER_GET_PAGE_DATA,new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // A page reached through gotoPage receives the string it was given; before any
                // navigation, or if that value was blank, the page gets the init map as JSON.
                if (StringUtils.isNotBlank(pageData)) {
                    function.onCallBack(pageData);
                } else {
                    function.onCallBack(new GsonBuilder().disableHtmlEscaping().create()
                        .toJson(dataForFirstLoad));
                }
            }
        });
    }

    private void needShowGuideForHonorHall() {
        webView.registerHandler(HANDLER_NEED_SHOWGUIDEFOR_HONORHALL,new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (AxtApplication.isParentClient()) {
                    function.onCallBack(String.valueOf(false));
                } else {
                    // The flag defaults to true and is cleared right after answering, so on a
                    // teacher client the first request gets "true" and every later one "false";
                    // parent clients always get "false" and leave the flag untouched.
                    boolean needshowHall = AxtConfiguration.get(
                        SHWO_HONOR_MASK, true);
                    function.onCallBack(String.valueOf(needshowHall));
                    AxtConfiguration.put(SHWO_HONOR_MASK, false);
                }
            }
        });
    }

    /**
     * Shows the "message" field of the JSON argument as an error toast; a blank argument shows
     * nothing.
     */
    private void showErrorMessage() {
        webView.registerHandler(HANDLER_SHOW_ERROR_MESSAGE,new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (StringUtils.isNotBlank(data)) {
                    String errorMessage = JSUtil.getStringFromJson(data, KEY_MESSAGE);
                    AxtDialogUtil.showErrorToastWithImage(errorMessage);
                }
            }
        });
    }

    /**
     * Only a MainFrameActivity can hide its progress dialog; for other activities the request is
     * ignored.
     */
    private void hideProgressBar() {
        webView.registerHandler(HANDLER_DISMISS_LOADING_HUD,new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (activity instanceof MainFrameActivity) {
                    ((MainFrameActivity) activity).hideProgressDialog();
                }
            }
        });
    }

    private void showGuideForFeatureTypes() {
        webView.registerHandler(HANDLER_SHOW_GUIDE,new BridgeHandler() {
            @Override
            public void handler(final String data, CallBackFunction function) {
                // The argument is treated as a bracketed list and only its item count matters:
                // "[1,2]" becomes "1,2" and splits into two items, showing the report and
                // secretary mask; "[3]" gives one item, showing the report mask. "[]" also gives
                // one item, because splitting an empty string returns one empty element; three or
                // more items show nothing.
                String[] items = data.replaceAll("\\[", "").replaceAll("\\]", "").split(",");
                if (activity != null && AxtApplication.isTeacherClient()) {
                    if (items.length == 1) {
                        ((TeacherReportActivity) activity).showReportMask();
                    } else if (items.length == 2) {
                        ((TeacherReportActivity) activity).showReportAndSecretaryMask();
                    }
                }
            }
        });
    }

    /**
     * Sends {"passportId": passportId} so the page switches to that student.
     */
    public void callSwitchStudent(String passportId) {
        Map<String, String> data = new ArrayMap<String, String>(1);
        data.put("passportId", passportId);
        sendDataToJS(CALL_HANDLER_SWITCHSTUDENT, new JSONObject(data).toString());
    }

    /**
     * The page's reply is handled in sendDataToJS, which turns it into a link share.
     */
    public void callGetSharePageParameters() {
        sendDataToJS(CALL_HANDLER_GETSHAREPAGEPARAMETERS, "");
    }

    /**
     * The honor id goes as the raw argument, not wrapped in JSON.
     */
    public void callHonorSharedWithId(String honorId) {
        sendDataToJS(CALL_HANDLER_HONORSHAREDWITHID, honorId);
    }

    /**
     * Tells the page that back was pressed; the page's reply is not acted on.
     */
    public void callBackButtonPressed() {
        sendDataToJS(CALL_BACK_BUTTON_PRESSED, "");
    }

    /**
     * Tells the page it is about to be hidden; the reply is not acted on.
     */
    public void callPageWillDisappear() {
        sendDataToJS(CALL_PAGE_WILL_DISAPPEAR, "");
    }

    /**
     * Posts to the UI thread because WebView calls must be made there, so the call* methods may be
     * used from any thread; requires a non-null activity.
     */
    private void sendDataToJS(final String jsHandlerName, final String data) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e("发送给JS", "jsHandlerName:" + jsHandlerName + "  data:" + data);
                webView.callHandler(jsHandlerName, data, new CallBackFunction() {
                    @Override
                    public void onCallBack(String dataFromJS) {
                        // Only the share-parameters reply is acted on: its url, title and content
                        // become a link share with type 0, the url first passed through
                        // addHttpToUrl.
                        if (CALL_HANDLER_GETSHAREPAGEPARAMETERS.equals(jsHandlerName)) {
                            String url = JSUtil.getStringFromJson(dataFromJS, KEY_URL);
                            String content = JSUtil.getStringFromJson(dataFromJS, KEY_CONTENT);
                            String title = JSUtil.getStringFromJson(dataFromJS, KEY_TITLE);
                            if (activity != null) {
                                ((ReportBaseActivity) activity).willShareWithURL(0, title,
                                    AxtUtil.addHttpToUrl(url), content);
                            }
                        } else if (CALL_HANDLER_SWITCHSTUDENT.equals(jsHandlerName)) {
                        }
                    }
                });
            }
        });
    }
}
