/*
 * Bundles a throwable with the object that raised it and an optional payload, in three public
 * final fields set once by the constructor.
 */
package com.alvivel.axt.ext.app.common;

public class CommonError {
    public final Throwable throwable;

    public final Object initiator;

    public final Object payload;

    public CommonError(Throwable throwable, Object initiator, Object payload) {
        this.throwable = throwable;
        this.initiator = initiator;
        this.payload = payload;
    }

    /**
     * Leaves payload null, for errors that carry only the throwable and its initiator.
     */
    public CommonError(Throwable throwable, Object initiator) {
        this(throwable, initiator, null);
    }
}
