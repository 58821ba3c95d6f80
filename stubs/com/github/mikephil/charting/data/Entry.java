package com.github.mikephil.charting.data;

/**
 * Stand-in for MPAndroidChart's chart entry (the 1.x chart library is not served): one value at
 * an x index, with optional data of the caller's own.
 */
public class Entry {

    private float val;
    private int xIndex;
    private Object data;

    public Entry(float val, int xIndex) {
        this.val = val;
        this.xIndex = xIndex;
    }

    public Entry(float val, int xIndex, Object data) {
        this(val, xIndex);
        this.data = data;
    }

    public float getVal() {
        return val;
    }

    public int getXIndex() {
        return xIndex;
    }

    public void setXIndex(int xIndex) {
        this.xIndex = xIndex;
    }

    public Object getData() {
        return data;
    }
}
