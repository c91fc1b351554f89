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
        // The shortest decimal text of the float is used, so 2.25f rounds to 2.3 and 1.05f
        // rounds to 1.1.
        BigDecimal bigDecimal = new BigDecimal(Float.toString(val));
        return bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
    }

}
