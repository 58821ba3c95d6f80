/*
 * Shows a share board limited to the channels a CommShareData names and, when the user picks one,
 * shares that channel's content. The public share maps channel strings to share platforms with
 * getDisplayList, then opens the board. Its click callback reads the per-channel data and hands it
 * to the private share, which builds an image or web-page share. WeChat channels first check that
 * WeChat is installed and otherwise show a toast. A WeChat session of type "wxMiniApp" bypasses
 * the share action: it downloads the cover image asynchronously and sends a mini-program message
 * straight through the WeChat API.
 */
package com.alvivel.axt.utils;

import android.app.Activity;
import android.content.Context;

import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.model.share.ChannelQQ;
import com.alvivel.axt.model.share.ChannelWeChatMoment;
import com.alvivel.axt.model.share.ChannelWeChatSession;
import com.alvivel.axt.model.share.CommShareData;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ShareUtil {
    public static void share(final Activity activity, final CommShareData shareData) {

        List<String> displayChannels = shareData.getChannels();
        // With no channels the board is never opened and nothing is shared.
        if (displayChannels.isEmpty()) {
            return;
        }
        final UMShareListener mShareListener = new UMShareListener() {


            @Override
            public void onResult(SHARE_MEDIA share_media) {

            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {

            }
        };

        new ShareAction(activity).setDisplayList(getDisplayList(displayChannels))
                .setShareboardclickCallback((snsPlatform, share_media) -> {
                    // A fresh ShareAction is built per click, separate from the one that shows the
                    // board, so each pick carries only its own platform and media.
                    ShareAction shareAction = new ShareAction(activity);
                    // The install check uses WEIXIN for both the session and the moment branches;
                    // the QQ branch shares without any install check.
                    boolean isInstallWx = UMShareAPI.get(activity).isInstall(activity, SHARE_MEDIA.WEIXIN);
                    if (share_media == SHARE_MEDIA.QQ) {
                        ChannelQQ channelQQ = shareData.getChannelData().getQq();
                        shareAction.setPlatform(SHARE_MEDIA.QQ);
                        share(activity, channelQQ.getType(), channelQQ.getUrl(), channelQQ.getIconUrl(),
                                channelQQ.getImageUrl(), channelQQ.getTitle(), channelQQ.getContent(), shareAction);
                    } else if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                        if (isInstallWx) {
                            shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                            ChannelWeChatMoment wechatMoment = shareData.getChannelData().getWechatMoment();
                            share(activity, wechatMoment.getType(), wechatMoment.getUrl(), wechatMoment.getIconUrl(),
                                    wechatMoment.getImageUrl(), wechatMoment.getTitle(), wechatMoment.getContent(), shareAction);
                        } else {
                            DialogUtil.showToast(activity.getString(R.string.no_wechat));
                        }
                    } else if (share_media == SHARE_MEDIA.WEIXIN) {
                        if (isInstallWx) {
                            shareAction.setPlatform(SHARE_MEDIA.WEIXIN);
                            ChannelWeChatSession wechatSession = shareData.getChannelData().getWechatSession();
                            // A mini-program message takes thumbnail bytes rather than a URL, so
                            // the image is fetched first and the message is sent only from the
                            // HTTP callback.
                            if ("wxMiniApp".equals(wechatSession.getType())) {
                                OkHttpClient httpClient = new OkHttpClient();
                                Request request = new Request.Builder().url(wechatSession.getImageUrl()).build();
                                final IWXAPI iwxapi = WXAPIFactory.createWXAPI(activity, activity.getString(R.string.weixin_appid));
                                httpClient.newCall(request).enqueue(new Callback() {
                                    @Override
                                    public void onFailure(Call call, IOException e) {

                                    }

                                    @Override
                                    public void onResponse(Call call, Response response) throws IOException {
                                        // Enqueued callbacks run on an OkHttp background thread,
                                        // so sendReq is called off the main thread.
                                        if (response.isSuccessful()) {
                                            WXMiniProgramObject miniProgramObject = new WXMiniProgramObject();
                                            // An env of 0 selects the release build of the mini
                                            // program; any other value selects the preview build.
                                            miniProgramObject.miniprogramType = wechatSession.getWxMiniAppEnv() == 0 ? WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE : WXMiniProgramObject.MINIPROGRAM_TYPE_PREVIEW;
                                            miniProgramObject.webpageUrl = wechatSession.getUrl(); // 兼容低版本的网页链接
                                            miniProgramObject.userName = wechatSession.getWxMiniAppId();     // 小程序原始id
                                            miniProgramObject.path = wechatSession.getWxMiniAppPath();            //小程序页面路径
                                            WXMediaMessage msg = new WXMediaMessage(miniProgramObject);
                                            msg.title = wechatSession.getTitle();                    // 小程序消息title
                                            msg.description = wechatSession.getContent();               // 小程序消息desc
                                            // bytes() reads the whole body into memory and closes
                                            // it, so the successful path needs no separate close.
                                            if (response.body() != null) {
                                                msg.thumbData = response.body().bytes();      // 小程序消息封面图片
                                            }
                                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                                            req.transaction = "miniProgram";
                                            req.message = msg;
                                            // The scene is fixed to a one-to-one chat, matching
                                            // the session channel this branch serves.
                                            req.scene = SendMessageToWX.Req.WXSceneSession;
                                            iwxapi.sendReq(req);
                                        } else {
                                            response.close();
                                        }
                                    }
                                });

                            } else {
                                share(activity, wechatSession.getType(), wechatSession.getUrl(), wechatSession.getIconUrl(),
                                        wechatSession.getImageUrl(), wechatSession.getTitle(), wechatSession.getContent(), shareAction);
                            }
                        } else {
                            DialogUtil.showToast(activity.getString(R.string.no_wechat));
                        }
                    }
                }).open();
    }

    private static void share(Context activity, String type, String url, String iconUrl, String imageUrl,
                              String title, String content, ShareAction shareAction) {
        // Only "image" and "webPage" share anything; any other type returns without calling
        // share(), so the pick does nothing.
        if ("image".equals(type)) {
            // Image shares send only imageUrl; title, content, url and iconUrl are ignored.
            shareAction.withMedia(new UMImage(activity, imageUrl)).share();
        } else if ("webPage".equals(type)) {
            // Web-page shares use iconUrl as the thumbnail and ignore imageUrl.
            shareAction.withTitle(title).withText(content)
                    .withTargetUrl(url)
                    .withMedia(new UMImage(activity, iconUrl))
                    .share();
        }
    }

    private static SHARE_MEDIA[] getDisplayList(List<String> displayChannels) {
        List<SHARE_MEDIA> items = new ArrayList<>();
        for (String channel : displayChannels) {
            // Unrecognized channel names are dropped and order is kept, so ["wechatSession",
            // "sms", "qq"] yields [WEIXIN, QQ].
            switch (channel) {
                case "qq":
                    items.add(SHARE_MEDIA.QQ);
                    break;
                case "wechatMoment":
                    items.add(SHARE_MEDIA.WEIXIN_CIRCLE);
                    break;
                case "wechatSession":
                    items.add(SHARE_MEDIA.WEIXIN);
                    break;
                default:
                    break;
            }
        }
        // Duplicates in the input are kept. An input of only unknown names yields an empty array.
        return items.toArray(new SHARE_MEDIA[0]);
    }

}
