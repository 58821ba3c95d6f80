/*
 * Checks the class record's photo pager and nine-cell photo grid, and how two pagers are moved,
 * all under Robolectric with results read back through shadows. The record photo tests feed fixed
 * lists of ImageView and Resource objects to the adapters and check which view or viewer extra
 * comes out for a position. The tab and pager tests share `pages`, a plain adapter of TextView
 * pages, and touch the views through `tap` or clicks. The main looper is idled after layout so
 * that posted layout and selection work has run before anything is measured or read.
 */
package com.alvivel.axt.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.activity.parent.payment.MemberRightsActivity;
import com.alvivel.axt.lib.image.ImageViewActivity;
import com.alvivel.axt.model.Resource;
import com.alvivel.axt.view.custom.clazzrecord.NineGridImageView;
import com.alvivel.axt.view.custom.clazzrecord.NineGridImageViewAdapter;
import com.alvivel.axt.view.custom.report.PagerContainer;
import com.alvivel.axt.view.slidingtab.SlidingTabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Record photos (endless pages, the nine-cell grid) and what moves a pager: its tabs, taps beside it. */
@RunWith(RobolectricTestRunner.class)
public class PagersTest {
    private final Activity screen = Robolectric.buildActivity(Activity.class).setup().get();

    /** Pages titled "0", "1", ... , each a TextView. */
    private static PagerAdapter pages(final int count) {
        // Each page is the TextView itself: instantiateItem adds it to the container and returns
        // it, so isViewFromObject is an identity check and destroyItem removes that same view. A
        // count of zero is allowed and is used for the empty case below.
        return new PagerAdapter() {
            @Override
            public int getCount() {
                return count;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return String.valueOf(position);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TextView page = new TextView(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        };
    }

    /**
     * A class record's photos (three or more) page round without end: page n shows photo n % count,
     * and tapping it opens the photo viewer at that photo.
     */
    @Test
    public void recordPhotosRepeatAndOpenTheTappedPhoto() {
        List<ImageView> photos = new ArrayList<>();
        for (int i = 0; i < 3; i++) photos.add(new ImageView(screen));
        List<Resource> resources = new ArrayList<>(Arrays.asList(new Resource(), new Resource(), new Resource()));
        InfinitePagerAdapter adapter = new InfinitePagerAdapter(new ClazzRecordViewPagerAdapter(photos, resources,
                new ArrayList<>(Arrays.asList("a.jpg", "b.jpg", "c.jpg")), screen, 3));
        FrameLayout container = new FrameLayout(screen);

        // Only a lower bound is checked. The wrapper reports far more pages than the three photos,
        // which lets the pager keep turning in either direction.
        assertTrue(adapter.getCount() > 1000);
        // Position 3 gives photo 3 % 3 = 0, which is the very ImageView passed in and not a new
        // one.
        assertSame(photos.get(0), adapter.instantiateItem(container, 3));
        // Position 7 gives photo 7 % 3 = 1, so clicking it must start the viewer with
        // KEY_CUURENT_POSITION 1 rather than 7.
        View page = (View) adapter.instantiateItem(container, 7);
        assertSame(photos.get(1), page);
        page.performClick();
        Intent viewer = shadowOf(screen).getNextStartedActivity();
        assertEquals(ImageViewActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(1, viewer.getExtras().getInt("KEY_CUURENT_POSITION"));

        // An empty inner adapter must give a count of 0, not a huge count of pages that do not
        // exist.
        assertEquals(0, new InfinitePagerAdapter(pages(0)).getCount());
    }

    /**
     * A class record shows at most nine of its photos, three to a row, a single one larger; tapping
     * one opens the viewer at it, without deleting.
     */
    @Test
    public void recordPhotoGridShowsNineAndOpensTheTappedOne() {
        // The grid adapter takes a MainFrameActivity, and a created MemberRightsActivity serves as
        // that screen here.
        MainFrameActivity record = Robolectric.buildActivity(MemberRightsActivity.class).create().get();
        NineGridImageView grid = new NineGridImageView(record);
        grid.setAdapter(new NineGridImageViewAdapter(record, true));
        List<Resource> photos = new ArrayList<>();
        // Ten photos, one more than the grid shows, so the cap at nine is exercised.
        for (int i = 0; i < 10; i++) {
            Resource photo = new Resource();
            photo.setFiles(Collections.singletonMap("origin", "photo" + i + ".jpg"));
            photos.add(photo);
        }
        grid.setImagesData(photos);
        // The width is fixed at 308 and the height is left unspecified, so the grid picks its own
        // height. 308 is three 100-pixel cells plus two 4-pixel gaps.
        grid.measure(View.MeasureSpec.makeMeasureSpec(308, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        grid.layout(0, 0, 308, grid.getMeasuredHeight());

        assertEquals(9, grid.getChildCount());
        // Nine cells make three rows: 3 × 100 + 2 × 4 = 308.
        assertEquals(3 * 100 + 2 * 4, grid.getMeasuredHeight());
        // Child 4 is the middle cell, at row 1 and column 1, so both its left and top are one cell
        // plus one gap: 100 + 4 = 104.
        assertEquals(104, grid.getChildAt(4).getLeft());
        assertEquals(104, grid.getChildAt(4).getTop());
        grid.getChildAt(4).performClick();
        Intent viewer = shadowOf(record).getNextStartedActivity();
        assertEquals(ImageViewActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(4, viewer.getExtras().getInt("KEY_CUURENT_POSITION"));
        assertEquals(18, viewer.getExtras().getInt("KEY_CONTROL_TYPE"));

        // A single photo is drawn larger. The height becomes 2 × 100 + 4 = 204, the size of two
        // cells and a gap.
        grid.setImagesData(photos.subList(0, 1));
        grid.measure(View.MeasureSpec.makeMeasureSpec(308, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(2 * 100 + 4, grid.getMeasuredHeight());
    }

    /** The homework's status tabs: one per page, titled by the page; a tap turns the pager, a swipe marks the tab. */
    @Test
    public void slidingTabsAndPagerFollowEachOther() {
        screen.setContentView(R.layout.activity_clazz_homework);
        SlidingTabLayout tabs = screen.findViewById(R.id.tab_layout);
        ViewPager pager = screen.findViewById(R.id.custom_view_pager);
        // The tabs take their look from tab_top_layout, and the strip's children are cast to
        // TextView further down. So each tab's root view must be the text that shows the page
        // title.
        tabs.setCustomTabView(R.layout.tab_top_layout, 0);
        pager.setAdapter(pages(3));
        tabs.setViewPager(pager);
        // Idling lets the strip build its tabs and mark the first one selected before the checks
        // run.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup strip = (ViewGroup) tabs.getChildAt(0);

        assertEquals(3, strip.getChildCount());
        assertEquals("2", ((TextView) strip.getChildAt(2)).getText().toString());
        assertTrue(strip.getChildAt(0).isSelected());
        // A click on tab 2 turns the pager to page 2.
        strip.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(strip.getChildAt(2).isSelected());
        // Moving the pager directly must move the selection back to tab 1 and clear it from tab 2.
        pager.setCurrentItem(1);
        assertTrue(strip.getChildAt(1).isSelected());
        assertFalse(strip.getChildAt(2).isSelected());
    }

    /**
     * The touch is sent straight to the view, so x and the fixed y = 20 are in that view's own
     * coordinates. The looper is not idled afterwards.
     */
    private static void tap(View view, float x) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 20, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 20, 0));
    }

    /** Sharing achievements: a tap on a neighbouring card beside the pager turns to that card. */
    @Test
    public void tapBesideSharedCardsTurnsThatWay() {
        screen.setContentView(R.layout.activity_share_achievement);
        PagerContainer container = screen.findViewById(R.id.pagerContainer);
        ViewPager pager = container.getViewPager();
        pager.setAdapter(pages(3));
        // Idling lays out the container so getWidth is non-zero for the taps below.
        shadowOf(Looper.getMainLooper()).idle();

        // A tap 5 pixels inside the right edge lands beside the centre card and turns from page 0
        // to page 1.
        tap(container, container.getWidth() - 5);
        assertEquals(1, pager.getCurrentItem());
        // A right tap followed by a left tap must leave the pager on page 1 again.
        tap(container, container.getWidth() - 5);
        tap(container, 5);
        assertEquals(1, pager.getCurrentItem());
    }
}
