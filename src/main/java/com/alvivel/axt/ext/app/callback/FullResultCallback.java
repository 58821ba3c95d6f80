package com.alvivel.axt.ext.app.callback;

import com.alvivel.axt.ext.app.event.RemoteRequestEvent;
import com.alvivel.axt.ext.lib.route.Routeable;

/**
 * 提供请求结果全部回调的结果接口,会多次回调
 */
public interface FullResultCallback<RESULT extends Routeable> extends SuccessResultCallback<RESULT> {

    /**
     * 请求失败的回调
     *
     * @param requestEvent 请求回来数据以及数据状态的包装类
     */
    void onError(RemoteRequestEvent<RESULT> requestEvent);

}
