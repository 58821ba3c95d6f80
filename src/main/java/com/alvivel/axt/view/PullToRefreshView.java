/*
 * Pull-to-refresh frame. The constructor adds two tip TextViews, and onLayout parks them just
 * above and just below the frame; touch handling then scrolls the whole frame to reveal one of
 * them. onInterceptTouchEvent and onTouchEvent both feed the finger's travel from the down point
 * into startPulling, which picks a direction only when no inner view can still scroll that way.
 * The pulling and refreshing fields carry the gesture from one event to the next. Release past the
 * tip height locks the tip open and calls the listener, and only reset unlocks it.
 */
package com.alvivel.axt.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alvivel.axt.R;

/**
 * Holds a scrolling view. Pulling it down at its top past the header's height calls the header
 * listener, pulling it up at its bottom past the footer's height calls the footer listener; the
 * header or footer stays open until the matching ...RefreshComplete.
 */
public class PullToRefreshView extends FrameLayout {

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshView view);
    }

    public interface OnFooterRefreshListener {
        void onFooterRefresh(PullToRefreshView view);
    }

    private static final int TIP_HEIGHT_DP = 50;
    private final TextView headerView;
    private final TextView footerView;
    private final int tipHeight;
    private final int touchSlop;
    private OnHeaderRefreshListener onHeaderRefreshListener;
    private OnFooterRefreshListener onFooterRefreshListener;
    private float downY;
    /** 1 while the header is pulled, -1 while the footer is, 0 otherwise. */
    private int pulling;
    private boolean refreshing;

    public PullToRefreshView(Context context) {
        this(context, null);
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts dp to px. At density 2.0, 50 dp gives 100 px, so a release needs 100 px of
        // offset, which is 200 px of finger travel.
        tipHeight = (int) (TIP_HEIGHT_DP * getResources().getDisplayMetrics().density);
        // The finger must move this far before a drag counts as a pull, so taps and small jitters
        // still reach the content.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The tips are added here, before any children from XML, so they are the frame's first two
        // children.
        headerView = addTip();
        footerView = addTip();
    }

    private TextView addTip() {
        TextView tip = new TextView(getContext());
        tip.setGravity(Gravity.CENTER);
        addView(tip, new LayoutParams(LayoutParams.MATCH_PARENT, tipHeight));
        return tip;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int height = bottom - top;
        // Runs after super.onLayout so these bounds replace the frame's own placement of the tips.
        // The header sits in the band just above the top edge and stays out of sight until the
        // frame scrolls to a negative y.
        headerView.layout(0, -tipHeight, right - left, 0);
        // The footer sits in the band just below the bottom edge and is shown by a positive
        // scroll.
        footerView.layout(0, height, right - left, height + tipHeight);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Recorded here as well as in onTouchEvent, because a child that takes the down event
            // keeps it from reaching onTouchEvent.
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            startPulling(ev.getY() - downY);
        }
        // Returning true once a pull starts takes the rest of the gesture from the child and sends
        // later moves to onTouchEvent. While refreshing, the content keeps its touches.
        return !refreshing && pulling != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                // Claims the gesture when no child did, so the moves that follow arrive here.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                startPulling(dy);
                if (!refreshing && pulling != 0) {
                    // The offset is half the finger travel, clamped to the pull's direction; the
                    // cast applies before the integer halving. For example, a header pull with dy
                    // 130 gives 65, while dy -20 gives 0.
                    int offset = (int) (pulling > 0 ? Math.max(0, dy) : Math.min(0, dy)) / 2;
                    // A negative scroll moves the content down and shows the header. For the
                    // footer the offset is negative, so the scroll is positive.
                    scrollTo(0, -offset);
                    // Uses the same threshold that ACTION_UP checks against getScrollY, so the
                    // label switches to release exactly when letting go would refresh.
                    boolean release = Math.abs(offset) >= tipHeight;
                    if (pulling > 0) {
                        headerView.setText(release ? R.string.pull_to_refresh_release_label : R.string.pull_to_refresh_pull_label);
                    } else {
                        footerView.setText(release ? R.string.pull_to_refresh_release_label : R.string.pull_to_refresh_push_label);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Judged on the current scroll, which equals -offset from the last move.
                if (!refreshing && pulling != 0 && Math.abs(getScrollY()) >= tipHeight) {
                    refreshing = true;
                    // Snaps to exactly one tip height: -tipHeight for the header, +tipHeight for
                    // the footer. pulling stays set, so no new pull starts until reset.
                    scrollTo(0, -pulling * tipHeight);
                    if (pulling > 0) {
                        headerView.setText(R.string.pull_to_refresh_refreshing_label);
                        onHeaderRefreshListener.onHeaderRefresh(this);
                    } else {
                        footerView.setText(R.string.pull_to_refresh_refreshing_label);
                        onFooterRefreshListener.onFooterRefresh(this);
                    }
                } else if (!refreshing) {
                    // A pull that fell short, or a plain tap, returns to rest; during a refresh
                    // the tip stays open.
                    reset();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Starts a pull once the finger moved past the touch slop toward an edge the content can't
     * scroll past, and that edge has a listener.
     */
    private void startPulling(float dy) {
        // The direction is fixed once per gesture and changes only after reset.
        if (refreshing || pulling != 0) {
            return;
        }
        // A positive dy is a downward drag. canContentScroll(this, -1) asks whether any inner view
        // can still scroll up, that is, is not yet at its top.
        if (dy > touchSlop && onHeaderRefreshListener != null && !canContentScroll(this, -1)) {
            pulling = 1;
        } else if (dy < -touchSlop && onFooterRefreshListener != null && !canContentScroll(this, 1)) {
            pulling = -1;
        }
    }

    private boolean canContentScroll(View view, int direction) {
        // The frame itself is skipped, since its own scroll is the pull offset. Any other view
        // that can scroll the given way ends the search.
        if (view != this && view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                // Searches depth-first over every descendant, ignoring the two tips. A plain view
                // or an empty group with no scroll room gives false.
                if (child != headerView && child != footerView && canContentScroll(child, direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Clears both flags and scrolls back so the tips are hidden again. Both ...RefreshComplete
     * methods come here, so either one ends whichever pull is open.
     */
    private void reset() {
        refreshing = false;
        pulling = 0;
        scrollTo(0, 0);
    }

    public void onHeaderRefreshComplete() {
        reset();
    }

    public void onFooterRefreshComplete() {
        reset();
    }

    /**
     * Shows the header in the teacher's blue with white text.
     */
    public void setHeaderBlue() {
        headerView.setBackgroundColor(getResources().getColor(R.color.teacher_theme_color));
        headerView.setTextColor(Color.WHITE);
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener onHeaderRefreshListener) {
        this.onHeaderRefreshListener = onHeaderRefreshListener;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener onFooterRefreshListener) {
        this.onFooterRefreshListener = onFooterRefreshListener;
    }
}
