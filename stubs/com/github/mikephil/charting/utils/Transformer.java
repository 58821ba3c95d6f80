package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.RectF;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

/**
 * Stand-in for MPAndroidChart's value-to-pixel transformer: x index and value map into the
 * content rectangle, then through the touch matrix, which only zooms and pans along x (kept
 * within the content, never zoomed out past the minimum scale).
 */
public class Transformer {

    private final Matrix touchMatrix = new Matrix();
    private final RectF content = new RectF();
    private final float[] values = new float[9];
    private float deltaX = 1f;
    private float yMin = 0f;
    private float deltaY = 1f;
    private float minScaleX = 1f;

    public Matrix getTouchMatrix() {
        return touchMatrix;
    }

    public void prepare(RectF contentRect, float deltaX, float yMin, float yMax) {
        content.set(contentRect);
        this.deltaX = Math.max(1f, deltaX);
        this.yMin = yMin;
        this.deltaY = yMax > yMin ? yMax - yMin : 1f;
        limit();
    }

    public void setMinScaleX(float scaleX) {
        minScaleX = Math.max(1f, scaleX);
        limit();
    }

    public void fitScreen() {
        touchMatrix.reset();
        limit();
    }

    /**
     * Pans so that x index sits in the middle of the content, as far as the panning limits allow.
     */
    public void centerOn(float xIndex) {
        touchMatrix.getValues(values);
        float scaleX = values[Matrix.MSCALE_X];
        float x = xIndex / deltaX * content.width() * scaleX;
        touchMatrix.setScale(scaleX, 1f);
        touchMatrix.postTranslate(content.width() / 2f - x, 0f);
        limit();
    }

    public void panBy(float dx) {
        touchMatrix.postTranslate(dx, 0f);
        limit();
    }

    /**
     * Changes value pairs (x index, y value) into pixel pairs in place.
     */
    public void pointValuesToPixel(float[] pts) {
        for (int i = 0; i + 1 < pts.length; i += 2) {
            pts[i] = pts[i] / deltaX * content.width();
            pts[i + 1] = content.height() - (pts[i + 1] - yMin) / deltaY * content.height();
        }
        touchMatrix.mapPoints(pts);
        for (int i = 0; i + 1 < pts.length; i += 2) {
            pts[i] += content.left;
            pts[i + 1] += content.top;
        }
    }

    /**
     * The nearest x index under a pixel x position.
     */
    public int pixelToXIndex(float px) {
        touchMatrix.getValues(values);
        float contentX = (px - content.left - values[Matrix.MTRANS_X]) / values[Matrix.MSCALE_X];
        return Math.round(contentX / content.width() * deltaX);
    }

    public float[] generateTransformedValuesLineScatter(List<? extends Entry> entries, float phaseY) {
        float[] pts = new float[entries.size() * 2];
        for (int i = 0; i < entries.size(); i++) {
            pts[i * 2] = entries.get(i).getXIndex();
            pts[i * 2 + 1] = entries.get(i).getVal() * phaseY;
        }
        pointValuesToPixel(pts);
        return pts;
    }

    private void limit() {
        touchMatrix.getValues(values);
        float scaleX = Math.max(values[Matrix.MSCALE_X], minScaleX);
        float minTrans = content.width() - content.width() * scaleX;
        float transX = Math.min(0f, Math.max(minTrans, values[Matrix.MTRANS_X]));
        touchMatrix.setScale(scaleX, 1f);
        touchMatrix.postTranslate(transX, 0f);
    }
}
