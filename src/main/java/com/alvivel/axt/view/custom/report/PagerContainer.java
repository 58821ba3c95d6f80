package com.alvivel.axt.view.custom.report;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Frame around a ViewPager (its first child) narrower than the frame, so the neighbouring pages
 * show at its sides; a tap left or right of the pager moves it one page that way.
 */
public class PagerContainer extends FrameLayout {
    protected Context context;
    protected ViewPager mPager;

    public PagerContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        setClipChildren(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mPager = (ViewPager) getChildAt(0);
    }

    public ViewPager getViewPager() {
        return mPager;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (ev.getX() < mPager.getLeft()) {
                clickLeft();
            } else if (ev.getX() > mPager.getRight()) {
                clickRight();
            }
        }
        return true;
    }

    protected void clickLeft() {
        mPager.setCurrentItem(mPager.getCurrentItem() - 1);
    }

    protected void clickRight() {
        mPager.setCurrentItem(mPager.getCurrentItem() + 1);
    }
}
