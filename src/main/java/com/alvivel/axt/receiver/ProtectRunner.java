package com.alvivel.axt.receiver;

import com.google.common.base.Stopwatch;

import java.util.concurrent.TimeUnit;

public class ProtectRunner {

    private Stopwatch stopwatch = Stopwatch.createUnstarted();

    private long protectTime;
    private TimeUnit timeUnit;

    private ProtectRunner(long protectTime, TimeUnit timeUnit) {
        this.protectTime = protectTime;
        this.timeUnit = timeUnit;
    }

    public static ProtectRunner Of(long time) {
        return new ProtectRunner(time, TimeUnit.SECONDS);
    }

    public static ProtectRunner Of(long time, TimeUnit unit) {
        return new ProtectRunner(time, unit);
    }

    public void run(Runnable runnable) {
        if (stopwatch.isRunning()) {
            // Runs only when the elapsed time in whole units exceeds protectTime. With Of(3), a
            // call 3 seconds after the last run is skipped and one at 4 seconds runs.
            if (stopwatch.elapsed(timeUnit) > this.protectTime) {
                // reset also stops the stopwatch, so it is started again to time from this run,
                // and the following call is throttled as usual.
                stopwatch.reset().start();
                runnable.run();
            }
        } else {
            stopwatch.start();
            runnable.run();
        }
    }
}
