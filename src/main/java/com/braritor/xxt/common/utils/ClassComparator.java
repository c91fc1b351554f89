/*
 * Orders strings such as class names position by position: ASCII digit runs starting at the same
 * index compare by numeric value, the single numerals 一 to 九 compare by value, a numeral sorts
 * after a non-numeral, and any other pair goes to a China-locale Collator. If every shared
 * position ties, the shorter string comes first. compare delegates to the static compareStr so
 * callers can sort without an instance.
 */
package com.braritor.xxt.common.utils;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public class ClassComparator implements Comparator<String> {

    private static Collator mCollator = Collator.getInstance(Locale.CHINA);

    @Override
    public int compare(String str1, String str2) {
        return compareStr(str1, str2);
    }

    public static int compareStr(String str1, String str2) {
        // Comparison stops at the shorter length; a string that is a prefix of the other
        // sorts first, e.g. "1班" before "1班a".
        for (int i = 0; i < str1.length() && i < str2.length(); i++) {
            char s1 = str1.charAt(i);
            char s2 = str2.charAt(i);
            // 两边都是阿拉伯数字时按整个数值比较
            if ((s1 >= '0' && s1 <= '9') && (s2 >= '0' && s2 <= '9')) {
                StringBuilder number1 = new StringBuilder();
                StringBuilder number2 = new StringBuilder();
                int k = i;
                while (k < str1.length() && str1.charAt(k) >= '0' && str1.charAt(k) <= '9') {
                    number1.append(str1.charAt(k));
                    k++;
                }

                k = i;
                while (k < str2.length() && str2.charAt(k) >= '0' && str2.charAt(k) <= '9') {
                    number2.append(str2.charAt(k));
                    k++;
                }

                // E.g. "2班" against "10班": the runs are "2" and "10", 2 < 10, so -1 even though
                // '1' precedes '2'. A run too long for an int makes Integer.valueOf throw
                // NumberFormatException.
                if (Integer.valueOf(number1.toString()) > Integer.valueOf(number2.toString())) {
                    return 1;
                } else if (Integer.valueOf(number1.toString()) < Integer.valueOf(number2.toString())) {
                    return -1;
                }

            }

            // 中文数字比较
            int n1 = formatChineseNum(s1);
            int n2 = formatChineseNum(s2);

            // A Chinese numeral against a non-numeral gives -1 here and falls through, e.g. "三班"
            // against "十班" is decided below because 十 is not mapped.
            if (n1 != -1 && n2 != -1) {
                if (n1 > n2) {
                    return 1;
                } else if (n1 < n2) {
                    return -1;
                }
            }

            // 含数字的排在后面
            boolean isS1ContainNum = isContainNum(s1);
            boolean isS2ContainNum = isContainNum(s2);
            if (isS1ContainNum && !isS2ContainNum) {
                return 1;
            } else if (!isS1ContainNum && isS2ContainNum) {
                return -1;
            }
            // 都是数字或者都不是数字
            int collatorResult = mCollator.compare(String.valueOf(s1), String.valueOf(s2));
            if (collatorResult > 0) {
                return 1;
            } else if (collatorResult < 0) {
                return -1;
            }


        }
        // All shared characters tie, so length decides: "1班" before "1班a", and equal strings give
        // 0.
        return Integer.compare(str1.length(), str2.length());
    }

    /**
     * Maps 一 to 九 to 1 to 9; every other character gives -1, which the caller treats as not a
     * Chinese numeral.
     */
    private static int formatChineseNum(char chineseNum) {
        return chineseNum == "一".toCharArray()[0] ? 1
                : chineseNum == "二".toCharArray()[0] ? 2
                : chineseNum == "三".toCharArray()[0] ? 3
                : chineseNum == "四".toCharArray()[0] ? 4
                : chineseNum == "五".toCharArray()[0] ? 5
                : chineseNum == "六".toCharArray()[0] ? 6
                : chineseNum == "七".toCharArray()[0] ? 7
                : chineseNum == "八".toCharArray()[0] ? 8
                : chineseNum == "九".toCharArray()[0] ? 9
                : -1;
    }

    private static boolean isContainNum(char c) {
        String chara = String.valueOf(c);
        return chara.equals("一") || chara.equals("1") ||
                chara.equals("二") || chara.equals("2") ||
                chara.equals("三") || chara.equals("3") ||
                chara.equals("四") || chara.equals("4") ||
                chara.equals("五") || chara.equals("5") ||
                chara.equals("六") || chara.equals("6") ||
                chara.equals("七") || chara.equals("7") ||
                chara.equals("八") || chara.equals("8") ||
                chara.equals("九") || chara.equals("9");
    }
}
