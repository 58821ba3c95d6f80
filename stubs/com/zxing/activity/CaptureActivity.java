package com.zxing.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.google.zxing.Result;
import com.zxing.decoding.InactivityTimer;
import com.zxing.view.ViewfinderView;

/**
 * Stand-in for the scanner library's camera scan screen (a device: the library is not served and
 * there is no camera here). It shows the app's layout "camera" (with a ViewfinderView of id
 * "viewfinder_view" if the layout has one), but no camera frame ever arrives, so handleDecode is
 * never called from here; the screen closes with no result when the user leaves it.
 */
public class CaptureActivity extends Activity {

    protected ViewfinderView viewfinderView;
    protected InactivityTimer inactivityTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getResources().getIdentifier("camera", "layout", getPackageName());
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        int viewfinderId = getResources().getIdentifier("viewfinder_view", "id", getPackageName());
        View viewfinder = viewfinderId != 0 ? findViewById(viewfinderId) : null;
        viewfinderView = viewfinder instanceof ViewfinderView ? (ViewfinderView) viewfinder : new ViewfinderView(this, null);
        inactivityTimer = new InactivityTimer();
    }

    /**
     * Called with each decoded code; the stand-in has no camera, so only a subclass calls it.
     */
    public void handleDecode(Result result, Bitmap barcode) {
        inactivityTimer.onActivity();
    }

    /**
     * There is no beeper or vibrator to drive here.
     */
    protected void playBeepSoundAndVibrate() {
    }
}
