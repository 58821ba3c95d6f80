/*
 * Shows an outgoing video message. The constructor inflates the video content layout into
 * rightContainer once, and bindData fills the size, duration, preview and play button for each
 * message. The preview uses the local original file when it exists, sized by CompressVideoUtil;
 * otherwise it uses the remote thumbnail, sized from the message attributes with defaults. Send
 * status is drawn in the middle, with a cancel button while the upload runs. Tapping the content
 * opens IMVideoViewActivity with the local path or the remote URL.
 */
package com.alvivel.axt.im.view.msgviewholder;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.im.activity.IMVideoViewActivity;
import com.alvivel.axt.im.event.MessageOperationEvent;
import com.alvivel.axt.im.model.AXTIMMessage;
import com.alvivel.axt.im.util.CompressVideoUtil;
import com.alvivel.axt.im.util.FileUtils;
import com.alvivel.axt.im.util.IMMessageUtils;
import com.alvivel.axt.im.view.SendMessageImage;
import com.alvivel.axt.service.retrofitservice.model.S3Resource;
import com.alvivel.axt.utils.AxtUtil;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.messages.AVIMVideoMessage;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class RightVideoMessageHolder extends RightMessageHolder<AVIMVideoMessage> {

    private TextView videoSize;

    private TextView videoTime;

    private SendMessageImage mSendMessageImage;

    private ImageView mVideoPlayButton;

    private S3Resource videoResource;

    private AVIMVideoMessage videoMessage;

    public RightVideoMessageHolder(Context context, ViewGroup parent) {
        super(context, parent);

        // The content is inflated straight into rightContainer, so this class must not call
        // addView, which would remove these views.
        LayoutInflater.from(context).inflate(R.layout.item_im_right_video_message_content, rightContainer);
        mSendMessageImage = ButterKnife.findById(rightContainer, R.id.message_image);
        mVideoPlayButton = ButterKnife.findById(rightContainer, R.id.video_play_button);
        videoSize = ButterKnife.findById(rightContainer, R.id.video_size);
        videoTime = ButterKnife.findById(rightContainer, R.id.video_time);
    }

    @Override
    public void bindData(AVIMVideoMessage message) {
        super.bindData(message);
        this.videoMessage = message;

        S3Resource videoThumbnailResource = IMMessageUtils.getVideoThumbnailResource(message);
        videoResource = IMMessageUtils.getVideoResource(message);

        Map<String, Object> messageAttr = message.getAttrs();
        // A missing or non-positive size shows empty text rather than a zero size.
        if (videoResource != null && videoResource.getFileSize() > 0) {
            videoSize.setText(AxtUtil.getFileSpaceStr(Math.round(videoResource.getFileSize())));
        } else {
            videoSize.setText("");
        }

        // The duration string is shown as stored, unformatted.
        if (videoResource != null && StringUtils.isNotEmpty(videoResource.getDuration())) {
            videoTime.setText(videoResource.getDuration());
        } else {
            videoTime.setText("");
        }

        int showWidth = AXTIMMessage.getImageWidth(messageAttr);
        int showHeight = AXTIMMessage.getImageHeight(messageAttr);
        // Height falls back to 640 only when exactly 0; width falls back to 360 when 0 or
        // negative.
        showHeight = showHeight == 0 ? 640 : showHeight;
        showWidth = showWidth <= 0 ? 360 : showWidth;

        String path = null;
        if(videoResource!= null) {
            path = videoResource.getLocalPathOrigin();
        }
        // A local original takes priority; the first two entries of the returned array are passed
        // as the preview's width and height.
        if (StringUtils.isNotEmpty(path) && new File(path).exists()) {
            int[] width = CompressVideoUtil.getLocalVideoInfo(path);
            mSendMessageImage.setVideoToView(path, width[0], width[1]);
        } else if (videoThumbnailResource != null) {
            mSendMessageImage.setImageToView(videoThumbnailResource.getRemoteUrlString(), showWidth, showHeight);
        }

        // The play button is hidden while the message is still sending.
        if (message.getMessageStatus() == AVIMMessage.AVIMMessageStatus.AVIMMessageStatusSending) {
            ViewUtil.setGone(mVideoPlayButton);
        } else {
            ViewUtil.setVisible(mVideoPlayButton);
        }
        mSendMessageImage.setRightBubble();
        // Video uses the middle status style, which routes to the overridden setSending.
        setLoadingMiddle();
    }

    @OnClick(R.id.chat_right_text_tv_cancle)
    public void onCancleClick(View view) {
        // Cancelling an upload is handled by whichever EventBus subscriber handles the CANCLE
        // event; the click is wired in RightVideoMessageHolder_ViewBinding.
        EventBus.getDefault().post(new MessageOperationEvent(videoMessage, MessageOperationEvent.OperationType.CANCLE));
    }

    @Override
    public void setSending() {
        // The cancel icon appears only while the upload is running. The side spinner and error
        // icon are hidden and statusView is shown so the cancel icon inside it can appear.
        if (AXTIMMessage.isUploading(videoMessage)) {
            ViewUtil.setVisible(cancleView);
        } else {
            ViewUtil.setGone(cancleView);
        }
        ViewUtil.setVisible(chatMiddleProgressBar);
        ViewUtil.setVisible(statusView);
        ViewUtil.setGone(errorView);
        ViewUtil.setGone(loadingBar);
    }

    @Override
    public void contentOnClick() {
        // Without a video resource the tap is ignored.
        if (videoResource == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // The activity receives either VIDEO_PATH or Video_url, never both, and always IS_PLAY set
        // to true.
        if (FileUtils.existsFile(videoResource.getLocalPathOrigin())) {
            bundle.putString("VIDEO_PATH", videoResource.getLocalPathOrigin());
        } else {
            bundle.putString("Video_url", videoResource.getRemoteUrlString());
        }
        bundle.putBoolean("IS_PLAY", true);
        // The cast requires the holder's context to be an Activity.
        ActivityUtil.jump((Activity) getContext(), IMVideoViewActivity.class, bundle);
    }
}
