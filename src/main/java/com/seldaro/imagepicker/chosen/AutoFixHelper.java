/*
 * Resizes a RecyclerView's height so a grid with a given column count shows all its rows, each row
 * as tall as one column is wide. tryAutoFix turns an item count into a row count and lays the view
 * out again only when that count changes. The RecyclerView and its Context are held through weak
 * references; if either is gone, the layout is left as is or set to match the parent.
 */
package com.seldaro.imagepicker.chosen;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

@Deprecated
class AutoFixHelper {
    private final String TAG = this.getClass().getSimpleName();
    private int mColumnNum;//列数
    private int mViewWidth;//原始大小
    private int mCurrentRowNum;//当前行数
    private int mMarginSize;//行间距
    /**
     * Weak references, so the helper does not keep the view or its context alive.
     */
    private WeakReference<Context> mContext;
    private WeakReference<RecyclerView>        mRecyclerView;
    /**
     * columnNum must be nonzero because calculateRow and calculateRecyclerViewHeight both divide
     * by it. The row count starts at 0, and calculateRow never returns less than 1, so the first
     * tryAutoFix always passes the row check.
     */
    public AutoFixHelper(RecyclerView recyclerView,int viewWith,int columnNum,int marginSize){
        mRecyclerView=new WeakReference<>(recyclerView);
        mContext=new WeakReference<>(recyclerView.getContext());
        mColumnNum=columnNum;
        mViewWidth =viewWith;
        mMarginSize=marginSize;
        mCurrentRowNum =0;
    }
    /**
     * 尝试自适应显示
     * @param photoSize 初始图片数量
     */
    public void tryAutoFix(int photoSize) {
        doAutoFix(photoSize);
    }
    /**
     * 执行自适应
     */
    private void doAutoFix(int photoSize) {
        //计算行
        int row=calculateRow(photoSize);
        //判断是否需要自动重新计算大小 避免无用命令
        if(row!= mCurrentRowNum){
            // The new count is stored before the context check. If the context is gone, this call
            // returns without a layout, and a later call with the same count also returns early.
            mCurrentRowNum =row;
        }else{
            Log.d(TAG, "行数一样 不需要重新计算");
            return;
        }
        //获得context
        Context context= mContext.get();
        if(context==null){
            return;
        }
        //计算最终的显示高度
        int recyclerViewHeight= calculateRecyclerViewHeight(mViewWidth, row, mColumnNum,mMarginSize);
        //处理特殊情况
        if(recyclerViewHeight != 0){
            setRecyclerViewLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,recyclerViewHeight);
        }else {
            // Reached on zero height, which comes from a lost context or from a view width smaller
            // than the column count; the view then fills its parent instead.
            setRecyclerViewLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            return;
        }
    }
    /**
     * 计算行数
     */
    private int calculateRow(int photoNum){
        // Rounds up and never gives fewer than one row: 0 photos give 1 row, 6 photos in 3 columns
        // give 2, and 7 give 2 + 1 = 3.
        int row=photoNum/ mColumnNum;
        if(row==0){
            row=1;
        }else if(photoNum % mColumnNum !=0){
            row+=1;
        }
        return row;
    }
    private int calculateRecyclerViewHeight(int viewWidth,int row,int column,int marginSize){
        // Each cell is square with side viewWidth / column in integer division, so 300 px over 3
        // columns and 2 rows gives 100 * 2 = 200.
        int mHeight =viewWidth/column;
        Context context= mContext.get();
        if(context !=null){
            return row*(mHeight);
        }else {
            return 0;
        }
    }
    /**
     * 设置recyclerview的大小
     */
    private void setRecyclerViewLayoutParams(int width,int height){
        // Returns quietly if the view has been collected; otherwise the existing layout params are
        // edited and reassigned so the new size takes effect.
        RecyclerView recyclerView= mRecyclerView.get();
        if(recyclerView ==null){
            return;
        }
        ViewGroup.LayoutParams layoutParams= mRecyclerView.get().getLayoutParams();
        layoutParams.height=height;
        layoutParams.width=width;
        recyclerView.setLayoutParams(layoutParams);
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
