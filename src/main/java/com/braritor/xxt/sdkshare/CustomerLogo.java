/*
 * Holds a label, enabled and disabled bitmaps and a click listener.
 */
package com.braritor.xxt.sdkshare;

import android.graphics.Bitmap;
import android.view.View;

public class CustomerLogo {
    public String label;
    public Bitmap enableLogo;
    public Bitmap disableLogo;
    public View.OnClickListener listener;
}
