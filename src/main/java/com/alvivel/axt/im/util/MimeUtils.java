package com.alvivel.axt.im.util;

import android.webkit.MimeTypeMap;

/**
 * MIME types of chat files, from the platform's extension table.
 */
public class MimeUtils {

    /**
     * Null for an unknown extension; the case of the extension does not matter.
     */
    public static String guessMimeTypeFromExtension(String extension) {
        return extension == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
    }
}
