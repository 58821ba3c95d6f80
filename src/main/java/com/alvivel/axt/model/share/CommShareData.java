/*
 * Holds one share request (its kind, text, links, mini-program target and optional per-channel
 * entries) and decides whether it can be shared. isValidForShare defers to channelData when that
 * is present, and otherwise checks the top-level fields through the static isDataValidForShare,
 * which other code can also call for a single channel. getChannels lists the channel keys whose
 * own entries pass their checks, in the fixed order QQ, moments, session. The type and channel
 * strings are expected to be ShareConsts values, as the ShareType and ShareChannel annotations
 * mark.
 */
package com.alvivel.axt.model.share;

import com.umeng.socialize.ShareContent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 通用的分享结构。
 */
public class CommShareData implements Serializable {

    /**
     * Fixed serial version, so serialized instances stay readable while the field set is
     * unchanged; change it when the fields change incompatibly.
     */
    private static final long serialVersionUID = -6208716939862916827L;

    /**
     * Decides which link field isDataValidForShare requires; a null or empty value means the
     * webpage url is required.
     */
    private String type;            // 分享类型，webPage, image, wxMiniApp
    private String title;           // 标题
    private String content;         // 正文
    private String imageUrl;        // 图片链接
    private String url;             // 链接
    private String iconUrl;         // 图标链接
    private String pageIndex;       // 页码

    /**
     * Required for the mini-program type; isDataValidForShare only checks that it is non-empty.
     */
    private String wxMiniAppId;     // 小程序的 ID
    private String wxMiniAppPath;   // 小程序打开路径

    /**
     * When non-null, this replaces the top-level checks in isValidForShare and is the only source
     * for getChannels.
     */
    private ShareChannelData channelData;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }

    public String getWxMiniAppId() {
        return wxMiniAppId;
    }

    public void setWxMiniAppId(String wxMiniAppId) {
        this.wxMiniAppId = wxMiniAppId;
    }

    public String getWxMiniAppPath() {
        return wxMiniAppPath;
    }

    public void setWxMiniAppPath(String wxMiniAppPath) {
        this.wxMiniAppPath = wxMiniAppPath;
    }

    public ShareChannelData getChannelData() {
        return channelData;
    }

    public void setChannelData(ShareChannelData channelData) {
        this.channelData = channelData;
    }

    /**
     * 这个分享内容是否可以用于分享
     */
    public boolean isValidForShare() {
        // Without channel entries the top-level fields are checked with a null channel, so a
        // mini-program share needs only a non-empty wxMiniAppId.
        if (channelData == null) {
            return CommShareData.isDataValidForShare(type, null, url, imageUrl, wxMiniAppId);
        } else {
            // With channel entries the top-level fields are ignored: the result is true when at
            // least one channel entry is valid.
            return channelData.isValidForShare();
        }
    }

    public ShareContent getShareContent(@ShareType String type) {
        ShareContent shareContent = new ShareContent();

        switch (type) {

            case ShareConsts.TYPE_WEB_PAGE:
                break;

            case ShareConsts.TYPE_IMAGE:
                break;

            case ShareConsts.TYPE_MINI_PROGRAM:
                break;
        }

        return null;
    }

    /**
     * 从 share 数据中得到 share channels
     *
     * @return share channels
     */
    public List<String> getChannels() {
        // A new list is built on each call; it is empty, not null, when there are no channel
        // entries or none of them passes.
        List<String> channels = new ArrayList<>();

        if (channelData != null) {

            // The order of these checks fixes the order of the result: QQ, then moments, then
            // session.
            if (channelData.getQq() != null && channelData.getQq().isValidForShare()) {
                channels.add(ShareConsts.CHANNEL_QQ);
            }

            if (channelData.getWechatMoment() != null && channelData.getWechatMoment().isValidForShare()) {
                channels.add(ShareConsts.CHANNEL_WECHAT_MOMENT);
            }

            if (channelData.getWechatSession() != null && channelData.getWechatSession().isValidForShare()) {
                channels.add(ShareConsts.CHANNEL_WECHAT_SESSION);
            }
        }

        return channels;
    }

    /**
     * 检查数据是否可以用于分享
     *
     * @param channel     null 表示非定制化分享
     * @param webPageUrl  分享的链接
     * @param imageUrl    分享的图片
     * @param wxMiniAppId 分享的小程序
     * @return 数据是否可以用于分享
     */
    public static boolean isDataValidForShare(@ShareType String type, @ShareChannel String channel, String webPageUrl, String imageUrl, String wxMiniAppId) {
        // Starts as valid, and each failing branch clears it; no branch sets it back to true.
        boolean result = true;

        // A null or empty type is treated like a webpage share, so only webPageUrl decides the
        // result.
        if (type != null && type.length() != 0) {
            switch (type) {

                case ShareConsts.TYPE_WEB_PAGE:
                    if (!(webPageUrl != null && webPageUrl.length() > 0)) {
                        result = false;
                    }
                    break;

                case ShareConsts.TYPE_IMAGE:
                    if (!(imageUrl != null && imageUrl.length() > 0)) {
                        result = false;
                    }
                    break;

                case ShareConsts.TYPE_MINI_PROGRAM:
                    // A named channel limits mini-program sharing to the WeChat session channel,
                    // compared case-insensitively. For example, type wxMiniApp with channel qq
                    // gives false even with an app id, while channel WECHATSESSION with app id abc
                    // gives true.
                    if (channel != null && channel.length() > 0) {
                        if (ShareConsts.CHANNEL_WECHAT_SESSION.equalsIgnoreCase(channel)) {
                            if (!(wxMiniAppId != null && wxMiniAppId.length() > 0)) {
                                result = false;
                            }
                        } else {
                            result = false;
                        }
                    } else {
                        // Without a channel, any non-empty app id is enough.
                        if (!(wxMiniAppId != null && wxMiniAppId.length() > 0)) {
                            result = false;
                        }
                    }
                    break;

                // Any type string outside the three constants is rejected, including a mis-cased
                // one, because a switch on a String is case-sensitive.
                default:
                    result = false;
                    break;
            }
        } else {
            if (!(webPageUrl != null && webPageUrl.length() > 0)) {
                result = false;
            }
        }

        return result;
    }
}
