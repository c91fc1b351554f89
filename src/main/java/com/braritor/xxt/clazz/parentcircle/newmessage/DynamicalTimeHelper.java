/*
 * Turns a timestamp, or a string in "yyyy-MM-dd HH:mm:ss" form, into a short Chinese "how long
 * ago" label. Once the gap reaches three days, or is not positive, it shows the full date instead.
 * The string overload parses first and then goes through the same long-based path, so both share
 * one set of thresholds.
 */
package com.braritor.xxt.clazz.parentcircle.newmessage;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class DynamicalTimeHelper {

    private static final String TAG = DynamicalTimeHelper.class.getSimpleName();
    /**
     * The thresholds are in seconds: 60, 3600 and 86400.
     */
    private static final int MIN = 60;
    private static final int HOUR = 60 * 60;
    private static final int DAY = 60 * 60 * 24;
    private static final String BEFORE_SEC = "秒前";
    private static final String BEFORE_MIN = "分钟前";
    private static final String BEFORE_HOUR = "小时前";
    private static final String BEFORE_ONE_DAY = "昨天";
    private static final String BEFORE_TWO_DAY = "前天";

    /**
     * 格式化时间(输入的字符串格式为：yyyy-MM-dd HH:mm:ss)，如2017-05-28 13:02:01。
     *
     * @param date 输入(输入的字符串格式为：yyyy-MM-dd HH:mm:ss)，如2017-05-28 13:02:01。
     * @return 字符串转成的时间，解析失败时为0
     */
    public static long dateToTimeStamp(String date) {
        // Stays 0 when parsing fails. The caller then gets a time at the epoch, which getPassTime
        // shows as a full date.
        long timeStamp = 0;
        try {
            // Parsing uses the device's default time zone. A fresh formatter on each call means no
            // instance is shared between threads.
            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            timeStamp = sf.parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeStamp;
    }

    /**
     * 输入时间戳。
     *
     * @param startTime 指定的时间
     * @return 输出距离当前时间的字符串描述，如5分钟前，1小时前，昨天，前天，更早的则输出具体时间。
     */
    public static String getPassTime(long startTime) {
        long nowTime = System.currentTimeMillis();
        // Integer division truncates, so a gap of 150999 ms gives 150 seconds.
        long second = (nowTime - startTime) / 1000;

        StringBuilder sb = new StringBuilder();
        // Zero or negative seconds (a future time, or a gap under one second) match no branch and
        // fall through to the final full-date return.
        if (second > 0 && second < MIN) {
            sb.append(second)
                    .append(BEFORE_SEC);
            return sb.toString();
        }
        if (second >= MIN && second < HOUR) {
            // Example: 150 seconds becomes 150 / 60 = 2, which gives "2分钟前".
            sb.append(second / MIN)
                    .append(BEFORE_MIN);
            return sb.toString();
        }
        if (second >= HOUR && second < DAY) {
            sb.append(second / HOUR)
                    .append(BEFORE_HOUR);
            return sb.toString();
        }
        // Days are rolling 24-hour windows counted back from now, not calendar days, so 47 hours
        // ago still reads as 昨天.
        if (second >= DAY && second < 2 * DAY) {
            sb.append(BEFORE_ONE_DAY);
            return sb.toString();
        }
        if (second >= 2 * DAY && second < 3 * DAY) {
            sb.append(BEFORE_TWO_DAY);
            return sb.toString();
        }
        if (second >= 3 * DAY) {
            return timeStampToString(startTime);
        }
        return timeStampToString(startTime);
    }

    /**
     * 输入(输入的字符串格式为：yyyy-MM-dd HH:mm:ss)，如2017-05-28 13:02:01。
     *
     * @param date 输入(输入的字符串格式为：yyyy-MM-dd HH:mm:ss)，如2017-05-28 13:02:01。
     * @return 输出距离当前时间的字符串描述，如5分钟前，1小时前，昨天，前天，更早的则输出具体时间。
     */
    public static String getPassTime(String date) {
        long startTime = dateToTimeStamp(date);
        return getPassTime(startTime);
    }

    /**
     * 输入时间戳
     *
     * @param timeStamp 指定的时间戳
     * @return 输出指定的时间字符串（输出的字符串格式为：yyyy-MM-dd HH:mm:ss）
     */
    public static String timeStampToString(long timeStamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // DateFormat.format(Object) accepts a Number and treats the long as milliseconds since the
        // epoch.
        return sdf.format(timeStamp);
    }

}
