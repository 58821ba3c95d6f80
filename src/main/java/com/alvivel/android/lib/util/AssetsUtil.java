/*
 * Reads files from the app's assets through the application context captured at class load. The
 * root listing backs hasFile, and readLines checks hasFile before opening a file and reading it
 * line by line.
 */
package com.alvivel.android.lib.util;

import android.content.Context;
import android.content.res.AssetManager;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.logger.LoggerFactory;
import com.google.common.collect.Lists;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.slf4j.Logger;

public class AssetsUtil {

    private static final Logger LOGGER = LoggerFactory.getLogger(AssetsUtil.class);

    private static final Context context = CommonApplication.getContext();

    public static AssetManager getAssetManager() {
        return context.getAssets();
    }

    public static List<String> getAssetsList() {
        List<String> fileList;
        try {
            fileList = Lists.newArrayList(getAssetManager().list(""));
        } catch (IOException e) {
            LOGGER.error(e.getMessage(), e);
            fileList = Lists.newArrayList();
        }
        return fileList;
    }

    public static boolean hasFile(String filename) {
        return getAssetsList().contains(filename);
    }


    public static List<String> readLines(String filename) {
        List<String> stringList = Lists.newArrayList();
        // A missing name throws at once, while an I/O failure after the check is logged and leaves
        // the empty list as the result.
        if (!hasFile(filename)) {
            throw new RuntimeException(filename + "not exist in asserts");
        }
        try {
            InputStream inputStream = getAssetManager().open(filename);
            stringList = IOUtil.readLines(inputStream);
        } catch (IOException e) {
            LOGGER.error(e.getMessage(), e);
        }
        return stringList;
    }
}
