/*
 * Downloads an image by URL through Glide off the main thread, then back on the main thread copies
 * the downloaded file into the folder from AxtStringUtils.getRoleFolderPath() and asks the media
 * scanner to index the copy. The URL given to execute is kept in imgUrl so that onPostExecute can
 * take the file type from it. Every path ends in a toast: success after the copy, or the
 * save-error message when the download or the copy fails.
 */
package com.alvivel.axt.im.handler;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.utils.AxtDateTimeUtils;
import com.alvivel.axt.utils.AxtStringUtils;
import com.alvivel.axt.utils.AxtUtil;
import com.bumptech.glide.Glide;
import com.google.common.io.Files;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;

public class SaveImageTask extends AsyncTask<String, Void, File> {
    /**
     * Written in doInBackground and read in onPostExecute; AsyncTask runs these in that order.
     */
    String imgUrl;
    private final Context context;

    public SaveImageTask(Context context) {
        this.context = context;
    }

    @Override
    protected File doInBackground(String... paramss) {
        // Only the first argument is used, and this index is outside the try, so execute must get
        // at least one URL.
        imgUrl = paramss[0];
        File file = null;
        try {
            // Integer.MIN_VALUE is Glide's original-size value. get() blocks until the download
            // ends, so it runs here off the main thread. Any failure leaves file null, and then
            // nothing is saved and an error toast is shown.
            file = Glide.with(context).load(imgUrl).downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return file;
    }

    @Override
    protected void onPostExecute(File resultFile) {

        if (resultFile != null) {
            saveImage(resultFile, imgUrl);
        } else {
            DialogUtil.showToast(context.getString(R.string.error_message_save_error));
        }
    }

    private void saveImage(File resultFile, String permageLink) {
        String savePath = AxtStringUtils.getRoleFolderPath();
        File saveFile = new File(savePath);
        if (!saveFile.exists()) {
            // The result of mkdirs is not checked; if the folder still cannot be made, the
            // FileOutputStream below throws and the error toast is shown.
            saveFile.mkdirs();
        }
        // No separator goes between the parts after the slash, so the name is the time string,
        // then the UUID, then the file type. The UUID keeps two saves within the same time string
        // from sharing a name.
        savePath = StringUtils.join(new String[]{savePath, File.separator,
                AxtDateTimeUtils.getNowWithTimeStr(), UUID.randomUUID().toString(), AxtUtil.getFileType(permageLink)});
        FileOutputStream os = null;
        try {
            os = new FileOutputStream(savePath);
            Files.copy(resultFile, os);
            DialogUtil.showToast(context.getString(R.string.saved_succ));
            //update gallery
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.parse("file://" + savePath)));
        } catch (IOException e) {
            e.printStackTrace();
            DialogUtil.showToast(context.getString(R.string.error_message_save_error));
        } finally {
            // Closing runs whether the copy worked or failed, and a failing close is ignored
            // because the toast has already been shown.
            if (os != null) {
                try {
                    os.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
