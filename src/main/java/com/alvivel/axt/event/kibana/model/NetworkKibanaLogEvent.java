/*
 * Specializes the log event for network calls. The constructor tags it with category and name
 * "network" and attaches a network block holding the API version, the base URL and the connection
 * type detected at construction. The chainable setters fill in the remaining request details on
 * that same block.
 */
package com.alvivel.axt.event.kibana.model;

import com.alvivel.axt.utils.AxtUtil;

public class NetworkKibanaLogEvent extends KibanaLogEvent {

    public NetworkKibanaLogEvent(String apiVersion, String base_url) {
        super(NETWORK_CATEGORY);
        setName(NETWORK_CATEGORY);
        KibanaNetwork network = new KibanaNetwork();
        network.setApiVersion(apiVersion);
        network.setConnection(AxtUtil.getNetworkConnectionType());
        network.setBassUrl(base_url);
        // Every setter below writes through getNetwork() to this block, so each one depends on it
        // being attached here.
        kibanaEvent.setNetwork(network);
    }

    public static NetworkKibanaLogEvent create(String apiVersion, String base_url) {
        return new NetworkKibanaLogEvent(apiVersion, base_url);
    }

    public NetworkKibanaLogEvent setUrl(String url) {
        kibanaEvent.getNetwork().setUrl(url);
        return this;
    }

    public NetworkKibanaLogEvent setBaseUrl(String url) {
        kibanaEvent.getNetwork().setBassUrl(url);
        return this;
    }

    public NetworkKibanaLogEvent setPath(String path) {
        kibanaEvent.getNetwork().setPath(path);
        return this;
    }

    public NetworkKibanaLogEvent setApiVersion(String apiVersion) {
        kibanaEvent.getNetwork().setApiVersion(apiVersion);
        return this;
    }

    public NetworkKibanaLogEvent setStatusCode(int statusCode) {
        // Stored as text, e.g. 404 becomes "404".
        kibanaEvent.getNetwork().setStatusCode(String.valueOf(statusCode));
        return this;
    }

    public NetworkKibanaLogEvent setErrorResponse(String errorResponse) {
        kibanaEvent.getNetwork().setErrorResponse(errorResponse);
        return this;
    }

    /**
     * Overrides the connection type detected in the constructor.
     */
    public NetworkKibanaLogEvent setConnection(String connection) {
        kibanaEvent.getNetwork().setConnection(connection);
        return this;
    }

    public NetworkKibanaLogEvent setMethod(String method) {
        kibanaEvent.getNetwork().setMethod(method);
        return this;
    }
}
