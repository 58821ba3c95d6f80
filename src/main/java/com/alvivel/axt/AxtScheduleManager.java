/*
 * Schedules a one-shot broadcast alarm with action NEW_HOMEWORK at 19:00, fifteen days after the
 * newest homework of the unfinished classes. schedule checks two shared-preference flags, gathers
 * homework through ClazzManager and HomeWorkManager, derives the time with getRunTaskDateTime,
 * sets the alarm and then sets the pushed flag. The AlarmManager is looked up once per instance
 * and cached.
 */
package com.alvivel.axt;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.alvivel.android.lib.util.LogUtil;
import com.alvivel.axt.ext.app.data.local.ClazzManager;
import com.alvivel.axt.ext.app.data.local.HomeWorkManager;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.HomeWork;
import com.alvivel.axt.utils.AxtDateTimeUtils;
import com.alvivel.axt.utils.AxtSharePreferenceUtil;

import java.util.List;

import org.joda.time.DateTime;

public class AxtScheduleManager {
    /**
     * Paired with the fixed action and FLAG_UPDATE_CURRENT, this code makes each call reuse one
     * PendingIntent, so a new alarm replaces an earlier one.
     */
    public static final int NEW_HOMEWORK_REQUEST_CODE = 768;
    private AlarmManager alarmManager;

    public enum ScheduleEvent {
        NEW_HOMEWORK;
    }

    public void schedule(ScheduleEvent scheduleEvent, Context context) {

        getAlarmManager(context);
        switch (scheduleEvent) {
            case NEW_HOMEWORK:
                // Skips only when both flags read "true"; any other stored string, or null, makes
                // Boolean.valueOf return false, so scheduling goes ahead.
                if (Boolean.valueOf(AxtSharePreferenceUtil.getValueByKey("KEY_HAS_PUSHED_HOMEWORK_NOTIFICATION_TO_TEACHER")) &&
                        Boolean.valueOf(AxtSharePreferenceUtil.getValueByKey("KEY_RECEIVED_HOMEWORK_BROADCAST"))) {
                    LogUtil.e("Notification had been pushed once, so not push this time");
                } else {
                    List<Clazz> unfinisedClazzs = ClazzManager.getInstance().getUnfinishedClazzs();
                    HomeWorkManager homeworkManager = HomeWorkManager.getInstance();
                    List<HomeWork> allHomeworks = homeworkManager.getAllHomeworksOfClazzs(unfinisedClazzs);
                    HomeWork latestHomework = HomeWorkManager.getInstance().getLatestHomework(allHomeworks);
                    // When no homework is found, no alarm is set and the pushed flag stays
                    // unchanged.
                    if (null != latestHomework) {
                        DateTime latestHomeworkCreateTime = latestHomework.getCreatedAt();
                        DateTime runTaskDateTime = getRunTaskDateTime(latestHomeworkCreateTime);
                        Intent intent = new Intent();
                        intent.setAction("com.alvivel.axt.NEW_HOMEWORK");
                        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, NEW_HOMEWORK_REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                        // A time already past becomes now, so the alarm fires right away.
                        if (AxtDateTimeUtils.isBeforeNow(runTaskDateTime)) {
                            runTaskDateTime = AxtDateTimeUtils.getNow();
                        }
                        alarmManager.set(AlarmManager.RTC_WAKEUP, runTaskDateTime.getMillis(), pendingIntent);
                        AxtSharePreferenceUtil.storeKeyValue("KEY_HAS_PUSHED_HOMEWORK_NOTIFICATION_TO_TEACHER", Boolean.TRUE.toString());
                        LogUtil.e("Scheduled task: send broadcast for create notification. Will execute in " + runTaskDateTime.toString("yyyy-MM-dd H:mm:ss"));
                    }
                }

                break;
            default:
                break;
        }
    }

    /**
     * Must run before alarmManager.set in schedule; it fills the field only on first use.
     */
    private void getAlarmManager(Context context) {
        if (null == alarmManager) {
            alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        }
    }

    public DateTime getRunTaskDateTime(DateTime latestHomeworkCreateTime) {
        // Example: homework created at 08:30 on day 1 gives day 16 at 19:00:00.000, in the
        // creation time's zone.
        DateTime newDateTime = latestHomeworkCreateTime.plusDays(15).withTime(19, 0, 0, 0);
        return newDateTime;
    }
}
