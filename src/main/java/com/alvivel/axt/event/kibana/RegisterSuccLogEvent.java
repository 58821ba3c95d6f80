/*
 * Log event whose only content is the REGISTER_SUCC log type, fixed by its private constructor;
 * instances come from create().
 */
package com.alvivel.axt.event.kibana;

/**
 * 注册成功的数据
 */
public class RegisterSuccLogEvent extends KibanaLogEvent {

    private RegisterSuccLogEvent() {
        super(LOG_TYPE.REGISTER_SUCC);
    }

    public static RegisterSuccLogEvent create() {
        return new RegisterSuccLogEvent();
    }

}
