/*
 * Record of an error: the throwable, the handler meant to take it and the object it was raised
 * for. All three fields are final. An instance can only be built through Builder, whose setters
 * return the builder so calls can be chained. Any part left unset stays null.
 */
package com.alvivel.axt.ext.app.activity.error;

import com.alvivel.axt.ext.app.activity.ActivityErrorHandler;

/**
 * An error raised for an activity (the initiator), handed to its handler by ActivityErrorSubscriber.
 */
public class ActivityError {
    public final Throwable throwable;
    public final ActivityErrorHandler activityErrorHandler;
    public final Object initiator;

    /**
     * The builder's values are copied once, so changing the builder afterwards does not alter an
     * error already built.
     */
    private ActivityError(Builder builder) {
        this.throwable = builder.throwable;
        this.activityErrorHandler = builder.errorHandler;
        this.initiator = builder.initiator;
    }

    public static class Builder {
        private Throwable throwable;
        private ActivityErrorHandler errorHandler;
        private Object initiator;

        public Builder throwable(Throwable throwable) {
            this.throwable = throwable;
            return this;
        }

        public Builder errorHandler(ActivityErrorHandler errorHandler) {
            this.errorHandler = errorHandler;
            return this;
        }

        public Builder initiator(Object initiator) {
            this.initiator = initiator;
            return this;
        }

        public ActivityError build() {
            return new ActivityError(this);
        }
    }
}
