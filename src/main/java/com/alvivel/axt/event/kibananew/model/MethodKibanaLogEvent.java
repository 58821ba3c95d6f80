/*
 * Method-category log event whose name is the class name, a ".", and the method name.
 */
package com.alvivel.axt.event.kibananew.model;

import org.apache.commons.lang3.StringUtils;

public class MethodKibanaLogEvent extends KibanaLogEventNew {

    private static final String CLAZZ_METHOD_NAME_SEPARATOR = ".";

    public MethodKibanaLogEvent() {
        super(METHOD_CATEGORY);
    }


    public static MethodKibanaLogEvent create() {
        return new MethodKibanaLogEvent();
    }

    public MethodKibanaLogEvent setName(String className, String methodName) {
        // StringUtils.join with no separator concatenates the three parts: "LoginActivity" and
        // "onCreate" give "LoginActivity.onCreate".
        String name = StringUtils.join(className, CLAZZ_METHOD_NAME_SEPARATOR, methodName);
        return (MethodKibanaLogEvent)setName(name);
    }
}
