/*
 * Builds a share card by inflating the share_card_and_add_info layout into this view and binding
 * five child views, then lets callers fill in the share image, avatar, two text lines and QR code.
 * The avatar is loaded asynchronously through ImageUtil with a Glide target. The caller's listener
 * is told when that load ends, whether it succeeded or failed, so a caller can wait for the avatar
 * before using the finished card. All constructors chain to the three-argument one, so every
 * construction path inflates and binds before any setter can run.
 */
package com.alvivel.axt.im.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.utils.ImageUtil;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

public class ShareCardAndAddInfoView extends LinearLayout {

    @BindView(R.id.share_image) ImageView shareImage;
    @BindView(R.id.avatar_image) ImageView avatarImage;
    @BindView(R.id.info_top) TextView infoTop;
    @BindView(R.id.info_bottom) TextView infoBottom;
    @BindView(R.id.qr_code) ImageView qrCode;

    public ShareCardAndAddInfoView(Context context) {
        this(context, null);
    }

    public ShareCardAndAddInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShareCardAndAddInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the layout's views become children of this view; binding has to
        // come after this, or the ids would not be found among the children.
        inflater.inflate(R.layout.share_card_and_add_info, this, true);

        ButterKnife.bind(this);
    }

    public void setShareImage(Bitmap bitmap){
        shareImage.setImageBitmap(bitmap);
    }

    public void setAvatarImage(String url, final AvatarImageListener avatarImageListener){
        // Both callbacks below call loadingComplete, so a caller waiting on the listener is
        // released on success and on failure alike; the listener must not be null, or either
        // callback throws.
        ImageUtil.loadToImageView(url, new GlideDrawableImageViewTarget(avatarImage) {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                // The base target is called first so the drawable is on screen before the listener
                // is notified.
                super.onResourceReady(resource, animation);
                avatarImageListener.loadingComplete();
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                avatarImageListener.loadingComplete();
            }
        });
    }

    public void setInfoTop(String str){
        infoTop.setText(str);
    }

    /**
     * Takes a CharSequence rather than a String, so styled text keeps its spans.
     */
    public void setInfoBottom(CharSequence charSequence){
        infoBottom.setText(charSequence);
    }

    public void setQrCode(Bitmap bitmap){
        qrCode.setImageBitmap(bitmap);
    }

    public void setQrCode(int resId){
        qrCode.setImageResource(resId);
    }

    public interface AvatarImageListener{
        void loadingComplete();
    }
}
