/*
 * Converts density-independent pixels to pixels and reads the display width, using the display
 * metrics of the context's resources.
 */
package com.evsatro.mothership.view.util;

import android.content.Context;
import android.util.TypedValue;

public class ScreenUtil {

    /**
     * Multiplies dp by the display density; for example, 16dp at density 2.0 gives 32.0.
     */
    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Rounded to the nearest pixel.
     */
    public static int dpToPxInt(Context context, float dp) {
        return Math.round(dpToPx(context, dp));
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
