/*
 * Adds access to the popup's RecyclerView and the adapter and layout manager installed on it.
 */
package com.braritor.xxt.clazz.parentcircle.common.view.popup;

import android.support.v7.widget.RecyclerView;

/**
 * 上上层
 */

public interface IRvCommonPopupWindow extends ICommonPopupWindow {
    RecyclerView getRecyclerView();

    <V extends RecyclerView.Adapter> V getAdapter();

    <V extends RecyclerView.LayoutManager> V getLayoutManager();
}
