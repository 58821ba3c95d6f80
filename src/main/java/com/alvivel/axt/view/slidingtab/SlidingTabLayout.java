/*
 * Keeps a row of tabs in step with a ViewPager. setViewPager builds one tab per adapter page and
 * listens to the pager, while TabStrip draws the dividers and the bar under the current tab. Page
 * scrolling slides the bar between tabs. A page selection scrolls the row to centre that tab and
 * marks only that tab selected, and a tab tap sets the pager's page. setCustomTabView and the
 * pager's adapter must be in place before setViewPager, since tabs are built only there.
 */
package com.alvivel.axt.view.slidingtab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of tabs, one per page of a ViewPager, titled by the adapter's page titles. A tap selects the
 * page; a bar under the selected tab follows the pager, and dividers stand between tabs.
 */
public class SlidingTabLayout extends HorizontalScrollView {
    private final TabStrip tabStrip;
    private int tabViewLayoutId;
    private int tabViewTextViewId;
    private ViewPager viewPager;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Fill viewport stretches the strip to the full width when the tabs fit, so the
        // equal-weight tabs share all of it.
        setFillViewport(true);
        tabStrip = new TabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * Each tab is inflated from layoutResId; its title goes to the TextView textViewId, or to the
     * layout's root when textViewId is 0.
     */
    public void setCustomTabView(int layoutResId, int textViewId) {
        tabViewLayoutId = layoutResId;
        tabViewTextViewId = textViewId;
    }

    public void setSelectedIndicatorColors(int... colors) {
        // Only the first color is read, and it applies to the bar under every tab.
        tabStrip.indicatorPaint.setColor(colors[0]);
        tabStrip.invalidate();
    }

    public void setDividerColors(int... colors) {
        tabStrip.dividerPaint.setColor(colors[0]);
        tabStrip.invalidate();
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        tabStrip.removeAllViews();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                tabStrip.onPageScrolled(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                // A selection made without scrolling, such as a tap, still snaps the bar to the
                // tab at offset 0.
                tabStrip.onPageScrolled(position, 0);
                View tab = tabStrip.getChildAt(position);
                // Brings the tab's centre to the row's centre. A tab at 400 px, 100 px wide, in a
                // 300 px row gives 400 - 100 = 300, which shows 300 to 600 with the tab at 400 to
                // 500.
                smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                for (int i = 0; i < tabStrip.getChildCount(); i++) {
                    tabStrip.getChildAt(i).setSelected(i == position);
                }
            }
        });
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView title;
            View tab;
            if (tabViewLayoutId != 0) {
                tab = LayoutInflater.from(getContext()).inflate(tabViewLayoutId, tabStrip, false);
                // With textViewId 0 the inflated root itself must be a TextView, or the cast
                // fails.
                title = (TextView) (tabViewTextViewId != 0 ? tab.findViewById(tabViewTextViewId) : tab);
            } else {
                tab = title = new TextView(getContext());
            }
            title.setText(adapter.getPageTitle(i));
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    SlidingTabLayout.this.viewPager.setCurrentItem(position);
                }
            });
            tab.setSelected(i == viewPager.getCurrentItem());
            // Width 0 with weight 1 gives every tab an equal share of the strip's width.
            tabStrip.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    private static class TabStrip extends LinearLayout {
        final Paint indicatorPaint = new Paint();
        final Paint dividerPaint = new Paint();
        private int selectedPosition;
        private float selectionOffset;

        TabStrip(Context context) {
            super(context);
            // LinearLayout skips onDraw by default; this turns it on so the bar and dividers get
            // painted.
            setWillNotDraw(false);
            indicatorPaint.setColor(0xff33b5e5);
            dividerPaint.setColor(0x20000000);
        }

        void onPageScrolled(int position, float offset) {
            selectedPosition = position;
            selectionOffset = offset;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int height = getHeight();
            float density = getResources().getDisplayMetrics().density;
            // Each divider is 1 dp wide at the right edge of every tab but the last, over the
            // middle half of the height.
            for (int i = 0; i < getChildCount() - 1; i++) {
                View child = getChildAt(i);
                canvas.drawRect(child.getRight(), height / 4, child.getRight() + density, height * 3 / 4, dividerPaint);
            }
            View selected = getChildAt(selectedPosition);
            // With no tab at selectedPosition, for example before any tabs are added, no bar is
            // drawn.
            if (selected == null) {
                return;
            }
            float left = selected.getLeft();
            float right = selected.getRight();
            View next = getChildAt(selectedPosition + 1);
            // Moves both edges toward the next tab by the scroll fraction: tabs at 0 to 100 and
            // 100 to 200 with offset 0.5 give a bar from 50 to 150.
            if (next != null && selectionOffset > 0) {
                left += selectionOffset * (next.getLeft() - left);
                right += selectionOffset * (next.getRight() - right);
            }
            canvas.drawRect(left, height - 3 * density, right, height, indicatorPaint);
        }
    }
}
