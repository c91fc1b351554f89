/*
 * Reserves mHeight pixels under every item. On each draw it paints a light grey bar into that gap
 * for each visible child, spanning the list width between its left and right padding.
 */
package com.braritor.xxt.clazz.parentcircle.common.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A plain grey divider of the given height (px) under every row.
 */
public class SampleItemDecoration extends RecyclerView.ItemDecoration {

    private final int mHeight;
    private final Paint mPaint = new Paint();

    public SampleItemDecoration(int height) {
        mHeight = height;
        // Parsed once in the constructor, so drawing does no string work.
        mPaint.setColor(Color.parseColor("#E5E5E5"));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, mHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The bar starts at the child's bottom edge, which is where getItemOffsets left the
            // gap.
            int top = child.getBottom();
            c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + mHeight, mPaint);
        }
    }
}
