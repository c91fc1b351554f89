/*
 * Resizes a grid-style RecyclerView so its height fits the number of rows that a given item count
 * needs. tryAutoFix turns the count into rows with calculateRow, and only when that differs from
 * the cached mCurrentRowNum does it compute rows times the per-column width and write it into the
 * view's layout params. The view and its context are held weakly, so once either is collected the
 * resize is skipped. Because calculateRow never returns 0 for a non-negative count, the first such
 * call resizes.
 */
package com.braritor.xxt.base.display.util;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.evsatro.mothership.android.Log;

import java.lang.ref.WeakReference;

/**
 * <p/>
 * 这个辅助类的作用：用于辅助处理一个矩阵形的ReyclerView（类似于图库右边这种）
 */
public class AutoFixHelper {
    private final String TAG = getClass().getSimpleName();

    /**
     * Column count; it is used as a divisor, so it must be nonzero or an ArithmeticException is
     * thrown.
     */
    private int mColumnNum;
    /**
     * Row count last applied; 0 until the first tryAutoFix.
     */
    private int mCurrentRowNum;
    private int mMarginSize;
    private int mViewWidth;

    private WeakReference<Context> mContext;
    private WeakReference<RecyclerView> mRecyclerView;

    public AutoFixHelper(RecyclerView recyclerView, int viewWith, int columnNum, int marginSize) {
        mRecyclerView = new WeakReference<>(recyclerView);
        mContext = new WeakReference<>(recyclerView.getContext());

        mColumnNum = columnNum;
        mViewWidth = viewWith;
        mMarginSize = marginSize;
        mCurrentRowNum = 0;
    }

    /**
     * @param photoSize 根据照片数量的改变来进行重新绘制
     */
    public void tryAutoFix(int photoSize) {
        doAutoFix(photoSize);
    }

    private void doAutoFix(int photoSize) {
        int rowNum = calculateRow(photoSize);
        if (rowNum != mCurrentRowNum) {
            // Recorded before the context check, so a later call with the same row count is
            // skipped even if this one could not resize.
            mCurrentRowNum = rowNum;
            Context context = mContext.get();
            if (context != null) {
                int recyclerViewHeight = calculateRecyclerViewHeight(mViewWidth,
                        rowNum,
                        mColumnNum,
                        mMarginSize);
                // A zero height (context collected, or view width smaller than the column count)
                // falls back to MATCH_PARENT in both directions.
                if (recyclerViewHeight != 0) {
                    setRecyclerViewLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            recyclerViewHeight);
                } else {
                    setRecyclerViewLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                }
            }
        } else {
            Log.d(TAG,"行数一样 不需要重新计算");
        }
    }

    /**
     * Ceiling division, clamped to at least one row: 7 photos in 3 columns gives 7/3=2 plus a
     * remainder of 1, so 3 rows, while 0 photos gives 1 row.
     */
    private int calculateRow(int photoNum) {
        int rowNum = photoNum / mColumnNum;
        if (rowNum == 0) {
            rowNum = 1;
        } else {
            if (photoNum % mColumnNum != 0) {
                rowNum ++;
            }
        }
        return rowNum;
    }

    /**
     * Each row is treated as a square cell of viewWidth/columnNum; for example, width 1080 with 4
     * columns and 3 rows gives 270*3=810 px, and integer division drops any remainder.
     */
    private int calculateRecyclerViewHeight(int viewWidth, int rowNum,int columnNum, int marginSize){
        int sizePerImage = viewWidth/columnNum;
        Context context = mContext.get();
        if (context != null){
            return rowNum * sizePerImage;
        }
        return 0;
    }

    /**
     * Mutates the view's existing LayoutParams and sets them back, which makes the view request a
     * new layout.
     */
    private void setRecyclerViewLayoutParams(int width, int height){
        RecyclerView recyclerView;
        if ((recyclerView = mRecyclerView.get())!= null) {
            ViewGroup.LayoutParams layoutParams = mRecyclerView.get().getLayoutParams();
            layoutParams.height = height;
            layoutParams.width = width;
            recyclerView.setLayoutParams(layoutParams);
        }
    }

    public int getColumnNum() {
        return mColumnNum;
    }

    public int getCurrentRowNum() {
        return mCurrentRowNum;
    }

    public int getMarginSize() {
        return mMarginSize;
    }
}
