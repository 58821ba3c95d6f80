/*
 * Hands out one fixed interval on every next call, computed once in the constructor by
 * TimeUtil.toMillSeconds from the given duration and unit.
 */
package com.alvivel.android.lib.app;

import com.alvivel.android.lib.util.TimeUtil;

import java.util.concurrent.TimeUnit;

public class ConstantIntervalGenerator implements NumberGenerator {
    private long interval;

    public ConstantIntervalGenerator(long duration, TimeUnit timeUnit) {
        this.interval = TimeUtil.toMillSeconds(duration, timeUnit);
    }

    @Override
    public long next() {
        return interval;
    }
}
