package com.alvivel.axt.view;

import static com.alvivel.axt.ClientDriver.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alvivel.axt.ClientDriver;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.parent.statuses.ParentTabHomeActivity;
import com.alvivel.axt.view.pulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Pulling a list past its top or bottom edge: which listener it calls, and when it doesn't. */
@RunWith(RobolectricTestRunner.class)
public class PullToRefreshTest {

    /** Drags a finger from y = from to y = to over the view, in steps, and lifts it. */
    private static void drag(View view, float from, float to) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, from, 0));
        for (int step = 1; step <= 4; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 10, MotionEvent.ACTION_MOVE, 100, from + (to - from) * step / 4, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, 100, to, 0));
    }

    /** The parent pulls the home list of class statuses down: it reloads from the server, the header open until the answer. */
    @Test
    public void parentPullsHomeStatusesDownToReload() throws Exception {
        Activity home = new ClientDriver().runToScreen("13800000001", "123456", ParentTabHomeActivity.class);
        PullToRefreshView pull = home.findViewById(R.id.pull_to_refresh);
        assertTrue(await(pull::isShown));

        drag(pull, 100, 500);
        assertTrue(pull.getScrollY() < 0);
        assertTrue(await(() -> pull.getScrollY() == 0));
    }

    private final List<String> calls = new ArrayList<>();

    private PullToRefreshLayout recordList(int rows) {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        screen.setContentView(R.layout.activity_parent_clazz_record_list);
        ListView list = screen.findViewById(R.id.content_view);
        list.setAdapter(new ArrayAdapter<>(screen, android.R.layout.simple_list_item_1, Collections.nCopies(rows, "record")));
        PullToRefreshLayout pull = screen.findViewById(R.id.refresh_view);
        pull.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout layout) {
                calls.add("refresh");
            }

            @Override
            public void onLoadMore(PullToRefreshLayout layout) {
                calls.add("more");
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return pull;
    }

    /**
     * The parent's class record list: pulling up loads more and pulling down refreshes, once per
     * pull until the load is finished; a short pull does nothing.
     */
    @Test
    public void recordListLoadsMoreOrRefreshesOncePerFinishedPull() {
        PullToRefreshLayout pull = recordList(2);

        drag(pull, 500, 100);
        assertEquals(Collections.singletonList("more"), calls);
        drag(pull, 500, 100);
        drag(pull, 100, 500);
        assertEquals(1, calls.size());
        pull.loadmoreFinish(0);
        assertEquals(0, pull.getScrollY());

        drag(pull, 100, 140);
        assertEquals(1, calls.size());
        assertEquals(0, pull.getScrollY());
        drag(pull, 100, 500);
        assertEquals("refresh", calls.get(1));
        pull.refreshFinish(0);
        assertEquals(0, pull.getScrollY());
    }

    /** While the list can still scroll toward the finger, the pull scrolls the list instead of refreshing. */
    @Test
    public void scrolledListScrollsBackBeforeRefreshing() {
        PullToRefreshLayout pull = recordList(200);
        ListView list = pull.findViewById(R.id.content_view);
        list.setSelection(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(list.canScrollVertically(-1));

        drag(pull, 100, 500);
        assertTrue(calls.toString(), calls.isEmpty());
    }
}
