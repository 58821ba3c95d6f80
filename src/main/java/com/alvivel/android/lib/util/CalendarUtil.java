/*
 * Static helpers that format, parse and compare times in the fixed GMT+8 zone, adjust time-of-day
 * fields on Calendar objects, map weekday numbers to Calendar constants, and slice fields out of
 * date-time strings. Formatting and parsing build a fresh SimpleDateFormat on each call with the
 * GMT+8 zone, so results do not depend on the device zone. A string that fails to parse is caught:
 * fromDateTimeString yields 0 and StringToDate yields the current time, and the Calendar
 * converters inherit these fallbacks.
 */
package com.alvivel.android.lib.util;

import com.google.common.collect.Lists;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class CalendarUtil {
    /**
     * yyyy-MM-dd
     */
    public static final String FORMAT_yyyy_MM_dd = "yyyy-MM-dd";

    /**
     * MM-dd HH:mm
     */
    public static final String FORMAT_MM_dd_HH_mm = "MM-dd HH:mm";

    /**
     * MM-dd HH:mm:ss
     */
    public static final String FORMAT_MM_dd_HH_mm_ss = "MM-dd HH:mm:ss";

    /**
     * yyyy-MM
     */
    public static final String FORMAT_yyyy_MM = "yyyy-MM";

    /**
     * yyyy-MM-dd HH:mm
     */
    public static final String FORMAT_yyyy_MM_dd_HH_mm = "yyyy-MM-dd HH:mm";

    /**
     * yyyy-MM-dd HH:mm:ss
     */
    public static final String FORMAT_yyyy_MM_dd_HH_mm_ss = "yyyy-MM-dd HH:mm:ss";

    public static final String FORMAT_yyyy_MM_dd_HH_mm_ss_SSS = "yyyy-MM-dd HH:mm:ss.SSS";

    public static final String FORMAT_HH_mm = "HH:mm";

    public static final String FORMAT_ss_SSS = "ss:SSS";

    public static final String FORMAT_HH_mm_ss = "HH:mm:ss";

    /**
     * yyyyMMddHHmmss
     */
    public static final String FORMAT_yyyyMMddHHmmss = "yyyyMMddHHmmss";

    /**
     * MM月dd日
     */
    public static final String FORMAT_CN_DATE = "MM月dd日";


    public static String toDateTimeString(long ms, String format) {
        return toDateTimeString(new Date(ms), format);
    }

    public static String toDateTimeString(Calendar calendar, String format) {
        return toDateTimeString(calendar.getTime(), format);
    }

    /**
     * Every formatting overload ends here; the format must be a valid SimpleDateFormat pattern,
     * such as the constants above, or the constructor throws IllegalArgumentException.
     */
    public static String toDateTimeString(Date date, String format) {
        SimpleDateFormat formater = new SimpleDateFormat(format);
        formater.setTimeZone(getTimeZone());
        return formater.format(date);
    }

    public static String dateStr() {
        return dateStr(new Date());
    }

    public static Calendar now() {
        return Calendar.getInstance(getTimeZone());
    }


    public static TimeZone getTimeZone() {
        // A fixed offset eight hours ahead of UTC with no daylight saving, independent of the
        // device setting.
        return TimeZone.getTimeZone("GMT+8");
    }

    public static String dateStr(Date dt) {
        return toDateTimeString(dt, FORMAT_yyyy_MM_dd);
    }

    public static String dateStr(Calendar cal) {
        return dateStr(cal.getTime());
    }

    public static String dateTimeStr() {
        return dateTimeStr(new Date());
    }

    public static String dateTimeStr(Date dt) {
        return toDateTimeString(dt, FORMAT_yyyy_MM_dd_HH_mm_ss);
    }

    /**
     * Returns epoch milliseconds, or 0 after logging when parsing fails for any reason; a result
     * of 0 cannot be told apart from the epoch itself.
     */
    public static long fromDateTimeString(String dateTimeString, String format) {
        try {
            SimpleDateFormat formater = new SimpleDateFormat(format);
            formater.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            return formater.parse(dateTimeString).getTime();
        } catch (Exception e) {
           LogUtil.e(e);
        }
        return 0;
    }

    /**
     * 将字符串转为时间,格式为: yyyy-MM-dd HH:mm:ss
     */
    public static Date StringToDate(String dateString) {
        return StringToDate(dateString, FORMAT_yyyy_MM_dd_HH_mm_ss);
    }

    /**
     * 将字符串转为时间
     */
    public static Date StringToDate(String dateString, String formart) {
        SimpleDateFormat formater = new SimpleDateFormat(formart);
        formater.setTimeZone(getTimeZone());
        // Starts as the current time, which is what the caller receives if parsing throws
        // ParseException.
        Date dt = new Date();
        try {
            dt = formater.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dt;
    }

    /**
     * @param ms1
     * @param ms2
     * @return true if ms1 and ms2 is in same day at GMT+8 timezone
     */
    public static boolean isSameDay(long ms1, long ms2) {
        // 28800000 ms is eight hours; adding it shifts UTC milliseconds to GMT+8 wall time before
        // dividing into whole days, so 57599999 falls in day 0 and 57600000 in day 1, matching
        // GMT+8 midnight.
        final long MS_TIME_OFFSET = 28800000l;
        return (ms1 + MS_TIME_OFFSET) / (24 * 3600 * 1000) == (ms2 + MS_TIME_OFFSET) / (24 * 3600 * 1000);
    }

    public static boolean isToday(long ms) {
        final long today = System.currentTimeMillis();
        return isSameDay(today, ms);
    }

    public static Calendar convertDateTextToCalendar(String dateText) {
        // Empty text means now; text that fails to parse gives 0, so the calendar lands on the
        // epoch.
        final long timeStamp = Validator.isEmpty(dateText) ? System.currentTimeMillis() : CalendarUtil
                .fromDateTimeString(dateText, CalendarUtil.FORMAT_yyyy_MM_dd);
        final Calendar date = Calendar.getInstance(getTimeZone());
        date.setTimeInMillis(timeStamp);
        return date;
    }

    public static Calendar convertDateTimeTextToCalendar(String dateTimeText) {
        // No empty check here: empty or malformed text becomes 0 and so the epoch.
        final long timeStamp = CalendarUtil.fromDateTimeString(dateTimeText, CalendarUtil.FORMAT_yyyy_MM_dd_HH_mm_ss);
        final Calendar dateTime = now();
        dateTime.setTimeInMillis(timeStamp);
        return dateTime;
    }

    public static void clearTimeFields(Calendar... cals) {
        for (final Calendar cal : cals) {
            clearTimeField(cal);
        }
    }

    /**
     * Zeroes hour, minute, second and millisecond but keeps the date; the calendar is changed in
     * place.
     */
    public static void clearTimeField(Calendar cal) {
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
    }

    /**
     * Monday-first order, so index 0 is MONDAY and index 6 is SUNDAY.
     */
    public static List<Integer> getWeekDays() {
        return Lists.newArrayList(Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY,
                Calendar.FRIDAY, Calendar.SATURDAY, Calendar.SUNDAY);
    }


    public static List<Integer> getWeekDaysStart1(List<Integer> weekDays) {
        final List<Integer> standardWeekDays = getWeekDays();
        List<Integer> result = Lists.newArrayList();
        for(int weekDay: weekDays) {
            // Input is 1-based with 1 as Monday: 3 maps to index 2, WEDNESDAY; values outside 1..7
            // throw IndexOutOfBoundsException.
            result.add(standardWeekDays.get(weekDay - 1));
        }
        return result;
    }

    public static List<Integer> getWeekDaysStart0(List<Integer> weekDays) {
        final List<Integer> standardWeekDays = getWeekDays();
        List<Integer> result = Lists.newArrayList();
        for(int weekDay: weekDays) {
            // Here 0 stands for Sunday and 1..6 for Monday..Saturday, so 0 is remapped to 7 and
            // then to index 6, SUNDAY.
            if(weekDay == 0) {
                weekDay = 7;
            }
            result.add(standardWeekDays.get(weekDay - 1));
        }
        return result;
    }

    /**
     * Copies hour, minute and second only; target keeps its date and millisecond, is changed in
     * place and is returned for chaining.
     */
    public static Calendar setTimeAndKeepDate(Calendar from, Calendar target) {
        target.set(Calendar.HOUR_OF_DAY, from.get(Calendar.HOUR_OF_DAY));
        target.set(Calendar.MINUTE, from.get(Calendar.MINUTE));
        target.set(Calendar.SECOND, from.get(Calendar.SECOND));
        return target;
    }

    /**
     * Sets 23:59:59 but leaves milliseconds as they were.
     */
    public static void setMiddleNight(Calendar calendar){
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
    }

    /**
     * Unlike clearTimeField, milliseconds are left untouched.
     */
    public static void setBeginningOfDay(Calendar calendar){
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
    }

    /**
     * return yyyy-MM-dd
     */
    public static String getYMD(String string){
    	// Takes the part before the first space, or the whole string when there is none.
    	return string.split(" ")[0];
    }
    
    /**
     * return HH:mm:ss
     */
    public static String getHMS(String string){
    	// Throws ArrayIndexOutOfBoundsException when the string has no space.
    	return string.split(" ")[1];
    }
    
    /**
     * return yyyy
     */
    public static String getYear(String string){
    	// The date part is split on '-', so getYear, getMonth and getDaY read indices 0, 1 and 2
    	// of yyyy-MM-dd; a shorter date part throws.
    	return string.split(" ")[0].split("-")[0];
    }
    
    
    /**
     * return MM
     */
    public static String getMonth(String string){
    	return string.split(" ")[0].split("-")[1];
    }
    
    /**
     * return dd
     */
    public static String getDaY(String string){
    	return string.split(" ")[0].split("-")[2];
    }
    	
    
    
}
