package com.alvivel.axt.ext.app.activity;

import com.alvivel.axt.ext.app.activity.error.ActivityError;

/**
 * An activity that handles errors of its requests; true when the error was handled.
 */
public interface ActivityErrorHandler {
    boolean onActivityError(ActivityError error);
}
