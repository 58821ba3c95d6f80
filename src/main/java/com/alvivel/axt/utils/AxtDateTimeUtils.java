/*
 * Converts between date-time strings, Joda DateTime values and millisecond counts, and builds
 * display text such as relative day labels, durations and countdowns. Most string methods parse
 * with a fixed Joda pattern, usually yyyy-MM-dd HH:mm:ss, then format with another pattern or with
 * a pattern string read from app resources; the parse helpers throw when the input does not match.
 * Every comparison against the present reads the clock afresh through getNow() or
 * System.currentTimeMillis(). getAxtDisplayDateTime and getDayDesc pick their labels through a
 * chain of private predicates, and the duration formatters share setTimeToStr for two-digit
 * padding.
 */
package com.alvivel.axt.utils;

import android.content.Context;
import android.content.res.Resources;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.Period;
import org.joda.time.PeriodType;
import org.joda.time.format.DateTimeFormatter;

public class AxtDateTimeUtils {
    /**
     * Thirty seconds in milliseconds; isStartTimeAfterNow moves the local clock back by this much
     * before comparing.
     */
    public static final int TIME_LATE_THAN_SERVER = 30 * 1000; // 比服务器晚了30秒

    // 日期与时间的字符串格式
    public static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    public static final String DATE_TIME_FORMAT_SSS = "yyyy-MM-dd HH:mm:ss.SSS";
    public static final String DATE_FORMAT = "yyyy-MM-dd";
    public static final String DATE_TIME_FORMAT_YYYYMMDD = "yyyyMMdd";
    public static final String YY_MM_DD = "yy/MM/dd";
    /**
     * HH gives 00 to 23 while hh gives 01 to 12, so the same instant formats as 14:05 with one and
     * 02:05 with the other.
     */
    public static final String HH_mm = "HH:mm";
    public static final String hh_mm = "hh:mm";

    /**
     * Pieces the duration formatters join into strings such as 02'05" and 01:15.
     */
    public static final String ZERO = "0";
    public static final String TWO_ZERO = "00";
    public static final String SINGLE_QUOTATION = "'";
    public static final String Double_QUOTATION = "\"";
    public static final String COLON = ":";

    public static final int MILLIS_PER_SECOND = 1000;
    public static final int SECONDS_PER_MINUTE = 60;
    public static final int MINUTES_PER_HOUR = 60;
    public static final int HOURS_PER_DAY = 24;
    /**
     * Computed in int arithmetic and then widened: 1000*60*60 = 3,600,000.
     */
    public static final long MILLIS_PER_HOUR = MILLIS_PER_SECOND * SECONDS_PER_MINUTE * MINUTES_PER_HOUR;
    
    /**
     * 1000*60*60*24 = 86,400,000 still fits in an int, so the product does not overflow before it
     * is widened to long.
     */
    public static final long MILLIS_PER_DAY = MILLIS_PER_SECOND * SECONDS_PER_MINUTE * MINUTES_PER_HOUR * HOURS_PER_DAY;

    /**
     * 判断当前的时间是否在开始时间和结束时间的范围内
     * 
     * @param startTime
     * @param endTime
     * @return
     */
    public static boolean isNowBetween(DateTime startTime, DateTime endTime) {
        boolean result = false;
        // A missing end means there is no range, so the method answers false instead of throwing.
        if (startTime == null || endTime == null) {
            return false;
        }
        // Joda's Interval throws IllegalArgumentException when endTime is before startTime;
        // containsNow counts the start as inside and the end as outside.
        Interval interval = new Interval(startTime, endTime);

        result = interval.containsNow();
        return result;
    }

    /**
     * 判断是否在当前时间之前
     * 
     * @param dateTime
     * @return
     */
    public static boolean isBeforeNow(String dateTime) {
        // The string must match yyyy-MM-dd HH:mm:ss exactly, or parseDateTime throws
        // IllegalArgumentException; the result is in the device's default zone.
        DateTimeFormatter formatter = org.joda.time.format.DateTimeFormat.forPattern(DATE_TIME_FORMAT);
        DateTime datetime = formatter.parseDateTime(dateTime);
        return isBeforeNow(datetime);
    }

    public static boolean isBeforeNow(DateTime dateTime) {
        // The comparison is strict, so an instant equal to the current one is neither before nor
        // after now.
        return dateTime.isBefore(getNow());
    }

    /**
     * 判断是否在当前时间之后
     * 
     * @param dateTime
     * @return
     */
    public static boolean isAfterNow(String dateTime) {
        DateTimeFormatter formatter = org.joda.time.format.DateTimeFormat.forPattern(DATE_TIME_FORMAT);
        DateTime datetime = formatter.parseDateTime(dateTime);
        return isAfterNow(datetime);
    }

    public static boolean isAfterNow(DateTime dateTime) {
        return dateTime.isAfter(getNow());
    }

