/*
 * Turns date-time strings into relative or calendar labels for display, and computes year and day
 * differences between dates. Parsing and calendar tests go through AxtDateTimeUtils, and the
 * labels come from string resources.
 */
package com.alvivel.axt.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.axt.R;

import java.text.ParseException;

import org.joda.time.DateTime;

public class TimeDisplayUtil {

    public static String getTimeDescriptionFromNow(String timeString) {
        Resources res = CommonApplication.getContext().getResources();
        long recordTime = AxtDateTimeUtils.getDateWithTime(timeString).getMillis();
        // A time that maps to epoch millisecond 0 makes the method return the input string
        // unchanged.
        if (recordTime == 0) {
            return timeString;
        }
        long showTime = System.currentTimeMillis() - recordTime;

        // Future times give a negative difference and also land here as "just now".
        if (showTime <= 1 * 60 * 1000) {
            return res.getString(R.string.time_description_just_now);
        } else if (showTime <= 60 * 60 * 1000) {
            // Counts truncate: 150,000 ms gives 2 minutes, and 59 minutes 59 seconds gives 59.
            return showTime / (1 * 60 * 1000)
                    + res.getString(R.string.time_description_x_minutes_ago);
        } else if (showTime <= 24 * 60 * 60 * 1000) {
            return showTime / (1 * 60 * 60 * 1000)
                    + res.getString(R.string.time_description_x_hours_ago);
        } else if (showTime <= 2 * 24 * 60 * 60 * 1000) {
            return res.getString(R.string.time_description_yesterday);
        } else if (showTime <= 3 * 24 * 60 * 60 * 1000) {
            return res.getString(R.string.time_description_the_day_before_yesterday);
        } else if (showTime <= 90L * 24 * 60 * 60 * 1000) {
            return showTime / (1 * 24 * 60 * 60 * 1000)
                    + res.getString(R.string.time_description_x_days_ago);
        } else {
            return res.getString(R.string.time_description_greater_than_90_days);
        }
    }


    @SuppressLint("SimpleDateFormat")
    public static long getBetween(String birthDate, String currentDate)
            throws ParseException {
        DateTime beforeDate = AxtDateTimeUtils.getDate(birthDate);
        DateTime afterDate = AxtDateTimeUtils.getDate(currentDate);

        // Subtracts calendar years only and ignores month and day, so a December birth date and a
        // January current date in the next year give 1.
        return afterDate.getYear() - beforeDate.getYear();
    }

    //按相差天数折算年数（每年按365天计）
    @SuppressLint("SimpleDateFormat")
    public static long getBetweenByDays(String birthDate, String currentDate)
            throws ParseException {
        DateTime beforeDate = AxtDateTimeUtils.getDate(birthDate);
        DateTime afterDate = AxtDateTimeUtils.getDate(currentDate);
        long days = daysOfTwo(beforeDate, afterDate);
        // Integer division truncates: 729 days gives 1 and 730 gives 2.
        return days / 365;
    }

    public static long daysOfTwo(DateTime fDate, DateTime oDate) {
        long fTime = fDate.getMillis();
        long oTime = oDate.getMillis();
        // Divides by 86,400,000 ms per day and truncates toward zero, so 47 hours gives 1 and a
        // reversed pair gives a negative count.
        long betweenDays = (oTime - fTime) / (1000 * 60 * 60 * 24);
        return betweenDays;
    }
    
    public static String changeDateWithTimeFormatToCNDate(String dateWithTimeFormat) {
        // Keeps the first 11 characters of the reformatted string; a shorter result throws
        // StringIndexOutOfBoundsException.
        return AxtDateTimeUtils.changeDateTimeStrFormatter(dateWithTimeFormat).substring(0, 11);
    }

    public static String getDiffFormatChatTime(Context context, String createdTime) {
        // The checks run from the narrowest range outward, so a time from yesterday that also
        // falls in this week is labelled yesterday.
        if (AxtDateTimeUtils.isToday(createdTime)) {//今天
            return AxtDateTimeUtils.getHM(createdTime);
        } else if (AxtDateTimeUtils.isYesterday(createdTime)) {//昨天
            return AxtDateTimeUtils.getYesterdayHM(context, createdTime);
        } else if (AxtDateTimeUtils.isThisWeek(createdTime)) {//本周
            return AxtDateTimeUtils.getThisWeekHM(context, createdTime);
        } else {
            return AxtDateTimeUtils.changeDateTimeNoSecondStrFormatter(createdTime);
        }
    }

    public static String getDiffFormatChatListTime(Context context, String createdTime) {
        if (AxtDateTimeUtils.isToday(createdTime)) {//今天
            return AxtDateTimeUtils.getHM(createdTime);
        } else if (AxtDateTimeUtils.isYesterday(createdTime)) {//昨天
            return context.getString(R.string.time_description_yesterday);
        } else if (AxtDateTimeUtils.isThisWeek(createdTime)) {//本周
            return context.getString(R.string.this_week);
        } else {
            DateTime dateTime = AxtDateTimeUtils.changeDateTimeFormatter(createdTime);
            return dateTime.toString("yy/MM/dd");
        }
    }
}
