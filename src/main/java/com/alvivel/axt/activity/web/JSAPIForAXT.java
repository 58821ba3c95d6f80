/*
 * Registers the native handlers that a page in a BridgeWebView can call. gotoPage parses its JSON
 * into JSReturnData and passes it to the owning activity. getLoginUserData replies with the static
 * session, language and role-id map. That map is filled only by setInitData, so until setInitData
 * runs the page receives an empty object. Subclasses extend registerJsHandler to add their own
 * handlers.
 */
package com.alvivel.axt.activity.web;

import com.alvivel.android.frameworkbase.jsbridge.BridgeHandler;
import com.alvivel.android.frameworkbase.jsbridge.BridgeWebView;
import com.alvivel.android.frameworkbase.jsbridge.CallBackFunction;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.AxtConfiguration;
import com.alvivel.axt.ext.app.AXT;
import com.alvivel.axt.utils.AxtUtil;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class JSAPIForAXT {

    private final String HANDLER_GOTO_PAGE = "gotoPage";
    private static final String KEY_PARENT_ID = "parentId";
    private static final String KEY_TEACHER_ID = "teacherId";
    private static final String KEY_LANGUAGE = "language";
    private static final String KEY_SESSION_ID = "sessionId";
    /**
     * Static, so it is shared by every instance and by every page. Entries are put but never
     * removed, so a role key written by an earlier setInitData call stays in the map.
     */
    private static Map<String, String> dataForFirstLoad = new HashMap<>();
    final private String HANDLER_GET_LOGIN_USER_DATA = "getLoginUserData";

    protected BaseJsEmbeddedWebActivity activity;
    protected BridgeWebView webView;

    public JSAPIForAXT(BaseJsEmbeddedWebActivity activity, BridgeWebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    /**
     * Call once after construction; each handler is registered on webView under its name.
     */
    public void registerJsHandler() {
        gotoPage();
        getLoginUserData();
    }

    private void gotoPage() {
        webView.registerHandler(HANDLER_GOTO_PAGE, new BridgeHandler() {
            public void handler(String callData, CallBackFunction function) {
                // A blank payload is ignored and no callback is invoked.
                if (StringUtils.isNotBlank(callData)) {
                    JSReturnData data = AXT.getGson().fromJson(callData, JSReturnData.class);
                    if (activity != null) {
                        activity.gotoPage(data);
                    }
                }
            }
        });
    }

    public static class PayloadData {
        public String title;
        public boolean canShare;
    }

    /**
     * Gson fills these fields by matching their names to keys in the page's JSON, so renaming a
     * field breaks the mapping.
     */
    public static class JSReturnData {
        public PayloadData data;
        public String type;
        public String id;
        public String url;
    }

    private void getLoginUserData() {
        webView.registerHandler(HANDLER_GET_LOGIN_USER_DATA, new BridgeHandler() {
            public void handler(String callData, CallBackFunction function) {
                // HTML escaping is disabled so that characters such as = and & in the session
                // value reach the page as they are, not as unicode escapes.
                function.onCallBack(new GsonBuilder().disableHtmlEscaping().create().toJson(dataForFirstLoad));
            }
        });
    }

    public static void setInitData() {
        // The session id is the stored "Set-Cookie" configuration value, or empty when none is
        // stored.
        dataForFirstLoad.put(KEY_SESSION_ID, AxtConfiguration.get("Set-Cookie", ""));
        dataForFirstLoad.put(KEY_LANGUAGE, AxtUtil.getCurrentLanguageSetting());
        // Teacher clients send teacherId; every other client sends parentId.
        if (AxtApplication.isTeacherClient()) {
            dataForFirstLoad.put(KEY_TEACHER_ID, AxtApplication.getCurrentUserRoleId());
        } else {
            dataForFirstLoad.put(KEY_PARENT_ID, AxtApplication.getCurrentUserRoleId());
        }
    }
}
