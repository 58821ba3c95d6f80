/*
 * Adds a getActivityListData handler that gives the page a list of share entries built from
 * locally stored operation messages. The list is built once, when the handler is registered: the
 * messages are sorted, then kept only if they have a non-blank shared URL and a start time before
 * now, and only the first message for each URL is kept. Each call returns that same snapshot as
 * JSON, so messages stored later do not appear until registration runs again.
 */
package com.alvivel.axt.activity.web;

import com.alvivel.android.frameworkbase.jsbridge.BridgeHandler;
import com.alvivel.android.frameworkbase.jsbridge.BridgeWebView;
import com.alvivel.android.frameworkbase.jsbridge.CallBackFunction;
import com.alvivel.axt.ext.app.data.local.OperationMessageManager;
import com.alvivel.axt.model.OperationMessage;
import com.alvivel.axt.utils.AxtDateTimeUtils;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public class JSAPIForMyEvents extends JSAPIForAXT {

    final private String HANDLER_GET_ACTIVITY_LIST_DATA = "getActivityListData";

    public JSAPIForMyEvents(BaseJsEmbeddedWebActivity activity, BridgeWebView webView) {
        super(activity, webView);
    }

    @Override
    public void registerJsHandler() {
        // The base handlers are registered before this one.
        super.registerJsHandler();
        getActivityListData();
    }

    private void getActivityListData() {
        List<OperationMessage> messages = OperationMessageManager.getInstance().queryForAll();
        OperationMessageManager.getInstance().sortOperationMessage(messages);
        final List<Map<String, Object>> shareDataMapList = new ArrayList<>();
        // Tracks URLs already added; because the messages are sorted first, the earliest message
        // in sort order wins for each URL.
        Set<String> urlSet = new HashSet<>();
        for (OperationMessage message : messages) {
            if (StringUtils.isNotBlank(message.getSharedUrl())) {
                // The map is built for every message with a URL, even if the check below then
                // drops it.
                Map<String, Object> shareData = new HashMap<>();
                shareData.put("title", message.getTitleText());
                shareData.put("sharedURL", message.getSharedUrl());
                shareData.put("imageURL", message.getCoverUrl());
                shareData.put("endTime", message.getEndTime());
                shareData.put("id", message.getId());
                // Example: if C (URL u, starting tomorrow) comes before A (URL u, started
                // yesterday), C fails the time test and u is not recorded, so A is still added and
                // any later message with u is skipped.
                if (!urlSet.contains(message.getSharedUrl()) && AxtDateTimeUtils.getDateWithTime(message.getStartTime()).isBefore(System.currentTimeMillis())) {
                    shareDataMapList.add(shareData);
                    urlSet.add(message.getSharedUrl());
                }
            }
        }
        // The handler captures the final list built above and serializes it on every call.
        webView.registerHandler(HANDLER_GET_ACTIVITY_LIST_DATA, new BridgeHandler() {
            public void handler(String callData, CallBackFunction function) {
                function.onCallBack(new GsonBuilder().disableHtmlEscaping().create().toJson(shareDataMapList));
            }
        });
    }
}
