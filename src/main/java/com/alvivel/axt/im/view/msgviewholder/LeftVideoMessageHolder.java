/*
 * Shows an incoming video as a thumbnail bubble with file size and duration, and opens
 * IMVideoViewActivity when tapped. The content layout is inflated into the left container once, in
 * the constructor; bindData only refills it. A tap plays the local copy when one exists and
 * otherwise uses the remote URL.
 */
package com.alvivel.axt.im.view.msgviewholder;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.im.activity.IMVideoViewActivity;
import com.alvivel.axt.im.model.AXTIMMessage;
import com.alvivel.axt.im.util.FileUtils;
import com.alvivel.axt.im.util.IMMessageUtils;
import com.alvivel.axt.im.view.SendMessageImage;
import com.alvivel.axt.service.retrofitservice.model.S3Resource;
import com.alvivel.axt.utils.AxtUtil;
import com.avos.avoscloud.im.v2.messages.AVIMVideoMessage;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class LeftVideoMessageHolder extends LeftMessageHolder<AVIMVideoMessage> {

    private SendMessageImage mSendMessageImage;
    private TextView videoSize;
    private TextView videoTime;
    private S3Resource mVideoResource;

    public LeftVideoMessageHolder(Context context, ViewGroup root) {
        super(context, root);
        // Inflating with the container as root attaches the content to it; this class never calls
        // addView, which would remove it.
        LayoutInflater.from(context).inflate(R.layout.item_im_left_video_message_content, leftContainer);

        mSendMessageImage = (SendMessageImage) ButterKnife.findById(leftContainer, R.id.message_image);
        videoSize = (TextView) ButterKnife.findById(leftContainer, R.id.video_size);
        videoTime = (TextView) ButterKnife.findById(leftContainer, R.id.video_time);
    }

    @Override
    public void bindData(AVIMVideoMessage videoMessage) {
        super.bindData(videoMessage);

        // The thumbnail and the video come from separate resources; a missing thumbnail leaves the
        // image unset.
        S3Resource s3Resource = IMMessageUtils.getVideoThumbnailResource(videoMessage);
        mVideoResource = IMMessageUtils.getVideoResource(videoMessage);
        Map<String, Object> attrs = videoMessage.getAttrs();

        // Size and time are set only when present. Otherwise the views are left empty.
        videoSize.setText("");
        videoTime.setText("");
        if (mVideoResource != null && mVideoResource.getFileSize() > 0) {
            // The size is rounded to a whole number before formatting.
            videoSize.setText(AxtUtil.getFileSpaceStr(Math.round(mVideoResource.getFileSize())));
        }

        if (mVideoResource != null && StringUtils.isNotEmpty(mVideoResource.getDuration())) {
            videoTime.setText(mVideoResource.getDuration());
        }

        int width = AXTIMMessage.getImageWidth(attrs);
        int height = AXTIMMessage.getImageHeight(attrs);

        // Height is replaced only when it is exactly 0, width whenever it is not positive. Width 0
        // and height 0 give 360 by 640, while a height of -1 is passed on unchanged.
        height = (height == 0 ? 640 : height);
        width = width > 0 ? width : 360;
        if (s3Resource != null) {
            mSendMessageImage.setImageToView(s3Resource.getRemoteUrlString(), width, height);
        }
        // The left bubble style is set even when no thumbnail was loaded.
        mSendMessageImage.setLeftBubble();
    }

    @Override
    public void contentOnClick() {
        if (mVideoResource == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // Both branches set IS_PLAY; the keys differ, VIDEO_PATH for a local file and Video_url
        // for the remote one.
        if (FileUtils.existsFile(mVideoResource.getLocalPathOrigin())) {
            bundle.putString("VIDEO_PATH", mVideoResource.getLocalPathOrigin());
            bundle.putBoolean("IS_PLAY", true);
        } else {
            bundle.putString("Video_url", mVideoResource.getRemoteUrlString());
            bundle.putBoolean("IS_PLAY", true);
        }
        // The cast requires the holder's context to be an Activity.
        ActivityUtil.jump((Activity) getContext(), IMVideoViewActivity.class, bundle);
    }
}
