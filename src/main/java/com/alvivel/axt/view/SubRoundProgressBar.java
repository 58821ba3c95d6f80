/*
 * Draws a ring split into coloured arcs, one per Paint, each sweeping a fraction of the full
 * circle. setCount must run first to create the Paint list. setPaint then styles each entry, and
 * setRadian stores each index's fraction in panitRound. onDraw walks the Paint list in order,
 * reads the fraction with the same index, and lays the arcs end to end clockwise from the top.
 */
package com.alvivel.axt.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.alvivel.axt.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubRoundProgressBar extends View {
    private List<Paint> paints = new ArrayList<>();
    /**
     * Fraction of the whole circle for each Paint index. onDraw reads one entry for every Paint,
     * so each index below the count needs a value.
     */
    Map<Integer, Double> panitRound = new HashMap<>();//弧度
    public static final int CIRCLE_DEGREE = 360;//角度
    /**
     * On the Canvas arc scale, 270 degrees points straight up, so the first arc starts at 12
     * o'clock.
     */
    public static final int START_DEGREE = 270;//起始位置
    public static final int INIT_WIDTH = 12;//宽度
    public static final int LESS_THAN_RED = 1;
    public static final int DIVERGE_DEGREE = 2;

    private float roundWidth;


    public SubRoundProgressBar(Context context) {
        this(context, null);
    }

    public SubRoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SubRoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
                R.styleable.RoundProgressBar);
        // The ring width always starts at INIT_WIDTH whatever the XML says; only setRoundWidth
        // changes it later.
        this.roundWidth = INIT_WIDTH;
        mTypedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The radius keeps half the stroke inside the view so the stroke is not clipped. For a
        // 200-pixel-wide view and roundWidth 12, the radius is 94 and the square runs from 6 to
        // 194. Both axes come from the width.
        int circleRadius = (int) (getWidth() / 2 - roundWidth / 2);
        int startX = getWidth() / 2 - circleRadius;
        int startY = startX;
        int endX = getWidth() / 2 + circleRadius;
        int endY = endX;

        RectF rectF = new RectF(startX, startY, endX, endY);

        float startDegree = START_DEGREE;

        for (int i = 0; i < paints.size(); i++) {
            Log.e(i + "弧度角度", "" + panitRound.get(i));

            //值为1时铺满整个圆
            if (panitRound.get(i) == 1) {
                // A fraction of exactly 1 draws the full 360 degrees with no gap and leaves
                // startDegree unchanged.
                canvas.drawArc(rectF, startDegree, Float.parseFloat(String.valueOf(panitRound.get(i) * CIRCLE_DEGREE)), false, paints.get(i));//不带空角度
            } else {
                // Example: 0.25 gives 90 degrees. The arc is drawn 3 degrees short, at 87, while
                // startDegree still advances by the full 90 (270 to 360), leaving a 3-degree gap
                // before the next arc.
                double sweepDegree = panitRound.get(i) * CIRCLE_DEGREE;
                canvas.drawArc(rectF, startDegree, Float.parseFloat(String.valueOf(sweepDegree)) - 3, false, paints.get(i));
                Log.e("起始位置：",""+startDegree);
                Log.e("弧度的长度", "" + sweepDegree);
                //计算起始位置
                startDegree = (float) (startDegree + sweepDegree);
            }

        }

    }

    /**
     * Styles the existing Paint at index as an anti-aliased stroke, with null or zero strokeWidth
     * falling back to INIT_WIDTH. The index must be below the setCount count, or the list lookup
     * throws.
     */
    public void setPaint(int index, int color, Float strokeWidth) {
        Paint paint = paints.get(index);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        if (null == strokeWidth || strokeWidth == 0) {
            paint.setStrokeWidth(INIT_WIDTH);
        } else {
            paint.setStrokeWidth(strokeWidth);
        }
        paint.setAntiAlias(true);
    }

    public void setRadian(int index, double perValue) {
        panitRound.put(index, perValue);
    }

    public float getRoundWidth() {
        return roundWidth;
    }

    public void setRoundWidth(float roundWidth) {
        this.roundWidth = roundWidth;
    }

    /**
     * Replaces the Paint list with count fresh Paints, so earlier setPaint styling is lost while
     * panitRound entries are kept.
     */
    public void setCount(int count) {
        paints = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            Paint paint = new Paint();
            paints.add(paint);
        }
    }

    /**
     * Returns null rather than throwing when i is at or past the Paint count.
     */
    public Paint getPaint(int i) {
        if (i < paints.size()) {
            return paints.get(i);
        }
        return null;
    }
}
