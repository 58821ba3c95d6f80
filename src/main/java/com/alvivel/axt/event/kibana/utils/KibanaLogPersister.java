package com.alvivel.axt.event.kibana.utils;

import com.alvivel.android.lib.logger.LoggerFactory;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.event.kibana.model.KibanaLogMap;
import com.alvivel.axt.ext.app.AXT;
import com.alvivel.axt.utils.AxtUtil;
import com.google.common.io.Files;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.List;

import org.slf4j.Logger;

/**
 * Keeps Kibana log entries as one JSON object per line, in a hidden file under the app's SD card
 * data directory.
 */
public class KibanaLogPersister {
    private static final Logger LOGGER = LoggerFactory.getLogger(KibanaLogPersister.class);
    private static final String FILE_NAME = ".kibananew.log";
    private static final String FILE_PATH = AxtApplication.getSdCardAppDataPath() + File.separator + FILE_NAME;
    private static final File LOG_FILE = new File(FILE_PATH);
    private static final Charset CHARSET = Charset.defaultCharset();

    private KibanaLogPersister() {
    }

    /**
     * Appends to the file, so entries build up until clear removes them once sent. If the write
     * fails, the error is logged and the entry is dropped.
     */
    public static synchronized void persist(KibanaLogMap logMap) {
        String logMapJson = AXT.getGson().toJson(logMap, KibanaLogMap.class);
        try {
            Files.append(logMapJson + AxtUtil.LINE_SEPARATOR, LOG_FILE, CHARSET);
        } catch (IOException e) {
            LOGGER.error("Write Kibana Log Failed", e);
        }
    }

    /**
     * Returns null, not an empty list, when the file is absent or cannot be read.
     */
    public static List<String> fetch() {
        try {
            if (LOG_FILE.exists()) {
                return Files.readLines(LOG_FILE, CHARSET);
            }
        } catch (IOException e) {
            LOGGER.error("Read Kibana Log new Failed", e);
        }
        return null;
    }

    /**
     * Removes the sent entries; entries appended since they were read stay for a later send.
     */
    public static synchronized void clear(List<String> sentLogs) {
        try {
            List<String> logs = fetch();
            if (logs == null) {
                return;
            }
            for (String log : sentLogs) {
                logs.remove(log);
            }
            // Opening a writer without append mode truncates the file before the rest is written.
            Files.asCharSink(LOG_FILE, CHARSET).writeLines(logs, AxtUtil.LINE_SEPARATOR);
        } catch (IOException e) {
            LOGGER.error("Clear Kibana Log new Failed", e);
        }
    }
}
