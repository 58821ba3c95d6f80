/*
 * Reads the HTTP method bound to an action type and returns its toString form in lowercase
 * letters.
 */
package com.alvivel.axt.event.kibananew.utils;

import com.alvivel.axt.ext.app.data.ActionType;
import com.alvivel.axt.ext.lib.http.Method;

public class KibanaHttpMethodConverter {

    public static String convertHttpMethod(ActionType actionType) {
        Method method = actionType.getHttpMethod();
        return method.toString().toLowerCase();
    }
}
