/*
 * Handles a scheduled broadcast, which onReceive only logs. getJumpClazzId picks a clazz id from
 * the unfinished clazzs with most students that ClazzManager returns.
 */
package com.alvivel.axt.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.LogUtil;
import com.alvivel.axt.ext.app.data.local.ClazzManager;
import com.alvivel.axt.model.Clazz;

import java.util.List;

public class NotificationScheduleReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        LogUtil.e("Received scheduled broadcast.");
    }

    private String getJumpClazzId() {
        String backupClazzId = null;
        List<Clazz> clazzList = ClazzManager.getInstance().getUnfinishedHaveMostStudentsClazzs();

        if (CollectionUtils.isNotEmpty(clazzList)) {
            // A single candidate is taken directly; with several, Clazz.getRecommendClazz chooses.
            // An empty list or no recommendation yields null.
            if (clazzList.size() == 1) {
                backupClazzId = clazzList.get(0).getId();
            } else {
                Clazz recommendClazz = Clazz.getRecommendClazz(clazzList);
                backupClazzId = recommendClazz == null ? null : recommendClazz.getId();
            }
        }
        return backupClazzId;
    }
}
