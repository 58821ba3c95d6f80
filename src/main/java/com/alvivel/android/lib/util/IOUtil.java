/*
 * Wraps java.io for whole-file reads and writes, copies and asset or raw-resource access. Every
 * stream transfer goes through the private copy loop, and the methods that take a caller's
 * InputStream close it before returning. Where an IOException can arise, only inputStreamToString
 * passes it on; the others log it through LogUtil.e and return false, null or an empty list.
 */
package com.alvivel.android.lib.util;

import com.alvivel.android.lib.app.CommonApplication;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * File and stream helpers. Failures are logged and reported through the return value.
 */
public class IOUtil {
    private static final int BUFFER = 8192;

    /**
     * Creates the directory and its parents; true when it exists afterwards.
     */
    public static boolean makedirs(String path) {
        File dir = new File(path);
        // An existing directory gives true without being touched; a path that exists as a regular
        // file gives false, as does a failed mkdirs.
        return dir.isDirectory() || dir.mkdirs();
    }

    public static boolean writeToFile(File file, byte[] data) {
        // An existing file is truncated on open, so a write that fails midway leaves partial
        // content behind.
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            LogUtil.e(e);
            return false;
        }
    }

    public static boolean writeToFile(File file, String text) {
        // A null text writes an empty file instead of failing.
        return writeToFile(file, text == null ? new byte[0] : text.getBytes());
    }

    /**
     * Copies the stream into the file and closes the stream.
     */
    public static boolean writeToFile(File file, InputStream in) {
        try (OutputStream out = new FileOutputStream(file)) {
            copy(in, out);
            return true;
        } catch (IOException e) {
            LogUtil.e(e);
            return false;
        } finally {
            // Runs on every path, including a failed open of the file, so the caller's stream is
            // closed each time.
            closeQuietly(in);
        }
    }

    public static boolean copyFile(String fromPath, String toPath) {
        // Resources open left to right, so a missing source throws before the destination is
        // created or truncated; both are closed afterwards.
        try (InputStream in = new FileInputStream(fromPath); OutputStream out = new FileOutputStream(toPath)) {
            copy(in, out);
            return true;
        } catch (IOException e) {
            LogUtil.e(e);
            return false;
        }
    }

    public static boolean deleteFile(String path) {
        File file = new File(path);
        // True when nothing is left at the path; a non-empty directory cannot be deleted and gives
        // false.
        return !file.exists() || file.delete();
    }

    /**
     * The file's length in bytes, 0 when it does not exist.
     */
    public static long getFileSize(String path) {
        File file = new File(path);
        // A directory also gives 0.
        return file.isFile() ? file.length() : 0;
    }

    public static String inputStreamToString(InputStream in, String charset) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            // An unsupported charset name raises UnsupportedEncodingException, an IOException,
            // only after the stream has been read in full.
            return out.toString(charset);
        } finally {
            closeQuietly(in);
        }
    }

    public static String readStringFromFile(String path) {
        try {
            // A missing file throws FileNotFoundException from the constructor, caught below, so
            // the result is null and there is no stream to close.
            return inputStreamToString(new FileInputStream(path), "UTF-8");
        } catch (IOException e) {
            LogUtil.e(e);
            return null;
        }
    }

    public static String readStringFromAssets(String name) {
        try {
            // Depends on CommonApplication.getContext(); an asset name that does not exist throws
            // from open and yields null.
            return inputStreamToString(CommonApplication.getContext().getAssets().open(name), "UTF-8");
        } catch (IOException e) {
            LogUtil.e(e);
            return null;
        }
    }

    /**
     * The stream's lines, UTF-8; the stream is closed.
     */
    public static List<String> readLines(InputStream in) {
        List<String> lines = new ArrayList<>();
        try {
            // Lines end at \n or \r\n and trailing empty lines are dropped: "a\r\nb\n\n" gives [a,
            // b], while empty input gives one empty string. A read failure leaves the list empty.
            for (String line : inputStreamToString(in, "UTF-8").split("\r?\n")) {
                lines.add(line);
            }
        } catch (IOException e) {
            LogUtil.e(e);
        }
        return lines;
    }

    /**
     * Copies the raw resource to dir/name, replacing the file.
     */
    public static boolean releaseRawToFile(int rawId, String dir, String name) {
        // The result is not checked; if the directory can't be made, opening the file fails,
        // writeToFile returns false and still closes the resource stream.
        makedirs(dir);
        return writeToFile(new File(dir, name), CommonApplication.getContext().getResources().openRawResource(rawId));
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[BUFFER];
        int n;
        // read returns -1 at end of stream; 0 would need an empty buffer, which BUFFER never
        // gives.
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
    }

    public static void closeQuietly(Closeable closeable) {
        try {
            // Accepts null and swallows close failures, so it can sit in finally blocks without
            // replacing an earlier exception.
            if (closeable != null) closeable.close();
        } catch (IOException ignored) {
        }
    }
}
