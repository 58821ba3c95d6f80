/*
 * Static helpers that send each timing measurement twice: once through this package's event
 * classes and once through the kibananew PageKibanaLogEvent or MethodKibanaLogEvent. The page
 * helpers take their duration from a caller's Stopwatch. The other helpers take a duration the
 * caller has already measured.
 */
package com.alvivel.axt.event.kibana;

import android.app.Activity;
import android.app.Fragment;

import com.alvivel.axt.event.kibananew.model.MethodKibanaLogEvent;
import com.alvivel.axt.event.kibananew.model.PageKibanaLogEvent;
import com.google.common.base.Stopwatch;

import java.util.concurrent.TimeUnit;

public class KibanaUtils {

    /**
     * Stops the stopwatch and logs the elapsed milliseconds under the activity's simple class
     * name. If the stopwatch is null or already stopped, nothing is sent, so a second call for the
     * same load does nothing.
     */
    public static void sendActivityAccessLog(final Stopwatch stopwatch, Activity activity,
                                     ActivityAccessTimeLogEvent activityAccessTimeLogEvent,
                                     PageKibanaLogEvent pageKibanaLogEvent) {
        if (stopwatch != null && stopwatch.isRunning()) {
            stopwatch.stop();
            // Read once after stopping, so both events get the same number; for example, 850 ms is
            // sent to both.
            long pageLoadingDuration = stopwatch.elapsed(TimeUnit.MILLISECONDS);
            activityAccessTimeLogEvent
                    .setActivityName(activity.getClass().getSimpleName())
                    .setDuration(pageLoadingDuration).send();
            // The name is the simple class name only, so classes with the same simple name in
            // different packages are logged under one name.
            pageKibanaLogEvent.setStatus("finish_loading")
                    .setDuration(pageLoadingDuration).setName(activity.getClass().getSimpleName()).send();
        }
    }

    /**
     * Same flow as sendActivityAccessLog, but the entries are named after the fragment's class.
     */
    public static void sendFragmentAccessLog(final Stopwatch stopwatch, Fragment fragment,
                                     ActivityAccessTimeLogEvent activityAccessTimeLogEvent,
                                     PageKibanaLogEvent pageKibanaLogEvent) {
        if (stopwatch != null && stopwatch.isRunning()) {
            stopwatch.stop();
            long pageLoadingDuration = stopwatch.elapsed(TimeUnit.MILLISECONDS);
            activityAccessTimeLogEvent
                    .setActivityName(fragment.getClass().getSimpleName())
                    .setDuration(pageLoadingDuration).send();
            pageKibanaLogEvent.setStatus("finish_loading")
                    .setDuration(pageLoadingDuration).setName(fragment.getClass().getSimpleName()).send();
        }
    }

    /**
     * The caller supplies the duration here, in seconds rather than the milliseconds used by the
     * other helpers, along with the page name and status.
     */
    public static void sendPageActiveTimeLog(final Long timeInSecond, String pageName, String status) {
        PageKibanaLogEvent.create().setStatus(status).setDuration(timeInSecond).setName(pageName).send();
    }

    /**
     * Sends the same millisecond duration as a METHOD_COST_TIME event and as a kibananew method
     * event.
     */
    public static void sendMethodCostTimeLog(final long timeInMilliseconds, String className,
                                             String methodName) {
        MethodCostTimeLogEvent.create().setClazzName(className).setMethodName(methodName)
                .setDuration(timeInMilliseconds).send();
        MethodKibanaLogEvent.create().setName(className, methodName)
                .setDuration(timeInMilliseconds).send();
    }

}
