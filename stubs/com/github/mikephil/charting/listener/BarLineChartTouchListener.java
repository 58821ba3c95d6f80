package com.github.mikephil.charting.listener;

import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.utils.Highlight;

/**
 * Stand-in for MPAndroidChart's axis-chart touch handling: a tap highlights the entry under it
 * (a tap off the data clears the highlight), a horizontal drag pans the chart when dragging is
 * enabled. Subclasses may override the gesture callbacks (onLongPress does nothing here).
 */
public class BarLineChartTouchListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {

    private final BarLineChartBase chart;
    private GestureDetector gestureDetector;
    private float lastX;

    /**
     * start is the chart's touch matrix; the chart itself pans it, within its limits.
     */
    public BarLineChartTouchListener(BarLineChartBase chart, Matrix start) {
        this.chart = chart;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(v.getContext(), this);
        }
        gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (chart.isDragEnabled()) {
                    chart.panBy(event.getX() - lastX);
                }
                lastX = event.getX();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        Highlight highlight = chart.getHighlightByTouchPoint(e.getX(), e.getY());
        chart.highlightValues(highlight == null ? null : new Highlight[] {highlight});
        return true;
    }
}
