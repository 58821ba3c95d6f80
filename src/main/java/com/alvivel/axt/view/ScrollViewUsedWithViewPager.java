/*
 * ScrollView that leaves horizontal drags to a surrounding ViewPager. It intercepts a touch stream
 * only when ScrollView's own logic wants to and the gesture detector judges the drag to be mainly
 * vertical. The canScroll flag is shared between the detector callback and onInterceptTouchEvent.
 */
package com.alvivel.axt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class ScrollViewUsedWithViewPager extends ScrollView {

    private GestureDetector mGestureDetector = new GestureDetector(new YScrollDetector());
    View.OnTouchListener mGestureListener;
    private boolean canScroll = true;

    public ScrollViewUsedWithViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    class YScrollDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Once a drag is judged horizontal, canScroll stays false until ACTION_UP or the next ACTION_DOWN resets it,
            // locking the direction for the whole gesture.
            if (canScroll) {
                // onScroll's distances are the movement since the last scroll event, and ties
                // count as vertical. For example, distanceX 12 and distanceY 5 set canScroll to
                // false.
                if (Math.abs(distanceY) >= Math.abs(distanceX)) {
                    canScroll = true;
                } else {
                    canScroll = false;
                }
            }
            return canScroll;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        // Resetting on down and up starts each gesture with no direction decided.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            canScroll = true;
        }
        // Because of short-circuiting, the detector only sees events for which ScrollView already
        // wants to intercept, and both must agree before the stream is taken.
        if (super.onInterceptTouchEvent(ev) && mGestureDetector.onTouchEvent(ev)) {
            return true;
        }
        return false;
    }
}
