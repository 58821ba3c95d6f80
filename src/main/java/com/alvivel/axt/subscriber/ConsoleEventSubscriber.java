/*
 * On a console event of type 1, writes the event message to debug_console.txt in the app data
 * folder on the SD card. It then copies each plain file from the app database directory into that
 * same folder. Other event types are ignored.
 */
package com.alvivel.axt.subscriber;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.app.event.ConsoleEvent;
import com.alvivel.android.lib.util.IOUtil;

import java.io.File;

public class ConsoleEventSubscriber {
    public void onEvent(ConsoleEvent event) {
        if (event.type == 1) {
            String dst = CommonApplication.getSdCardAppDataPath();
            dst += "/debug_console.txt";
            IOUtil.writeToFile(new File(dst), event.msg);

            File dbDir = new File(CommonApplication.getAppDatabasePath());

            if (dbDir.exists() && dbDir.isDirectory()) {
                File[] files = dbDir.listFiles();
                // Subdirectories are skipped and each copy keeps its file name.
                for (File file : files) {
                    if (!file.isDirectory()) {
                        IOUtil.copyFile(file.getAbsolutePath(), CommonApplication.getSdCardAppDataPath() + "/" + file.getName());
                    }
                }
            }

        }
    }
}
