package com.alvivel.axt.ext.app.callback;

import com.alvivel.axt.ext.app.event.HTTPRequestEvent;
import com.alvivel.axt.ext.lib.route.Routeable;

/**
 * 网络请求回调接口
 * <p/>
 * OK  : 请求成功时回调
 * ERROR  :请求失败时回调
 * COMPLETE : 请求完成时回调(请求成功或失败都是完成)
 */
public interface HTTPResultCallback<RESULT extends Routeable> extends ResultCallback {


    /**
     * 表示请求正常返回,有结果
     * / 注意:OK检查成功之后并不表示服务器一定有数据返回,有可能是空数据
     *
     * @param requestEvent 请求回来数据以及数据状态的包装类
     */
    public void onSuccess(HTTPRequestEvent<RESULT> requestEvent);

    /**
     * 请求失败的回调
     *
     * @param requestEvent 请求回来数据以及数据状态的包装类
     */
    public void onError(HTTPRequestEvent<RESULT> requestEvent);

    /**
     * 请求完成
     *
     * @param requestEvent 请求回来数据以及数据状态的包装类
     * @param isLocalData  是否成功来自本地数据, true表示是
     */
    public void onComplete(HTTPRequestEvent<RESULT> requestEvent, boolean isLocalData);


}
