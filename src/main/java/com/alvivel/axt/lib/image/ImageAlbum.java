/*
 * Groups Image objects under an album id and name in a mutable list. getCoverImg picks the newest
 * image that has a take time, or a random one if none has. getImagePaths sorts the list in place
 * by take time and then turns it into maps from path to video flag.
 */
package com.alvivel.axt.lib.image;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * ImageAlbum
 */
public class ImageAlbum {
    private static final String TAG = "ImageAlbum";
    private String albumID;
    private String albumName;

    private List<Image> images;

    /**
     * Package-private, so albums are created only from this package.
     */
    ImageAlbum(String albumID, String albumName) {
        this.images = new ArrayList<Image>();
        this.albumID = albumID;
        this.albumName = albumName;
    }

    public String getAlbumID() {
        return albumID;
    }

    public String getAlbumName() {
        return albumName;
    }

    /**
     * Returns the live list, so callers' changes affect the album, and getImagePaths also reorders
     * it.
     */
    public List<Image> getImages() {
        return images;
    }

    public ImageAlbum addImage(Image image) {
        this.images.add(image);
        return this;
    }

    public int getImageCount() {
        return images.size();
    }

    /**
     * Relies on Image.equals, so a match is by id alone.
     */
    public boolean hasImage(Image newImage) {
        for (Image image : images) {
            if (image.equals(newImage)) {
                return true;
            }
        }
        return false;
    }

    public void printInLogCat() {
        Log.i(TAG, "Image count: " + getImageCount() + " albumID: " + albumID + " albumName: " + albumName);
        for (Image image : images) {
            Log.i(TAG, image.getPath());
        }
    }

    /**
     * 本虚拟相册内部没有照片时,返回null
     *
     * @return
     */
    public Image getCoverImg() {
        Image coverImg = null;

        // Starting at 0 means images without a take time (-1), or with 0, never win. Example:
        // times 100, -1 and 300 pick the third image. On a tie the first image is kept, because
        // the test is strict.
        long maxLong = 0;
        for (Image image : images) {
            long takeTime = image.getTakeTime();
            if (takeTime > maxLong) {
                maxLong = takeTime;
                coverImg = image;
            }
        }

        // When no image has a positive time, a random one is picked, so the cover can change
        // between calls. An empty album returns null.
        if (coverImg == null && !images.isEmpty()) {
            coverImg = images.get(new Random().nextInt(images.size()));
        }

        return coverImg;
    }

    public String getCoverImgPath() {
        Image coverImg = getCoverImg();
        return coverImg == null ? null : coverImg.getPath();
    }

    public List<Map<String,Boolean>> getImagePaths() {
        List<Map<String,Boolean>> imagePaths = new ArrayList<>();
        // Sorts the album's own list in place, newest first, so untimed images (-1) end up last.
        Collections.sort(images, new Comparator<Image>() {// 按照照片拍摄时间,从近到远的顺序显示
            @Override
            public int compare(Image lhs, Image rhs) {
                return rhs.getTakeTime().compareTo(lhs.getTakeTime());
            }
        });
        for (Image image : images) {
            // Each entry is a single-item map from path to whether the item is a video.
            Map<String,Boolean> fileInfoMap = new HashMap<>();
            fileInfoMap.put(image.getPath(),image.isVideo());
            imagePaths.add(fileInfoMap);
        }
        return imagePaths;
    }

    /**
     * 清除本虚拟图库中所有照片
     */
    public void clear() {
        images.clear();
    }
}
