package com.zxing.decoding;

/**
 * Stand-in for the scanner library's idle timer, which shuts an unused camera down. There is no
 * camera here to shut down, so activity is not timed.
 */
public class InactivityTimer {

    public void onActivity() {
    }
}