    /**
     * 通过dateTime的String类型获得DateTime类型的值
     */
    public static DateTime getDateWithTime(String dateTime) {
        DateTimeFormatter formatter = org.joda.time.format.DateTimeFormat.forPattern(DATE_TIME_FORMAT);
        return formatter.parseDateTime(dateTime);
    }

    /**
     * Parses an ISO 8601 date time, e.g. "2017-03-01T08:30:00+08:00".
     */
    public static DateTime getDateByISO8601Format(String dateTime) {
        // withOffsetParsed keeps the offset written in the string as the result's zone instead of
        // converting to the default zone, so the example above still prints with +08:00.
        return org.joda.time.format.ISODateTimeFormat.dateTimeParser().withOffsetParsed().parseDateTime(dateTime);
    }

    /**
     * 通过date的String类型获得Date类型的值
     */
    public static DateTime getDate(String date) {
        // Date-only input, so the time becomes the start of that day in the default zone.
        DateTimeFormatter formatter = org.joda.time.format.DateTimeFormat.forPattern(DATE_FORMAT);
        return formatter.parseDateTime(date);
    }

    /**
     * 通过format的String类型获得Date类型的值
     */
    public static DateTime getDate(String dataTime, String format) {
        DateTimeFormatter formatter = org.joda.time.format.DateTimeFormat.forPattern(format);
        return formatter.parseDateTime(dataTime);
    }

    /**
     * 将DateTime类型的日期以format格式的String返回
     */
    public static String getDateWithTimeStr(DateTime Date, String format) {
        String result = "";
        // Formatting uses the DateTime's own zone and Joda pattern letters.
        result = Date.toString(format);
        return result;
    }

    /**
     * 将DateTime类型的日期以yyyy-MM-dd HH:mm:ss格式的String返回
     */
    public static String getDateWithTimeStr(DateTime Date) {
        String result = "";
        result = Date.toString(DATE_TIME_FORMAT);
        return result;
    }

    /**
     * 将DateTime类型的日期以包含毫秒的String格式返回
     */
    public static String getDateWithTimeAndMillsStr(DateTime Date) {
        String result = "";
        result = Date.toString(DATE_TIME_FORMAT_SSS);
        return result;
    }
    
    /**
     * 将毫秒类型的日期以String格式返回
     */
    public static String getDateWithTimeAndMillsStr(long Date) {
        String result = "";
        DateTime dateTime = new DateTime();
        // withMillis keeps the default zone of new DateTime(), so the count is shown in device
        // local time: 0 gives 1970-01-01 08:00:00.000 on a UTC+8 device.
        dateTime = dateTime.withMillis(Date);
        result = dateTime.toString(DATE_TIME_FORMAT_SSS);
        return result;
    }

    /**
     * 将DateTime类型的日期以String格式返回
     */
    public static String getDateStr(DateTime dateTime) {
        String result = "";
        result = dateTime.toString(DATE_FORMAT);
        return result;
    }

    /**
     * 将DateTime类型和自定义的日期以String格式返回
     */
    public static String getDateOrTimeStr(DateTime dateTime, String forMat) {
        String result = "";
        result = dateTime.toString(forMat);
        return result;
    }

    /**
     * 自定义时间格式的DateTime方法
     *
     * @param dateTime
     * @return 以HH:mm格式返回：00:00 23:59
     */
    public static String getTimeStr(DateTime dateTime) {
        return getDateOrTimeStr(dateTime, HH_mm);
    }

    /**
     * 获得当前的时间以DateTime格式返回
     */
    public static DateTime getNow() {
        return DateTime.now();
    }

    /**
     * 获得当前的日期以String格式返回
     */
    public static String getNowStr() {
        return getDateStr(getNow());
    }

    /**
     * 获得当前的日期和时间以String格式返回
     */
    public static String getNowWithTimeStr() {
        return getDateWithTimeStr(getNow());
    }

    /**
     * 判断someTime在compareTime之前
     */
    public static boolean isBefore(String someTime, String compareTime) {
        // Both arguments must be full yyyy-MM-dd HH:mm:ss strings; equal times give false here and
        // in isAfter.
        DateTime someTimeStartTime = getDateWithTime(someTime);
        DateTime compareStartTime = getDateWithTime(compareTime);
        return someTimeStartTime.isBefore(compareStartTime);
    }

    /**
     * 判断someTime在compareTime之后
     */
    public static boolean isAfter(String someTime, String compareTime) {
        DateTime someTimeStartTime = getDateWithTime(someTime);
        DateTime compareStartTime = getDateWithTime(compareTime);
        return someTimeStartTime.isAfter(compareStartTime);
    }

    /**
     * 将day加到当前的时间以yyyy-MM-dd格式输出
     */
    public static String addDaysToDateNow(int day) {
        DateTime dateTime = getNow();
        // plusDays keeps the time of day but only the date part is returned, so -1 yields
        // yesterday's date.
        dateTime = dateTime.plusDays(day);
        return getDateStr(dateTime);
    }

