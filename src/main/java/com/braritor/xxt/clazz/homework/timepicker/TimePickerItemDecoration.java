/*
 * Paints a coloured divider below each visible row of a RecyclerView. getItemOffsets reserves a
 * gap under every item, and onDraw fills that gap with a bar of the given height. The bar is inset
 * by the list's own padding plus the extra left and right margins passed to the constructor.
 */
package com.braritor.xxt.clazz.homework.timepicker;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 下拉时间列表各项之间的分隔线：给定高度（px）与颜色，左右各留出边距
 */
public class TimePickerItemDecoration extends RecyclerView.ItemDecoration {

    private final float mHeight;
    private final int mPaddingLeft;
    private final int mPaddingRight;
    private final Paint mPaint = new Paint();

    public TimePickerItemDecoration(float height, int color, int paddingLeft, int paddingRight) {
        mHeight = height;
        mPaddingLeft = paddingLeft;
        mPaddingRight = paddingRight;
        mPaint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The float height is rounded up, so the reserved gap is never shorter than the drawn bar;
        // for example, 1.5 px reserves 2 px.
        outRect.set(0, 0, 0, (int) Math.ceil(mHeight));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + mPaddingLeft;
        int right = parent.getWidth() - parent.getPaddingRight() - mPaddingRight;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            float top = child.getBottom();
            c.drawRect(left, top, right, top + mHeight, mPaint);
        }
    }
}
