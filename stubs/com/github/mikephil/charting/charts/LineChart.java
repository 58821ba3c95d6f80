/*
 * Unlike the library's line chart, this stub draws no value labels, even with y values enabled.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;

/**
 * Stand-in for MPAndroidChart's line chart: each LineDataSet is drawn as a filled area and/or a
 * line through its entries, with circles at the entries (hollow by mCirclePaintInner).
 */
public class LineChart extends BarLineChartBase {

    protected Paint mCirclePaintInner = new Paint(Paint.ANTI_ALIAS_FLAG);

    private static final int FILL_ALPHA = 85;

    public LineChart(Context context) {
        super(context);
        init();
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mCirclePaintInner.setStyle(Paint.Style.FILL);
        mCirclePaintInner.setColor(Color.WHITE);
    }

    @Override
    protected void drawData() {
        ArrayList<LineDataSet> dataSets = ((LineData) mData).getDataSets();
        for (LineDataSet dataSet : dataSets) {
            ArrayList<Entry> entries = dataSet.getYVals();
            if (entries.isEmpty()) {
                continue;
            }
            float[] pts = mTrans.generateTransformedValuesLineScatter(entries, mPhaseY);
            Path line = new Path();
            line.moveTo(pts[0], pts[1]);
            for (int i = 2; i < pts.length; i += 2) {
                line.lineTo(pts[i], pts[i + 1]);
            }
            if (dataSet.isDrawFilledEnabled()) {
                float[] base = {entries.get(0).getXIndex(), 0f, entries.get(entries.size() - 1).getXIndex(), 0f};
                mTrans.pointValuesToPixel(base);
                Path fill = new Path(line);
                fill.lineTo(base[2], base[3]);
                fill.lineTo(base[0], base[1]);
                fill.close();
                mRenderPaint.setStyle(Paint.Style.FILL);
                mRenderPaint.setColor(dataSet.getFillColor());
                mRenderPaint.setAlpha(FILL_ALPHA);
                mDrawCanvas.drawPath(fill, mRenderPaint);
            }
            if (dataSet.getLineWidth() > 0f) {
                mRenderPaint.setStyle(Paint.Style.STROKE);
                mRenderPaint.setStrokeWidth(dataSet.getLineWidth());
                // The whole line takes one colour, the data set's first; the library colours each
                // segment with its own entry's colour.
                mRenderPaint.setColor(dataSet.getColor(0));
                mDrawCanvas.drawPath(line, mRenderPaint);
            }
        }
    }

    @Override
    protected void drawAdditional() {
        mRenderPaint.setStyle(Paint.Style.FILL);
        for (LineDataSet dataSet : ((LineData) mData).getDataSets()) {
            if (!dataSet.isDrawCirclesEnabled()) {
                continue;
            }
            float[] pts = mTrans.generateTransformedValuesLineScatter(dataSet.getYVals(), mPhaseY);
            for (int j = 0; j < pts.length; j += 2) {
                mRenderPaint.setColor(dataSet.getCircleColor(j / 2));
                mDrawCanvas.drawCircle(pts[j], pts[j + 1], dataSet.getCircleSize(), mRenderPaint);
                mDrawCanvas.drawCircle(pts[j], pts[j + 1], dataSet.getCircleSize() / 2, mCirclePaintInner);
            }
        }
    }
}
