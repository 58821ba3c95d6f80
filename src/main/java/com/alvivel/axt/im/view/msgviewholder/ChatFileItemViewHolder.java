/*
 * Shows a chat file message as a file card. bindData reads the S3Resource from the message, fills
 * in the size and name, and sets a generic file icon, and a click opens the file by its remote
 * URL. The message and resource saved by bindData are what onClick later uses.
 */
package com.alvivel.axt.im.view.msgviewholder;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.alvivel.axt.R;
import com.alvivel.axt.im.util.FileUtils;
import com.alvivel.axt.im.util.IMMessageUtils;
import com.alvivel.axt.service.retrofitservice.model.S3Resource;
import com.alvivel.axt.utils.AxtUtil;
import com.avos.avoscloud.im.v2.messages.AVIMFileMessage;

import org.apache.commons.lang3.StringUtils;

public class ChatFileItemViewHolder extends BaseChatFileItemViewHolder {
    private S3Resource mResource;
    private AVIMFileMessage avimFileMessage;

    public ChatFileItemViewHolder(Context context) {
        super(context);
    }

    @Override
    public void bindData(Object data) {
        avimFileMessage = (AVIMFileMessage) data;
        mResource = IMMessageUtils.getFileResource(avimFileMessage);

        // The size is shown only when it is positive, rounded to a whole number first, so 1536.6
        // becomes 1537 before formatting.
        if (null != mResource && mResource.getFileSize() > 0d) {
            long s3FileSize = Math.round(mResource.getFileSize());
            // 展示实际 单位
            String fileSizeString = AxtUtil.getFileSpaceStr(s3FileSize);
            chatFileItemView.setSizeOrTime(fileSizeString);
        } else {
            // Rows are recycled, so the size and name are cleared explicitly rather than left over
            // from the previous message.
            chatFileItemView.setSizeOrTime("");
        }

        if (null != mResource && StringUtils.isNotEmpty(mResource.getFileName())) {
            chatFileItemView.setFileName(mResource.getFileName());
        } else {
            chatFileItemView.setFileName("");
        }

        chatFileItemView.showSizeOrTime();
        chatFileItemView.showTypeIcon();
        chatFileItemView.setFileImageBackgroundColor(getContext().getResources().getColor(R.color.chat_file_bg_color));
        chatFileItemView.setTypeIcon(R.drawable.icon_file_white);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Without a resource there is no URL to open, so only the base click handling runs.
        if (null == mResource) {
            return;
        }

        FileUtils.openDoc((Activity) getContext(), mResource.getRemoteUrlString(), mResource.getFileName(), avimFileMessage);
    }

}
