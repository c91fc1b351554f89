/*
 * Contract for a built popup: show or dismiss it and look up its root and child views.
 */
package com.braritor.xxt.clazz.parentcircle.common.view.popup;

import android.view.View;
import android.widget.TextView;

/**
 * 上一层
 */

public interface ICommonPopupWindow {
    void show();

    void dismiss();

    View getRootView();

    <V extends View> V getView(int viewId);

    TextView getTextView(int viewId);
}
