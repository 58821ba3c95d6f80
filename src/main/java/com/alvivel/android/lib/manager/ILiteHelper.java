/*
 * Declares routing by callback event name, result dispatch and a settable target object.
 */
package com.alvivel.android.lib.manager;

public interface ILiteHelper {
    <H extends ILiteHelper> H to(String callbackEvent);
    void dispatch(Object... result);
    String getCallbackEvent();
    Object getTargetObject();
    void setTargetObject(Object targetObject);
}
