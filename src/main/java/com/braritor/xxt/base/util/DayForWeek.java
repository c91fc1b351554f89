package com.braritor.xxt.base.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 根据日期获得星期
 */
public class DayForWeek {

    private static final String[] WEEK_DAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /**
     * @param date yyyy-MM-dd
     * @return 星期日 … 星期六, or "" when the date does not parse
     */
    public static String getDayOfWeek(String date) {
        try {
            Calendar cal = Calendar.getInstance();
            cal.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date));
            // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7.
            return WEEK_DAYS[cal.get(Calendar.DAY_OF_WEEK) - 1];
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }
}
