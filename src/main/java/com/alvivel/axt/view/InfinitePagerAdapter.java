/*
 * Adapter wrapper that reports Integer.MAX_VALUE pages to the pager. It forwards page creation,
 * removal and view matching to the wrapped adapter, with each position reduced modulo that
 * adapter's count.
 */
package com.alvivel.axt.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wraps an adapter so its pages repeat without end; each virtual position shows page
 * position % realCount of the wrapped adapter.
 */
public class InfinitePagerAdapter extends PagerAdapter {
    private final PagerAdapter adapter;

    public InfinitePagerAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
    }

    public int getRealCount() {
        return adapter.getCount();
    }

    /**
     * With 3 real pages, virtual position 7 maps to page 7 % 3 = 1, and position 3 wraps back to
     * page 0.
     */
    public int getVirtualPosition(int position) {
        return position % getRealCount();
    }

    @Override
    public int getCount() {
        // Reports zero pages when the wrapped adapter is empty, so the pager has no position to
        // map through the modulo.
        return getRealCount() == 0 ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return adapter.instantiateItem(container, getVirtualPosition(position));
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        adapter.destroyItem(container, getVirtualPosition(position), object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return adapter.isViewFromObject(view, object);
    }
}
