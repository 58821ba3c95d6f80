/*
 * Draws a filled rounded rectangle with a blurred edge. The color and blur radius are read from
 * styled attributes once and baked into the paint by init. The corner radius and padding are read
 * at each draw, so the shape follows the measured size.
 */
package com.alvivel.axt.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.alvivel.axt.R;

/****
 * 圆角阴影
 * ***/
public class BlurRoundRectView extends View {

    private static final int PADDING_DEFAULT = 0;
    private static final float MASK_RADIUS_DEFAULT = 20;
    private static final int ROUND_RADIUS_DEFAULT = 5;

    private RectF mRectF;
    private Paint mPaint = new Paint();

    private float mRoundRadius;//圆角半径
    private float mMaskRadius;//阴影半径
    private int shadowColor;//阴影颜色
    private float mPadding;//画布内边距

    public BlurRoundRectView(Context context) {
        this(context,null);
    }

    public BlurRoundRectView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public BlurRoundRectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BlurRoundRectView, defStyleAttr,0);
        // Attributes are read by index into the BlurRoundRectView styleable, so these indices must
        // follow its declared order. Radius and padding are dimensions converted to pixels, while
        // the blur radius is read as a plain float.
        mRoundRadius = typedArray.getDimension(2, ROUND_RADIUS_DEFAULT);
        shadowColor = typedArray.getColor(3, Color.BLACK);
        mPadding = typedArray.getDimension(1, PADDING_DEFAULT);
        mMaskRadius = typedArray.getFloat(0, MASK_RADIUS_DEFAULT);
        typedArray.recycle();
        init();
    }


    private void init() {
        mPaint.setColor(shadowColor);
        mPaint.setAntiAlias(true);
        // SOLID blur keeps the shape fully drawn inside its border and blurs only outward, by
        // mMaskRadius.
        mPaint.setMaskFilter(new BlurMaskFilter(mMaskRadius, BlurMaskFilter.Blur.SOLID));
        setLayerType(LAYER_TYPE_SOFTWARE, null);//Turn off hardware acceleration
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The rectangle is created on the first draw and reused, so no RectF is allocated per
        // frame.
        if(mRectF == null){
            mRectF = new RectF();
        }
        // Set from the measured size on every draw, so it follows size changes. It is inset by
        // half the padding on each side: 100x60 with padding 20 gives
        // (10,10)-(90,50).
        mRectF.set(mPadding/2,mPadding/2,getMeasuredWidth()-mPadding/2,getMeasuredHeight()-mPadding/2);
        canvas.drawRoundRect(mRectF,mRoundRadius,mRoundRadius,mPaint);
    }
}
