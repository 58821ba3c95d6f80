package com.alvivel.axt.openuser;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Outcome of a third-party login started by LoginHandler.
 */
public interface OnLoginListener {
    void onSuccess(SHARE_MEDIA platform, Map data);

    void onFail(SHARE_MEDIA platform);

    void onError(Throwable t, SHARE_MEDIA platform);

    void onCancel(SHARE_MEDIA platform);

    void onStart(SHARE_MEDIA platform);
}
