package com.alvivel.axt.ext.lib.route;

import com.alvivel.axt.ext.lib.storage.Persistable;

import java.util.List;
import java.util.Map.Entry;

/**
 * Builds the remote urls of Routeable models: instance, collection and resource urls, optionally
 * below the urls of their owners (the conext).
 */
public interface Route {

    /** Id of a conext entry that stands for the owner's resource url, not an instance url. */
    Object ID_NONE = new Object();

    enum RemoteProtocol {
        HTTP, HTTPS
    }

    <E extends Persistable & Routeable> String getInstanceUrl(E object);

    <E extends Persistable & Routeable> String getInstanceUrl(E object, List<Entry<Class<? extends Routeable>, Object>> conext);

    String getInstanceUrl(Class<? extends Routeable> clazz, Object id);

    String getInstanceUrl(Class<? extends Routeable> clazz, Object id, List<Entry<Class<? extends Routeable>, Object>> conext);

    String getCollectionUrl(Class<? extends Routeable> clazz);

    String getCollectionUrl(Class<? extends Routeable> clazz, List<Entry<Class<? extends Routeable>, Object>> conext);

    String getResourceUrl(Class<? extends Routeable> clazz);

    String getResourceUrl(Class<? extends Routeable> clazz, List<Entry<Class<? extends Routeable>, Object>> conext);

    void enableHttps();

    void disableHttps();
}
