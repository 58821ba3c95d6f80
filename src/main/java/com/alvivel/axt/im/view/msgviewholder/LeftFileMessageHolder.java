/*
 * Incoming-side message holder for file messages. It inflates the file content layout into the
 * container that the base class provides, then fills in the file size and name from the message's
 * file resource. Tapping the content opens the document from its remote URL. Because bindData
 * stores the resource, a tap before any binding does nothing.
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

public class LeftFileMessageHolder extends LeftMessageHolder<AVIMFileMessage> {

    private TextView mFileSize;
    private TextView mFileName;
    private AVIMFileMessage avimFileMessage;
    private S3Resource mResource;

    public LeftFileMessageHolder(Context context, ViewGroup parent) {
        super(context, parent);
        // Inflated into leftContainer from the superclass, so the two text views are searched for
        // there and not in the whole item.
        LayoutInflater.from(context).inflate(R.layout.item_im_left_file_message_content, leftContainer);
        mFileSize = ButterKnife.findById(leftContainer, R.id.file_size);
        mFileName = ButterKnife.findById(leftContainer, R.id.file_name);
    }

    @Override
    public void bindData(AVIMFileMessage avimFileMessage) {
        // The base class binds the shared parts of the row first; only the file fields are set
        // here.
        super.bindData(avimFileMessage);
        this.avimFileMessage = avimFileMessage;
        mResource = IMMessageUtils.getFileResource(avimFileMessage);
        // A missing resource or a size of zero or less leaves the size blank; otherwise the size
        // is rounded to a whole number before being formatted as a space string.
        if (mResource != null && mResource.getFileSize() > 0) {
            mFileSize.setText(AxtUtil.getFileSpaceStr((Math.round(mResource.getFileSize()))));
        } else {
            mFileSize.setText("");
        }
        // Blanks are set explicitly so a recycled holder never keeps the previous file's size or
        // name.
        if (mResource != null && StringUtils.isNotEmpty(mResource.getFileName())) {
            mFileName.setText(mResource.getFileName());
        } else {
            mFileName.setText("");
        }
    }

    @Override
    public void contentOnClick() {
        if (mResource == null) {
            return;
        }
        // The message itself is passed along with the URL and name, and the context must be an
        // Activity for the cast to succeed.
        FileUtils.openDoc((Activity) getContext(), mResource.getRemoteUrlString(), mResource.getFileName(), avimFileMessage);
    }

}
