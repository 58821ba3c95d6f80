package com.alvivel.android.lib.app.event;

/**
 * Posted by BaseFrameActivity.onPause. AppOnForegroundNotifier re-posts the same event once a
 * second while life stays above zero, to check again whether the app left the foreground.
 */
public class ActivityOnPauseEvent {
    public int life = 3;
}
