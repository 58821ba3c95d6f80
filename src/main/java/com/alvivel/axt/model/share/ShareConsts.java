/*
 * String keys for share types and channels, used as switch case labels and as StringDef members,
 * so they must stay compile-time constants.
 */
package com.alvivel.axt.model.share;

public final class ShareConsts {
    // type of share data
    public static final String TYPE_WEB_PAGE = "webPage";
    public static final String TYPE_IMAGE = "image";
    public static final String TYPE_MINI_PROGRAM = "wxMiniApp";

    // share channel
    public static final String CHANNEL_QQ = "qq";
    public static final String CHANNEL_WECHAT_MOMENT = "wechatMoment";
    public static final String CHANNEL_WECHAT_SESSION = "wechatSession";
}
