/*
 * Immutable holder tying a failed RemoteRequestEvent to its cause, given as a Throwable, a message
 * or both; the two shorter constructors leave the missing one null, so check either field before
 * use.
 */
package com.alvivel.axt.ext.app.error;

import com.alvivel.axt.ext.app.event.RemoteRequestEvent;

public class StatefulEventError {
    public final RemoteRequestEvent event;
    public final Throwable throwable;
    public final String message;

    public StatefulEventError(RemoteRequestEvent event, Throwable throwable, String message) {
        this.event = event;
        this.throwable = throwable;
        this.message = message;
    }

    public StatefulEventError(RemoteRequestEvent event, Throwable throwable) {
        this(event, throwable, null);
    }

    public StatefulEventError(RemoteRequestEvent event, String message) {
        this(event, null, message);
    }
}
