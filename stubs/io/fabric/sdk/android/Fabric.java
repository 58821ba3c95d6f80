package io.fabric.sdk.android;

import android.content.Context;

/**
 * Stand-in for Fabric's kit starter (not served by any registry). The kits it is given report
 * nothing, so there is nothing to start.
 */
public class Fabric {

    public static void with(Context context, Kit... kits) {
    }
}
