package com.alvivel.android.lib.app.subscriber;

import android.app.Activity;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.app.activity.BaseFrameActivity;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicLong;

/**
 * This is a basic class for subscriber whose life length is bounded to limited scope.
 * 
 * The life of the class is determined by the life of the holder, which must be provided externally and is a weak
 * reference. When an event arrives after the holder's life is over, the subscriber unregisters itself.
 */

public abstract class SelfUnregisterSubscriber {

    /**
     * Shared by all subscribers; holds the time of the last construction that won the update, in
     * milliseconds.
     */
    private static AtomicLong timestamp = new AtomicLong(0);

    private static int valve = 1000;

    protected WeakReference<Object> lifeHolder;

    /**
     * @param life the object whose life bounds this subscriber
     */
    protected SelfUnregisterSubscriber(Object life) {

        // Request a gc when more than valve milliseconds passed since the last construction, so that
        // weakly held lives can be cleared.
        long last = timestamp.get();
        long current = System.currentTimeMillis();
        // If another thread changed the timestamp after it was read, this construction skips both
        // the update and the gc check.
        if (timestamp.compareAndSet(last, current)) {
            // More than valve (1000) ms must have passed; the starting value of 0 makes the first
            // construction request a gc.
            if (valve + last < current) {
                System.gc();
            }
        }

        this.lifeHolder = new WeakReference<Object>(life);
    }

    /**
     * Final and event-agnostic: any delivered event only checks the holder, and the first one
     * after its life ends unregisters this subscriber.
     */
    public final void onEvent(final Object event) {
        Object life = lifeHolder.get();
        if (lifeIsOver(life)) {
            CommonApplication.getEventBus().unregister(this);
        }
    }

    /**
     * A null life means the weak reference was cleared; a finishing Activity or a destroyed
     * BaseFrameActivity also counts as over.
     */
    public boolean lifeIsOver(Object life) {

        if (life == null) {
            return true;
        }

        if (life instanceof Activity && ((Activity) life).isFinishing()) {
            return true;
        }
        return life instanceof BaseFrameActivity && ((BaseFrameActivity) life).isDestroyed();
    }
}
