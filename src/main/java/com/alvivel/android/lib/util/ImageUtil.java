/*
 * Each loader returns early on a null view, target or model (the path for videos), then builds a
 * Glide request through the private request method and adds sizing, fitting or cropping before
 * into. The Px and Resize variants only forward to the sized or center-crop loaders. The file
 * helpers decode with BitmapFactory: bounds-only passes check or measure a picture before pixel
 * memory is spent, and genPictureFromLargePicture combines a power-of-two sample with a final
 * exact scale.
 */
package com.alvivel.android.lib.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Image loading into views through Glide; the model is a url or path String, a File, a Uri or a
 * drawable resource id. Also small image-file helpers.
 */
public class ImageUtil {
    /**
     * Longest side, in pixels, of pictures made by genPictureFromLargePicture.
     */
    private static final int MAX_SIDE = 1280;

    private static DrawableRequestBuilder<Object> request(Object model, ImageView view) {
        // The view's own context is handed to Glide.with; no other options are set here, so each
        // caller adds its own.
        return Glide.with(view.getContext()).load(model);
    }

    public static void loadToImageView(Object model, ImageView view) {
        if (view == null || model == null) return;
        request(model, view).into(view);
    }

    /**
     * Null checks cover only the target and model; the target's view supplies the context.
     */
    public static void loadToImageView(Object model, com.bumptech.glide.request.target.ViewTarget<?, com.bumptech.glide.load.resource.drawable.GlideDrawable> target) {
        if (target == null || model == null) return;
        Glide.with(target.getView().getContext()).load(model).into(target);
    }

    public static void loadToImageView(Object model, ImageView view, int width, int height) {
        if (view == null || model == null) return;
        // override makes Glide decode at these pixel sizes instead of waiting for the view's
        // measured size.
        request(model, view).override(width, height).into(view);
    }

    public static void loadToImageViewAndFit(Object model, ImageView view) {
        if (view == null || model == null) return;
        request(model, view).fitCenter().into(view);
    }

    public static void loadToImageViewAndFitWithGrayPlaceHolder(Object model, ImageView view) {
        if (view == null || model == null) return;
        // The placeholder colour is shown until the load completes.
        request(model, view).placeholder(new android.graphics.drawable.ColorDrawable(0xFFDDDDDD)).fitCenter().into(view);
    }

    public static void loadToImageViewPx(Object model, ImageView view, int widthPx, int heightPx) {
        // Forwards unchanged to the sized loadToImageView, as loadToImageViewResizePx does.
        loadToImageView(model, view, widthPx, heightPx);
    }

    public static void loadToImageViewCenterCropPx(Object model, ImageView view, int widthPx, int heightPx) {
        if (view == null || model == null) return;
        // Decodes at the given size and crops the centre, so the image fills both dimensions with
        // no empty bands.
        request(model, view).override(widthPx, heightPx).centerCrop().into(view);
    }

    public static void loadToImageViewResizePx(Object model, ImageView view, int widthPx, int heightPx) {
        loadToImageView(model, view, widthPx, heightPx);
    }

    public static void loadToImageViewResizeCenterCropPx(Object model, ImageView view, int widthPx, int heightPx) {
        loadToImageViewCenterCropPx(model, view, widthPx, heightPx);
    }

    /**
     * Shows the first frame of a local video file.
     */
    public static void loadVideoByLocalPath(String path, ImageView view) {
        if (view == null || path == null) return;
        // Uri.fromFile turns the path into a file uri, which Glide loads like any other model.
        request(Uri.fromFile(new File(path)), view).into(view);
    }

    public static void loadVideoByLocalPath(String path, ImageView view, int widthPx, int heightPx) {
        if (view == null || path == null) return;
        request(Uri.fromFile(new File(path)), view).override(widthPx, heightPx).into(view);
    }

    public static Bitmap getVideoThumbnail(File file) {
        // MINI_KIND asks for a small thumbnail; the result is null when the video cannot be
        // decoded.
        return ThumbnailUtils.createVideoThumbnail(file.getAbsolutePath(), MediaStore.Images.Thumbnails.MINI_KIND);
    }

    /**
     * True when the file exists and decodes as an image.
     */
    public static boolean isValidImageFile(String path) {
        if (path == null || !new File(path).isFile()) return false;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is read: no bitmap is allocated and decodeFile returns null in this
        // mode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // An unreadable file leaves outWidth and outHeight non-positive, so it fails this test.
        return options.outWidth > 0 && options.outHeight > 0;
    }

    /**
     * Writes a JPEG copy of the picture scaled down so its longest side is at most 1280 px.
     */
    public static boolean genPictureFromLargePicture(String srcPath, String destPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Bounds pass: reads only the source size to choose the sample.
        BitmapFactory.decodeFile(srcPath, options);
        int sample = 1;
        // Doubles the sample until the decode is at most twice MAX_SIDE, leaving enough pixels for
        // the smooth scale below. For 5000x3000: 5000 > 2560 gives sample 2, and 2500 stops the
        // loop.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE * 2) {
            sample *= 2;
        }
        // Fresh options, so inJustDecodeBounds is false and pixels are actually decoded.
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        // A source that can't be decoded ends here; its bounds pass gave no size, so the sample
        // stayed 1.
        if (bitmap == null) return false;
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longest > MAX_SIDE) {
            // Scales both sides by MAX_SIDE/longest in integer maths: the 2500x1500 decode above
            // becomes 1280x768. Pictures already within 1280 are written without scaling.
            bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * MAX_SIDE / longest,
                    bitmap.getHeight() * MAX_SIDE / longest, true);
        }
        try (FileOutputStream out = new FileOutputStream(destPath)) {
            // Always JPEG at quality 85, whatever the source format; an existing destPath file is
            // truncated first.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        } catch (IOException e) {
            LogUtil.e(e);
            return false;
        }
    }

    /**
     * The file path of a picked image: the uri's path for file uris, the _data column for content
     * uris.
     */
    public static String getImageAbsolutePath(Context context, Uri uri) {
        if (uri == null) return null;
        // File uris carry the path directly, so no query is needed.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) return uri.getPath();
        // Any failure of the query, including a provider without the _data column, is logged and
        // ends in null; try-with-resources closes the cursor.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) return cursor.getString(0);
        } catch (Exception e) {
            LogUtil.e(e);
        }
        return null;
    }
}
