/*
 * Declares a source that yields a long value on each call to next.
 */
package com.alvivel.android.lib.app;

public interface NumberGenerator {
    long next();
}
