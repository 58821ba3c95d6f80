/*
 * Keeps a static flag for whether the web IM side is online. Each status message sets it and
 * restarts a timer that clears it after that message's expiry time, and a sticky
 * WebImStatusChangeEvent is posted whenever a message arrives or the timer fires. The flag
 * therefore stays true while new messages keep arriving within each expiry window.
 */
package com.alvivel.axt.im.handler;

import android.os.Handler;

import com.alvivel.axt.im.event.WebImStatusChangeEvent;
import com.alvivel.axt.im.model.AXTIMWebStatusMessage;

import de.greenrobot.event.EventBus;

public class WebImStatusHandler {

    private static Handler mHandler = new Handler();
    private static boolean isWebImOnline = false;

    public static boolean isWebImOnline() {
        return isWebImOnline;
    }

    public static void receiverStatusMessage(AXTIMWebStatusMessage msg) {
        //update local status
        isWebImOnline = true;
        //notify status change
        EventBus.getDefault().postSticky(new WebImStatusChangeEvent());
        //remove former callback
        mHandler.removeCallbacks(mRunnable);
        //watch message timeout
        mHandler.postDelayed(mRunnable, msg.getExpiredTime());
    }

    public static void clearWebImStatus() {
        isWebImOnline = false;
        // Unlike the timeout, clearing posts no event, so subscribers keep the last sticky state
        // until a new message arrives.
        mHandler.removeCallbacks(mRunnable);
    }

    private static Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            isWebImOnline = false;
            EventBus.getDefault().postSticky(new WebImStatusChangeEvent());
        }
    };
}
