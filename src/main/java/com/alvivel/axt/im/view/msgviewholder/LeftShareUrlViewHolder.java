/*
 * Shows a shared link card as an incoming message. bindData runs the parent binding, builds a
 * ViewToShareUrl filled with the title, content and icon of the message's ShareResource, and adds
 * it to the holder. The resource is kept in a field so that contentOnClick can hand it to
 * jumpToSharePage.
 */
package com.alvivel.axt.im.view.msgviewholder;

import android.content.Context;
import android.view.ViewGroup;

import com.alvivel.axt.R;
import com.alvivel.axt.im.model.AXTIMMessage;
import com.alvivel.axt.im.model.AXTShareCardWithUrlMessage;
import com.alvivel.axt.im.view.ViewToShareUrl;
import com.alvivel.axt.service.retrofitservice.model.ShareResource;

public class LeftShareUrlViewHolder extends LeftMessageHolder<AXTShareCardWithUrlMessage> {
    private Context context;
    private ShareResource shareResource;
    public LeftShareUrlViewHolder(Context context, ViewGroup parent) {
        super(context, parent);
        this.context = context;
    }

    @Override
    public void bindData(AXTShareCardWithUrlMessage shareUrlMessage) {
        super.bindData(shareUrlMessage);
        ViewToShareUrl viewToShareUrl = new ViewToShareUrl(context);
        // Stored here because contentOnClick reads it; before the first bindData the field is
        // null.
        shareResource = AXTIMMessage.getShareResource(shareUrlMessage);
        viewToShareUrl.setDis(shareResource.getTitle(),
                shareResource.getContent(),
                shareResource.getIcon());
        viewToShareUrl.setWidth(240);
        viewToShareUrl.setBackgroundResource(R.drawable.bkg_dialogue_white_left);
        // A fresh card view is built and added on every bind.
        addView(viewToShareUrl);
    }

    @Override
    public void contentOnClick() {
        jumpToSharePage((AXTShareCardWithUrlMessage) message, shareResource, context);
    }
}
