/*
 * Renders an outgoing image chat message. bindData lets the base holder fill the shared row, then
 * builds a SendMessageImage, picks its source from the message's S3 resource and size attributes,
 * styles it as a right bubble and adds it. A click hands the bound message to the image-viewing
 * screen, so bindData must run first.
 */
package com.alvivel.axt.im.view.msgviewholder;

import android.content.Context;
import android.view.ViewGroup;

import com.alvivel.axt.im.model.AXTIMMessage;
import com.alvivel.axt.im.view.SendMessageImage;
import com.alvivel.axt.service.retrofitservice.model.S3Resource;
import com.alvivel.axt.utils.AxtImageUtil;
import com.avos.avoscloud.im.v2.messages.AVIMImageMessage;

import java.io.File;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class RightImageMessageHolder extends RightMessageHolder<AVIMImageMessage> {

    /**
     * Kept from bindData so contentOnClick can open the same message; it is null until the first
     * bind.
     */
    private AVIMImageMessage message;

    public RightImageMessageHolder(Context context, ViewGroup root) {
        super(context, root);
    }

    @Override
    public void bindData(AVIMImageMessage imageMessage) {
        super.bindData(imageMessage);
        message = imageMessage;
        SendMessageImage rightSendMessageImage = new SendMessageImage(this.getContext());
        S3Resource s3Resource = AXTIMMessage.getS3Resource(message);
        Map<String, Object> attrsMap = message.getAttrs();
        // These sizes come from the message attributes and are passed with whichever image source
        // is chosen below.
        int imageWidth = AXTIMMessage.getImageWidth(attrsMap);
        int imageHeight = AXTIMMessage.getImageHeight(attrsMap);
        // Sources are tried in order: the resource's own local file, then a file named from the
        // message and remote URL if it exists on disk, else the URL itself. With no local file and
        // an empty URL, no image is set but the bubble is still added.
        if (s3Resource.isLocalPathExist()) {
            rightSendMessageImage.setImageToView(new File(s3Resource.getLocalPath()), AXTIMMessage.getImageWidth(attrsMap), AXTIMMessage.getImageHeight(attrsMap));
        } else if (StringUtils.isNotEmpty(s3Resource.getRemoteUrlString())) {
            String localFilePath = AxtImageUtil.getFileName(message, s3Resource.getRemoteUrlString());
            if (StringUtils.isNotEmpty(localFilePath) && new File(localFilePath).exists()) {
                rightSendMessageImage.setImageToView(new File(localFilePath), imageWidth, imageHeight);
            } else {
                rightSendMessageImage.setImageToView(s3Resource.getRemoteUrlString(), imageWidth, imageHeight);
            }
        }
        rightSendMessageImage.setRightBubble();
        this.addView(rightSendMessageImage);
        // Uses the middle loading indicator, where the share-card holder uses the side one.
        this.setLoadingMiddle();
    }

    @Override
    public void contentOnClick() {
       this.jumpToImageViewActivity(message);
    }
}