    /**
     * get DD day
     * 
     * @param startDate
     * @param dd
     * @return DD(yyyy-MM-dd HH:mm:ss)
     */
    public static String addDaysToDate(String startDate, int dd) {
        DateTime dateTime = getDateWithTime(startDate);
        // The time of day is kept: 2017-03-01 08:00:00 with 30 gives 2017-03-31 08:00:00.
        dateTime = dateTime.plusDays(dd);
        return getDateWithTimeStr(dateTime);
    }

    public static String setWeek(String someTime) {
        // This overload takes a date-only yyyy-MM-dd string.
        DateTimeFormatter formatter = org.joda.time.format.DateTimeFormat.forPattern(DATE_FORMAT);
        DateTime datetime = formatter.parseDateTime(someTime);
        return setWeek(datetime);
    }

    public static String setWeek(DateTime dateTime) {
        Resources res = AxtApplication.getContext().getResources();
        // getDayOfWeek returns 1 for Monday through 7 for Sunday, so the index runs from 0 to 6
        // and the week_days array needs at least seven entries, with Monday first.
        String[] daysOfWeek = res.getStringArray(R.array.week_days);
        // joda-time里已经定义好了星期1为1的陈述，为了和joda-time里保持一致，这里需要减一
        return daysOfWeek[dateTime.getDayOfWeek() - 1];
    }

    /**
     * Moves singleDate forward in whole weeks until it lies after now, keeping its weekday and
     * time of day; a date already after now is returned unchanged. Example: a Monday 10:00 from
     * two weeks back, checked on a Wednesday, steps to last Monday, then this Monday, then next
     * Monday 10:00, which is returned.
     */
    public static DateTime getDateAfterSeveralWeeksLatestAfterNow(String singleDate) {
        DateTimeFormatter formatter = org.joda.time.format.DateTimeFormat.forPattern(DATE_TIME_FORMAT);

        DateTime date = formatter.parseDateTime(singleDate);
        // A date exactly equal to now is not after now, so it is advanced as well; the loop runs
        // once for each week that has passed.
        while (date.isAfterNow() == false) {
            // 日期相加
            date = date.plusDays(7);
        }

        return date;
    }

    public static String getCurrentSystemTime() {
        // Only the hour is read and the minutes are always 00: 9:47 gives 09:00 and 14:05 gives
        // 14:00.
        int hour = getNow().getHourOfDay();
        StringBuilder sb = new StringBuilder();
        sb.append(hour < 10 ? "0" + hour : String.valueOf(hour)).append(COLON).append(TWO_ZERO);

        return sb.toString();
    }

    /**
     * convert to "yyyy年MM月dd日 HH:mm"
     */
    public static String changeDateTimeStrFormatter(String originDateTime) {
        DateTimeFormatter format1 = org.joda.time.format.DateTimeFormat.forPattern(DATE_TIME_FORMAT);
        DateTime destinyDateTime = format1.parseDateTime(originDateTime);
        return destinyDateTime.toString(CommonApplication.getContext().getString(
                R.string.date_time_format_chinese));
    }

    /**
     * Same parse as getDateWithTime and getDateTime: yyyy-MM-dd HH:mm:ss in the default zone,
     * throwing on any other layout.
     */
    public static DateTime changeDateTimeFormatter(String datetime) {
        DateTimeFormatter format = org.joda.time.format.DateTimeFormat.forPattern(DATE_TIME_FORMAT);
        return format.parseDateTime(datetime);
    }
    

    /**
     * Reformat "yyyy-MM-dd HH:mm:ss" To "yyyy年MM月dd日HH:mm"
     * 
     * @param originDateTime in "yyyy-MM-dd HH:mm:ss" format
     * @return converted datetime without second
     */
    public static String changeDateTimeNoSecondStrFormatter(String originDateTime) {
        DateTime dateTime = changeDateTimeFormatter(originDateTime);
        return dateTime.toString(CommonApplication.getContext().getString(R.string.format_cn_yy_mm_dd_hh_mm));
    }
    
    public static String changeFormatterAndCutYearAndSecond(String originDateTime) {
        DateTime dateTime = changeDateTimeFormatter(originDateTime);
        return dateTime.toString(CommonApplication.getContext().getString(R.string.format_cn_mm_dd_hh_mm));
    }

    public static String changeFormatterAndCutYearAndAddWeek(String originDateTime) {
        DateTime dateTime = changeDateTimeFormatter(originDateTime);
        return dateTime.toString(CommonApplication.getContext().getString(R.string.format_cn_mm_dd_e_hh_mm));
    }

    /**
     * convert to "yyyy年MM月dd日"
     */
    public static String changeDateStrFormatter(String originDate) {
        DateTimeFormatter format1 = org.joda.time.format.DateTimeFormat.forPattern(DATE_FORMAT);
        DateTime destinyDateTime = format1.parseDateTime(originDate);
        return destinyDateTime.toString(CommonApplication.getContext().getString(
                R.string.format_cn_date));
    }

