package com.alvivel.axt.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.View;
import android.widget.ImageView;

import com.alvivel.axt.R;
import com.alvivel.axt.model.Resource;
import com.avos.avoscloud.im.v2.messages.AVIMImageMessage;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Image helpers of the app: the built-in class icons, local image files, screenshots and the
 * local copies of chat images.
 */
public class AxtImageUtil {

    /**
     * Built-in class icons: icon id (negative, so it never clashes with uploaded icons) to drawable.
     */
    public static final PositionHashMap<Integer, Integer> DEFAULT_CLAZZ_ICON_MAP = new PositionHashMap<Integer, Integer>();

    static {
        DEFAULT_CLAZZ_ICON_MAP.put(-1, R.drawable.default_clazz_icon_1);
        DEFAULT_CLAZZ_ICON_MAP.put(-2, R.drawable.default_clazz_icon_2);
        DEFAULT_CLAZZ_ICON_MAP.put(-3, R.drawable.default_clazz_icon_3);
        DEFAULT_CLAZZ_ICON_MAP.put(-4, R.drawable.default_clazz_icon_4);
    }

    /**
     * One of the built-in class icons, as a resource with its icon id and drawable.
     */
    public static Resource getRandomClazzIconResource() {
        Map.Entry<Integer, Integer> entry = DEFAULT_CLAZZ_ICON_MAP.getEntry(new Random().nextInt(DEFAULT_CLAZZ_ICON_MAP.size()));
        Resource resource = new Resource();
        resource.setId(String.valueOf(entry.getKey()));
        resource.setResId(entry.getValue());
        return resource;
    }

    public static void loadToImageView(String url, ImageView view) {
        ImageUtil.loadToImageView(url, view);
    }

    public static void loadStudentIconToImageView(String url, ImageView view) {
        com.alvivel.axt.AxtUtil.loadStudentIconToImageView(url, view);
    }

    public static void loadCourseIconToImageView(String url, ImageView view) {
        com.alvivel.axt.AxtUtil.loadCourseIconToImageView(url, view);
    }

    public static void loadLocalImageFile(String path, ImageView view) {
        ImageUtil.loadToImageView(new File(path), view);
    }

    /**
     * Loads the picture with rounded corners.
     */
    public static void getRoundCornerBitMapFromUrl(String url, final ImageView view) {
        Glide.with(view.getContext()).load(url).asBitmap().into(new BitmapImageViewTarget(view) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(view.getResources(), resource);
                drawable.setCornerRadius(resource.getWidth() / 8f);
                view.setImageDrawable(drawable);
            }
        });
    }

    /**
     * Width and height of an image file, read without decoding it.
     */
    public static BitmapFactory.Options getLocalImageDimension(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options;
    }

    /**
     * A new jpeg path in the app's image folder.
     */
    public static String getTempFilePath() {
        String dir = AxtUtil.getSaveFilePath("image");
        new File(dir).mkdirs();
        return dir + File.separator + UUID.randomUUID().toString() + ".jpeg";
    }

    /**
     * Saves the bitmap as a jpeg file; null when it can't be written.
     */
    public static File saveBitmapLocal(Bitmap bitmap) {
        File file = new File(getTempFilePath());
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * The view as currently drawn; a view never laid out (one made only to be turned into an
     * image) is first laid out as wide as the screen.
     */
    public static Bitmap screenshotForView(View view) {
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(view.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Where the image of a chat message is kept on the device: the chat image folder, the message
     * id and the type of the remote file.
     */
    public static String getFileName(AVIMImageMessage message, String remoteUrl) {
        return AxtStringUtils.getRoleFolderPath() + File.separator + message.getMessageId() + AxtUtil.getFileType(remoteUrl);
    }
}
