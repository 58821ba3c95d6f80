/*
 * Bridges OperationMessagePopupJumpActivity and its web page, and registers the page-callable
 * handlers as soon as it is constructed. The page can ask the activity to share, to give it page
 * data, to toggle the share button, to navigate or to close. In the other direction, the call*
 * methods invoke named JS handlers through sendDataToJS on the UI thread. Only the
 * getSharePageParameters reply is acted on, and it leads to the same shareWithContent call as the
 * page's own share request. The static pageData and dataForFirstLoad are shared by all instances;
 * when pageData is non-blank it takes precedence.
 */
package com.alvivel.axt.activity.web;

import android.util.Log;

import com.alvivel.android.frameworkbase.jsbridge.BridgeHandler;
import com.alvivel.android.frameworkbase.jsbridge.BridgeWebView;
import com.alvivel.android.frameworkbase.jsbridge.CallBackFunction;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.AxtConfiguration;
import com.alvivel.axt.activity.teacher.message.OperationMessagePopupJumpActivity;
import com.alvivel.axt.ext.app.AXT;
import com.alvivel.axt.utils.AxtUtil;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class JSAPIForOperationMessage {


    /**
     * Handler names are matched exactly against what the page calls.
     */
    private final String HANDLER_GET_PAGE_DATA = "getPageData";
    private final String HANDLER_SHARE_CONTENT = "shareContent";
    private final String HANDLER_SET_PAGE_SHARE_BUTTON = "setPageShareButton";
    private static final String KEY_PARENT_ID = "parentId";
    private static final String KEY_TEACHER_ID = "teacherId";
    private static final String KEY_LANGUAGE = "language";
    private static final String KEY_SESSIONID = "sessionId";
    private static final String KEY_URL = "url";
    private static final String KEY_CONTENT = "content";
    private static final String KEY_TITLE = "title";
    private static final String KEY_IMAGE_URL = "imageUrl";
    private static final String KEY_CAN_SHARE = "canShare";
    private static final String KEY_ID = "id";
    /**
     * Public and static; while non-blank it is returned as is by getPageData in place of the login
     * map, and it stays set until it is overwritten.
     */
    public static String pageData;
    /**
     * Filled by setInitData; empty until then.
     */
    private static Map<String, String> dataForFirstLoad = new HashMap<>(8);

    final private String HANDLER_GET_LOGIN_USER_DATA = "getLoginUserData";
    final private String HANDLER_GOTO_PAGE = "gotoPage";

    private final String HANDLER_DISMISS_PAGE = "dismissPage";  //关闭页面


    /**
     * Names of handlers on the JS side, invoked through callHandler.
     */
    private final String CALL_JS_GET_SHARE_PAGE_PARAMS = "getSharePageParameters";
    private final String CALL_JS_PAGE_WILL_DISAPPEAR = "pageWillDisappear";
    private final String CALL_JS_BACK_BUTTON_PRESSED = "backButtonPressed";
    private final String CALL_JS_DISABLE_DOWNLOAD_BUTTON = "disableDownloadButton";

    private OperationMessagePopupJumpActivity activity;
    private BridgeWebView webView;

    public JSAPIForOperationMessage(OperationMessagePopupJumpActivity activity, BridgeWebView webView) {

        this.activity = activity;
        this.webView = webView;
        // Registering in the constructor means the handlers are live as soon as the instance
        // exists; no separate call is needed.
        registJsHandler();
    }

    public void registJsHandler() {
        shareContent();
        getPageData();
        setPageShareButton();
        gotoPage();
        dismissPage();
    }

    private void gotoPage() {
        webView.registerHandler(HANDLER_GOTO_PAGE, new BridgeHandler() {
            public void handler(String callData, CallBackFunction function) {
                if (StringUtils.isNotBlank(callData)) {
                    JSAPIForAXT.JSReturnData data = AXT.getGson().fromJson(callData, JSAPIForAXT.JSReturnData.class);
                    if (activity != null) {
                        activity.gotoPage(data);
                    }
                }
            }
        });
    }


    private void shareContent() {
        webView.registerHandler(HANDLER_SHARE_CONTENT, new BridgeHandler() {
            public void handler(String callData, CallBackFunction function) {
                //url content "title" "imageUrl" id
                if (StringUtils.isNotBlank(callData)) {
                    // The JSON keys url, content, title, imageUrl and id are read separately from
                    // the payload.
                    String url = JSUtil.getStringFromJson(callData, KEY_URL);
                    String content = JSUtil.getStringFromJson(callData, KEY_CONTENT);
                    String title = JSUtil.getStringFromJson(callData, KEY_TITLE);
                    String imageUrl = JSUtil.getStringFromJson(callData, KEY_IMAGE_URL);
                    String id = JSUtil.getStringFromJson(callData, KEY_ID);

                    if (activity != null) {
                        // When a share board exists, it is marked as coming from the web before
                        // sharing starts.
                        if (activity.getSharenBoard() != null) {
                            activity.getSharenBoard().setFromWeb(true);
                        }
                        // The arguments go in the order title, content, imageUrl, url, id, which
                        // differs from the order in which they were read.
                        activity.shareWithContent(title, content, imageUrl, url, id);
                    }
                }
            }
        });
    }

    private void getPageData() {
        webView.registerHandler(HANDLER_GET_PAGE_DATA, new BridgeHandler() {
            public void handler(String callData, CallBackFunction function) {
                // Example: if pageData is a non-blank JSON string, the page receives that string
                // unchanged; if it is null or whitespace, the page gets the login map serialized,
                // with sessionId, language and one role key once setInitData has run.
                if (StringUtils.isNotBlank(pageData)) {
                    function.onCallBack(pageData);
                } else {
                    function.onCallBack(new GsonBuilder().disableHtmlEscaping().create().toJson(dataForFirstLoad));
                }
            }
        });
    }

    private void setPageShareButton() {
        webView.registerHandler(HANDLER_SET_PAGE_SHARE_BUTTON, new BridgeHandler() {
            public void handler(String callData, CallBackFunction function) {
                if (StringUtils.isNotBlank(callData)) {
                    // The canShare boolean from the payload switches the activity's share button
                    // on or off.
                    boolean canShare = JSUtil.getBooleanFromJson(callData, KEY_CAN_SHARE);
                    activity.setShareButton(canShare);
                }
            }
        });
    }

    private void dismissPage() {
        webView.registerHandler(HANDLER_DISMISS_PAGE, new BridgeHandler() {
            public void handler(String callData, CallBackFunction function) {
                // Closes the hosting activity; the payload is ignored.
                if (activity != null) {
                    activity.closeActivity();
                }
            }
        });
    }

    /**
     * Similar to JSAPIForAXT.setInitData, but it tests for a parent client: parents send parentId
     * and every other client sends teacherId. Entries are only overwritten, never removed.
     */
    public static void setInitData() {
        dataForFirstLoad.put(KEY_SESSIONID, AxtConfiguration.get("Set-Cookie", ""));
        dataForFirstLoad.put(KEY_LANGUAGE, AxtUtil.getCurrentLanguageSetting());
        if (AxtApplication.isParentClient()) {
            dataForFirstLoad.put(KEY_PARENT_ID, AxtApplication.getCurrentUserRoleId());
        } else {
            dataForFirstLoad.put(KEY_TEACHER_ID, AxtApplication.getCurrentUserRoleId());
        }
    }

    /**
     * Replies with the login map serialized, ignoring callData.
     */
    private void getLoginUserData() {
        webView.registerHandler(HANDLER_GET_LOGIN_USER_DATA, new BridgeHandler() {
            public void handler(String callData, CallBackFunction function) {
                function.onCallBack(new GsonBuilder().disableHtmlEscaping().create().toJson(dataForFirstLoad));
            }
        });
    }

    /**
     * Asks the page for its share parameters; the reply is handled in sendDataToJS and ends in
     * shareWithContent.
     */
    public void callGetSharePageParameters() {
        sendDataToJS(CALL_JS_GET_SHARE_PAGE_PARAMS, "");
    }

    /**
     * Sends an empty payload; the page's reply is not acted on.
     */
    public void callDisableDownloadButton() {
        sendDataToJS(CALL_JS_DISABLE_DOWNLOAD_BUTTON, "");
    }

    /**
     * Sends an empty payload; the page's reply is not acted on.
     */
    public void callBackButtonPressed() {
        sendDataToJS(CALL_JS_BACK_BUTTON_PRESSED, "");
    }

    /**
     * The call is moved onto the activity's UI thread, because Android WebView methods must be
     * called from that thread.
     */
    private void sendDataToJS(final String jsHandlerName, final String data) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e("发送给JS", "jsHandlerName:" + jsHandlerName + "  data:" + data);
                webView.callHandler(jsHandlerName, data, new CallBackFunction() {
                    @Override
                    public void onCallBack(String s) {
                        // The reply is dispatched by the handler name that was sent; for share
                        // parameters it is parsed with the same five keys as the shareContent
                        // handler.
                        if (CALL_JS_GET_SHARE_PAGE_PARAMS.equals(jsHandlerName)) {
                            String url = JSUtil.getStringFromJson(s, KEY_URL);
                            String content = JSUtil.getStringFromJson(s, KEY_CONTENT);
                            String title = JSUtil.getStringFromJson(s, KEY_TITLE);
                            String imageUrl = JSUtil.getStringFromJson(s, KEY_IMAGE_URL);
                            String id = JSUtil.getStringFromJson(s, KEY_ID);
                            if (activity != null) {
                                activity.shareWithContent(title, content, imageUrl, url, id);
                            }
                        } else if (CALL_JS_PAGE_WILL_DISAPPEAR.equals(jsHandlerName)) {

                        } else if (CALL_JS_BACK_BUTTON_PRESSED.equals(jsHandlerName)) {

                        } else if (CALL_JS_DISABLE_DOWNLOAD_BUTTON.equals(jsHandlerName)) {

                        }
                    }
                });
            }
        });
    }
}
