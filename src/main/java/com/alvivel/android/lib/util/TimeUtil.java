/*
 * Formats durations as minute and second strings, either as 02'05" (a single quote after minutes,
 * a double quote after seconds) or as 02:05. Both parts go through setTimeToStr for two-digit
 * padding, and convertVoiceDuration turns a seconds string into the quoted form.
 */
package com.alvivel.android.lib.util;

import com.google.common.base.Strings;

import java.util.concurrent.TimeUnit;

public class TimeUtil {
    public static String SINGLE_QUOTATION = "'";
    public static String Double_QUOTATION = "\"";

    /**
     * 默认将 unit 时间转成 毫秒
     * @param duration
     * @param unit
     * @return
     */
    public static long toMillSeconds(long duration, TimeUnit unit) {
        return TimeUnit.MILLISECONDS.convert(duration, unit);
    }

    /**
     * @param milliSecond 毫秒
     * @return 00'00" 这么一串字符串
     */
    public static String setMillisecondToMiniteSecond(long milliSecond) {
        // Example: 125000 ms gives 2 minutes, then (125000 - 120000) / 1000 = 5 seconds, so the
        // result is 02'05".
        int miniteInt = (int) milliSecond / (1000 * 60);
        int secondInt = (int) (milliSecond - miniteInt * 1000 * 60) / 1000;
        return setTimeToStr(miniteInt) + SINGLE_QUOTATION + setTimeToStr(secondInt)
                + Double_QUOTATION;
    }


    public static String setSecondToMiniteSecond(int recordTimeSecond) {
        // Minutes are not capped at 59: 3725 seconds gives 62 minutes and 5 seconds, that is
        // 62'05".
        int miniteInt = recordTimeSecond / 60;
        int secondInt = recordTimeSecond % 60;
        return setTimeToStr(miniteInt) + SINGLE_QUOTATION + setTimeToStr(secondInt)
                + Double_QUOTATION;
    }

    public static String setSecondToMiniteSecondToCommonFormat(int recordTimeSecond) {
        int miniteInt = recordTimeSecond / 60;
        int secondInt = recordTimeSecond % 60;
        return setTimeToStr(miniteInt) + ":" + setTimeToStr(secondInt);
    }

    /**
     * Pads 0 to 9 to two digits. Values from 10 up, and negative values, are returned as plain
     * numbers.
     */
    private static String setTimeToStr(int time) {
        if (time == 0) {
            return "00";
        } else if (time > 0 && time < 10) {
            return "0" + time;
        } else {
            return String.valueOf(time);
        }
    }

    public static String convertVoiceDuration(String duration) {
        // Null, empty and "0" all give 00'00". Any other string must parse as an int, or
        // Integer.parseInt throws NumberFormatException to the caller.
        if (!Strings.isNullOrEmpty(duration) && !duration.equals("0")) {
            return TimeUtil.setSecondToMiniteSecond(Integer.parseInt(duration));
        }
        return "00" + SINGLE_QUOTATION + "00" + Double_QUOTATION;
    }
}
