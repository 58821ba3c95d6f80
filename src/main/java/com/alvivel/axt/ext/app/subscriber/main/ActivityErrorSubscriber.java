/*
 * Main-thread event subscriber that hands each ActivityError to its attached handler.
 */
package com.alvivel.axt.ext.app.subscriber.main;

import com.alvivel.android.lib.logger.LoggerFactory;
import com.alvivel.axt.ext.app.activity.error.ActivityError;

import org.slf4j.Logger;

public class ActivityErrorSubscriber {

	private static final Logger LOGGER = LoggerFactory
			.getLogger(ActivityErrorSubscriber.class);

	@SuppressWarnings("unused")
	public void onEventMainThread(ActivityError event) {
		// Identity check: when the handler is the object that raised the error, handling is
		// skipped and only an error is logged.
		if (event.initiator != null && event.activityErrorHandler == event.initiator) {
			LOGGER.error("Skip error handling due to dead loop detection, initiator: {}", event.initiator);
		} else {
			boolean hasHandled = false;
			if (event.activityErrorHandler != null) {
				hasHandled = event.activityErrorHandler.onActivityError(event);
			}
		}
	}
}
