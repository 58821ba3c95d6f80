/*
 * HTTP request methods a request can use.
 */
package com.alvivel.axt.ext.lib.http;

public enum Method {
    GET, POST, PUT, DELETE
}
