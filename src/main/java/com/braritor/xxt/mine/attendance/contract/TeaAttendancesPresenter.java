/*
 * Builds the attendance home screen heading from today's month, day and weekday name, and passes
 * it to the view as one string.
 */
package com.braritor.xxt.mine.attendance.contract;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TeaAttendancesPresenter extends TeaAttendancesContract.Presenter {
    public TeaAttendancesPresenter(Context context, TeaAttendancesContract.View view) {
        super(context, view);
    }

    @Override
    public void initLayout() {
        // The weekday name is appended directly after the month and day, with no separator.
        getView().initLayout(getDate() + getWeek());
    }

    private String getDate() {
        // Reads the clock separately from getWeek, so the two calls each take their own current
        // time.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("MM月dd日");
        String date = sDateFormat.format(new Date());
        return date;
    }

    /**
     * @function 获取当前星期信息
     */
    private String getWeek() {
        // Calendar uses the default time zone. DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY (7),
        // and each value maps to one Chinese weekday name below.
        final Calendar c = Calendar.getInstance();
        int dayForWeek = 0;
        dayForWeek = c.get(Calendar.DAY_OF_WEEK);
        String weekName = "";
        switch (dayForWeek) {
            case Calendar.SUNDAY:
                weekName = "星期日";
                break;
            case Calendar.MONDAY:
                weekName = "星期一";
                break;
            case Calendar.TUESDAY:
                weekName = "星期二";
                break;
            case Calendar.WEDNESDAY:
                weekName = "星期三";
                break;
            case Calendar.THURSDAY:
                weekName = "星期四";
                break;
            case Calendar.FRIDAY:
                weekName = "星期五";
                break;
            case Calendar.SATURDAY:
                weekName = "星期六";
                break;
        }
        return weekName;
    }
}