    /**
     * convert from 'yyyy-MM-dd HH:mm:ss' to 'MM月dd日'
     */
    public static String convertFormatToMonthAndDay(final String dateTime) {
        DateTime destinyDateTime = changeDateTimeFormatter(dateTime);
        return destinyDateTime.toString(CommonApplication.getContext().getString(
                R.string.format_cn_mm_dd));
    }

    public static String getDateByDateTime(String dateTime) {
        // Drops the time part by parsing and reformatting: 2017-03-01 08:30:00 gives 2017-03-01.
        return getDateStr(getDateWithTime(dateTime));
    }

    /**
     * Converting seconds to the mm'ss" format. Empty or "0" is shown as
     * 00'00".
     *
     * @param seconds
     * @return
     */
    public static String convertVoiceDuration(String seconds) {
        // Null, empty or exactly "0" gives 00'00". Any other text, "00" included, goes to
        // Integer.parseInt, which throws NumberFormatException when the text is not a number.
        if (com.google.common.base.Strings.isNullOrEmpty(seconds) || seconds.equals(AxtDateTimeUtils.ZERO)) {
            return AxtDateTimeUtils.TWO_ZERO + AxtDateTimeUtils.SINGLE_QUOTATION + AxtDateTimeUtils.TWO_ZERO
                    + AxtDateTimeUtils.Double_QUOTATION;
        }

        // For example "125" is 2 minutes and 5 seconds, which gives 02'05".
        return setSecondToMiniteSecond(Integer.parseInt(seconds));
    }

    public static boolean isSameDay(long ms1, long ms2) {
        // Days are counted on a fixed UTC+8 clock rather than the device zone: each instant is
        // shifted forward eight hours and then divided into whole days since the epoch.
        long EIGHT_HOURS = 8 * 60 * 60 * 1000;
        long interval = ms1 + EIGHT_HOURS;
        // Example: 16:00 UTC on 1 January becomes 00:00 on 2 January after the shift, so it is not
        // the same day as 15:59 UTC on 1 January.
        long day1 = interval / MILLIS_PER_DAY;
        interval = ms2 + EIGHT_HOURS;
        long day2 = interval / MILLIS_PER_DAY;
        return day1 == day2;
    }

    /**
     * Goes through isSameDay, so "today" here means the current UTC+8 calendar day.
     */
    public static boolean isToday(long ms) {
        long today = System.currentTimeMillis();
        return isSameDay(today, ms);
    }

    public static boolean isToday(String time) {
        // The string must be yyyy-MM-dd HH:mm:ss; it is parsed in the default zone before the
        // UTC+8 day comparison.
        return AxtDateTimeUtils.isToday(AxtDateTimeUtils.changeDateTimeFormatter(time).getMillis());
    }

    // HH:mm
    public static String getHM(String time) {
        DateTime dateTime = changeDateTimeFormatter(time);

        return dateTime.toString(HH_mm);
    }

    // "昨天 HH:mm"
    public static String getYesterdayHM(Context context, String time) {
        DateTime dateTime = changeDateTimeFormatter(time);

        // Formats the label and the time whether or not the time really falls yesterday; the
        // caller decides which label fits.
        return StringUtils.join(new String[] { context.getString(R.string.time_description_yesterday), " ",
                dateTime.toString(HH_mm) });
    }

    // "本周：周几 HH:mm"
    public static String getThisWeekHM(Context context, String time) {
        DateTime dateTime = changeDateTimeFormatter(time);
        Resources res = context.getResources();
        // Same Monday-first indexing as setWeek: getDayOfWeek values 1 to 7 map to entries 0 to 6.
        String[] daysOfWeek = res.getStringArray(R.array.week_days);

        // joda-time里已经定义好了星期1为1的陈述，为了和joda-time里保持一致，这里需要减一
        return StringUtils.join(new String[] { context.getString(R.string.this_week), "：",
                daysOfWeek[dateTime.getDayOfWeek() - 1], " ", dateTime.toString(HH_mm) });
    }

    public static boolean isThisWeek(String time) {
        DateTime dateTime = changeDateTimeFormatter(time);

        // Compares the ISO week-based year and week number rather than the calendar year, so a
        // week that spans a year end stays together: 2018-12-31 falls in week 1 of weekyear 2019,
        // the same week as 2019-01-02.
        return getNow().getWeekyear() == dateTime.getWeekyear()
                && getNow().getWeekOfWeekyear() == dateTime.getWeekOfWeekyear();
    }


    public static boolean isStartTimeAfterNow(DateTime dt) {
        // True when dt is later than the local clock minus 30 seconds, so a start up to 30 seconds
        // in the past still counts as after now: a dt 20 s ago gives 10,000 > 0.
        return dt.getMillis() - (System.currentTimeMillis() - TIME_LATE_THAN_SERVER) > 0;
    }

