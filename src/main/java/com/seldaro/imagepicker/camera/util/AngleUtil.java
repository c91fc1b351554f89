/*
 * Maps two sensor axis readings to a rotation of 0, 90, 180 or 270 degrees, judged on whichever
 * axis has the larger magnitude.
 */
package com.seldaro.imagepicker.camera.util;

/**
 * 跟角度有关的工具类
 */

public class AngleUtil {

    /**
     * 传感器旋转角度
     */
    public static int getSensorAngle(float x, float y) {
        // x must pass 4 in either direction and y must pass 7. For example, x = 5, y = 1 gives
        // 270, x = 1, y = -8 gives 180, and readings under the threshold give 0.
        int result;

        if (Math.abs(x) > Math.abs(y)) {
            if (x > 4) {
                result = 270;
            } else if (x < -4) {
                result = 90;
            } else {
                result = 0;
            }
        } else {
            if (y > 7) {
                result = 0;
            } else if (y < -7) {
                result = 180;
            } else {
                result = 0;
            }
        }

        return result;
    }

}
