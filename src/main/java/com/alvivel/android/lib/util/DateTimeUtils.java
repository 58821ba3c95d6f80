/*
 * Parse and format helpers matching BaseDateTimeUtil's date-only pattern, plus a seconds-precision
 * pattern constant. The millisecond formatter prints epoch millis in the default time zone.
 */
package com.alvivel.android.lib.util;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class DateTimeUtils {
    public static final String DATE_FORMAT = "yyyy-MM-dd";

    public static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    public static final String DATE_TIME_FORMAT_SSS = "yyyy-MM-dd HH:mm:ss.SSS";


    public static DateTime getDate(String dateTimeString) {
        DateTimeFormatter formatter = DateTimeFormat.forPattern(DATE_FORMAT);
        return formatter.parseDateTime(dateTimeString);
    }

    public static String getDateStr(DateTime dateTime) {
        return dateTime.toString(DATE_FORMAT);
    }

    public static String getDateWithTimeAndMillsStr(long dateTimeMills) {
        DateTime dateTime = new DateTime();
        // withMillis keeps only the zone of new DateTime(), so the printed hours depend on the
        // device's default zone; 0 prints the epoch start only under UTC.
        dateTime = dateTime.withMillis(dateTimeMills);
        return dateTime.toString(DATE_TIME_FORMAT_SSS);
    }

}
