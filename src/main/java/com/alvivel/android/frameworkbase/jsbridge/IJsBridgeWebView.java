/*
 * Declares a web-view contract that pairs ordinary browsing operations (navigation, scrolling,
 * zoom, history, lifecycle, settings) with a message bridge between Java and page JavaScript. On
 * the bridge side, named handlers are registered, calls are sent with callbacks, and queued
 * startup messages are held. Settings and client setters use Object, so each implementation picks
 * the concrete engine types it accepts.
 */
package com.alvivel.android.frameworkbase.jsbridge;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.http.SslCertificate;
import android.os.Build;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.List;
import java.util.Map;

public interface IJsBridgeWebView {
    /**
     * Script file name exposed as a constant; the interface never uses it itself.
     */
    String BRIDGE_JS = "WebViewJavascriptBridge.js";

    void invokeZoomPicker();

    void computeScroll();

    void flingScroll(int vx, int vy);

    boolean isPrivateBrowsingEnabled();

    View findFocus();

    boolean canGoBack();

    boolean canGoForward();

    boolean canGoBackOrForward(int steps);

    int getContentHeight();

    Bitmap getFavicon();

    SslCertificate getCertificate();

    boolean onTouchEvent(MotionEvent event);

    boolean requestFocus(int direction, Rect previouslyFocusedRect);

    boolean pageDown(boolean bottom);

    void stopLoading();

    boolean performLongClick();

    boolean pageUp(boolean top);

    boolean zoomIn();

    boolean zoomOut();

    void setLayerType(int layerType, Paint paint);

    int getProgress();

    void setNetworkAvailable(boolean networkUp);

    /**
     * Startup messages are exposed as a settable list; the getter and setter pair lets callers
     * read or replace the queue.
     */
    List<Message> getStartupMessage();

    void setStartupMessage(List<Message> startupMessage);

    /**
     * The callback receives the reply to this call; data is passed as a plain string, so any
     * encoding is the caller's.
     */
    void callHandler(String handlerName, String data, CallBackFunction callBack);

    /**
     * register a handler that javascript can call by name
     */
    void registerHandler(String handlerName, BridgeHandler handler);

    /**
     * set default handler, if message undertake by nobody
     */
    void setDefaultHandler(BridgeHandler handler);

    void loadUrl(String urlLocal);

    /**
     * load a js rely on a jsfun call back
     */
    void loadUrl(String urlLocal, CallBackFunction jsfun);

    /**
     * Overload adding extra HTTP request headers as a name-to-value map.
     */
    void loadUrl(String url, Map<String, String> additionalHttpHeaders);

    void handlerReturnData(String url);

    void flushMessageQueue();

    void dispatchMessage(Message message);

    void clearCache(boolean includeDiskFiles);

    void clearHistory();

    void clearFormData();

    void goBack();

    void goForward();

    /**
     * Fully qualified because the unqualified Message in this package names the bridge's own
     * message type.
     */
    void documentHasImages(android.os.Message response);

    void setHorizontalScrollBarEnabled(boolean enabled);

    void setVerticalScrollBarEnabled(boolean enabled);

    ViewParent getParent();

    void setVisibility(int visibility);

    void setScrollBarStyle(int style);

    void setOverScrollMode(int mode);

    Object getSettings();

    /**
     * Typed as Object, so a mismatched client type is caught only by the implementation, not at
     * compile time.
     */
    void setWebViewClient(Object client);

    void setWebChromeClient(Object client);

    void setLayoutParams(ViewGroup.LayoutParams params);

    void destroy();

    /**
     * The same step count can be checked first with canGoBackOrForward(int).
     */
    void goBackOrForward(int i);

    void loadData(String data, String mimeType, String encoding);

    void postUrl(String url, byte[] postData);

    void pauseTimers();

    void resumeTimers();

    void onPause();

    void onResume();

    void reload();

    void onWindowFocusChanged(boolean hasWindowFocus);

    void addJavascriptInterface(Object object, String name);

    void removeJavascriptInterface(String name);

    String getTitle();

    String getUrl();

    String getOriginalUrl();

    Context getContext();

    Handler getHandler();

    <T extends View> T getActualView();

    void clearSslPreferences();

    /**
     * TargetApi only silences lint; callers still need a KITKAT or newer device check.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    void evaluateJavascript(String script, Object resultCallback);

    void loadDataWithBaseURL(String baseUrl, String data,
                             String mimeType, String encoding, String historyUrl);
}
