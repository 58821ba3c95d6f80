/*
 * Shows an image message's picture in a file row and opens a preview on click. bindData reads the
 * message's S3Resource and uses the first source available: the local path, then the file
 * AxtImageUtil names for the remote URL, then the remote URL itself. onClick takes the hosting
 * activity's image list and passes it, with this message's index, to the preview screen.
 */
package com.alvivel.axt.im.view.msgviewholder;

import android.content.Context;
import android.view.View;

import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.im.activity.ChatFileImagePreviewActivity;
import com.alvivel.axt.im.activity.IMChatFileActivity;
import com.alvivel.axt.im.model.AXTIMMessage;
import com.alvivel.axt.service.retrofitservice.model.S3Resource;
import com.alvivel.axt.utils.AxtImageUtil;
import com.avos.avoscloud.im.v2.messages.AVIMImageMessage;
import com.google.common.collect.Lists;

import java.io.File;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ChatImageItemViewHolder extends BaseChatFileItemViewHolder {

    private AVIMImageMessage avimImageMessage;

    public ChatImageItemViewHolder(Context context) {
        super(context);
    }

    @Override
    public void bindData(Object o) {

        avimImageMessage = (AVIMImageMessage) o;

        S3Resource s3Resource = AXTIMMessage.getS3Resource(avimImageMessage);
        // If no local file exists and the remote URL is empty, this bind sets no image.
        if (s3Resource.isLocalPathExist()) {
            chatFileItemView.setFileImage(new File(s3Resource.getLocalPath()));
        }else if(StringUtils.isNotEmpty(s3Resource.getRemoteUrlString())){
            String path = AxtImageUtil.getFileName(avimImageMessage, s3Resource.getRemoteUrlString());
            if (StringUtils.isNotEmpty(path)) {
                File f = new File(path);
                if(f.exists()){
                    chatFileItemView.setFileImage(new File(path));
                }else{
                    chatFileItemView.setFileImage(s3Resource.getRemoteUrlString());
                }
            }else{
                chatFileItemView.setFileImage(s3Resource.getRemoteUrlString());
            }

        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The context is cast to IMChatFileActivity here and to MainFrameActivity below, so the
        // row must sit in an activity of both types.
        List<AVIMImageMessage> avimImageMessagesList = ((IMChatFileActivity)getContext()).getImageMessages();
        // indexOf matches by equals; a message missing from the list gives -1, which is passed on
        // as the position.
        int pos = avimImageMessagesList.indexOf(avimImageMessage);

        ((MainFrameActivity)getContext()).getActivityJumper().to(ChatFileImagePreviewActivity.class)
                .addParcelableArrayList("KEY_PHOTOLIST", Lists.newArrayList(avimImageMessagesList))
                .add("KEY_CUURENT_POSITION", pos)
                .add("KEY_CONTROL_TYPE", 19)
                .add("KEY_NEED_SAVE", true)
        .jump();
    }

}
