package com.alvivel.axt.ext.lib.route;

import com.alvivel.axt.ext.lib.route.Route.RemoteProtocol;

/**
 * Protocol and host (with an optional path prefix) of the remote server that routes point at.
 */
public class RemoteProperties {
    private RemoteProtocol protocol;
    private String host;

    public RemoteProperties(RemoteProtocol protocol, String host) {
        this.protocol = protocol;
        this.host = host;
    }

    public void setProtocol(RemoteProtocol protocol) {
        this.protocol = protocol;
    }

    /**
     * "host/api" with urlPart "/v26" gives "http://host/api/v26".
     */
    public String toUrlWithVersion(String urlPart) {
        return protocol.name().toLowerCase() + "://" + host + urlPart;
    }
}
