/*
 * Helpers for chat file attachments: loading the emoji list from app assets, deleting and checking
 * files, guessing a MIME type, and opening a received document. openDoc chooses a viewer activity
 * from the URL's extension and passes the message, file name and URL to it as extras, using
 * isOfficeFile for the office formats.
 */
package com.alvivel.axt.im.util;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.alvivel.axt.activity.assist.ActivityJumper;
import com.alvivel.axt.activity.base.OfficeViewActivity;
import com.alvivel.axt.activity.base.PdfViewActivity;
import com.alvivel.axt.activity.base.TextViewActivity;
import com.alvivel.axt.im.activity.UnknownFileActivity;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.google.common.collect.Lists;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public class FileUtils {

    public static final String FILE_PDF = ".pdf";
    public static final String FILE_TEXT = ".txt";
    /**
     * Matches a whole string ending in a Word, PowerPoint or Excel extension, ignoring case, so
     * "REPORT.DOCX" matches but "a.docx?x=1" does not.
     */
    public static final Pattern OFFICE_PATTERN = Pattern.compile("^.*\\.(doc|docx|ppt|pptx|xls|xlsx)$", Pattern.CASE_INSENSITIVE);
    /**
     * Base directory for delFile; the file names passed there are appended to it directly.
     */
    public static String SDPATH = Environment.getExternalStorageDirectory() + "/formats/";

    /**
     * Reads assets/emoji.txt as UTF-8 and returns one list entry per line; it returns null if
     * opening or reading fails, so callers must handle null as well as an empty list.
     */
    public static List<String> getEmojiFile(Context context) {

        List<String> list = new ArrayList<>();
        InputStream in = null;
        BufferedReader br = null;
        try {
            in = context.getResources().getAssets().open("emoji.txt");
            br = new BufferedReader(new InputStreamReader(in, "utf-8"));
            String line;
            while ((line = br.readLine()) != null) {
                list.add(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return list;
    }

    public static void delFile(String fileName) {
        File file = new File(SDPATH + fileName);
        // Deletes only when the path is an existing regular file; directories and missing paths
        // are left alone, and nothing is returned either way.
        if (file.exists() && file.isFile()) {
            file.delete();
        }
    }

    public static boolean existsFile(String filePath) {
        // A null or empty path gives false without touching the file system.
        return StringUtils.isNotEmpty(filePath) && new File(filePath).exists();
    }

    public static void openDoc(Activity context, String fileUrl, String fileName, AVIMMessage avimMessage) {
        if (TextUtils.isEmpty(fileUrl)) {
            return;
        }
        Class<? extends Activity> clazz;
        ActivityJumper activityJumper = ActivityJumper.of(context);
        // These checks test the URL text itself. The .pdf and .txt tests are case-sensitive but
        // the office test is not, so "A.PDF" falls through to UnknownFileActivity.
        if (fileUrl.endsWith(FILE_PDF)) {
            clazz = PdfViewActivity.class;
        } else if (isOfficeFile(fileUrl)) {
            clazz = OfficeViewActivity.class;
        } else if (fileUrl.endsWith(FILE_TEXT)) {
            clazz = TextViewActivity.class;
        } else {
            clazz = UnknownFileActivity.class;
        }

        // Every viewer receives the same extras: the message wrapped in a one-item list, the
        // display name and the URL.
        activityJumper.to(clazz).addParcelableArrayList("KEY_OPERATIONMESSAGE", Lists.newArrayList(avimMessage)).add("KEY_FILE_NAME", fileName).add("KEY_FILE_URL", fileUrl).jump();
    }

    public static String getMIMEType(String filePath) {
        String type = null;
        if (StringUtils.isNotEmpty(filePath)) {
            // Everything after the last dot is used as the extension; with no dot, lastIndexOf
            // gives -1, so "readme" is looked up whole. A null or empty path returns null.
            int last = filePath.lastIndexOf(".");
            String extension = filePath.substring(last + 1);
            type = MimeUtils.guessMimeTypeFromExtension(extension);
        }

        return type;
    }

    public static boolean isOfficeFile(String filePath) {
        return OFFICE_PATTERN.matcher(filePath).matches();
    }
}
