/*
 * A BadgeView whose constructor sets width and height with dipToPixels(10) and applies
 * setBadgeMarginH(10).
 */
package com.braritor.xxt.base.view;

import android.content.Context;
import android.view.View;

/**
 * 小红点提示
 */

public class SmallBadgeView extends BadgeView {

    public SmallBadgeView(Context context, View targetView) {
        super(context, targetView);
        setWidth(dipToPixels(10));
        setHeight(dipToPixels(10));
        setBadgeMarginH(10);
    }
}
