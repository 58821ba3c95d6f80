package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

/**
 * Stand-in for MPAndroidChart's pie chart: one slice per entry, sized by its share of the total,
 * coloured by the data set, starting at the rotation angle, with a gap of the slice space and a
 * hole of the given percent of the radius. Rotation by touch is not handled.
 */
public class PieChart extends Chart {

    private float holeRadiusPercent = 50f;
    private float rotationAngle = 270f;
    private boolean drawHole = true;
    private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF circleBox = new RectF();

    public PieChart(Context context) {
        super(context);
        holePaint.setColor(Color.WHITE);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        holePaint.setColor(Color.WHITE);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        holePaint.setColor(Color.WHITE);
    }

    public void setHoleRadius(float percent) {
        holeRadiusPercent = percent;
    }

    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    // The stand-in draws no labels or centre text and does not rotate by touch, so these settings
    // change nothing; values are always drawn as shares of the total.
    public void setDrawXValues(boolean enabled) {
    }

    public void setDrawCenterText(boolean enabled) {
    }

    public void setRotationEnabled(boolean enabled) {
    }

    public void setUsePercentValues(boolean enabled) {
    }

    @Override
    protected void drawData() {
        PieDataSet dataSet = ((PieData) mData).getDataSetByIndex(0);
        if (dataSet == null) {
            return;
        }
        float total = 0f;
        for (Entry entry : dataSet.getYVals()) {
            total += Math.abs(entry.getVal());
        }
        if (total <= 0f) {
            return;
        }
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        circleBox.set(cx - radius, cy - radius, cx + radius, cy + radius);
        mRenderPaint.setStyle(Paint.Style.FILL);
        float angle = rotationAngle;
        for (int i = 0; i < dataSet.getYVals().size(); i++) {
            float sweep = Math.abs(dataSet.getYVals().get(i).getVal()) / total * 360f * mPhaseY;
            if (sweep > 0f) {
                mRenderPaint.setColor(dataSet.getColor(i));
                float space = sweep > dataSet.getSliceSpace() ? dataSet.getSliceSpace() : 0f;
                mDrawCanvas.drawArc(circleBox, angle + space / 2f, sweep - space, true, mRenderPaint);
            }
            angle += sweep;
        }
        if (drawHole) {
            mDrawCanvas.drawCircle(cx, cy, radius * holeRadiusPercent / 100f, holePaint);
        }
    }
}
