/*
 * Serializable share payload that is read only through getters. isValidForShare passes the type,
 * the QQ channel constant, the url and the image url to CommShareData, with null as the last
 * argument.
 */
package com.alvivel.axt.model.share;

import java.io.Serializable;

/**
 * What is shared to QQ; valid when the fields its type needs are set.
 */
public class ChannelQQ implements Serializable {

    private String type;
    private String title;
    private String content;
    private String imageUrl;
    private String url;
    private String iconUrl;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public boolean isValidForShare() {
        // The rules for validity live in CommShareData; this call only chooses which fields count
        // for QQ, and iconUrl, title and content are not among them.
        return CommShareData.isDataValidForShare(type, ShareConsts.CHANNEL_QQ, url, imageUrl, null);
    }
}
