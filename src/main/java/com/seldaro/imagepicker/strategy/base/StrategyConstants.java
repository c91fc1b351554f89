/*
 * Integer codes naming the media a strategy scans, stored as AbsStrategy's data type.
 */
package com.seldaro.imagepicker.strategy.base;

public class StrategyConstants {

    /**
     * 默认都是图片
     */
    public static final int DATA_TYPE_IMAGE = 0;

    /**
     * 视频
     */
    public static final int DATA_TYPE_VIDEO = 1;

    /**
     * 视频和图片
     */
    public static final int DATA_TYPE_IMAGE_AND_VIDEO = 2;
}
