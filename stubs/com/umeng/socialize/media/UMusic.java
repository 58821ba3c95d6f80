package com.umeng.socialize.media;

/**
 * Stand-in for Umeng's music share media: the link of the item to share.
 */
public class UMusic {
    private final String url;

    public UMusic(String url) {
        this.url = url;
    }
}
