/*
 * ListView that draws one extra header view over its rows without adding it as a child. onMeasure
 * and onLayout measure and place the header by hand, configureHeaderView asks the
 * PinnedHeaderAdapter for the state of the given position and sets the header's offset, alpha and
 * visibility, and dispatchDraw draws it after the rows. A header view and an adapter implementing
 * the interface are both needed; otherwise nothing is pinned.
 */
package com.braritor.xxt.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 分组头固定在顶部的 ListView:滚动时由 Adapter 决定头部隐藏、显示或被下一组顶上去
 */
public class PinnedHeaderListView extends ListView {

    private PinnedHeaderAdapter mAdapter;
    private View mHeaderView;
    private boolean mHeaderVisible;
    private int mHeaderWidth;
    private int mHeaderHeight;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPinnedHeaderView(View view) {
        mHeaderView = view;
        if (mHeaderView != null) {
            // Setting a header turns the fading edge off; clearing the header later does not turn
            // it back on.
            setFadingEdgeLength(0);
        }
        requestLayout();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // Any other adapter leaves mAdapter null, which makes configureHeaderView return at once.
        mAdapter = adapter instanceof PinnedHeaderAdapter ? (PinnedHeaderAdapter) adapter : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mHeaderView != null) {
            // The header is not a child, so it is measured here with the list's own specs and its
            // size kept for layout.
            measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
            mHeaderWidth = mHeaderView.getMeasuredWidth();
            mHeaderHeight = mHeaderView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mHeaderView != null) {
            mHeaderView.layout(0, 0, mHeaderWidth, mHeaderHeight);
            configureHeaderView(getFirstVisiblePosition());
        }
    }

    /**
     * 按第一个可见条目的状态摆放头部:0 隐藏,1 固定在顶部,2 被下一组的头顶上去
     */
    public void configureHeaderView(int position) {
        if (mHeaderView == null || mAdapter == null) {
            return;
        }
        int state = mAdapter.getPinnedHeaderState(position);
        if (state == PinnedHeaderAdapter.PINNED_HEADER_GONE) {
            mHeaderVisible = false;
        } else if (state == PinnedHeaderAdapter.PINNED_HEADER_VISIBLE) {
            mAdapter.configurePinnedHeader(mHeaderView, position, 255);
            // Re-lays out only if a push-up had moved it, so an unchanged header costs no layout
            // call.
            if (mHeaderView.getTop() != 0) {
                mHeaderView.layout(0, 0, mHeaderWidth, mHeaderHeight);
            }
            mHeaderVisible = true;
        } else if (state == PinnedHeaderAdapter.PINNED_HEADER_PUSHED_UP) {
            View firstView = getChildAt(0);
            int bottom = firstView == null ? mHeaderHeight : firstView.getBottom();
            int y = bottom < mHeaderHeight ? bottom - mHeaderHeight : 0;
            // The header slides up by as much as the first row's bottom is above the header
            // height, and fades in step: height 40 and bottom 30 give y -10 and alpha 255*30/40 =
            // 191; no rows counts as bottom 40, offset 0.
            int alpha = bottom < mHeaderHeight ? 255 * (mHeaderHeight + y) / mHeaderHeight : 255;
            mAdapter.configurePinnedHeader(mHeaderView, position, alpha);
            if (mHeaderView.getTop() != y) {
                mHeaderView.layout(0, y, mHeaderWidth, mHeaderHeight + y);
            }
            mHeaderVisible = true;
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mHeaderVisible) {
            drawChild(canvas, mHeaderView, getDrawingTime());
        }
    }

    public interface PinnedHeaderAdapter {
        int PINNED_HEADER_GONE = 0;
        int PINNED_HEADER_VISIBLE = 1;
        int PINNED_HEADER_PUSHED_UP = 2;

        int getPinnedHeaderState(int position);

        void configurePinnedHeader(View header, int position, int alpha);
    }
}
