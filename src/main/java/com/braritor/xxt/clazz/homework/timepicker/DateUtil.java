/*
 * Supplies the option lists and date arithmetic behind the homework time picker. It provides fixed
 * month, hour and minute choices, today's date fields and the day count of a month. It also
 * converts between picked values, "yyyy-MM-dd HH:mm" text and millisecond timestamps.
 */
package com.braritor.xxt.clazz.homework.timepicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 时间选择器用到的日期工具。选项的值都是不带前导零的数字文本，组合出的时间为
 * "yyyy-MM-dd HH:mm"（提交时再补上秒）
 */
public class DateUtil {

    public static final String[] MONTHS = range(1, 12);
    public static final String[] HOURS = range(0, 23);
    public static final String[] MINUTES = range(0, 59);

    private static final String PATTERN = "yyyy-MM-dd HH:mm";

    /**
     * Inclusive on both ends: range(0, 23) makes 24 entries, "0" to "23".
     */
    private static String[] range(int from, int to) {
        String[] values = new String[to - from + 1];
        for (int i = 0; i < values.length; i++) {
            values[i] = String.valueOf(from + i);
        }
        return values;
    }

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static int getCurrentMonth() {
        // Calendar months count from 0, so 1 is added to match MONTHS.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getCurrentDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    public static int getCurrentHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    public static int getCurrentMinute() {
        return Calendar.getInstance().get(Calendar.MINUTE);
    }

    /**
     * 某年某月的天数，month 从 1 开始
     */
    public static int getDaysByYearMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear() resets the time fields first; setting day 1 then lets getActualMaximum give the
        // month's length, e.g. year 2024, month 2 gives 29.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * 组合成 "yyyy-MM-dd HH:mm"，各部分补零，例如 2026,3,5,9,7 得 "2026-03-05 09:07"
     */
    public static String compose(String year, String month, String day, String hour, String minute) {
        // Each part except the year goes through Integer.valueOf, so non-numeric text throws
        // NumberFormatException.
        return String.format(Locale.CHINA, "%s-%02d-%02d %02d:%02d", year, Integer.valueOf(month),
                Integer.valueOf(day), Integer.valueOf(hour), Integer.valueOf(minute));
    }

    /**
     * 解析到分钟为止的毫秒时间戳，其后的秒等被忽略；无法解析时为 0
     */
    public static long getTimeMillis(String time) {
        try {
            // A new SimpleDateFormat is made on each call, because that class is not meant to be
            // shared between threads.
            return new SimpleDateFormat(PATTERN, Locale.CHINA).parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /**
     * 开始时间不早于结束时间即为错误
     */
    public static boolean isTimeExpendError(String startTime, String endTime) {
        // Two unparseable times both give 0, and 0 >= 0 makes the pair an error.
        return getTimeMillis(startTime) >= getTimeMillis(endTime);
    }
}
