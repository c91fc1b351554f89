/*
 * Static helpers that edit an Editable in place around the current selection. When there is no
 * selection, both fall back to the end of the text. insert replaces the selected range. delete
 * removes the selection, a whole emoticon token ending at the cursor, or one code point.
 */
package com.braritor.xxt.mine.bridge.chatroom.chatting.base.util;

import android.text.Editable;
import android.text.Selection;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 输入框中表情的插入与删除。表情在文本中是 "#[name.png]#",删除时整个表情一次删掉。
 */
public class EmotionTextHelper {

    /**
     * The $ anchor is applied only to the text before the cursor, so only a token that ends
     * exactly at the cursor matches. The body excludes [, ] and #, so in "#[a.png]##[b.png]#" only
     * the second token, starting at 9, matches.
     */
    private static final Pattern FACE_AT_END = Pattern.compile("#\\[[^\\[\\]#]+?\\.png\\]#$");

    /**
     * 在光标处插入表情,有选中文字时替换选中部分
     */
    public static void insert(Editable editable, CharSequence emotion) {
        int start = Selection.getSelectionStart(editable);
        int end = Selection.getSelectionEnd(editable);
        // Selection returns -1 when the Editable has no selection, and the edit then goes to the
        // end of the text.
        if (start < 0 || end < 0) {
            start = end = editable.length();
        }
        // min and max are needed because a selection made backwards has its start after its end.
        editable.replace(Math.min(start, end), Math.max(start, end), emotion);
    }

    /**
     * 删除光标前的一个字符,光标前是表情时删除整个表情;有选中文字时删除选中部分
     */
    public static void delete(Editable editable) {
        int start = Selection.getSelectionStart(editable);
        int end = Selection.getSelectionEnd(editable);
        if (start < 0 || end < 0) {
            start = end = editable.length();
        }
        // A non-empty selection is removed as it is, even if it cuts through an emoticon.
        if (start != end) {
            editable.delete(Math.min(start, end), Math.max(start, end));
            return;
        }
        // The cursor is at the very start, so there is nothing before it to delete.
        if (end == 0) {
            return;
        }
        Matcher matcher = FACE_AT_END.matcher(editable.subSequence(0, end));
        // Example: "hi#[a.png]#" with the cursor at 11 deletes 2 to 11. With no match, one code
        // point is removed, so a surrogate-pair emoji goes as a whole (charCount 2).
        int from = matcher.find() ? matcher.start() : end - Character.charCount(Character.codePointBefore(editable, end));
        editable.delete(from, end);
    }
}
