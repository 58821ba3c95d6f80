package com.alvivel.axt.jsbridge;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The library's BridgeWebView taking the app's older handler and callback types.
 */
public class BridgeWebView extends com.alvivel.android.frameworkbase.jsbridge.BridgeWebView {
    public BridgeWebView(Context context) {
        super(context);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        super.registerHandler(handlerName, wrap(handler));
    }

    public void setDefaultHandler(BridgeHandler handler) {
        super.setDefaultHandler(wrap(handler));
    }

    private static com.alvivel.android.frameworkbase.jsbridge.BridgeHandler wrap(final BridgeHandler handler) {
        if (handler == null) {
            return null;
        }
        return new com.alvivel.android.frameworkbase.jsbridge.BridgeHandler() {
            @Override
            public void handler(String data, final com.alvivel.android.frameworkbase.jsbridge.CallBackFunction function) {
                handler.handler(data, new CallBackFunction() {
                    @Override
                    public void onCallBack(String answer) {
                        function.onCallBack(answer);
                    }
                });
            }
        };
    }
}
