/*
 * Converts dp to pixels with the display's density; for example 32 dp at density 1.5 gives 48 px.
 */
package com.braritor.emotionlibrary.utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * Unit conversion for the emoji panel.
 */
public class ScreenUtils {

    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }
}