    /**
     * return value in ISO 8601 format
     * 
     * @return
     */
    public static String toIso8601FormatStr(DateTime dt) {
        // DateTime.toString() prints ISO 8601 with milliseconds and the zone offset, e.g.
        // 2017-03-01T08:30:00.000+08:00.
        return dt.toString();
    }

    /**
     * 取日期中第i部分（年/月/日）的值，去掉开头的0
     */
    public static String getPartOfDateValue(String publish_at, int i) {
        // Takes the date before the first space and picks part i of its dash-separated pieces: 0
        // for year, 1 for month, 2 for day. An i out of range throws
        // ArrayIndexOutOfBoundsException.
        String time = publish_at.split(" ")[0];

        String value = time.split("-")[i];

        // Only one leading zero is removed: "03" becomes "3" and "00" becomes "0".
        if (value.startsWith(ZERO)) {
            value = value.subSequence(1, value.length()).toString();
        }
        return value;
    }

    /**
     * Minutes are not capped at 59, and the remainder is cut to whole seconds. For 125,500 ms that
     * gives 2 minutes and (125,500 − 120,000) / 1000 = 5 seconds, so 02'05"; 3,600,000 gives
     * 60'00".
     */
    public static String setMillisecondToMiniteSecond(long millisecond) {
        // minite
        int minute = (int) millisecond / (MILLIS_PER_SECOND * SECONDS_PER_MINUTE);
        // second
        int second = (int) (millisecond - minute * SECONDS_PER_MINUTE * MILLIS_PER_SECOND)
                / MILLIS_PER_SECOND;
        StringBuilder sb = new StringBuilder();
        sb.append(setTimeToStr(minute)).append(SINGLE_QUOTATION).append(setTimeToStr(second))
                .append(Double_QUOTATION);
        return sb.toString();
    }

    /**
     * Minutes are not capped: 59 gives 00'59", 600 gives 10'00" and 3,661 gives 61'01".
     */
    public static String setSecondToMiniteSecond(int second) {
        // minite
        int minute = second / SECONDS_PER_MINUTE;
        // second
        second = second % SECONDS_PER_MINUTE;
        StringBuilder sb = new StringBuilder();
        sb.append(setTimeToStr(minute)).append(SINGLE_QUOTATION).append(setTimeToStr(second))
                .append(Double_QUOTATION);
        return sb.toString();
    }

    /**
     * Same split as setSecondToMiniteSecond, joined with a colon and no trailing mark: 75 gives
     * 01:15.
     */
    public static String setSecondToMiniteSecondToCommonFormat(int second) {
        // minite
        int minute = second / SECONDS_PER_MINUTE;
        // second
        second = second % SECONDS_PER_MINUTE;
        StringBuilder sb = new StringBuilder();
        sb.append(setTimeToStr(minute)).append(COLON).append(setTimeToStr(second));
        return sb.toString();
    }

    /**
     * 视频教案音频条 显示的时间格式 ：m:ss
     * 
     * @param millisecond
     * @return 0:30
     */
    public static String getVideoTimeFormat(int millisecond) {

        // The sub-second remainder is dropped and minutes are not padded: 30,000 ms gives 0:30,
        // and 754,999 ms gives 754 s, so 12:34.
        int allSecond = millisecond / MILLIS_PER_SECOND;
        int minute = allSecond / SECONDS_PER_MINUTE;
        int second = allSecond%SECONDS_PER_MINUTE;
        
        StringBuilder sb = new StringBuilder();
        sb.append(minute).append(COLON).append(setTimeToStr(second));
        return sb.toString();

    }
    
    /**
     * 视频教案音频条 显示的时间格式 ：m:ss
     * @param second
     * @return
     */
    public static String getTimeFormatFromSecond(int second) {
        // Example: 90 gives 1:30 and 5 gives 0:05.
        int minute = second / SECONDS_PER_MINUTE;
        
        int sec = second % SECONDS_PER_MINUTE;
        
        StringBuilder sb = new StringBuilder();
        sb.append(minute).append(COLON).append(setTimeToStr(sec));
        return sb.toString();

    }

    /**
     * 距视频课开始的倒计时 ：h:mm (已开始为 0:00)
     */
    public static String getVideoLessonCountDown(String startTime) {
        // A start that has already passed makes the difference negative, and it is clamped to 0 so
        // the result is 0:00. Partial minutes are dropped, so a start 125 min 30 s ahead counts as
        // 125 minutes.
        long minutes = Math.max(0, getDateWithTime(startTime).getMillis() - getNow().getMillis())
                / (MILLIS_PER_SECOND * SECONDS_PER_MINUTE);
        // 125 minutes splits into 2 hours and 5 minutes and shows as 2:05; hours are not padded
        // and can exceed 23.
        return (minutes / MINUTES_PER_HOUR) + COLON + setTimeToStr((int) (minutes % MINUTES_PER_HOUR));
    }

