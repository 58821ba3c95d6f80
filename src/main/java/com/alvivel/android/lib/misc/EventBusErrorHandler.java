/*
 * Logs the original event of each NoSubscriberEvent that greenrobot EventBus delivers to this
 * handler's onEvent method.
 */
package com.alvivel.android.lib.misc;

import com.alvivel.android.lib.util.LogUtil;

import de.greenrobot.event.NoSubscriberEvent;

public class EventBusErrorHandler {
    /**
     * EVENTBUS.onEvent(NoSubscriberEvent event)
     */
    public void onEvent(NoSubscriberEvent ev) {
        LogUtil.d("NoSubscriberEvent: " + ev.originalEvent.toString());
    }
}
