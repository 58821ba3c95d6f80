/*
 * Binds a video message into the shared file-item view and opens it for playback when tapped.
 * bindData shows the stored duration text and a preview image. The preview is taken from the local
 * video file when it exists, otherwise from the remote thumbnail. bindData also keeps the video
 * resource, which onClick reads to decide whether the preview screen gets a local path or a remote
 * URL. That screen is always asked to start playing and is handed the message in a one-element
 * list.
 */
package com.alvivel.axt.im.view.msgviewholder;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.im.activity.ChatFileVideoPreViewActivity;
import com.alvivel.axt.im.util.FileUtils;
import com.alvivel.axt.im.util.IMMessageUtils;
import com.alvivel.axt.service.retrofitservice.model.S3Resource;
import com.avos.avoscloud.im.v2.messages.AVIMVideoMessage;
import com.google.common.collect.Lists;

import java.io.File;

import org.apache.commons.lang3.StringUtils;

public class ChatVideoItemViewHolder extends BaseChatFileItemViewHolder {

    private AVIMVideoMessage avimVideoMessage;

    private S3Resource videoResource;

    public ChatVideoItemViewHolder(Context context) {
        super(context);
    }

    @Override
    public void bindData(Object object) {
        avimVideoMessage = (AVIMVideoMessage) object;
        S3Resource videoThumbnailResource = IMMessageUtils.getVideoThumbnailResource(avimVideoMessage);
        videoResource = IMMessageUtils.getVideoResource(avimVideoMessage);
        if (videoResource != null && StringUtils.isNotEmpty(videoResource.getDuration())) {
            // Shown as stored, with no conversion from seconds, unlike the long voice row.
            chatFileItemView.setSizeOrTime(videoResource.getDuration());
        } else {
            chatFileItemView.setSizeOrTime("");
        }
        String localVideoPath = videoResource != null ? videoResource.getLocalPathOrigin() : null;
        // A local path is used only if the file is still on disk, so a deleted local copy falls
        // back to the remote thumbnail.
        if (StringUtils.isNotEmpty(localVideoPath) && (new File(localVideoPath)).exists()) {
            chatFileItemView.setFileImageByLocalPath(localVideoPath);
        } else if (videoThumbnailResource != null) {
            chatFileItemView.setFileImage(videoThumbnailResource.getRemoteUrlString());
        }
        chatFileItemView.showTypeIcon();
        chatFileItemView.showSizeOrTime();
        chatFileItemView.setTypeIcon(R.drawable.icon_video_white);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (videoResource== null) {
            return;
        }
        Bundle bundle = new Bundle();
        // The two cases use different bundle keys, "VIDEO_PATH" and "Video_url", so the preview
        // screen must read both.
        if (FileUtils.existsFile(videoResource.getLocalPathOrigin())) {
            bundle.putString("VIDEO_PATH", videoResource.getLocalPathOrigin());
        } else {
            bundle.putString("Video_url", videoResource.getRemoteUrlString());
        }
        bundle.putBoolean("IS_PLAY", true);
        bundle.putParcelableArrayList("KEY_OPERATIONMESSAGE", Lists.newArrayList(avimVideoMessage));
        // The cast assumes the holder was built with an Activity context; any other context throws
        // ClassCastException here.
        ActivityUtil.jump((Activity) getContext(), ChatFileVideoPreViewActivity.class, bundle);
    }

}
