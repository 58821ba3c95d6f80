/*
 * Ring view. The constructor reads colours and stroke width from styled attributes into one
 * stroke-style Paint, and onDraw draws a full background ring, then the progress arc over it with
 * that Paint. setMax and setProgress clamp their input and request a redraw.
 */
package com.alvivel.axt.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.alvivel.axt.R;

/**
 * Ring whose arc, starting at the top and running clockwise, shows progress out of max.
 */
public class RoundProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int roundColor;
    private final int roundProgressColor;
    private final float roundWidth;
    private int max = 100;
    private int progress;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
        roundColor = a.getColor(R.styleable.RoundProgressBar_roundColor, 0xffdddddd);
        roundProgressColor = a.getColor(R.styleable.RoundProgressBar_roundProgressColor, 0xff3d9cf0);
        // Falls back to 12 pixels when the attribute is absent; XML dimensions come back already
        // converted to pixels.
        roundWidth = a.getDimension(R.styleable.RoundProgressBar_roundWidth, 12);
        a.recycle();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(roundWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = roundWidth / 2;
        // Inset by half the stroke on each side, because a stroke is centred on its path; without
        // the inset the outer half of the ring would be clipped at the view's edges.
        RectF oval = new RectF(half, half, getWidth() - half, getHeight() - half);
        paint.setColor(roundColor);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(roundProgressColor);
        // Angle 270 is twelve o'clock, since canvas angles run clockwise from three o'clock. The
        // sweep is computed in float: progress 25 of max 100 gives 90 degrees, a quarter ring
        // ending at three o'clock.
        canvas.drawArc(oval, 270, 360f * progress / max, false, paint);
    }

    public synchronized void setMax(int max) {
        // Kept at least 1, so the sweep division in onDraw never divides by zero.
        this.max = Math.max(1, max);
        // postInvalidate rather than invalidate lets callers use these setters from a thread other
        // than the UI thread.
        postInvalidate();
    }

    public synchronized void setProgress(int progress) {
        // Clamped into 0..max against the current max; for example, 150 with max 100 becomes 100,
        // and -5 becomes 0.
        this.progress = Math.max(0, Math.min(progress, max));
        postInvalidate();
    }
}
