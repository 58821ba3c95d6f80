package com.alvivel.axt.ext.app.event.lite;

/**
 * Dispatches named lite events to the methods annotated for them.
 */
public interface LiteEventDispatcher {
    void dispatch(String name);

    void dispatch(String[] names);
}
