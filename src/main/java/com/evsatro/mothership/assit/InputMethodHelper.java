/*
 * Shows, hides or toggles the soft keyboard through the context's InputMethodManager.
 */
package com.evsatro.mothership.assit;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class InputMethodHelper {

    private static InputMethodManager imm(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Focuses the view and asks for the soft keyboard on it.
     */
    public static void showSoftInput(View view) {
        view.setFocusable(true);
        // Focusable in touch mode lets requestFocus succeed while the device is in touch mode;
        // without focus, showSoftInput has no target.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        imm(view.getContext()).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideSoftInput(View view) {
        // Uses the view's window token, so the view must be attached to a window.
        imm(view.getContext()).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void toggleSoftInput(Context context) {
        imm(context).toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    public static boolean isActive(Context context) {
        return imm(context).isActive();
    }
}
