/*
 * Shows an incoming image message in a left bubble, using a local file when one exists and the
 * remote URL otherwise. bindData keeps the message and reads its S3 resource and its width and
 * height attributes. It passes these to a new SendMessageImage. contentOnClick opens the image
 * viewer for the kept message.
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

public class LeftImageMessageHolder extends LeftMessageHolder<AVIMImageMessage> {
    private AVIMImageMessage message;

    public LeftImageMessageHolder(Context context, ViewGroup root) {
        super(context, root);
    }

    @Override
    public void bindData(AVIMImageMessage imageMessage) {
        super.bindData(imageMessage);
        // Stored so that contentOnClick acts on the message that was bound most recently.
        message = imageMessage;
        SendMessageImage leftSendMessageImage = new SendMessageImage(getContext());

        S3Resource s3Resource = AXTIMMessage.getS3Resource(message);
        Map<String, Object> attrsMap = message.getAttrs();
        int width = AXTIMMessage.getImageWidth(attrsMap);
        int height = AXTIMMessage.getImageHeight(attrsMap);

        // If the remote URL is empty, no image is set, but the bubble style is still applied and
        // the view is still added.
        if (StringUtils.isNotEmpty(s3Resource.getRemoteUrlString())) {
            String fileName = AxtImageUtil.getFileName(message, s3Resource.getRemoteUrlString());
            // The local file is used only when its name is non-empty and the file exists on disk.
            // Otherwise the image loads from the remote URL.
            if (StringUtils.isNotEmpty(fileName) && new File(fileName).exists()) {
                leftSendMessageImage.setImageToView(new File(fileName), width, height);
            } else {
                leftSendMessageImage.setImageToView(s3Resource.getRemoteUrlString(), width, height);
            }
        }
        leftSendMessageImage.setLeftBubble();
        addView(leftSendMessageImage);
    }

    @Override
    public void contentOnClick() {
        jumpToImageViewActivity(message);
    }
}
