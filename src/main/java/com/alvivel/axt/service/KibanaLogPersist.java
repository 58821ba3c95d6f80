/*
 * Keeps analytics log entries in one hidden file in the app data directory on the SD card, one
 * Gson JSON line per entry. persist appends, fetch returns every line, or null if the file is
 * missing or unreadable, and clear empties the file. IO errors are logged, not thrown.
 */
package com.alvivel.axt.service;

import com.alvivel.android.lib.logger.LoggerFactory;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.event.kibana.KibanaLogMap;
import com.alvivel.axt.ext.app.AXT;
import com.alvivel.axt.utils.AxtUtil;
import com.google.common.io.Files;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.List;

import org.slf4j.Logger;

public class KibanaLogPersist {
	private static final Logger LOGGER = LoggerFactory.getLogger(KibanaLogPersist.class);
	private static final String FILE_NAME = ".kibana.log";
	private static final String FILE_PATH = AxtApplication.getSdCardAppDataPath() + File.separator + FILE_NAME;
	private static final File LOG_FILE = new File(FILE_PATH);
	/**
	 * The platform default charset is used for both writing and reading, so the two always match
	 * on one device.
	 */
	private static final Charset CHARSET = Charset.defaultCharset();
	private static final Gson GSON = AXT.getGson();
	private KibanaLogPersist() {
	}
	public static void persist(KibanaLogMap logMap) {
		String logMapJson = GSON.toJson(logMap, KibanaLogMap.class);
		try {
			Files.append(logMapJson + AxtUtil.LINE_SEPARATOR, LOG_FILE, CHARSET);
		} catch (IOException e) {
			LOGGER.error("Write Kibana Log Failed", e);
		}
	}
	public static List<String> fetch() {
		try {
			if (LOG_FILE.exists()) {
				return Files.readLines(LOG_FILE, CHARSET);
			}
		} catch (IOException e) {
			LOGGER.error("Read Kibana Log Failed", e);
		}
		return null;
	}
	public static void clear() {
		try {
			// Opening a writer truncates the file, so the file stays in place but is left empty.
			Writer writer = Files.newWriter(LOG_FILE, CHARSET);
			writer.write("");
			writer.close();
		} catch (IOException e) {
			LOGGER.error("Clear Kibana Log Failed", e);
		}
	}
}
