/*
 * Formats homework times for display. Millisecond voice durations are rounded to the nearest
 * second and filled into string resource templates. Date strings are rendered as a date followed
 * by the Chinese weekday name, and the date methods return null when the input does not parse.
 */
package com.braritor.xxt.clazz.homework.common;

import android.content.Context;

import com.braritor.xxt.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class HwTimeUtil {



    /**
     * Adding 500 ms before integer division rounds to the nearest second: 65499 ms gives 1 min 5
     * s, while 65500 ms gives 1 min 6 s. The template must take two integer arguments, minutes
     * then seconds.
     */
    public static String formatLongTime(Context context, int time){
        time+=500;
        int min = (time/1000)/60;
        int second = (time/1000)%60;
        String timerFormat = context.getResources().getString(R.string.homework_show_stu_voice_time);
        return String.format(timerFormat,min,second);
    }

    /**
     * Same half-second rounding, but whole seconds only: 1499 ms shows 1 and 1500 ms shows 2.
     */
    public static String formatShortTime(Context context, int time){
        String timerFormat = context.getResources().getString(R.string.homework_record_voice_length);
        return String.format(timerFormat, (time+500)/1000);
    }

    /**
     * Expects yyyy-MM-dd. The input text itself is echoed back, and parsing only serves to find
     * the weekday.
     */
    public static String formatHwMainDate(String date){
        String[] weekDays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String renturnStr = null;
        try {
            Date d = sdf.parse(date);
            StringBuilder sdfText = new StringBuilder(date);

            Calendar cal = Calendar.getInstance();
            cal.setTime(d);
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes
            // weekDays from 0. The guard keeps the index from going below 0.
            int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
            if (w < 0) {
                w = 0;
            }
           renturnStr =  sdfText.append(" ").append(weekDays[w]).toString();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return renturnStr;
    }
    /**
     * Expects yyyy-MM-dd HH:mm:ss and returns the date part rewritten as yyyy年MM月dd日 followed by
     * the weekday. The time of day is dropped, and null is returned on a parse failure.
     */
    public static String formatHwDemandDate(String date){
        String[] weekDays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
        String renturnStr = null;
        try {
            Date d = sdf.parse(date);
            StringBuilder sdfText = new StringBuilder(format.format(d));

            Calendar cal = Calendar.getInstance();
            cal.setTime(d);
            int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
            if (w < 0) {
                w = 0;
            }
            renturnStr =  sdfText.append(" ").append(weekDays[w]).toString();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return renturnStr;
    }
}
