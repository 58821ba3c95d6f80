/*
 * Holds optional per-channel share entries for QQ, WeChat session and WeChat moments, and reports
 * whether any of them can be used.
 */
package com.alvivel.axt.model.share;

import java.io.Serializable;

public class ShareChannelData implements Serializable {

    private static final long serialVersionUID = 9091873851321355003L;

    /**
     * Each entry may be null, which counts as not set up for that channel.
     */
    private ChannelQQ qq;
    private ChannelWeChatSession wechatSession;
    private ChannelWeChatMoment wechatMoment;

    public ChannelQQ getQq() {
        return qq;
    }

    public void setQq(ChannelQQ qq) {
        this.qq = qq;
    }

    public ChannelWeChatSession getWechatSession() {
        return wechatSession;
    }

    public void setWechatSession(ChannelWeChatSession wechatSession) {
        this.wechatSession = wechatSession;
    }

    public ChannelWeChatMoment getWechatMoment() {
        return wechatMoment;
    }

    public void setWechatMoment(ChannelWeChatMoment wechatMoment) {
        this.wechatMoment = wechatMoment;
    }

    /**
     * Returns true on the first non-null entry whose own check passes, in the order QQ, session,
     * moments, so later entries are not consulted once one passes; it returns false when all are
     * null or fail.
     */
    public boolean isValidForShare() {
        if (qq != null && qq.isValidForShare()) {
            return true;
        }
        if (wechatSession != null && wechatSession.isValidForShare()) {
            return true;
        }
        if (wechatMoment != null && wechatMoment.isValidForShare()) {
            return true;
        }

        return false;
    }
}
