package com.igexin.sdk;

import android.content.Context;

/**
 * Stand-in for the Getui push client (not served by any registry). It registers with no push
 * service, so no push message ever arrives.
 */
public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
    }
}
