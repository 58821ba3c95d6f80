/*
 * Chart touch listener that keeps the library's drag handling but ignores long presses.
 */
package com.alvivel.axt.view.custom;

import android.graphics.Matrix;
import android.view.MotionEvent;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.listener.BarLineChartTouchListener;

public class TaskChartTouchListener extends BarLineChartTouchListener {

    public TaskChartTouchListener(BarLineChartBase chart, Matrix start) {
        super(chart, start);
    }

    @Override
    public void onLongPress(MotionEvent me) {
        // do nothing
    }
}
