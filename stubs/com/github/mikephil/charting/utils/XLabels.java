package com.github.mikephil.charting.utils;

import android.graphics.Color;

/**
 * Stand-in for MPAndroidChart's x-axis label settings; the stand-in charts keep them but draw no
 * axis labels.
 */
public class XLabels {

    public enum XLabelPosition {
        TOP, BOTTOM
    }

    private XLabelPosition position = XLabelPosition.TOP;
    private boolean avoidFirstLastClipping;
    private int spaceBetweenLabels = 4;
    private int textColor = Color.BLACK;

    public void setPosition(XLabelPosition position) {
        this.position = position;
    }

    public void setAvoidFirstLastClipping(boolean enabled) {
        this.avoidFirstLastClipping = enabled;
    }

    public void setSpaceBetweenLabels(int characters) {
        this.spaceBetweenLabels = characters;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }
}
