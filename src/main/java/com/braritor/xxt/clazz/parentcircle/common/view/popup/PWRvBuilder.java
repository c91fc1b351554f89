/*
 * Extends the base builder with the RecyclerView parts an RvCommonPopupWindow installs after
 * construction, and overrides build to return that subclass.
 */
package com.braritor.xxt.clazz.parentcircle.common.view.popup;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;

public class PWRvBuilder extends PWBaseBuilder {
    protected RecyclerView.LayoutManager mLayoutManager;
    protected int mRvId;
    protected RecyclerView.ItemDecoration mItemDecoration;
    protected RecyclerView.ItemAnimator mItemAnimator;
    protected RecyclerView.Adapter adapter;

    /**
     * The id must name a RecyclerView in the layout, or the window's lookup yields null and
     * installing any part fails.
     */
    public PWRvBuilder layoutAndRvId(@LayoutRes int layoutId, @IdRes int rvId) {
        mViewLayout = layoutId;
        mRvId = rvId;
        return this;
    }

    public PWRvBuilder layoutManager(RecyclerView.LayoutManager layoutManager) {
        mLayoutManager = layoutManager;
        return this;
    }

    public PWRvBuilder itemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        mItemDecoration = itemDecoration;
        return this;
    }

    public PWRvBuilder itemAnimator(RecyclerView.ItemAnimator itemAnimator) {
        mItemAnimator = itemAnimator;
        return this;
    }

    public PWRvBuilder adapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        return this;
    }

    @Override
    public RvCommonPopupWindow build(Context c) {
        // The covariant return gives callers the RecyclerView accessors without a cast.
        return new RvCommonPopupWindow(this, c);
    }

}
