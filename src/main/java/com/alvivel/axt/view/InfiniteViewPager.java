/*
 * A ViewPager that, with an InfinitePagerAdapter, shifts positions by an offset of 100 times the
 * real page count and reports them back reduced modulo that count. setAdapter jumps to item 0 so
 * the offset applies from the start.
 */
package com.alvivel.axt.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class InfiniteViewPager extends ViewPager {


    public InfiniteViewPager(Context context) {
        super(context);
    }

    public InfiniteViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        // The guard avoids the modulo in setCurrentItem, which would throw on a null adapter or
        // divide by zero on an empty one.
        if (adapter != null && adapter.getCount() > 0) {
            setCurrentItem(0);
        }
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        final int offset = getOffsetAmount();
        // With a plain adapter of 5 pages the offset is 0, so item 7 maps to 7 % 5 = 2.
        super.setCurrentItem(offset + item % getAdapter().getCount(), smoothScroll);
    }

    @Override
    public int getCurrentItem() {
        if (getAdapter() instanceof InfinitePagerAdapter) {
            InfinitePagerAdapter infAdapter = (InfinitePagerAdapter) getAdapter();
            // With a real count of 4 and a raw position of 406, this returns 2.
            return super.getCurrentItem() % infAdapter.getRealCount();
        }

        return super.getCurrentItem();
    }

    @Override
    public void setCurrentItem(int item) {
        setCurrentItem(item, false);
    }

    private int getOffsetAmount() {
        if (getAdapter() instanceof InfinitePagerAdapter) {
            InfinitePagerAdapter infAdapter = (InfinitePagerAdapter) getAdapter();
            return infAdapter.getRealCount() * 100;
        }
        return 0;
    }
}
