package com.alvivel.android.lib.app.subscriber;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.app.event.ActivityOnPauseEvent;
import com.alvivel.android.lib.app.event.ActivityOnResumeEvent;
import com.alvivel.android.lib.app.event.AppOnForegroundEvent;

/**
 * A listener to check whether current process is on foreground.
 */
public class AppOnForegroundNotifier {

    /*
     * Set when an activity resumes while the app was considered in background, cleared when a pause check finds the
     * application no longer on foreground.
     */
    private volatile boolean isForeground = false;

    /**
     * Posts only on the change from background to foreground; later resumes while the flag is set
     * post nothing.
     */
    public void onEvent(ActivityOnResumeEvent event) {
        if (!isForeground) {
            CommonApplication.getEventBus().post(new AppOnForegroundEvent());
            isForeground = true;
        }
    }

    public void onEvent(final ActivityOnPauseEvent event) {
        // Clearing the flag lets the next resume post AppOnForegroundEvent again.
        if (!CommonApplication.isOnForeground()) {
            isForeground = false;
        }

        // Each delivery uses up one life, and the same event object is posted again 1000 ms later,
        // so the number of rechecks is bounded by its starting life.
        if (event.life-- > 0) {
            // re-post the pause event after a delay to check the foreground state again
            CommonApplication.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    CommonApplication.getEventBus().post(event);
                }
            }, 1000L);
        }
    }
}
