package com.github.mikephil.charting.utils;

import android.graphics.Color;

/**
 * Stand-in for MPAndroidChart's y-axis label settings; the stand-in charts keep them but draw no
 * axis labels.
 */
public class YLabels {

    private ValueFormatter formatter;
    private int labelCount = 6;
    private int textColor = Color.BLACK;

    public void setFormatter(ValueFormatter formatter) {
        this.formatter = formatter;
    }

    public void setLabelCount(int count) {
        this.labelCount = count;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }
}
