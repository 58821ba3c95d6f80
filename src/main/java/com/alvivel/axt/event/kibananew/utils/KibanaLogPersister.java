/*
 * Keeps outgoing log entries in a local file, with one Gson-serialized JSON object on each line,
 * so that they last until a send succeeds. persist appends a line, fetch reads all lines back, and
 * clear rewrites the file without the lines that were sent. persist and clear are both
 * synchronized on the class lock. Because of that, an append cannot land between clear's read of
 * the file and its rewrite.
 */
package com.alvivel.axt.event.kibananew.utils;

import com.alvivel.android.lib.logger.LoggerFactory;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.event.kibananew.model.KibanaLogMapNew;
import com.alvivel.axt.ext.app.AXT;
import com.alvivel.axt.service.KibanaLogPersist;
import com.alvivel.axt.utils.AxtUtil;
import com.google.common.io.Files;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.List;

import org.slf4j.Logger;

public class KibanaLogPersister {
    private static final Logger LOGGER = LoggerFactory.getLogger(KibanaLogPersist.class);
    private static final String FILE_PATH;
    private static final File LOG_FILE;
    private static final Charset CHARSET;

    private static final String FILE_NAME = "." + "kibananew.log";

    static {
        // The path is built once, when the class loads, so the storage directory must be known by
        // then.
        FILE_PATH = AxtApplication.getSdCardAppDataPath() + File.separator + FILE_NAME;
        LOG_FILE = new File(FILE_PATH);
        CHARSET = Charset.defaultCharset();
    }

    private KibanaLogPersister() {}

    public static synchronized void persist(KibanaLogMapNew logMap) {
        String logMapJson = AXT.getGson().toJson(logMap, KibanaLogMapNew.class);
        try {
            Files.append(logMapJson + AxtUtil.LINE_SEPARATOR, LOG_FILE, CHARSET);
        } catch (IOException e) {
            LOGGER.error("Write Kibana Log Failed", e);
        }
    }

    /**
     * Returns null, not an empty list, when the file does not exist or cannot be read, so callers
     * must check for null.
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
        List<String> logs = fetch();
        if (logs == null) {
            return;
        }
        // Each sent string removes only one equal line. For example, if the file holds a line
        // twice and that line was sent once, one copy stays for the next send.
        for (String log : sentLogs) {
            logs.remove(log);
        }
        // Opening the writer truncates the file; the entries not sent are written back.
        try (BufferedWriter writer = Files.newWriter(LOG_FILE, CHARSET)) {
            for (String log : logs) {
                writer.write(log + AxtUtil.LINE_SEPARATOR);
            }
        } catch (IOException e) {
            LOGGER.error("Clear Kibana Log new Failed", e);
        }
    }
}
