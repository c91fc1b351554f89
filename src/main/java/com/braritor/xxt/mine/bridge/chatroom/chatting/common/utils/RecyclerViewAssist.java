/*
 * Two stateless lookups read the visible range from whatever layout manager the RecyclerView
 * currently has.
 */
package com.braritor.xxt.mine.bridge.chatroom.chatting.common.utils;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 取RecyclerView当前可见的首尾位置,没有LinearLayoutManager(或没有可见项)时为RecyclerView.NO_POSITION
 */
public class RecyclerViewAssist {

    public static int getFirstVisiblePosition(RecyclerView recyclerView) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // GridLayoutManager also passes this test because it extends LinearLayoutManager. A null
        // manager fails the test and gives NO_POSITION.
        return manager instanceof LinearLayoutManager
                ? ((LinearLayoutManager) manager).findFirstVisibleItemPosition() : RecyclerView.NO_POSITION;
    }

    public static int getLastVisiblePosition(RecyclerView recyclerView) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Callers must check for NO_POSITION (-1) before using the result as an index.
        return manager instanceof LinearLayoutManager
                ? ((LinearLayoutManager) manager).findLastVisibleItemPosition() : RecyclerView.NO_POSITION;
    }
}
