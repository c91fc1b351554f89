package com.braritor.emotionlibrary.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns the face codes "#[name.png]#" that the emoji panel writes into message text back into
 * pictures, or into a short word where only plain text fits.
 */
public class EmotionTextTranslator {
    private static final Pattern FACE_CODE = Pattern.compile("#\\[([^\\[\\]#]+?\\.png)\\]#");
    private static final String FACE_WORD = "[表情]";

    /**
     * The text with each known face code covered by its picture at the text size of textView;
     * codes with no face file stay as text.
     */
    public static SpannableStringBuilder textToFace(TextView textView, String text) {
        SpannableStringBuilder sb = new SpannableStringBuilder(text);
        Context context = textView.getContext();
        int size = Math.round(textView.getTextSize() * 1.2f);
        Matcher matcher = FACE_CODE.matcher(text);
        while (matcher.find()) {
            try (InputStream in = context.getAssets().open("face/png/" + matcher.group(1))) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap == null) continue;
                bitmap = Bitmap.createScaledBitmap(bitmap, size, size, true);
                sb.setSpan(new ImageSpan(context, bitmap), matcher.start(), matcher.end(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (IOException e) {
                // not one of our faces: left as typed
            }
        }
        return sb;
    }

    /**
     * The text with each face code replaced by "[表情]", for lists and notifications.
     */
    public static String faceToText(String text) {
        return FACE_CODE.matcher(text).replaceAll(Matcher.quoteReplacement(FACE_WORD));
    }
}
