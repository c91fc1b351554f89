/*
 * Connects a SwipeRefreshLayout to a MultiRecyclerView and keeps refresh and load-more apart. A
 * pull asks the listener to refresh. The list's bottom callback asks it for the next page, guarded
 * by mLoadingMore, mLoadMoreEnable and the refresh indicator. Each on...Finish method clears its
 * state and redraws the adapter. initialize must run before getMultiRecyclerView or getAdapter are
 * used, since it stores the list and installs the bottom and scroll-up callbacks.
 */
package com.evsatro.mothership.view.recycler;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Pull-to-refresh frame around a MultiRecyclerView. A load goes pre-refresh (e.g. cached data),
 * then refresh, then load-more pages when the list reaches its bottom; the listener does each step
 * and reports back through the on...Finish methods. setEnabled(false) turns pulling off.
 */
public class MultiRecyclerViewLayout extends SwipeRefreshLayout {

    public interface MultiRecycleViewListener {
        void preRefresh();

        void onRefresh();

        void onLoadMore();
    }

    private MultiRecyclerView mRecyclerView;
    private MultiRecycleViewListener mListener;
    private boolean mPreRefresh = true;
    /**
     * Overwritten by each refresh or load-more finish, so it holds whether the last finished load
     * reported more pages.
     */
    private boolean mLoadMoreEnable = true;
    /**
     * True from the bottom callback until onLoadMoreFinish or a new beginPreRefresh; while set, a
     * pull-to-refresh is cancelled at once.
     */
    private boolean mLoadingMore;

    public MultiRecyclerViewLayout(@NonNull Context context) {
        this(context, null);
    }

    public MultiRecyclerViewLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull with no listener, or while a page is loading, is dropped and the spinner
                // hidden again, so a refresh and a page load are not started together this way.
                if (mListener != null && !mLoadingMore) {
                    mListener.onRefresh();
                } else {
                    setRefreshing(false);
                }
            }
        });
    }

    /**
     * Puts the list (with its footer, if it has one) inside this layout.
     */
    public void initialize(MultiRecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        // Clears any earlier content, so calling initialize again replaces the list instead of
        // stacking views.
        removeAllViews();
        View footer = recyclerView.getFooterView();
        if (footer == null) {
            addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            LinearLayout column = new LinearLayout(getContext());
            column.setOrientation(LinearLayout.VERTICAL);
            // Height 0 with weight 1 gives the list whatever space the footer leaves, so the
            // footer stays below it on screen.
            column.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            column.addView(footer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            footer.setVisibility(GONE);
            addView(column, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // The list may sit inside the column, so the layout is asked directly whether the list can
        // still scroll up; otherwise SwipeRefreshLayout would test its direct child and could
        // start a pull mid-list.
        setOnChildScrollUpCallback(new OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(@NonNull SwipeRefreshLayout parent, @Nullable View child) {
                return mRecyclerView.canScrollVertically(-1);
            }
        });
        recyclerView.setOnBottomListener(new Runnable() {
            @Override
            public void run() {
                // Skipped while a page or a refresh is running, or after a finish reported no more
                // pages.
                if (mListener != null && mLoadMoreEnable && !mLoadingMore && !isRefreshing()) {
                    // Set before the listener runs, so another bottom scroll during onLoadMore
                    // cannot start a second page.
                    setLoadingMore(true);
                    mListener.onLoadMore();
                }
            }
        });
    }

    public void setListener(MultiRecycleViewListener listener) {
        mListener = listener;
    }

    public MultiRecyclerView getMultiRecyclerView() {
        return mRecyclerView;
    }

    public RecyclerView.Adapter getAdapter() {
        return mRecyclerView.getAdapter();
    }

    /**
     * With pre-refresh off, beginPreRefresh goes straight to a refresh.
     */
    public void setPreRefresh(boolean preRefresh) {
        mPreRefresh = preRefresh;
    }

    public void setLoadMoreEnable(boolean enable) {
        mLoadMoreEnable = enable;
    }

    /**
     * Starts a whole load, showing the refresh indicator until onRefreshFinish.
     */
    public void beginPreRefresh() {
        // The indicator is shown before the listener runs, so a listener that finishes
        // synchronously still ends with it hidden.
        setRefreshing(true);
        // Drops any page in flight by clearing the flag and hiding the footer; a late
        // onLoadMoreFinish then only sets mLoadMoreEnable and redraws.
        setLoadingMore(false);
        if (mListener != null) {
            if (mPreRefresh) {
                mListener.preRefresh();
            } else {
                mListener.onRefresh();
            }
        }
    }

    public void onPreRefreshFinish(boolean hasData) {
        // Redraws only when cached data arrived; the refresh indicator stays on until
        // onRefreshFinish.
        if (hasData && mRecyclerView != null && mRecyclerView.getAdapter() != null) {
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * hasMore false stops load-more until a later refresh brings a full page.
     */
    public void onRefreshFinish(boolean hasMore) {
        setRefreshing(false);
        // Assigned rather than combined, so a refresh can turn load-more back on after an earlier
        // finish turned it off, and it overrides setLoadMoreEnable.
        mLoadMoreEnable = hasMore;
        // The lists hand their new data to the adapter before they report the finish.
        if (mRecyclerView != null && mRecyclerView.getAdapter() != null) {
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    public void onLoadMoreFinish(boolean hasMore) {
        setLoadingMore(false);
        mLoadMoreEnable = hasMore;
        if (mRecyclerView != null && mRecyclerView.getAdapter() != null) {
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    private void setLoadingMore(boolean loading) {
        mLoadingMore = loading;
        // The list is checked for null because beginPreRefresh may run before initialize.
        View footer = mRecyclerView == null ? null : mRecyclerView.getFooterView();
        if (footer != null) {
            footer.setVisibility(loading ? VISIBLE : GONE);
        }
    }
}
