package com.alvivel.axt.ext.app.callback;

import com.alvivel.axt.ext.app.event.RemoteRequestEvent;
import com.alvivel.axt.ext.lib.route.Routeable;

/**
 * 抽象事件回调接口,继承它的接口都可以获得请求成功的回调
 * 用来定义OK的状态,比如返回成功, 有结果, 结果可能为null.
 *
 */
public interface SuccessResultCallback<RESULT extends Routeable> extends ResultCallback {
    /**
     * 表示请求正常返回,有结果
     * / 注意:OK检查成功之后并不表示服务器一定有数据返回,有可能是空数据
     *
     * @param requestEvent 请求回来数据以及数据状态的包装类
     */
    void onSuccess(RemoteRequestEvent<RESULT> requestEvent);
}
