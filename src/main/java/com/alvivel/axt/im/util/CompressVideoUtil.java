/*
 * Decides whether a video needs shrinking and, if it does, converts it on a background thread,
 * then reports the path the caller should use through a CompressVideoListener. getLocalVideoInfo
 * reads width, height, duration and file size into a four-int array with rotation applied. The
 * size check before compression and the result check after it both rely on that array, where all
 * zeros means the file could not be read. Small videos skip conversion and get their input path
 * back at once.
 */
package com.alvivel.axt.im.util;

import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Build;

import com.alvivel.axt.audio.AudioUtil;
import com.alvivel.axt.im.util.compressvideo.MediaController;

import java.io.File;

import org.apache.commons.lang3.StringUtils;

public class CompressVideoUtil {
    /**
     * 压缩视频需要API level 18以上
     *
     * @param inputPath
     */
    public static void compressVideo(final String inputPath, final String outputPath, final CompressVideoListener compressVideoListener) {
        int[] localVideoInfo = getLocalVideoInfo(inputPath);
        // Index 0 is width and index 1 is height. A video passes through unchanged when it fits
        // within 360 by 640 in either orientation: 320x600 and 600x320 both pass, while 400x700
        // goes on to compression. An unreadable file reads as 0x0, so it also passes through.
        if ((localVideoInfo[0] < 360 && localVideoInfo[1] < 640) || (localVideoInfo[1] < 360 && localVideoInfo[0] < 640)) {
            compressVideoListener.success(inputPath);
            return;
        }

        // Below API 18 the method returns here, and neither listener method is called.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return;
        }

        compressByAndroidNative(inputPath, outputPath, compressVideoListener);
    }

    /**
     * convertVideo runs in doInBackground; onPostExecute runs on the main thread, so the listener
     * is always called there.
     */
    private static void compressByAndroidNative(final String inputPath, final String outputPath, final CompressVideoListener compressVideoListener) {
        new AsyncTask<String, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(String... params) {
                return MediaController.getInstance().convertVideo(params[0], params[1]);
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                if (aBoolean) {
                    int[] localVideoInfo = getLocalVideoInfo(outputPath);
                    // A conversion that reports true but leaves an unreadable output gives all
                    // zeros here; in that case success gets the input path, so the original video
                    // is used.
                    boolean isCompressSuccess = !(localVideoInfo[0] == 0 && localVideoInfo[1] == 0 && localVideoInfo[2] == 0 && localVideoInfo[3] == 0);
                    if (isCompressSuccess) {
                        compressVideoListener.success(outputPath);
                    } else {
                        compressVideoListener.success(inputPath);
                    }
                } else {
                    compressVideoListener.failure();
                }
            }
        }.execute(inputPath, outputPath);
    }

    /**
     * Returns {width, height, duration in milliseconds, file size in bytes}, or all zeros when the
     * source cannot be opened or lacks width, height or duration.
     */
    public static int[] getLocalVideoInfo(String path) {
        int videoWidth;
        int videoHeight;
        int videoDuration;
        int fileSize;
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(path);
        } catch (Exception e) {
            // The retriever is released on both the failure path and the normal path before
            // anything is returned.
            AudioUtil.releaseRetriever(mmr);
            return new int[]{0, 0, 0, 0};
        }
        String width = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        String height = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        String rotation = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        AudioUtil.releaseRetriever(mmr);
        File videoFile = new File(path);
        // A narrowing cast keeps only the low 32 bits, so sizes over Integer.MAX_VALUE bytes do
        // not come through intact.
        fileSize = (int) videoFile.length();
        if (StringUtils.isEmpty(width)
                || StringUtils.isEmpty(height)
                || StringUtils.isEmpty(duration)) {
            return new int[]{0, 0, 0, 0};
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // Rotation is read only on API 18 and up. A value containing 90 or 270 swaps the two
            // sides so the array gives the displayed size; for example, a 1920x1080 stream rotated
            // 90 is reported as 1080x1920.
            if (StringUtils.isNotEmpty(rotation)
                    && (rotation.contains("90") || rotation.contains("270"))) {
                videoWidth = Integer.valueOf(height);
                videoHeight = Integer.valueOf(width);
            } else {
                videoWidth = Integer.valueOf(width);
                videoHeight = Integer.valueOf(height);
            }
            // Only emptiness is checked above, so metadata that is not numeric makes
            // Integer.valueOf throw NumberFormatException.
            videoDuration = Integer.valueOf(duration);
        } else {
            videoWidth = Integer.valueOf(width);
            videoHeight = Integer.valueOf(height);
            videoDuration = Integer.valueOf(duration);
        }
        return new int[]{videoWidth, videoHeight, videoDuration, fileSize};

    }

    /**
     * success receives the path the caller should use, which may be the untouched input; failure
     * is called only when the converter returns false.
     */
    public interface CompressVideoListener {
        void success(String outputPath);

        void failure();
    }
}
