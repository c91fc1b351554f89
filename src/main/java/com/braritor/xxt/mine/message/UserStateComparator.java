/*
 * Orders UserStateBean items by their receiver time string, earliest first, for sorting a message
 * state list.
 */
package com.braritor.xxt.mine.message;

import android.util.Log;

import com.braritor.xxt.mine.message.detail.state.UserStateBean;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

/**
 * 列表时间排序比较器
 */
public class UserStateComparator implements Comparator<UserStateBean> {
    private static final String TAG = "UserStateComparator";

    @Override
    public int compare(UserStateBean lhs, UserStateBean rhs) {
        String dateOne = lhs.getReceiverTime();
        String dateTwo = rhs.getReceiverTime();
        return compare_date(dateOne, dateTwo);
    }

    /**
     * Ascending by receiver time, parsed as "yyyy-MM-dd HH:mm". If either value fails to parse,
     * result stays 0 and the pair compares equal.
     */
    private int compare_date(String DATE1, String DATE2) {

        // A new formatter on each call means no SimpleDateFormat instance is shared between sorts
        // running on different threads.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        int result = 0;
        try {
            Date dt1 = df.parse(DATE1);
            Date dt2 = df.parse(DATE2);
            if (dt1.getTime() > dt2.getTime()) {
                Log.d(TAG, "compare_date: dt1 在dt2前");
                // 1 places lhs after rhs, giving ascending time order.
                result = 1;
            } else if (dt1.getTime() < dt2.getTime()) {
                Log.d(TAG, "compare_date: dt1在dt2后");
                result = -1;
            }
        } catch (Exception exception) {
            // A null or malformed time is only logged. The pair then counts as equal, so it stays
            // in place instead of aborting the sort.
            exception.printStackTrace();

        }
        return result;
    }
}
