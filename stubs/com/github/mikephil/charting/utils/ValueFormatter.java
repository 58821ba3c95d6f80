package com.github.mikephil.charting.utils;

/**
 * Stand-in for MPAndroidChart's value-to-label formatter.
 */
public interface ValueFormatter {
    String getFormattedValue(float value);
}
