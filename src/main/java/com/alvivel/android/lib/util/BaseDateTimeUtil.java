/*
 * Parses and formats Joda DateTime values with a date-only pattern and a millisecond-precision
 * date-time pattern.
 */
package com.alvivel.android.lib.util;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class BaseDateTimeUtil {
    public static final String DATE_FORMAT = "yyyy-MM-dd";

    public static final String DATE_TIME_FORMAT_SSS = "yyyy-MM-dd HH:mm:ss.SSS";

    public static DateTime getDate(String dateTimeString) {
        DateTimeFormatter formatter = DateTimeFormat.forPattern(DATE_FORMAT);
        // Parses in the default time zone; a date-only input yields the start of that day.
        return formatter.parseDateTime(dateTimeString);
    }

    public static String getDateStr(DateTime dateTime) {
        return dateTime.toString(DATE_FORMAT);
    }

    public static String getDateWithTimeAndMillsStr(DateTime dateTime) {
        return dateTime.toString(DATE_TIME_FORMAT_SSS);
    }

    public static String getDateWithTimeAndMillsStr(long dateTimeMills) {
        DateTime dateTime = new DateTime();
        // withMillis keeps the zone of new DateTime(), so the epoch millis are printed in the
        // default time zone.
        dateTime = dateTime.withMillis(dateTimeMills);
        return dateTime.toString(DATE_TIME_FORMAT_SSS);
    }

}
