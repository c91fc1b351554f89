/*
 * Scans the text with a single regex and wraps each match in a URLClickSpanBean, which holds a
 * URLClickSpan and the match's character range so callers can set spans on the same text. Results
 * come in text order, and null text gives an empty list.
 */
package com.braritor.xxt.common.utils;

import com.braritor.xxt.common.view.URLClickSpan;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 找出文本中的网址(http://、https:// 或 www. 开头),为每个网址生成可点击的 {@link URLClickSpan}
 */
public class URLClickSpanHelper {

    /**
     * Case-insensitive. After the prefix it takes the longest run of listed characters, so a
     * trailing comma or period stays inside the link, while a space or a Chinese character ends
     * it.
     */
    private static final Pattern URL_PATTERN = Pattern.compile(
            "(?i)(https?://|www\\.)[a-z0-9\\-._~:/?#\\[\\]@!$&'*+,;=%]+");

    public static List<URLClickSpanBean> getAllURLClickSpan(String text) {
        List<URLClickSpanBean> list = new ArrayList<>();
        if (text == null) {
            return list;
        }
        Matcher matcher = URL_PATTERN.matcher(text);
        while (matcher.find()) {
            String url = matcher.group();
            // www. 开头的网址没有协议,网页打不开,补上 http://
            if (url.regionMatches(true, 0, "www.", 0, 4)) {
                url = "http://" + url;
            }
            list.add(new URLClickSpanBean(new URLClickSpan(url), matcher.start(), matcher.end()));
        }
        return list;
    }

    /**
     * 一个网址的 span 和它在文本中的位置 [start, end)
     */
    public static class URLClickSpanBean {
        private URLClickSpan urlClickSpan;
        private int start;
        private int end;

        URLClickSpanBean(URLClickSpan urlClickSpan, int start, int end) {
            this.urlClickSpan = urlClickSpan;
            this.start = start;
            this.end = end;
        }

        public URLClickSpan getUrlClickSpan() {
            return urlClickSpan;
        }

        public int getStart() {
            return start;
        }

        public int getEnd() {
            return end;
        }
    }
}
