package com.braritor.xxt.mine.common;

import java.math.BigDecimal;

/**
 * <p>Description  : 数学相关功能类 </p>
 */
public class MathHelper {

    /**
     * 针对网络请求中的余额使用的四舍五入
     *
     * @param val 余额
     * @return 保留一位小数的余额
     */
    public static float round(String val) {
        // Text that is not a number throws NumberFormatException.
        return round(Float.valueOf(val));
    }

    /**
     * 针对网络请求中的余额使用的四舍五入
     *
     * @param val 余额
     * @return 保留一位小数的余额
     */
    public static float round(float val) {
        // new BigDecimal(float) keeps the exact binary value. 2.25f rounds to 2.3, but 1.05f is
        // stored just below 1.05 and gives 1.0.
        BigDecimal bigDecimal = new BigDecimal(val);
        return bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
    }

}
