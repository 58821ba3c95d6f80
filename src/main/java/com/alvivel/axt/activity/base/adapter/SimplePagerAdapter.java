/*
 * Serves each view in the given list as a page. The view itself is the page key: it is added to
 * the container when instantiated and removed when destroyed.
 */
package com.alvivel.axt.activity.base.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pager adapter over a fixed list of views, one page per view.
 */
public class SimplePagerAdapter extends PagerAdapter {

    /**
     * The list is kept as given, so the page count follows the list's current size.
     */
    private final List<View> views;

    public SimplePagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view is returned as the page key, which lets isViewFromObject match a page by
        // identity.
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view that instantiateItem returned, so the cast always holds.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
