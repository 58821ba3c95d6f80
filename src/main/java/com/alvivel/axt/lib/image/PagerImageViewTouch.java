package com.alvivel.axt.lib.image;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

/**
 * A zoomable image on a page of a ViewPager: while the image is zoomed in, its drags pan the
 * image instead of turning the page.
 */
public class PagerImageViewTouch extends ImageViewTouch {

    private ViewPager viewPager;

    public PagerImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (viewPager != null) {
            viewPager.requestDisallowInterceptTouchEvent(getScale() > 1f);
        }
        return super.onTouchEvent(event);
    }
}
