/*
 * Integer codes for AbstractEvent.statusCode, where 0 means no status set.
 */
package com.alvivel.axt.event.common;

public class EventStatus {
    public final static int none = 0;
    public final static int success = 1; // 操作成功
    public final static int fail = 2; // 操作失败
    public final static int fail_maybe_handled_globally = 3; // 操作失败，可能已经被处理过了，比如被全局错误处理了
}
