/*
 * Log event in the inherited METHOD_CATEGORY whose name identifies a method together with its
 * class.
 */
package com.alvivel.axt.event.kibana.model;

import org.apache.commons.lang3.StringUtils;

public class MethodKibanaLogEvent extends KibanaLogEvent {
    private static final String CLAZZ_METHOD_NAME_SEPARATOR = ".";

    public MethodKibanaLogEvent() {
        super(METHOD_CATEGORY);
    }

    public static MethodKibanaLogEvent create() {
        return new MethodKibanaLogEvent();
    }

    /**
     * Joins the parts with a dot, e.g. "LoginPresenter" and "login" give "LoginPresenter.login".
     * StringUtils.join treats a null part as empty, so a null class yields ".login".
     */
    public MethodKibanaLogEvent setName(String className, String methodName) {
        String name = StringUtils.join(className, CLAZZ_METHOD_NAME_SEPARATOR, methodName);

        return (MethodKibanaLogEvent) setName(name);
    }
}
