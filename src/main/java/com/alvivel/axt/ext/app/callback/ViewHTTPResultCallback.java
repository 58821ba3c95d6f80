package com.alvivel.axt.ext.app.callback;

import com.alvivel.axt.ext.app.event.HTTPRequestEvent;
import com.alvivel.axt.ext.lib.route.Routeable;

/**
 * 供视图层使用的请求回调的抽象,底层请求回调接口为:
 * {@link com.alvivel.axt.ext.app.callback.HTTPResultCallback}
 * <p/>
 * 适用于直接在视图层且与视图显示逻辑强相关的请求
 *
 */
public interface ViewHTTPResultCallback<RESULT extends Routeable> extends ViewRelated, ResultCallback {

    /**
     * http请求成功的时候调用
     *
     * @param requestEvent 请求回来数据以及数据状态的包装类
     */
    void onSuccess(HTTPRequestEvent<RESULT> requestEvent);

    /**
     * http请求失败的时候调用
     *
     * @param requestEvent 请求回来数据以及数据状态的包装类
     * @param ex           引起失败的异常
     */
    void onError(HTTPRequestEvent<RESULT> requestEvent, Exception ex);
}
