package com.alvivel.android.lib.app.intervalGenerator;

import com.alvivel.android.lib.app.activity.MessagesPerHourCounter;
import com.alvivel.android.lib.util.TimeUtil;

import java.util.concurrent.TimeUnit;

/**
 * IntervalGenerator for pull messages
 */
public class PullMessagesIntervalGenerator implements IntervalGenerator {

    /**
     * All three limits are in seconds.
     */
    private static final long shortestInterval = 10L;
    private static final long longestInterval = 20L * 60L;
    private static final long productFactor = 10L * 60L;

    private MessagesPerHourCounter messagesPerHourCounter = MessagesPerHourCounter.getInstance();

    @Override
    public long next() {

        int messagesPerHour = messagesPerHourCounter.getMessagesCount(System.currentTimeMillis());
        return freqToInterval(messagesPerHour);
    }

    /**
     * Calculate an interval according to pull message frequency. The formula is interval = 600 * (1 / frequency)
     * But there is a shortest limit of 10s and a longest limit of 20 minutes
     * 
     * @param freq
     * @return
     */
    private long freqToInterval(int freq) {

        // Integer division: 30 per hour gives 600 / 30 = 20 s = 20000 ms; 120 per hour gives 5,
        // raised to 10 s; 0 gives 1200 s. Since a frequency of 1 gives only 600 s, the 20-minute
        // value is reached only at zero.
        return freq == 0 ? toMillSeconds(longestInterval, TimeUnit.SECONDS) : toMillSeconds(
                Math.max(shortestInterval, productFactor / freq), TimeUnit.SECONDS);
    }

    private long toMillSeconds(long sourceDuration, TimeUnit sourceUnit) {
        return TimeUtil.toMillSeconds(sourceDuration, sourceUnit);
    }

}