    /*
     * if time==0, return "00"; if time is a number, show it as "XX", ex, 01,
     * else return it directly 42 => 42, 21 => 21 0 => 00 7 => 07
     */
    private static String setTimeToStr(int time) {
        String result = "";
        // Values 1 to 9 are padded to two digits. Values from 10 up and negative values are
        // returned as they are.
        if (time == 0) {
            result = TWO_ZERO;
        } else if (time > 0 && time < 10) {
            result = "0" + time;
        } else {
            result = String.valueOf(time);
        }
        return result;
    }

    // 给定时间与当前时间是否大于一周的时间
    public static boolean afterWeekFromToday(DateTime dt) {
        // 做为基数的都是0点0分0秒
        DateTime tempToday = new DateTime();
        // The base is today at 00:01:01.000 in the default zone.
        tempToday = tempToday.withTime(0, 1, 1, 0);
        // Integer division drops partial days, so the result is true only when dt is at least
        // seven whole days past the base: exactly 7 days later gives 7 > 6, while 6 days 23 hours
        // gives 6. Times before the base give zero or a negative count, so false.
        return (dt.getMillis() - tempToday.getMillis()) / MILLIS_PER_DAY > 6;
    }

    /**
     * Three cases - 3天前,显示 dayDesc - 今天,显示 "[上午/下午] hh:mm" - 其它,显示
     * dayDesc + " HH:mm"
     */
    public static String getAxtDisplayDateTime(Context context, String dateModifyTime) {
        // Null or empty input returns an empty string without parsing.
        String displayDateTime = "";

        if (StringUtils.isEmpty(dateModifyTime)) {
            return displayDateTime;
        }
        // Parsed as yyyy-MM-dd HH:mm:ss; any other layout throws IllegalArgumentException.
        DateTime dateModifyTimeDT = AxtDateTimeUtils.getDateTime(dateModifyTime);

        // 上午/下午
        String amOrPm = getAmOrPm(context, dateModifyTimeDT);
        // 今天、昨天、...
        String dayDesc = getDayDesc(context, dateModifyTimeDT);
        // The order decides the label. Anything before the start of the day before yesterday shows
        // only its date from dayDesc. Today shows the am/pm label with a 12-hour hh:mm. Everything
        // else, including yesterday, the day before and future times, shows dayDesc with a 24-hour
        // HH:mm. Example: at 2017-03-10 15:00, a time of 2017-03-07 23:59 shows only its date.
        if (isThreeDaysAgo(dateModifyTimeDT)) {
            displayDateTime = dayDesc;
        } else if (isToday(dateModifyTimeDT.getMillis())) {
            // amOrPm is only non-empty for today, which is exactly this branch; 14:05 becomes the
            // pm label followed by 02:05.
            displayDateTime = StringUtils.join(new String[] { amOrPm, " ", dateModifyTimeDT.toString("hh:mm") });
        } else {
            // format: HH:mm
            displayDateTime = StringUtils.join(new String[] { dayDesc, " ", dateModifyTimeDT.toString("HH:mm") });
        }
        return displayDateTime;
    }


    public static String getMonthAndDay(final DateTime date) {
        return date.toString(CommonApplication.getContext().getString(R.string.format_cn_mm_dd));
    }
    

    /**
     * Takes a date-only yyyy-MM-dd key, while getMonthAndDayByDateTime takes a full yyyy-MM-dd
     * HH:mm:ss string.
     */
    public static String getMonthAndDay(String dateKey) {
        DateTime date = getDate(dateKey);
        return getMonthAndDay(date);
    }
    
    public static String getMonthAndDayByDateTime(String dateTimeStr) {
        DateTime date = getDateTime(dateTimeStr);
        return getMonthAndDay(date);
    }
    
    /**
     * Three cases against the current date. The same year and month gives the this_month label.
     * The same year with another month gives the months array entry at index month − 1, which runs
     * 0 to 11. Any other year is formatted with the y_m_month pattern.
     */
    public static String getAxtDisplayMonth(Context context, final DateTime date) {
        int year = date.getYear();
        int month = date.getMonthOfYear();
        DateTime currentDate = AxtDateTimeUtils.getNow();
        
        String displayDate;
		if (year == currentDate.getYear()) {
			if (month == currentDate.getMonthOfYear()) {
				displayDate = context.getString(R.string.this_month);
			} else {
				  Resources res = AxtApplication.getContext().getResources();
			        String[] monthArr = res.getStringArray(R.array.months);
			        displayDate = monthArr[date.getMonthOfYear() -1];
			}
		} else {
			displayDate = date.toString(context.getString(R.string.y_m_month));
		}
        return displayDate;
    }

