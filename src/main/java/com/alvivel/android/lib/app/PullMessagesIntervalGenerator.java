/*
 * Derives a polling interval in milliseconds from the number of messages MessagesPerHourCounter
 * reports for the current time, so busier traffic gives shorter waits between pulls.
 */
package com.alvivel.android.lib.app;

import com.alvivel.android.lib.app.activity.MessagesPerHourCounter;
import com.alvivel.android.lib.util.TimeUtil;

import java.util.concurrent.TimeUnit;

public class PullMessagesIntervalGenerator implements NumberGenerator {

    private static final long longestInterval = 20 * 60;//seconds
    private static final long shortestInterval = 10;//seconds
    private static final long productFactor = 600;
    private MessagesPerHourCounter messagesPerHourCounter;

    PullMessagesIntervalGenerator() {
        messagesPerHourCounter = MessagesPerHourCounter.getInstance();
    }
    @Override
    public long next() {
        // produced in previous 1h
        int messagesPerHour = messagesPerHourCounter.getMessagesCount(System.currentTimeMillis());
        return freqToInterval(messagesPerHour);
    }

    private long freqToInterval(int freq) {
        // Zero gives the 1200 s cap; otherwise 600 / freq seconds by integer division, floored at
        // 10 s: 30 messages give 20 s (20000 ms), and 100 give 6 s, which is raised to 10 s.
        return freq == 0 ? toMillSeconds(longestInterval, TimeUnit.SECONDS) : toMillSeconds(Math.max(shortestInterval, productFactor / freq), TimeUnit.SECONDS);
    }

    private long toMillSeconds(long sourceDuration, TimeUnit sourceUnit) {
        return TimeUtil.toMillSeconds(sourceDuration, sourceUnit);
    }

}
