/*
 * Map for the "network" sub-object of a network event: url, base url, path, api version, status
 * code, error response, method and connection, each set as a string. NetworkKibanaLogEvent
 * attaches one per event and fills it through these setters.
 */
package com.alvivel.axt.event.kibananew.model;

public class KibanaNetwork extends KibanaLogMapNew {

    private static final  String NETWORK_URL = "url";
    private static final  String NETWORK_BASE_URL = "base_url";
    private static final  String NETWORK_PATH = "path";
    private static final  String NETWORK_API_VERSION = "api_version";
    private static final  String NETWORK_STATUS_CODE = "status_code";
    private static final  String NETWORK_ERROR_RESPONSE = "error_response";
    private static final  String NETWORK_METHOD = "method";
    private static final  String NETWORK_CONNECTION = "connection";


    /**
     * Each getter calls toString on the stored value, so reading a field that was never set throws
     * a NullPointerException instead of returning null.
     */
    public String getUrl() {
        Object value = get(NETWORK_URL);
        return  value.toString();
    }

    public KibanaNetwork setUrl(String url) {
        this.put(NETWORK_URL, url);
        return this;
    }

    /**
     * The "base_url" accessors are named getBassUrl and setBassUrl;
     * NetworkKibanaLogEvent.setBaseUrl forwards to setBassUrl.
     */
    public String getBassUrl() {
        Object value = get(NETWORK_BASE_URL);
        return  value.toString();
    }

    public KibanaNetwork setBassUrl(String baseUrl) {
        this.put(NETWORK_BASE_URL, baseUrl);
        return this;
    }

    public String getPath() {
        Object value = get(NETWORK_PATH);
        return  value.toString();
    }

    public KibanaNetwork setPath(String path) {
        this.put(NETWORK_PATH, path);
        return this;
    }

    public String getApiVersion() {
        Object value = get(NETWORK_API_VERSION);
        return  value.toString();
    }

    public KibanaNetwork setApiVersion(String apiVersion) {
        this.put(NETWORK_API_VERSION, apiVersion);
        return this;
    }

    /**
     * Status codes are stored as text; NetworkKibanaLogEvent converts its int argument, so 404
     * becomes "404".
     */
    public String getStatusCode() {
        Object value = get(NETWORK_STATUS_CODE);
        return  value.toString();
    }

    public KibanaNetwork setStatusCode(String statusCode) {
        this.put(NETWORK_STATUS_CODE, statusCode);
        return this;
    }

    public String getErrorResponse() {
        Object value = get(NETWORK_ERROR_RESPONSE);
        return  value.toString();
    }

    public KibanaNetwork setErrorResponse(String errorResponse) {
        this.put(NETWORK_ERROR_RESPONSE, errorResponse);
        return this;
    }

    public String getMethod() {
        Object value = get(NETWORK_METHOD);
        return  value.toString();
    }

    public KibanaNetwork setMethod(String method) {
        this.put(NETWORK_METHOD, method);
        return this;
    }

    public String getConnection() {
        Object value = get(NETWORK_CONNECTION);
        return  value.toString();
    }

    /**
     * Each setter returns this, so calls can be chained on one network map.
     */
    public KibanaNetwork setConnection(String connection) {
        this.put(NETWORK_CONNECTION, connection);
        return this;
    }


}
