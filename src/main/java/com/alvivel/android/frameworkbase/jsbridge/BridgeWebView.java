package com.alvivel.android.frameworkbase.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A WebView that lets the page and native code call each other's named handlers and answer.
 *
 * When a page has loaded, the bridge script (assets/WebViewJavascriptBridge.js) is run in it.
 * Native to page: each message is handed to WebViewJavascriptBridge._handleMessageFromNative.
 * Page to native: the script queues its messages and navigates to axtbridge://queue/; the view
 * then asks for the queue with _fetchQueue(), which navigates to
 * axtbridge://return/_fetchQueue/&lt;url-encoded JSON array&gt;. Messages sent before the page
 * finished loading wait in the startup list.
 */
@SuppressLint("SetJavaScriptEnabled")
public class BridgeWebView extends WebView implements IJsBridgeWebView {
    static final String SCHEME = "axtbridge://";
    static final String RETURN_DATA = SCHEME + "return/";
    static final String QUEUE_HAS_MESSAGE = SCHEME + "queue/";
    static final String JS_FETCH_QUEUE = "javascript:WebViewJavascriptBridge._fetchQueue();";
    /**
     * The %s sits inside a single-quoted JavaScript string, which is why dispatchMessage escapes
     * the JSON before formatting.
     */
    static final String JS_HANDLE_MESSAGE = "javascript:WebViewJavascriptBridge._handleMessageFromNative('%s');";