    /**
     * is 上午
     * 
     * @param dateModifyTimeDT
     * @return
     */
    private static boolean isAm(DateTime dateModifyTimeDT) {
        // Hours 0 to 11 count as morning and 12 to 23 as afternoon.
        return dateModifyTimeDT.getHourOfDay() < 12 ? true : false;
    }

    /**
     * get AM(上午)/PM(下午)
     * 
     * @param context
     * @param dateModifyTimeDT
     * @return
     */
    private static String getAmOrPm(Context context, DateTime dateModifyTimeDT) {
        String amOrPm = "";
        // The label is filled only for times that are today; any other time gets an empty string.
        if (AxtDateTimeUtils.isToday(dateModifyTimeDT.getMillis())) {
            amOrPm = isAm(dateModifyTimeDT) ? context.getString(R.string.am) : context.getString(R.string.pm);
        }
        return amOrPm;
    }


    /**
     * By desc.format, if not today and yesterday
     */
    public static String getDayDesc(Context context, DateTime dateModifyTimeDT) {
        String dayDesc = "";

        // The checks run in order and the first match wins. The today test uses the fixed UTC+8
        // day from isSameDay, while the yesterday and day-before tests use the start of the day in
        // the device's default zone. The exact start of yesterday passes both later range tests,
        // and it gets the yesterday label because that test comes first.
        if (isToday(dateModifyTimeDT.getMillis())) {
            // today
            dayDesc = context.getString(R.string.today);
        } else if (isYesterday(dateModifyTimeDT)) {
            // yesterday
            dayDesc = context.getString(R.string.time_description_yesterday);
        } else if (isTheDayBeforeYesterday(dateModifyTimeDT)) {
            // the day before yesterday
            dayDesc = context.getString(R.string.time_description_the_day_before_yesterday);
        } else if (isShowYear(dateModifyTimeDT)) {
            // yyyy年MM月dd日
            dayDesc = dateModifyTimeDT.toString(context.getString(R.string.format_cn_date));
        } else {
            // MM月dd日
            dayDesc = dateModifyTimeDT.toString(context.getString(R.string.format_cn_mm_dd));
        }

        return dayDesc;
    }

    /**
     * 3 days ago
     * 
     * @param dateModifyTime
     * @return
     */
    private static boolean isThreeDaysAgo(long dateModifyTime) {
        // The cut-off is the start of the day before yesterday in the default zone. At 2017-03-10
        // 15:00 the cut-off is 2017-03-08 00:00, so 2017-03-07 23:59 counts but 2017-03-08 00:00
        // does not.
        DateTime theDayBeforeYesterday = getNow().withTimeAtStartOfDay().minusDays(2);

        return dateModifyTime < theDayBeforeYesterday.getMillis();
    }

    /**
     * get 2 weeks ago
     */  
    public static String getTwoWeeksAgo() {
        // The same time of day 14 days back, formatted as yyyy-MM-dd HH:mm:ss.
        DateTime twoWeeksAgo = getNow().minusDays(14);
        return getDateWithTimeStr(twoWeeksAgo);
    }
    
    private static boolean isThreeDaysAgo(DateTime dateModifyTimeDT) {
        return isThreeDaysAgo(dateModifyTimeDT.getMillis());
    }

    /**
     * is yesterday
     * 
     * @param dateModifyTimeDT
     * @return
     */
    private static boolean isYesterday(DateTime dateModifyTimeDT) {
        return isYesterday(dateModifyTimeDT.getMillis());
    }
    
    public static boolean isYesterday(String time) {
        DateTime convertedTime = AxtDateTimeUtils.changeDateTimeFormatter(time);
        return isYesterday(convertedTime.getMillis());
    }

    private static boolean isYesterday(long dateModifyTime) {
        // The window runs from the start of yesterday, included, to 86,400,000 ms later, excluded,
        // with yesterday taken in the default zone.
        DateTime today = getNow().withTimeAtStartOfDay();
        DateTime yesterday = today.minusDays(1);
        long diff = dateModifyTime - yesterday.getMillis();
        return diff >= 0 && diff < MILLIS_PER_DAY;
    }

    /**
     * the day before yesterday
     * 
     * @param dateModifyTimeDT
     * @return
     */
    private static boolean isTheDayBeforeYesterday(DateTime dateModifyTimeDT) {
        return isTheDayBeforeYesterday(dateModifyTimeDT.getMillis());
    }

    private static boolean isTheDayBeforeYesterday(long dateModifyTime) {
        DateTime theDayBeforeYesterday = getNow().withTimeAtStartOfDay().minusDays(2);
        long diff = dateModifyTime - theDayBeforeYesterday.getMillis();
        // The upper bound is inclusive, so the start of yesterday also passes this test;
        // getDayDesc checks isYesterday first, which keeps that instant labelled as yesterday.
        return diff >= 0 && diff <= MILLIS_PER_DAY;
    }

