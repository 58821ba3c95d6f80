/*
 * Builds media albums from the device's external image store, and optionally its video store,
 * grouping each row by bucket ID. getImageAlbums clears the static allImages list, then queries
 * images before videos through cursorPicAndVideo. That method passes each usable row to addImage
 * on a fresh instance and also appends it to allImages. addImage places an image into every album
 * with a matching bucket ID, or opens a new album at the end, so album order follows first
 * appearance in the cursors.
 */
package com.alvivel.axt.lib.image;

import android.app.Activity;
import android.content.CursorLoader;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ImageAlbums {


    private static final String TAG = "ImageAlbums";

    /**
     * Filled only by cursorPicAndVideo and cleared by getImageAlbums, and shared across instances,
     * so getAllImages on any instance returns the images of the most recent getImageAlbums call.
     */
    private static ArrayList<Image> allImages = new ArrayList<Image>();

    private List<ImageAlbum> imageAlbums;

    public ImageAlbums() {
        imageAlbums = new ArrayList<ImageAlbum>();
    }

    public static ImageAlbums getImageAlbums(Activity activity, boolean isIncludeVideo) {
        ImageAlbums albums = new ImageAlbums();
        allImages.clear();
        Uri IMAGE_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        Uri VIDEO_URI = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        // Images run first, so their buckets create the albums, and videos in the same bucket join
        // those albums; the isVideo flag is stored on each Image.
        cursorPicAndVideo(albums, IMAGE_URI, activity,false);
        if (isIncludeVideo){
            cursorPicAndVideo(albums, VIDEO_URI,activity,true);
        }

        return albums;
    }

    private static void cursorPicAndVideo(ImageAlbums albums, Uri URI,Activity activity,boolean isVideo){
        String[] projection = new String[]{
                //唯一表识，可以用这个来加载id
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DATE_TAKEN,
                MediaStore.Images.Media.DATA
        };
        // Empty selection and sort order. loadInBackground runs the query on the calling thread,
        // so this blocks until the cursor is returned.
        CursorLoader loader = new CursorLoader(activity, URI, projection, "", null, "");
        Cursor cursor = loader.loadInBackground();
        // 遍历游标
        if (cursor != null && cursor.moveToFirst()) {
            do {
                //图片的路径
                String imagePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));

                // Rows whose file path is null or no longer exists on disk are skipped, as are
                // rows with a null bucket ID below.
                if (imagePath != null && new File(imagePath).exists()) {

                    String imageId = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                    String imageAlbumId = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID));
                    String imageAlbumName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                    String imageCreateTime = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN));

                    if (imageAlbumId != null) {
                        //创建图片对象
                        Image image = new Image(imageId, imageAlbumId, imageAlbumName, imageCreateTime, imagePath, isVideo);
                        //保存到相册中
                        albums.addImage(image);
                        allImages.add(image);
                    }
                }
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }


    }



    /**
     * Skips the image if any album already holds it. Otherwise it is added to every album whose ID
     * equals its album ID, where StringUtils.equals treats two null IDs as equal. A new album is
     * appended only when none matched: images in buckets A, B, A yield albums A with 2 images and
     * B with 1.
     */
    public ImageAlbums addImage(Image image) {
        if (!hasImage(image)) {
            int i = 0;
            for (ImageAlbum imageAlbum : imageAlbums) {
                if (StringUtils.equals(imageAlbum.getAlbumID(),image.getAlbumID())) {
                    i++;
                    imageAlbum.addImage(image);
                }
            }
            //没有匹配的相册时，创建新相册
            if (i == 0){
                ImageAlbum imageAlbum = new ImageAlbum(image.getAlbumID(),image.getAlbumName());
                imageAlbum.addImage(image);
                imageAlbums.add(imageAlbum);
            }

        }
        return this;
    }

    public int getAlbumCount() {
        return imageAlbums.size();
    }

    /**
     * Sums the per-album counts, so an image held by two albums is counted twice.
     */
    public int getImageCount() {
        int i =0;
        for (ImageAlbum imageAlbum : imageAlbums) {
            i += imageAlbum.getImageCount();
        }
        return i;
    }

    public ImageAlbums clear() {
        imageAlbums.clear();
        return this;
    }

    /**
     * 相册中是否,包含这个Image
     */
    public boolean hasImage(Image image) {
        for(ImageAlbum imAb : imageAlbums){
            if(imAb.hasImage(image)){
                return true;
            }
        }
        return false;
    }

    /**
     * logCat所有log
     */
    public void printInLogCat() {
        Log.i(TAG, "Albums Size: " + getAlbumCount());
        for (ImageAlbum imageAlbum : imageAlbums) {
            Log.i(TAG, "======= Next Album ========");
            imageAlbum.printInLogCat();
        }
    }

    public ImageAlbum getAlbum(int index) {
        return imageAlbums.get(index);
    }

    public ArrayList<Image> getAllImages() {
        return allImages;
    }

    //非空相册插入到开头
    public void addAlbum(ImageAlbum imageAlbum){
        // Insertion at index 0 shifts every existing album's getAlbum index by one.
        if (!imageAlbum.getImages().isEmpty()){
            imageAlbums.add(0,imageAlbum);
        }
    }
}
