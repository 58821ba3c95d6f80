package com.alvivel.axt.ext.app.callback;

/**
 * 所有结果接口的标识接口
 */
public interface ResultCallback {
}
