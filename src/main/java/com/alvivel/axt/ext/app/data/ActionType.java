/*
 * Lists the four CRUD actions and maps each to an HTTP method, so a request's action decides which
 * verb it is sent with.
 */
package com.alvivel.axt.ext.app.data;

import com.alvivel.axt.ext.lib.http.Method;

public enum ActionType {
    CREATE, READ, UPDATE, DELETE;

    /**
     * Maps CREATE to POST, UPDATE to PUT, READ to GET and DELETE to DELETE; the default branch can
     * only be reached by a constant that has no case here.
     */
    public Method getHttpMethod() {
        Method method;
        switch (this) {
            case CREATE:
                method = Method.POST;
                break;

            case UPDATE:
                method = Method.PUT;
                break;

            case READ:
                method = Method.GET;
                break;

            case DELETE:
                method = Method.DELETE;
                break;

            default:
                throw new RuntimeException("Illegal ActionType:" + name());

        }
        return method;
    }
}
