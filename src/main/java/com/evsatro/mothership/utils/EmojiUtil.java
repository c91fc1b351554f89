package com.evsatro.mothership.utils;

public class EmojiUtil {

    /**
     * True when the text holds a code point outside the characters a plain text field keeps:
     * surrogate pairs (most emoji) and the symbol blocks from U+2600 and U+1F000 on.
     */
    public static boolean isContainEmoji(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            if (Character.isSupplementaryCodePoint(cp) || (cp >= 0x2600 && cp <= 0x27BF)
                    || cp == 0xFE0F || cp == 0x200D) {
                return true;
            }
            i += Character.charCount(cp);
        }
        return false;
    }
}
