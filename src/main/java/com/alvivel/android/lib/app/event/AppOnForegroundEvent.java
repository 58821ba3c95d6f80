package com.alvivel.android.lib.app.event;

/**
 * Posted when the app comes from the background to the foreground.
 */
public class AppOnForegroundEvent {
}
