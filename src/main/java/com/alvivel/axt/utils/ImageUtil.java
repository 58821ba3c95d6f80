package com.alvivel.axt.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;

/**
 * The app's image loading: the library's ImageUtil plus loading with placeholders and a bitmap
 * config.
 */
public class ImageUtil extends com.alvivel.android.lib.util.ImageUtil {

    /**
     * Width or height 0 keeps the image's own size. The placeholder shows while loading, the error
     * image when loading fails.
     */
    public static void loadToImageView(String url, ImageView view, int width, int height, Bitmap.Config config,
                                       int placeholder, int error) {
        if (view == null) return;
        BitmapRequestBuilder<String, Bitmap> request = Glide.with(view.getContext()).load(url).asBitmap()
                .format(config == Bitmap.Config.RGB_565 ? DecodeFormat.PREFER_RGB_565 : DecodeFormat.PREFER_ARGB_8888)
                .placeholder(placeholder).error(error);
        if (width > 0 && height > 0) {
            request = request.override(width, height);
        }
        request.into(view);
    }

    /** The image's own size, no placeholder or error image. */
    public static void loadToImageView(String url, ImageView view, Bitmap.Config config) {
        loadToImageView(url, view, 0, 0, config, 0, 0);
    }
}
