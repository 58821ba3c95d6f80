package com.alvivel.android.lib.app.intervalGenerator;

import com.alvivel.android.lib.app.CommonApplication;

/**
 * Takes the interval from the first generator while the app is on the foreground and from the
 * second one while it is in the background.
 */
public class IntervalGeneratorByAppVisibility implements IntervalGenerator {
    private final IntervalGenerator foreground;
    private final IntervalGenerator background;

    public IntervalGeneratorByAppVisibility(IntervalGenerator foreground, IntervalGenerator background) {
        this.foreground = foreground;
        this.background = background;
    }

    @Override
    public long next() {
        return CommonApplication.isOnForeground() ? foreground.next() : background.next();
    }
}
