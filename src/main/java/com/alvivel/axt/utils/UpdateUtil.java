/*
 * Runs app update checks through UpdateAgent. checkUpdate hands off to the agent's default flow.
 * checkUpdateWithCustomListener turns the returned status code into an update dialog, a
 * forced-update screen or a toast. showForceUpdate shows a confirm/cancel alert, guarded by a
 * static flag so that only one is up at a time. Confirming reruns the custom-listener check, and
 * cancelling logs the user out.
 */
package com.alvivel.axt.utils;

import android.content.Context;
import android.content.DialogInterface;

import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.update.OnlineConfig;
import com.alvivel.axt.update.UpdateAgent;
import com.alvivel.axt.update.UpdateListener;

public class UpdateUtil {

    /**
     * This is static, so it is shared by every Context and caller. It becomes true once the alert
     * is shown and false when either button is pressed.
     */
    private static boolean isShowingForceUpdateDialog = false;

    public static void checkUpdate(Context context) {
        UpdateAgent.checkUpdate(context);
    }

    public static void checkUpdateWithCustomListener(final Context context) {
        UpdateAgent.checkUpdateWithCustomerListener(context, new UpdateListener() {
            @Override
            public void onUpdateReturned(int updateStatus, OnlineConfig onlineConfig) {
                // The codes are 0 for update available, 1 for none, 2 for forced and 3 for
                // timeout, as the case comments show. Any other value falls to default and gives
                // the user no feedback.
                switch (updateStatus) {
                    //有更新
                    case 0:
                        UpdateAgent.showUpdateDialog(context, onlineConfig);
                        break;
                    //无更新
                    case 1:
                        DialogUtil.showToast(context.getString(R.string.update_no_update));
                        break;
                    //强制更新
                    case 2:
                        UpdateAgent.showForceUpdate(context, onlineConfig);
                        break;
                    //连接超时
                    case 3:
                        AxtDialogUtil.showErrorToastWithImage(context.getString(R.string.update_timeout));
                        break;
                    default:
                        break;
                }
            }
        });
    }

    public static void showForceUpdate(final Context context) {
        // A second call while the alert is still up does nothing, so repeated triggers don't stack
        // dialogs.
        if (!isShowingForceUpdateDialog) {
            DialogUtil.showAlert(context.getString(R.string.upgrade_hint),
                    context.getString(R.string.global_error_http_410_version_too_old_need_update),
                    context.getString(R.string.confirm),
                    context.getString(R.string.cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The flag is cleared before the recheck so that a later forced-update
                            // trigger can show the alert again.
                            isShowingForceUpdateDialog = false;
                            checkUpdateWithCustomListener(context);
                        }
                    },
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            isShowingForceUpdateDialog = false;
                            AxtUtil.logout("");
                        }
                    });
            // This is set only after showAlert returns, and it stays true until one of the two
            // button handlers resets it.
            isShowingForceUpdateDialog = true;
        }
    }
}
