package com.alvivel.axt.ext.app.callback;

import com.alvivel.axt.ext.app.event.RemoteRequestEvent;
import com.alvivel.axt.ext.lib.route.Routeable;

/**
 * 请求完成回调接口,不管成功还是失败都可以掉次回调
 */
public interface CompleteResultCallback<RESULT extends Routeable> extends ResultCallback {

    /**
     * 请求完成
     *
     * @param requestEvent 请求回来数据以及数据状态的包装类
     * @param isLocalData  是否来自本地数据 true:来自本地;false:来自远端
     */
    void onComplete(RemoteRequestEvent<RESULT> requestEvent, boolean isLocalData);
}
