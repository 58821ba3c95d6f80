package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.listener.BarLineChartTouchListener;
import com.github.mikephil.charting.utils.Highlight;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.XLabels;
import com.github.mikephil.charting.utils.YLabels;

/**
 * Stand-in base of MPAndroidChart's charts with x and y axes: a grid background, a y range (the
 * data's own, or a custom one), and x panning / zooming through the transformer's touch matrix.
 * A tap highlights the nearest x index of data set 0; a drag pans when dragging is enabled.
 */
public abstract class BarLineChartBase extends Chart {

    protected Transformer mTrans = new Transformer();
    protected Paint mGridBackgroundPaint = new Paint();
    protected XLabels mXLabels = new XLabels();
    protected YLabels mYLabels = new YLabels();

    private boolean customYRange;
    private float yMin;
    private float yMax;
    private boolean dragEnabled = true;
    private boolean drawBorder = true;
    private final Paint gridPaint = new Paint();
    private final RectF contentRect = new RectF();

    public BarLineChartBase(Context context) {
        this(context, null);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mGridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
        mGridBackgroundPaint.setStyle(Paint.Style.FILL);
        gridPaint.setColor(Color.GRAY);
        gridPaint.setStyle(Paint.Style.STROKE);
        setOnTouchListener(new BarLineChartTouchListener(this, mTrans.getTouchMatrix()));
    }

    public XLabels getXLabels() {
        return mXLabels;
    }

    public YLabels getYLabels() {
        return mYLabels;
    }

    public void setYRange(float minY, float maxY, boolean invalidate) {
        customYRange = true;
        yMin = minY;
        yMax = maxY;
        prepareTransformer();
        if (invalidate) {
            invalidate();
        }
    }

    /**
     * The y minimum is ignored here and only the x scale is set; the library's method applies both
     * minima.
     */
    public void setScaleMinima(float scaleXmin, float scaleYmin) {
        mTrans.setMinScaleX(scaleXmin);
    }

    public void fitScreen() {
        prepareTransformer();
        mTrans.fitScreen();
        invalidate();
    }

    /**
     * yVal is ignored here and only x is centred; the library centres the view on both the x index
     * and the y value.
     */
    public void centerViewPort(int xIndex, float yVal) {
        prepareTransformer();
        mTrans.centerOn(xIndex);
        invalidate();
    }

    public boolean isDragEnabled() {
        return dragEnabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    // Zooming by gesture, the highlight indicator and the horizontal grid are not drawn or
    // handled by the stand-in, so these settings change nothing.
    public void setPinchZoom(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    public void setHighlightIndicatorEnabled(boolean enabled) {
    }

    public void setDrawHorizontalGrid(boolean enabled) {
    }

    public void setDrawBorder(boolean enabled) {
        drawBorder = enabled;
    }

    /**
     * Unlike the library, which draws grid lines with this paint, the stub uses it only to stroke
     * the border of the content area.
     */
    public void setGridWidth(float width) {
        gridPaint.setStrokeWidth(width);
    }

    public void setGridColor(int color) {
        gridPaint.setColor(color);
    }

    /**
     * The highlight for a tap at pixel x: the nearest x index, on data set 0, or null off the data.
     */
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null) {
            return null;
        }
        prepareTransformer();
        int xIndex = mTrans.pixelToXIndex(x);
        if (xIndex < 0 || xIndex > mDeltaX) {
            return null;
        }
        // The touched y is not used here; the library picks the data set whose value lies nearest
        // the touch.
        return new Highlight(xIndex, 0);
    }

    /**
     * Pans the content along x by dx pixels.
     */
    public void panBy(float dx) {
        mTrans.panBy(dx);
        invalidate();
    }

    protected boolean isOffContentLeft(float x) {
        return x < mOffsetLeft;
    }

    protected boolean isOffContentRight(float x) {
        return x > getWidth() - mOffsetRight;
    }

    protected boolean isOffContentTop(float y) {
        return y < mOffsetTop;
    }

    protected boolean isOffContentBottom(float y) {
        return y > getHeight() - mOffsetBottom;
    }

    @Override
    protected void onDataChanged() {
        prepareTransformer();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        prepareTransformer();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        prepareTransformer();
        canvas.drawRect(contentRect, mGridBackgroundPaint);
        if (drawBorder) {
            canvas.drawRect(contentRect, gridPaint);
        }
        super.onDraw(canvas);
    }

    private void prepareTransformer() {
        contentRect.set(mOffsetLeft, mOffsetTop, Math.max(mOffsetLeft, getWidth() - mOffsetRight),
                Math.max(mOffsetTop, getHeight() - mOffsetBottom));
        float min = customYRange ? yMin : (mData == null ? 0f : mData.getYMin());
        float max = customYRange ? yMax : (mData == null ? 1f : mData.getYMax());
        mTrans.prepare(contentRect, mDeltaX, min, max);
    }
}
