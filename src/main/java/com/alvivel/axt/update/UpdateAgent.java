/*
 * Fetches the release config through ConfigUtils and turns it into a status code by comparing it
 * with the installed versionCode. Both are then handed to an UpdateListener on the UI thread.
 * checkUpdate is the default listener: it offers an optional update for status 0 and a forced one
 * for status 2, and shows nothing for 1 or 3. Both dialogs pass the download url to the system
 * DownloadManager.
 */
package com.alvivel.axt.update;

import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.utils.AxtUtil;

/**
 * Compares this client's version with the release config and offers the download.
 */
public class UpdateAgent {

    public static void checkUpdate(final Context context) {
        checkUpdateWithCustomerListener(context, new UpdateListener() {
            @Override
            public void onUpdateReturned(int updateStatus, OnlineConfig onlineConfig) {
                if (updateStatus == 0) {
                    showUpdateDialog(context, onlineConfig);
                } else if (updateStatus == 2) {
                    showForceUpdate(context, onlineConfig);
                }
            }
        });
    }

    /**
     * The listener runs on the UI thread because ConfigUtils posts its callback there. The config
     * is passed as received and is null whenever the status is 3.
     */
    public static void checkUpdateWithCustomerListener(final Context context, final UpdateListener listener) {
        ConfigUtils.fetch(new ConfigUtils.ConfigCallback() {
            @Override
            public void onConfig(OnlineConfig config) {
                listener.onUpdateReturned(getUpdateStatus(context, config), config);
            }
        });
    }

    static int getUpdateStatus(Context context, OnlineConfig config) {
        // An unreachable or unreadable config yields 3 before any version is read.
        if (config == null) {
            return 3;
        }
        int versionCode = getVersionCode(context);
        // The minimum check comes first, so a build below min_version_code gets 2 even though it
        // is also below version_code. Example with min 3 and latest 7: installed 2 gives 2, 5
        // gives 0, and 7 or 8 gives 1.
        if (versionCode < config.min_version_code) {
            return 2;
        }
        return versionCode < config.version_code ? 0 : 1;
    }

    private static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package counts as version 0, so any config with min_version_code above 0
            // reports a forced update.
            return 0;
        }
    }

    public static void showUpdateDialog(Context context, final OnlineConfig onlineConfig) {
        DialogUtil.showAlert(context.getString(R.string.upgrade_hint), onlineConfig.update_log,
                context.getString(R.string.confirm), context.getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(onlineConfig.download_url);
                    }
                }, null);
    }

    /** The only way past it without updating is to log out. */
    public static void showForceUpdate(Context context, final OnlineConfig onlineConfig) {
        DialogUtil.showAlert(context.getString(R.string.upgrade_hint),
                context.getString(R.string.global_error_http_410_version_too_old_need_update),
                context.getString(R.string.confirm), context.getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(onlineConfig.download_url);
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AxtUtil.logout("");
                    }
                });
    }

    /**
     * Uses the application context rather than a screen's and leaves the download to the system,
     * which shows a notification while the download runs and after it completes.
     */
    public static void download(String url) {
        Context context = AxtApplication.getContext();
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        downloadManager.enqueue(new DownloadManager.Request(Uri.parse(url))
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED));
    }
}
