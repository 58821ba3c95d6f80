/*
 * Captures one network request as string entries of a KibanaLogMap: full url, base url, path, API
 * version, status code, error response, method and connection. Each setter stores its value under
 * a fixed snake_case key and returns this, so a request record is built by chaining. Each getter
 * returns the stored value's text.
 */
package com.alvivel.axt.event.kibana.model;

public class KibanaNetwork extends KibanaLogMap {
    private static final String NETWORK_URL = "url";
    private static final String NETWORK_BASE_URL = "base_url";
    private static final String NETWORK_PATH = "path";
    private static final String NETWORK_API_VERSION = "api_version";
    private static final String NETWORK_STATUS_CODE = "status_code";
    private static final String NETWORK_ERROR_RESPONSE = "error_response";
    private static final String NETWORK_METHOD = "method";
    private static final String NETWORK_CONNECTION = "connection";

    public String getUrl() {
        return get(NETWORK_URL).toString();
    }

    public KibanaNetwork setUrl(String url) {
        put(NETWORK_URL, url);
        return this;
    }

    /**
     * The accessor names say Bass, but the key written and read is "base_url"; callers must use
     * these names as they stand.
     */
    public String getBassUrl() {
        return get(NETWORK_BASE_URL).toString();
    }

    public KibanaNetwork setBassUrl(String baseUrl) {
        put(NETWORK_BASE_URL, baseUrl);
        return this;
    }

    public String getPath() {
        return get(NETWORK_PATH).toString();
    }

    public KibanaNetwork setPath(String path) {
        put(NETWORK_PATH, path);
        return this;
    }

    public String getApiVersion() {
        return get(NETWORK_API_VERSION).toString();
    }

    public KibanaNetwork setApiVersion(String apiVersion) {
        put(NETWORK_API_VERSION, apiVersion);
        return this;
    }

    public String getStatusCode() {
        return get(NETWORK_STATUS_CODE).toString();
    }

    /**
     * The status code is kept as text, so the caller converts a numeric code first, e.g. 404
     * passed as "404".
     */
    public KibanaNetwork setStatusCode(String statusCode) {
        put(NETWORK_STATUS_CODE, statusCode);
        return this;
    }

    public String getErrorResponse() {
        return get(NETWORK_ERROR_RESPONSE).toString();
    }

    public KibanaNetwork setErrorResponse(String errorResponse) {
        put(NETWORK_ERROR_RESPONSE, errorResponse);
        return this;
    }

    public String getMethod() {
        return get(NETWORK_METHOD).toString();
    }

    public KibanaNetwork setMethod(String method) {
        put(NETWORK_METHOD, method);
        return this;
    }

    public String getConnection() {
        return get(NETWORK_CONNECTION).toString();
    }

    public KibanaNetwork setConnection(String connection) {
        put(NETWORK_CONNECTION, connection);
        return this;
    }
}
