package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Stand-in for Umeng's share / sign-in entry point (the SDK is not served). isInstall asks the
 * package manager whether the platform's app is on the device. No sign-in service can be reached,
 * so doOauthVerify fails: the listener hears onError on the main thread. Only a test's own call to
 * {@link #answerNextSignInForTest} makes the next sign-in complete, with the data it gives.
 */
public class UMShareAPI {

    /** Action code of an OAuth verification, as passed to UMAuthListener. */
    public static final int ACTION_AUTHORIZE = 0;

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    private static Map<String, String> nextSignIn;

    /** The next sign-in completes with the data (a platform's uid or openid and access_token); for a test's own use. */
    public static void answerNextSignInForTest(Map<String, String> data) {
        nextSignIn = data;
    }

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        try {
            activity.getPackageManager().getPackageInfo(platform.getAppPackage(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void doOauthVerify(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Map<String, String> data = nextSignIn;
                nextSignIn = null;
                if (data != null) {
                    listener.onComplete(platform, ACTION_AUTHORIZE, data);
                } else {
                    listener.onError(platform, ACTION_AUTHORIZE,
                            new UnsupportedOperationException("no sign-in service for " + platform));
                }
            }
        });
    }

    /**
     * No sign-in is ever pending, so there is nothing to finish.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
