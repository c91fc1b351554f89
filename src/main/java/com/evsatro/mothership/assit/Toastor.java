package com.evsatro.mothership.assit;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts for one context. The singleton forms reuse one Toast, so a new text replaces the one
 * showing instead of queueing behind it.
 */
public class Toastor {

    private final Context mContext;
    private Toast mToast;

    public Toastor(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void showToast(String text) {
        Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
    }

    public void showLongToast(String text) {
        Toast.makeText(mContext, text, Toast.LENGTH_LONG).show();
    }

    public void showSingletonToast(String text) {
        getSingletonToast(text, Toast.LENGTH_SHORT).show();
    }

    public Toast getSingleLongToast(String text) {
        return getSingletonToast(text, Toast.LENGTH_LONG);
    }

    private Toast getSingletonToast(String text, int duration) {
        if (mToast == null) {
            mToast = Toast.makeText(mContext, text, duration);
        } else {
            mToast.setText(text);
            mToast.setDuration(duration);
        }
        return mToast;
    }
}
