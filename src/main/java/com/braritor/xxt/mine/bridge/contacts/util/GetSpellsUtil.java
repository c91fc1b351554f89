/*
 * One static method runs each character separately through pinyin4j and joins the results.
 */
package com.braritor.xxt.mine.bridge.contacts.util;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.util.Locale;

/**
 * 取汉字的拼音首字母(大写),用于联系人的字母分组和排序:"张三" -> "ZS"。
 * 英文字母转为大写,其他字符原样保留。
 */
public class GetSpellsUtil {

    public static String getSpell(String text) {
        StringBuilder spell = new StringBuilder();
        for (char c : text.toCharArray()) {
            String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c);
            // For a character with several readings, only the first reading counts. pinyin4j
            // returns null for non-Chinese characters, so those are appended unchanged.
            spell.append(pinyin != null && pinyin.length > 0 ? pinyin[0].charAt(0) : c);
        }
        // Locale.ENGLISH keeps the upper-casing the same whatever the device locale is.
        return spell.toString().toUpperCase(Locale.ENGLISH);
    }
}
