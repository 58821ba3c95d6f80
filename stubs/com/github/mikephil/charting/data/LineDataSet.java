package com.github.mikephil.charting.data;

import android.content.res.Resources;
import android.graphics.Color;

import java.util.ArrayList;

/**
 * Stand-in for MPAndroidChart's line series: line, fill and circle settings (sizes in dp).
 */
public class LineDataSet extends DataSet<Entry> {

    private float circleSize = dp(4f);
    private int circleColor = Color.rgb(140, 234, 255);
    private float lineWidth = dp(1f);
    private boolean drawFilled;
    private boolean drawCircles = true;
    private int fillColor = Color.rgb(140, 234, 255);

    public LineDataSet(ArrayList<Entry> yVals, String label) {
        super(yVals, label);
    }

    public void setCircleSize(float size) {
        circleSize = dp(size);
    }

    public float getCircleSize() {
        return circleSize;
    }

    public void setCircleColor(int color) {
        circleColor = color;
    }

    /**
     * The index is ignored because this stub keeps only one circle colour; the library keeps a
     * list of circle colours and repeats it by index.
     */
    public int getCircleColor(int index) {
        return circleColor;
    }

    public void setLineWidth(float width) {
        lineWidth = dp(width);
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setDrawFilled(boolean filled) {
        drawFilled = filled;
    }

    public boolean isDrawFilledEnabled() {
        return drawFilled;
    }

    public void setDrawCircles(boolean enabled) {
        drawCircles = enabled;
    }

    public boolean isDrawCirclesEnabled() {
        return drawCircles;
    }

    public void setFillColor(int color) {
        fillColor = color;
    }

    public int getFillColor() {
        return fillColor;
    }

    private static float dp(float value) {
        return value * Resources.getSystem().getDisplayMetrics().density;
    }
}
