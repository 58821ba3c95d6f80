/*
 * Shows an image or a video frame inside a bubble, sized from the media's pixel dimensions. Each
 * setter first calls getImageScaleSize, which fits the size between the minimum and maximum bounds
 * and sets isCenterCrop as a side effect; the image setters then pick a cropping or plain loader
 * from that flag. Every setter replaces the view's own layout params with the computed size. The
 * bubble side is chosen separately with setLeftBubble or setRightBubble.
 */
package com.alvivel.axt.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvivel.android.lib.util.UnitUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.utils.ImageUtil;

import java.io.File;

public class SendMessageImage extends RelativeLayout {

    /**
     * Pixel bounds, computed once when the class loads.
     */
    private static final int MAX_WIDTH = UnitUtil.dip2px(160);
    private static final int MAX_HEIGHT = UnitUtil.dip2px(148);
    private static final int MIN_WIDTH = UnitUtil.dip2px(62);
    private static final int MIN_HEIGHT = UnitUtil.dip2px(52);

    private static final int WIDTH = 0;
    private static final int HEIGHT = 1;
    /**
     * The widest and narrowest width/height ratios that the bounds allow, about 160/52 (3.08) and
     * 62/148 (0.42); images outside them are cropped.
     */
    private static final float MAX_SCALE = (float) MAX_WIDTH / MIN_HEIGHT;
    private static final float MIN_SCALE = (float) MIN_WIDTH / MAX_HEIGHT;

    @BindView(R.id.send_message_image) ImageView sendMessageImage;
    @BindView(R.id.send_message_bubble) ImageView sendMessageBubble;

    /**
     * Written by getImageScaleSize and read right after it by the image setters; true only when
     * the ratio is out of bounds.
     */
    private boolean isCenterCrop = false;

    public SendMessageImage(Context context) {
        this(context, null);
    }

    public SendMessageImage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SendMessageImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.send_message_image, this, true);
        ButterKnife.bind(this);
    }

    public void setImageToView(File file, int widthPix, int heightPix) {
        int[] size = getImageScaleSize(widthPix, heightPix);
        if (isCenterCrop) {
            ImageUtil.loadToImageViewCenterCropPx(file, sendMessageImage, size[WIDTH], size[HEIGHT]);
        } else {
            ImageUtil.loadToImageViewPx(file, sendMessageImage, size[WIDTH], size[HEIGHT]);
        }
        // New params are exactly the computed size and drop any margins or rules set on the old
        // params.
        setLayoutParams(new LayoutParams(size[WIDTH], size[HEIGHT]));
    }

    /**
     * Same sizing as the File version, but loads through the resizing loaders.
     */
    public void setImageToView(String imagePath, int widthPix, int heightPix) {
        int[] size = getImageScaleSize(widthPix, heightPix);
        if (isCenterCrop) {
            ImageUtil.loadToImageViewResizeCenterCropPx(imagePath, sendMessageImage, size[WIDTH], size[HEIGHT]);
        } else {
            ImageUtil.loadToImageViewResizePx(imagePath, sendMessageImage, size[WIDTH], size[HEIGHT]);
        }
        setLayoutParams(new LayoutParams(size[WIDTH], size[HEIGHT]));
    }

    /**
     * The video frame uses one loader whatever isCenterCrop says.
     */
    public void setVideoToView(String videoPath, int widthPix, int heightPix) {
        int[] size = getImageScaleSize(widthPix, heightPix);
        ImageUtil.loadVideoByLocalPath(videoPath,sendMessageImage, size[WIDTH], size[HEIGHT]);
        setLayoutParams(new LayoutParams(size[WIDTH], size[HEIGHT]));
    }

    public void setRightBubble() {
        sendMessageBubble.setBackgroundResource(R.drawable.bkg_picture_right);
    }

    public void setLeftBubble() {
        sendMessageBubble.setBackgroundResource(R.drawable.bkg_picture_left);
    }

    private int[] getImageScaleSize(int width, int height) {
        int[] size = new int[2];
        // The ratio drives the branch choice whenever either side exceeds its maximum.
        float imageScale = (float) width / height;
        // Reset on each call, so a crop chosen for an earlier item does not carry over.
        isCenterCrop = false;
        // Images within both maxima keep their size, and each side is raised to its minimum on its
        // own; at 3x density, 100×400 px becomes 186×400.
        if (width <= MAX_WIDTH && height <= MAX_HEIGHT) {
            size[WIDTH] = width < MIN_WIDTH ? MIN_WIDTH : width;
            size[HEIGHT] = height < MIN_HEIGHT ? MIN_HEIGHT : height;
            return size;
        }

        // Within the ratio bounds, the side that would first exceed its maximum is fixed to it and
        // the other is scaled by the same factor. At 3x density, an 800×600 px image gives 480×360.
        if (imageScale <= MAX_SCALE && imageScale >= MIN_SCALE) {
            if (imageScale >= (float) MAX_WIDTH / MAX_HEIGHT) {
                size[WIDTH] = MAX_WIDTH;
                size[HEIGHT] = (int) (height * ((float) MAX_WIDTH / width));
            } else {
                size[HEIGHT] = MAX_HEIGHT;
                size[WIDTH] = (int) (width * ((float) MAX_HEIGHT / height));
            }
        } else if (imageScale > MAX_SCALE) {
            size[WIDTH] = MAX_WIDTH;
            size[HEIGHT] = MIN_HEIGHT;
            isCenterCrop = true;
        } else {
            size[WIDTH] = MIN_WIDTH;
            size[HEIGHT] = MAX_HEIGHT;
            isCenterCrop = true;
        }

        return size;
    }
}
