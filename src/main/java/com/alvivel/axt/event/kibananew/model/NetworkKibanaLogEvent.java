/*
 * Network-category log event: the constructor names the event "network" and attaches a
 * KibanaNetwork prefilled with the api version, the current connection type and the current base
 * url. The fluent setters add or overwrite fields on that attached map, so setApiVersion, for
 * example, replaces the prefilled "v22".
 */
package com.alvivel.axt.event.kibananew.model;

import com.alvivel.axt.service.Service;
import com.alvivel.axt.utils.AxtUtil;

import org.apache.commons.lang3.StringUtils;

public class NetworkKibanaLogEvent extends KibanaLogEventNew {

    public NetworkKibanaLogEvent() {
        super(NETWORK_CATEGORY);
        setName(NETWORK_CATEGORY);

        KibanaNetwork kibanaNetwork = new KibanaNetwork();
        // removeStart strips the leading "/" from the literal, so the stored api version is "v22".
        kibanaNetwork.setApiVersion(StringUtils.removeStart("/v22", "/"));
        kibanaNetwork.setConnection(AxtUtil.getNetworkConnectionType());
        kibanaNetwork.setBassUrl(Service.Url.getBaseUrlCurrent());
        this.kibanaEvent.setNetwork(kibanaNetwork);
    }


    public static NetworkKibanaLogEvent create() {
        return new NetworkKibanaLogEvent();
    }

    public NetworkKibanaLogEvent setUrl(String url) {
        // Each setter reaches the map through getNetwork, which relies on the constructor having
        // attached it.
        this.kibanaEvent.getNetwork().setUrl(url);
        return this;
    }

    public NetworkKibanaLogEvent setBaseUrl(String baseUrl) {
        this.kibanaEvent.getNetwork().setBassUrl(baseUrl);
        return this;
    }

    public NetworkKibanaLogEvent setPath(String path) {
        this.kibanaEvent.getNetwork().setPath(path);
        return this;
    }

    public NetworkKibanaLogEvent setApiVersion(String apiVersion) {
        this.kibanaEvent.getNetwork().setApiVersion(apiVersion);
        return this;
    }

    public NetworkKibanaLogEvent setStatusCode(int statusCode) {
        // Converts the int to text, so 200 is stored as "200".
        this.kibanaEvent.getNetwork().setStatusCode(String.valueOf(statusCode));
        return this;
    }

    public NetworkKibanaLogEvent setErrorResponse(String errorResponse) {
        this.kibanaEvent.getNetwork().setErrorResponse(errorResponse);
        return this;
    }

    public NetworkKibanaLogEvent setConnection(String connection) {
        this.kibanaEvent.getNetwork().setConnection(connection);
        return this;
    }

    public NetworkKibanaLogEvent setMethod(String method) {
        this.kibanaEvent.getNetwork().setMethod(method);
        return this;
    }
}
