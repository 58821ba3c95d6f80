package com.alvivel.axt.model.share;

import java.io.Serializable;

/**
 * What is shared to a WeChat chat (a web page, an image or a mini program); valid when the fields its type needs are set.
 */
public class ChannelWeChatSession implements Serializable {

    private String type;
    private String title;
    private String content;
    private String imageUrl;
    private String url;
    private String iconUrl;
    private String wxMiniAppId;
    private String wxMiniAppPath;
    /** 0: release build of the mini program, else preview. */
    private int wxMiniAppEnv;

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

    public String getWxMiniAppId() {
        return wxMiniAppId;
    }

    public String getWxMiniAppPath() {
        return wxMiniAppPath;
    }

    public int getWxMiniAppEnv() {
        return wxMiniAppEnv;
    }

    public boolean isValidForShare() {
        return CommShareData.isDataValidForShare(type, ShareConsts.CHANNEL_WECHAT_SESSION, url, imageUrl, wxMiniAppId);
    }
}
