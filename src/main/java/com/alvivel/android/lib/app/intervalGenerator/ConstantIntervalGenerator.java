package com.alvivel.android.lib.app.intervalGenerator;

import com.alvivel.android.lib.util.TimeUtil;

import java.util.concurrent.TimeUnit;

/**
 * Generate a constant interval
 * 
 */
public class ConstantIntervalGenerator implements IntervalGenerator {

    private long interval;

    /**
     * Fixed interval, stored in milliseconds
     * 
     * @param interval interval in sourceUnit
     * @param sourceUnit unit of interval
     */
    public ConstantIntervalGenerator(long interval, TimeUnit sourceUnit) {
        // Converted once, so next() returns the same milliseconds every call; for example (5,
        // SECONDS) gives 5000.
        this.interval = TimeUtil.toMillSeconds(interval, sourceUnit);
    }

    @Override
    public long next() {
        return interval;
    }
}
