package com.braritor.xxt.mine.apply.common.utils;

public class SplitStringUtils {

    /**
     * 使用特殊符号分割请假内容和家长姓名
     *
     * @param content 拼接后的字符串
     * @return 分割后的字符串数组，最多两项
     */
    public static String[] splitApplyReason(String content) {
        // Limit 2 splits at the first separator only, so later separators stay in the name part.
        // With no separator, a single item is returned.
        return content.split("♂", 2);
    }
}
