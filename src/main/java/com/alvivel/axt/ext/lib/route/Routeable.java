package com.alvivel.axt.ext.lib.route;

/**
 * A model that has a url on the remote server, built by a Route from its class and id.
 */
public interface Routeable<T> {
    T getId();
}
