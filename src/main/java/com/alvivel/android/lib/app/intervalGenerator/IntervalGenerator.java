package com.alvivel.android.lib.app.intervalGenerator;

import com.alvivel.android.lib.app.NumberGenerator;

/**
 * Supplies the heart beat's next interval in milliseconds.
 */
public interface IntervalGenerator extends NumberGenerator {
}
