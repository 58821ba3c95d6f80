/*
 * Shows an outgoing file message as its name and size inside the right container, and opens the
 * file through FileUtils.openDoc when the content is tapped. Bind keeps the message and its file
 * resource for that tap.
 */
package com.alvivel.axt.im.view.msgviewholder;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.im.util.FileUtils;
import com.alvivel.axt.im.util.IMMessageUtils;
import com.alvivel.axt.service.retrofitservice.model.S3Resource;
import com.alvivel.axt.utils.AxtUtil;
import com.avos.avoscloud.im.v2.messages.AVIMFileMessage;

import org.apache.commons.lang3.StringUtils;

public class RightFileMessageHolder extends RightMessageHolder<AVIMFileMessage> {

    private AVIMFileMessage avimFileMessage;
    private S3Resource mResource;

    private TextView mFileSize;
    private TextView mFileName;

    public RightFileMessageHolder(Context context, ViewGroup root) {
        super(context, root);
        // Inflated once into the right container; bindData only refills the two text views.
        LayoutInflater.from(context).inflate(R.layout.item_im_right_file_message_content, rightContainer);

        mFileSize = ButterKnife.findById(rightContainer, R.id.file_size);
        mFileName = ButterKnife.findById(rightContainer, R.id.file_name);
    }

    @Override
    public void bindData(AVIMFileMessage avimFileMessage) {
        super.bindData(avimFileMessage);
        this.avimFileMessage = avimFileMessage;
        mResource = IMMessageUtils.getFileResource(avimFileMessage);

        // Each text is cleared when its value is missing, so a holder bound again keeps nothing
        // from an earlier message.
        if (mResource != null && mResource.getFileSize() > 0) {
            mFileSize.setText(AxtUtil.getFileSpaceStr(Math.round(mResource.getFileSize())));
        } else {
            mFileSize.setText("");
        }

        if (mResource != null && StringUtils.isNotEmpty(mResource.getFileName())) {
            mFileName.setText(mResource.getFileName());
        } else {
            mFileName.setText("");
        }

        setLoadingMiddle();
    }

    @Override
    public void contentOnClick() {
        if (mResource == null) {
            return;
        }
        // Opens from the remote URL with the file name and message; the cast requires an Activity
        // context.
        FileUtils.openDoc((Activity) getContext(), mResource.getRemoteUrlString(), mResource.getFileName(), avimFileMessage);
    }


}
