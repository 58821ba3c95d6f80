package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

/**
 * Stand-in for the Crashlytics crash-report kit (not served by any registry). It sends no crash
 * report; crashes take their normal course.
 */
public class Crashlytics extends Kit {
}
