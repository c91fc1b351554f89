/*
 * Holds the single shared string constant APP_KEY for the IM module.
 */
package com.braritor.im.chat.constant;

/**
 * 常量
 */

public class IMConstants {
    public static final String APP_KEY = "YOUR_JPUSH_APP_KEY";

}
