/*
 * Adds a RecyclerView to the common popup: the superclass builds and shows the window, then this
 * constructor finds the RecyclerView by id and installs whatever adapter, animator, decoration and
 * layout manager the builder holds.
 */
package com.braritor.xxt.clazz.parentcircle.common.view.popup;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

/**
 * 内置RecyclerView的PopupWindow
 */
public class RvCommonPopupWindow extends CommonPopupWindow implements IRvCommonPopupWindow {
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    protected RecyclerView.ItemDecoration itemDecoration;
    protected RecyclerView.ItemAnimator itemAnimator;
    protected RecyclerView.Adapter adapter;

    public RvCommonPopupWindow(PWRvBuilder builder, Context context) {
        super(builder, context);
        // The init callback already ran inside super, so it saw these fields as null.
        if (checkNotNull(builder.mRootView)) {
            // getView also caches the RecyclerView in the shared holder; a missing id leaves
            // recyclerView null.
            recyclerView = getView(builder.mRvId);
        }
        // Each part is applied only when non-null, leaving the RecyclerView's own default
        // otherwise.
        if (checkNotNull(builder.adapter)) {
            adapter = builder.adapter;
            recyclerView.setAdapter(adapter);
        }
        if (checkNotNull(builder.mItemAnimator)) {
            itemAnimator = builder.mItemAnimator;
            recyclerView.setItemAnimator(itemAnimator);
        }
        if (checkNotNull(builder.mItemDecoration)) {
            itemDecoration = builder.mItemDecoration;
            recyclerView.addItemDecoration(itemDecoration);
        }
        if (checkNotNull(builder.mLayoutManager)) {
            layoutManager = builder.mLayoutManager;
            recyclerView.setLayoutManager(layoutManager);
        }
    }

    private boolean checkNotNull(Object object) {
        return null != object;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public <V extends RecyclerView.Adapter> V getAdapter() {
        // Unchecked cast to the caller's adapter type; null when none was supplied.
        return (V) adapter;
    }

    @Override
    public <V extends RecyclerView.LayoutManager> V getLayoutManager() {
        return (V) layoutManager;
    }

}
