package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.Highlight;
import com.github.mikephil.charting.utils.MarkerView;

/**
 * Stand-in base of the MPAndroidChart 1.x charts (a renderer; the library is not served): a view
 * that keeps its data, settings and highlights and draws the data plainly, with no legend,
 * description, axis labels or animation (animations end at once).
 */
public abstract class Chart extends View {

    protected ChartData<? extends DataSet<? extends Entry>> mData;
    protected Canvas mDrawCanvas;
    protected Paint mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected float mPhaseX = 1f;
    protected float mPhaseY = 1f;
    protected float mDeltaX = 1f;
    protected Highlight[] mIndicesToHightlight;
    protected boolean mDrawMarkerViews = true;
    protected MarkerView mMarkerView;
    protected float mOffsetLeft;
    protected float mOffsetTop;
    protected float mOffsetRight;
    protected float mOffsetBottom;
    protected String mDescription = "";
    protected boolean mDrawLegend = true;
    protected boolean mDrawYValues = true;
    protected boolean mTouchEnabled = true;

    private boolean drawing;

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float offset = 15f * getResources().getDisplayMetrics().density;
        mOffsetLeft = offset;
        mOffsetTop = offset;
        mOffsetRight = offset;
        mOffsetBottom = offset;
    }

    public void setData(ChartData<? extends DataSet<? extends Entry>> data) {
        mData = data;
        mDeltaX = data == null ? 1f : data.getXVals().size() - 1;
        onDataChanged();
        invalidate();
    }

    /**
     * Called after new data is set; charts work out their ranges here.
     */
    protected void onDataChanged() {
    }

    public DataSet<? extends Entry> getDataSetByIndex(int index) {
        return mData == null ? null : mData.getDataSetByIndex(index);
    }

    public void highlightValues(Highlight[] highs) {
        mIndicesToHightlight = highs;
        if (!drawing) {
            invalidate();
        }
    }

    public boolean valuesToHighlight() {
        return mIndicesToHightlight != null && mIndicesToHightlight.length > 0 && mIndicesToHightlight[0] != null;
    }

    public View getChartView() {
        return this;
    }

    public void setDescription(String desc) {
        mDescription = desc;
    }

    public void setDrawLegend(boolean enabled) {
        mDrawLegend = enabled;
    }

    public void setDrawYValues(boolean enabled) {
        mDrawYValues = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setDrawMarkerViews(boolean enabled) {
        mDrawMarkerViews = enabled;
    }

    public void setMarkerView(MarkerView markerView) {
        mMarkerView = markerView;
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        mPhaseX = 1f;
        mPhaseY = 1f;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            return;
        }
        drawing = true;
        try {
            mDrawCanvas = canvas;
            drawData();
            drawAdditional();
            drawMarkers();
        } finally {
            drawing = false;
        }
    }

    /**
     * Draws the data sets onto mDrawCanvas.
     */
    protected abstract void drawData();

    /**
     * Draws extras over the data (circles of a line chart).
     */
    protected void drawAdditional() {
    }

    /**
     * Draws the marker view at highlighted entries; the stand-in base draws none.
     */
    protected void drawMarkers() {
    }
}
