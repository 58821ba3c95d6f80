package com.umeng.socialize.media;

import android.content.Context;

/**
 * Stand-in for Umeng's animated-emoji share media: the link of the image to share.
 */
public class UMEmoji {
    private final String url;

    public UMEmoji(Context context, String url) {
        this.url = url;
    }
}
