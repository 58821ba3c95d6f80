/*
 * Starts a third-party OAuth login through UMShareAPI and reports the outcome to the caller's
 * OnLoginListener. Each login* method picks a SHARE_MEDIA platform (SINA, WEIXIN or QZONE) and
 * calls login. login wraps the listener in a UMAuthListener and starts doOauthVerify. The hosting
 * activity must pass its onActivityResult arguments to onActivityResultWhenSSO so the SDK receives
 * results from authorization done in another app.
 */
package com.alvivel.axt.openuser;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class LoginHandler {

    private static LoginHandler mInstance;

    /**
     * Lazily creates the single instance; synchronized so two threads calling first at once cannot
     * build two handlers.
     */
    public static synchronized LoginHandler getInstance() {
        if (mInstance == null) {
            mInstance = new LoginHandler();
        }
        return mInstance;
    }
    private LoginHandler() {

    }

    public void loginSina(Activity activity, OnLoginListener listener) {
        login(activity, SHARE_MEDIA.SINA, listener);
    }

    public void LoginWeixin(Activity activity, OnLoginListener listener) {
        login(activity, SHARE_MEDIA.WEIXIN, listener);
    }

    /**
     * QQ login goes through the QZONE platform, not a separate QQ constant.
     */
    public void loginQQ(Activity activity, OnLoginListener listener) {
            login(activity, SHARE_MEDIA.QZONE, listener);
    }

    protected void login(final Activity activity, SHARE_MEDIA share_meida, OnLoginListener listener) {
        final OnLoginListener onLoginListener = listener;
        UMAuthListener umAuthCallback = new UMAuthListener() {

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                // A completed authorization with no data map is reported as onFail rather than
                // onSuccess, so listeners never get a null map.
                if (data == null) {
                    onLoginListener.onFail(platform);
                } else {
                    onLoginListener.onSuccess(platform, data);
                }
            }


            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                onLoginListener.onError(t, platform);
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                onLoginListener.onCancel(platform);
            }
        };
        UMShareAPI.get(activity).doOauthVerify(activity, share_meida, umAuthCallback);
    }

    public void onActivityResultWhenSSO(Activity mainActivity, int requestCode, int resultCode, Intent data) {
        UMShareAPI.get(mainActivity).onActivityResult(requestCode, resultCode, data);
    }
}
