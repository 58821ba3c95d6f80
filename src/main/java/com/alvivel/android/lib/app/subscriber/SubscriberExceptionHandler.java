/*
 * Logs each exception an EventBus subscriber throws as an error with its stack trace, naming the
 * subscriber and the event.
 */
package com.alvivel.android.lib.app.subscriber;

import com.alvivel.android.lib.util.LogUtil;

import de.greenrobot.event.SubscriberExceptionEvent;

/**
 * Logs exceptions thrown by EventBus subscribers.
 */
public class SubscriberExceptionHandler {
    public void onEvent(SubscriberExceptionEvent event) {
        LogUtil.e("Subscriber " + event.causingSubscriber + " failed on " + event.causingEvent, event.throwable);
    }
}
