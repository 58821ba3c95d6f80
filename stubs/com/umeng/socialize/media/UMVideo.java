package com.umeng.socialize.media;

/**
 * Stand-in for Umeng's video share media: the link of the item to share.
 */
public class UMVideo {
    private final String url;

    public UMVideo(String url) {
        this.url = url;
    }
}
