/*
 * Callback that takes no arguments and returns no result.
 */
package com.alvivel.axt.ext.lib.callback;

public interface SimpleCallback {
    void call();
}
