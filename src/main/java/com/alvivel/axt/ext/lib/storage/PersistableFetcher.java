package com.alvivel.axt.ext.lib.storage;

import com.alvivel.axt.ext.lib.route.Routeable;

/**
 * Finds a model instance by class and id.
 */
public interface PersistableFetcher {
    <E extends Persistable & Routeable> E get(Class<E> clazz, Object id);
}