    /**
     * whether to show year
     * 
     * @param dateModifyTimeDT
     * @return
     */
    private static boolean isShowYear(DateTime dateModifyTimeDT) {
        int sysYear = AxtDateTimeUtils.getNow().getYear();

        // Any year other than the current one, past or future, shows the year.
        return sysYear != dateModifyTimeDT.getYear() ? true : false;
    }

    /**
     * @param dateTime in yyyy-MM-dd HH:mm:ss format
     */
    public static String getYMD(String dateTime) {
        // Splits on single spaces: 2017-03-01 08:30:00 gives 2017-03-01 here and 08:30:00 from
        // getHMS. getHMS throws ArrayIndexOutOfBoundsException when there is no space.
        String result = dateTime.split(" ")[0];
        return result;
    }

    /**
     * @param dateTime in yyyy-MM-dd HH:mm:ss format
     */
    public static String getHMS(String dateTime) {
        String result = dateTime.split(" ")[1];
        return result;
    }

    public static String getYear(String dateTime) {
        // Leading zeros are kept, unlike in getPartOfDateValue: 2017-03-01 08:30:00 gives year
        // 2017, month 03 and day 01.
        String result = dateTime.split(" ")[0].split("-")[0];
        return result;
    }

    public static String getMonth(String dateTime) {
        String result = dateTime.split(" ")[0].split("-")[1];
        return result;
    }

    public static String getDaY(String dateTime) {
        String result = dateTime.split(" ")[0].split("-")[2];
        return result;
    }

    public static DateTime getDateTime(String time) {
        DateTimeFormatter formatter = org.joda.time.format.DateTimeFormat.forPattern(DATE_TIME_FORMAT);
        return formatter.parseDateTime(time);
    }

    // 开班时间减去本机时间之差（天数），如果开班时间在当前时间之前，那么差值返回0。
    public static int getDifferenceDayFromNow(long startClassDateTime) {
        // Future differences are cut to whole days: a start 36 hours ahead gives 1, and any start
        // at or before now gives 0.
        long localDateTime = getNow().getMillis();

        int diff = startClassDateTime >= localDateTime ? new Long((startClassDateTime - localDateTime) / AxtDateTimeUtils.MILLIS_PER_DAY)
                .intValue()
                : 0;
        return diff;
    }

    /**
     * 将DateTime转成年月日格式的字符串
     */
    public static String getDateTimeString(DateTime dateTime) {
        return dateTime.toString(AxtApplication.getContext().getString(R.string.year_mon_day));
    }

    /**
     * second转化成minute，不足一分钟向上取整
     */
    public static int changeTimeToMinute(int expectedTime) {
        // Rounds seconds up to whole minutes: for 61, 61 / 60 gives 1, and since 60 < 61 it
        // becomes 2. 120 stays 2 and 0 stays 0.
        int minutes = expectedTime / SECONDS_PER_MINUTE;

        if ((minutes * SECONDS_PER_MINUTE) < expectedTime) {
            minutes++;
        }
        return minutes;
    }

    /**
     * @param String DateTimeText
     * @return "2天3时25分钟"
     */
    public static String getHoursAndMinute(final String DateTimeText) {

        Context context = AxtApplication.getContext();
        String dateTimeText = DateTimeText;
        // Null or blank input returns an empty string.
        if (StringUtils.isNotBlank(dateTimeText)) {
            DateTime dateTimeLater = changeDateTimeFormatter(dateTimeText);

            // PeriodType.dayTime has no years, months or weeks, so all whole days stay in the days
            // field: 40 days ahead gives 40 days, not 5 weeks and 5 days.
            Period period = new Period(getNow(), dateTimeLater, PeriodType.dayTime());
            StringBuffer sb = new StringBuffer();
            // 天数大于0
            if (period.getDays() > 0) {
                // Zero fields are skipped, so 2 days 3 hours 25 minutes 10 seconds ahead gives 2
                // with the day label, 3 with the hour label and 25 with the minute label, and the
                // seconds are dropped.
                sb.append(String.valueOf(period.getDays())).append(context.getString(R.string.day));
            }
            // 小时大于0
            if (period.getHours() > 0) {
                sb.append(String.valueOf(period.getHours())).append(context.getString(R.string.hour));
            }
            // 分钟大于0
            if (period.getMinutes() > 0) {
                sb.append(String.valueOf(period.getMinutes())).append(context.getString(R.string.minute));
            }
            // 或者表示秒数大于0，分钟向上舍入成1
            if ((period.getDays() == 0 && period.getHours() == 0 && period.getMinutes() == 0)
                    && period.getSeconds() > 0) {
                // Less than a minute ahead with some seconds left shows as 1 minute. For a time
                // already past, every field is zero or negative, so the text stays empty.
                sb.append(String.valueOf(1)).append(context.getString(R.string.minute));
            }
            dateTimeText = sb.toString();
        } else {
            dateTimeText = "";
        }
        return dateTimeText;
    }
	
}
