package com.evsatro.mothership.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as "yyyy-MM-dd HH:mm:ss" strings.
 */
public class DateUtil {

    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static String getDate() {
        return new SimpleDateFormat(PATTERN, Locale.getDefault()).format(new Date());
    }

    /**
     * True when date2 is later than date1; false when it is not or either cannot be parsed.
     */
    public static boolean Comparedate(String date1, String date2) {
        SimpleDateFormat format = new SimpleDateFormat(PATTERN, Locale.getDefault());
        try {
            return format.parse(date2).getTime() > format.parse(date1).getTime();
        } catch (ParseException | NullPointerException e) {
            return false;
        }
    }
}
