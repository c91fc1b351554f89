package com.evsatro.mothership.utils;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    public static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};

    public static String dateToString(Date date) {
        return dateToString(date, DEFAULT_PATTERN);
    }

    public static String dateToString(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * Parses a DEFAULT_PATTERN string; returns null when it does not parse.
     */
    public static Date stringToDate(String date) {
        try {
            return new SimpleDateFormat(DEFAULT_PATTERN, Locale.getDefault()).parse(date);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    public static String formatCurrentTime(String pattern) {
        return dateToString(new Date(), pattern);
    }

    public static Timestamp getCurrentTimestamp() {
        return new Timestamp(System.currentTimeMillis());
    }

    /**
     * The current time in milliseconds as a string, used as a unique name.
     */
    public static String getMillisId() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * Today's weekday as its Chinese numeral, "一" for Monday to "日" for Sunday.
     */
    public static String getCurrentDayOfWeekChinese() {
        return WEEK_DAYS[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];
    }
}
