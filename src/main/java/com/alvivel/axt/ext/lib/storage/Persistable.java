package com.alvivel.axt.ext.lib.storage;

/**
 * A model stored in the local database under its id.
 */
public interface Persistable<T> {
    T getId();
}
