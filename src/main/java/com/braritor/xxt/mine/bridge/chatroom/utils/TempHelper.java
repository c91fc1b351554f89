package com.braritor.xxt.mine.bridge.chatroom.utils;

/**
 * 用于存放一些临时数据
 */
public class TempHelper {
    /**
     * 头像
     */
    public static String mAvatar;
}
