package com.alvivel.android.lib.app.event;

/**
 * Posted by BaseFrameActivity.onResume.
 */
public class ActivityOnResumeEvent {
}
