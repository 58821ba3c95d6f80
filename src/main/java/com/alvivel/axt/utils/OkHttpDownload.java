/*
 * Downloads one URL to a file on a background thread and reports progress, success or failure to
 * registered listeners. The constructor prepares a single GET call, and startDownload runs it
 * through an AsyncTask. The task's background step streams the body to disk while publishing byte
 * counts. Progress and the final result arrive in the task's main-thread callbacks, which walk the
 * listener list in insertion order. Only listeners present when a callback fires are notified.
 */
package com.alvivel.axt.utils;

import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpDownload {

    private static final String TAG = "OkHttpDownload";
    /**
     * An OkHttp Call can be executed only once, so each instance performs at most one download.
     */
    private Call call;
    private File file;
    private AsyncDownloader mDownloader;
    private List<DownloadListener> downloadListeners = new ArrayList<>();

    public OkHttpDownload(String url, File saveFile) {

        this.file = saveFile;

        OkHttpClient mClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();

        call = mClient.newCall(request);
    }

    public OkHttpDownload addListener(DownloadListener listener) {
        downloadListeners.add(listener);
        return this;
    }

    public OkHttpDownload removeListener(DownloadListener listener) {
        downloadListeners.remove(listener);
        return this;
    }

    /**
     * The null check makes repeated calls no-ops, so the single-use call is never executed twice.
     */
    public OkHttpDownload startDownload() {
        if (mDownloader == null) {
            mDownloader = new AsyncDownloader();
            mDownloader.execute();
        }
        return this;
    }

    private class AsyncDownloader extends AsyncTask<Void, Long, Boolean> {

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                // Not in try-with-resources. On success the body is closed through its byte stream
                // in writeResponseBodyToDisk; otherwise the response is closed here.
                Response response = call.execute();
                if (response.isSuccessful()) {
                    return writeResponseBodyToDisk(response.body());
                } else {
                    response.close();
                    return false;
                }
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        protected void onProgressUpdate(Long... progress) {
            // contentLength is -1 when the server sends no length, so progress is skipped rather
            // than divided by a non-positive size.
            if (progress[1] <= 0) {
                return;
            }
            for (DownloadListener listener : downloadListeners) {
                // The percent is computed in long before the int cast: 2048 bytes of 8192 gives
                // 2048*100/8192 = 25.
                listener.downloadProgress((int) (progress[0] * 100 / progress[1]));
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Runs on the main thread after doInBackground, so listeners may touch the UI. A false
            // result covers HTTP errors, network errors and write errors alike.
            if (result) {
                for (DownloadListener listener : downloadListeners) {
                    listener.downloadSuccess(file);
                }
            } else {
                for (DownloadListener listener : downloadListeners) {
                    listener.downloadFailure();
                }
            }
        }

        private boolean writeResponseBodyToDisk(ResponseBody body) {
            try {
                InputStream inputStream = null;
                OutputStream outputStream = null;
                try {
                    byte[] fileReader = new byte[4096];

                    final long fileSize = body.contentLength();
                    long fileSizeDownloaded = 0;

                    inputStream = body.byteStream();
                    outputStream = new FileOutputStream(file);

                    while (true) {
                        int read = inputStream.read(fileReader);

                        if (read == -1) {
                            break;
                        }

                        outputStream.write(fileReader, 0, read);

                        fileSizeDownloaded += read;

                        // Publishes after every chunk of up to 4096 bytes, carrying the running
                        // total and the total size.
                        publishProgress(fileSizeDownloaded, fileSize);
                        Log.d(TAG, "file download: " + fileSizeDownloaded + " of " + fileSize);
                    }

                    outputStream.flush();

                    return true;
                } catch (IOException e) {
                    return false;
                } finally {
                    // These close calls can throw. Such an IOException reaches the outer catch,
                    // and the download is reported as failed even if every byte was written.
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (outputStream != null) {
                        outputStream.close();
                    }
                }
            } catch (IOException e) {
                return false;
            }
        }
    }

    public interface DownloadListener {
        void downloadSuccess(File dst);

        void downloadFailure();

        void downloadProgress(int progress);
    }
}