    /**
     * Synchronized because callHandler may add entries from any thread while answers remove them
     * on the main thread.
     */
    private final Map<String, CallBackFunction> responseCallbacks =
            Collections.synchronizedMap(new HashMap<String, CallBackFunction>());
    private final Map<String, BridgeHandler> messageHandlers = new HashMap<>();
    private BridgeHandler defaultHandler = new DefaultHandler();
    /**
     * Non-null until the first page finishes loading; while it holds a list, queueMessage buffers
     * messages here instead of sending them.
     */
    private List<Message> startupMessage = new ArrayList<>();
    /**
     * Incremented under the view's lock, so each callback id made by this view is distinct.
     */
    private long uniqueId = 0;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        super.setWebViewClient(new BridgeWebViewClient());
    }

    /**
     * Runs the bridge script in the loaded page, then sends the messages that waited for it.
     */
    protected class BridgeWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true stops the WebView from navigating to a bridge URL; every other URL
            // gets the default handling.
            if (url.startsWith(RETURN_DATA)) {
                handlerReturnData(url);
                return true;
            } else if (url.startsWith(QUEUE_HAS_MESSAGE)) {
                flushMessageQueue();
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // If the asset can't be read, no script is run, but the waiting messages are still
            // sent.
            String script = readAsset(BRIDGE_JS);
            if (script != null) {
                loadUrl("javascript:" + script);
            }
            // The list is taken and the field cleared under the lock queueMessage uses, so each
            // message lands either in this batch or in a direct send; on later page loads the
            // field is already null and only the script runs again.
            List<Message> waiting;
            synchronized (BridgeWebView.this) {
                waiting = startupMessage;
                startupMessage = null;
            }
            if (waiting != null) {
                for (Message m : waiting) {
                    dispatchMessage(m);
                }
            }
        }
    }

    private String readAsset(String name) {
        try (InputStream in = getContext().getAssets().open(name)) {
            byte[] buf = new byte[in.available()];
            int n = in.read(buf);
            return new String(buf, 0, Math.max(n, 0), "UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public List<Message> getStartupMessage() {
        return startupMessage;
    }

    @Override
    public void setStartupMessage(List<Message> startupMessage) {
        this.startupMessage = startupMessage;
    }

    @Override
    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    @Override
    public void setDefaultHandler(BridgeHandler handler) {
        this.defaultHandler = handler;
    }

    @Override
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        Message m = new Message();
        if (data != null) {
            m.setData(data);
        }
        if (callBack != null) {
            String callbackId;
            synchronized (this) {
                // Example: the third call with a callback gets native_cb_3_ followed by the
                // current millisecond time; the page must answer with this value as its
                // responseId.
                callbackId = "native_cb_" + (++uniqueId) + "_" + System.currentTimeMillis();
            }
            responseCallbacks.put(callbackId, callBack);
            m.setCallbackId(callbackId);
        }
        m.setHandlerName(handlerName);
        queueMessage(m);
    }

    /**
     * Before the first page finish messages wait in the startup list; afterwards they go straight
     * to dispatchMessage.
     */
    private void queueMessage(Message m) {
        synchronized (this) {
            if (startupMessage != null) {
                startupMessage.add(m);
                return;
            }
        }
        dispatchMessage(m);
    }

    @Override
    public void dispatchMessage(Message message) {
        // Backslashes are doubled first so the escapes added next are not doubled again; quotes
        // are escaped so the JSON stays inside the single-quoted literal, and U+2028 and U+2029
        // because a raw one would end the JavaScript string.
        String json = message.toJson().replace("\\", "\\\\").replace("'", "\\'")
                .replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
        final String js = String.format(JS_HANDLE_MESSAGE, json);
        // WebView calls must run on the UI thread, so from any other thread the loadUrl is posted
        // there.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            loadUrl(js);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    loadUrl(js);
                }
            });
        }
    }

    /**
     * Asks the page for its queued messages and handles them: answers go to the callback that
     * waits for them, calls to the named handler (or the default one) with a function that sends
     * the answer back.
     */
    @Override
    public void flushMessageQueue() {
        // Reached from shouldOverrideUrlLoading on the main thread; a call from another thread
        // does nothing.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            return;
        }
        loadUrl(JS_FETCH_QUEUE, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                for (Message m : Message.toArrayList(data)) {
                    String responseId = m.getResponseId();
                    // An answer to a native call: its callback is removed so it runs at most once,
                    // and an unknown id is ignored.
                    if (responseId != null) {
                        CallBackFunction function = responseCallbacks.remove(responseId);
                        if (function != null) {
                            function.onCallBack(m.getResponseData());
                        }
                        continue;
                    }
                    final String callbackId = m.getCallbackId();
                    // The reply goes out as a new message whose responseId is the page's
                    // callbackId; if the page sent no callbackId, the reply is dropped.
                    CallBackFunction responseFunction = new CallBackFunction() {
                        @Override
                        public void onCallBack(String responseData) {
                            if (callbackId == null) {
                                return;
                            }
                            Message answer = new Message();
                            answer.setResponseId(callbackId);
                            answer.setResponseData(responseData);
                            queueMessage(answer);
                        }
                    };
                    // A named message uses only the registered handler, so an unknown name gets no
                    // handler and no reply; an unnamed one goes to defaultHandler.
                    BridgeHandler handler = m.getHandlerName() != null
                            ? messageHandlers.get(m.getHandlerName()) : defaultHandler;
                    if (handler != null) {
                        handler.handler(m.getData(), responseFunction);
                    }
                }
            }
        });
    }

    /**
     * Runs the script and keeps jsfun for the data the script returns through
     * axtbridge://return/&lt;function name&gt;/.
     */
    @Override
    public void loadUrl(String jsUrl, CallBackFunction jsfun) {
        loadUrl(jsUrl);
        // Example: javascript:WebViewJavascriptBridge._fetchQueue(); gives the key _fetchQueue. As
        // the key is the function name, a second fetch before the first returns replaces the first
        // one's callback.
        String function = jsUrl.replace("javascript:WebViewJavascriptBridge.", "");
        function = function.substring(0, function.indexOf('('));
        responseCallbacks.put(function, jsfun);
    }

    @Override
    public void handlerReturnData(String url) {
        String rest = url.substring(RETURN_DATA.length());
        int slash = rest.indexOf('/');
        String function = slash < 0 ? rest : rest.substring(0, slash);
        String data = slash < 0 ? "" : rest.substring(slash + 1);
        try {
            data = URLDecoder.decode(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        CallBackFunction f = responseCallbacks.remove(function);
        if (f != null) {
            f.onCallBack(data);
        }
    }

    @Override
    public void setWebViewClient(Object client) {
        // Replacing the client this way drops BridgeWebViewClient, so bridge URLs stop being
        // intercepted; an object that is not a WebViewClient throws ClassCastException.
        super.setWebViewClient((WebViewClient) client);
    }

    @Override
    public void setWebChromeClient(Object client) {
        super.setWebChromeClient((WebChromeClient) client);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T getActualView() {
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void evaluateJavascript(String script, Object resultCallback) {
        super.evaluateJavascript(script, (ValueCallback<String>) resultCallback);
    }
}
