/*
 * Builds and sends timing and event log entries through the event model classes. The two
 * access-log methods stop a page's stopwatch, take the elapsed milliseconds and send a page event
 * with status "finish_loading", named after the activity or fragment class. They do nothing if the
 * stopwatch is null or already stopped, so each running stopwatch yields at most one entry. The
 * other methods create a fresh event, fill it from their arguments and send it.
 */
package com.alvivel.axt.event.kibana.utils;

import android.app.Activity;
import android.app.Fragment;

import com.alvivel.axt.event.kibana.model.DefaultKibanaLogEvent;
import com.alvivel.axt.event.kibana.model.MethodKibanaLogEvent;
import com.alvivel.axt.event.kibana.model.PageKibanaLogEvent;
import com.google.common.base.Stopwatch;

import java.util.concurrent.TimeUnit;

public class KibanaUtils {

    public static void sendActivityAccessLog(Stopwatch stopwatch, Activity activity, PageKibanaLogEvent pageKibanaLogEvent) {
        if (null == stopwatch || !stopwatch.isRunning()) {
            return;
        }
        stopwatch.stop();
        // Stopping first freezes the reading: a watch started 350 ms before stop() reports 350
        // here, however late this line runs.
        long duration = stopwatch.elapsed(TimeUnit.MILLISECONDS);
        pageKibanaLogEvent.setStatus("finish_loading")
                .setDuration(duration)
                .setName(activity.getClass().getSimpleName())
                .send();
    }

    public static void sendFragmentAccessLog(Stopwatch stopwatch, Fragment fragment, PageKibanaLogEvent pageKibanaLogEvent) {
        if (null == stopwatch || !stopwatch.isRunning()) {
            return;
        }
        stopwatch.stop();
        long duration = stopwatch.elapsed(TimeUnit.MILLISECONDS);
        pageKibanaLogEvent.setStatus("finish_loading")
                .setDuration(duration)
                .setName(fragment.getClass().getSimpleName())
                .send();
    }

    /**
     * The duration is sent as given, with no unit conversion.
     */
    public static void sendMethodCostTimeLog(long duration, String clazzName, String methodName) {
        MethodKibanaLogEvent.create()
                .setName(clazzName, methodName)
                .setDuration(duration)
                .send();
    }

    public static void sendPageActiveTimeLog(Long duration, String pageName, String pageEvent) {
        PageKibanaLogEvent.create()
                .setStatus(pageEvent)
                .setDuration(duration)
                .setName(pageName)
                .send();
    }

    /**
     * Only a fixed name is set; no duration or status is attached.
     */
    public static void sendIMMessageSendFailedLog() {
        DefaultKibanaLogEvent.create().setName("send_im_message_failed").send();
    }
}
