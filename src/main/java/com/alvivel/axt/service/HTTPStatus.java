/*
 * Names the HTTP status codes the server answers with as int constants, for comparison with a
 * response's code.
 */
package com.alvivel.axt.service;

/**
 * HTTP status codes the server answers with.
 */
public class HTTPStatus {
    public static final int OK = 200;
    public static final int CREATED = 201;
    public static final int BAD_REQUEST = 400;
    public static final int UNAUTHORIZED = 401;
    public static final int FORBIDDEN = 403;
    public static final int NOT_FOUND = 404;
    public static final int CONFLICT = 409;
    public static final int GONE = 410;
    public static final int SERVICE_UNAVAILABLE = 503;
}
