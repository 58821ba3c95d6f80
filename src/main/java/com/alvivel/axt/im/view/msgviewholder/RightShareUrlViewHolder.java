/*
 * Renders an outgoing share card with a link. bindData fills the base row, switches to the side
 * loading indicator and adds a ViewToShareUrl. That view is built from the message's share
 * resource, showing its title, content and icon, with a right-hand white background and a fixed
 * width. A click passes that stored resource on to the share page.
 */
package com.alvivel.axt.im.view.msgviewholder;

import android.content.Context;
import android.view.ViewGroup;

import com.alvivel.axt.R;
import com.alvivel.axt.im.model.AXTIMMessage;
import com.alvivel.axt.im.model.AXTShareCardWithUrlMessage;
import com.alvivel.axt.im.view.ViewToShareUrl;
import com.alvivel.axt.service.retrofitservice.model.ShareResource;

public class RightShareUrlViewHolder extends RightMessageHolder<AXTShareCardWithUrlMessage> {

    private Context context;
    /**
     * Set by bindData and read by contentOnClick, so a click before any bind passes null.
     */
    private ShareResource shareResource;

    public RightShareUrlViewHolder(Context context, ViewGroup root) {
        super(context, root);
        this.context = context;
    }

    @Override
    public void bindData(AXTShareCardWithUrlMessage message) {
        super.bindData(message);
        this.setLoadingSide();
        ViewToShareUrl viewToShareUrl = new ViewToShareUrl(context);
        shareResource = AXTIMMessage.getShareResource(message);
        viewToShareUrl.setDis(shareResource.getTitle(), shareResource.getContent(), shareResource.getIcon());
        viewToShareUrl.setBackgroundResource(R.drawable.bkg_dialogue_white_right);
        viewToShareUrl.setWidth(240);
        this.addView(viewToShareUrl);
    }

    @Override
    public void contentOnClick() {
        jumpToSharePage((AXTShareCardWithUrlMessage) this.message, shareResource, context);
    }
}
