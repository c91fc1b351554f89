/*
 * Base for lazily built, paged list fragments. After the subclass's init, it takes the adapter,
 * layout manager and optional footer from the subclass, builds the recycler view, attaches it to
 * the layout found by id and starts a pre-refresh. The layout's callbacks are routed into the
 * subclass: onRefresh resets the page counter to mStartPageNum and asks for that page, and
 * onLoadMore advances the counter by one. The subclass reports each result size back, and a page
 * shorter than mSize turns load-more off.
 */
package com.evsatro.mothership.component.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.evsatro.mothership.assit.Toastor;
import com.evsatro.mothership.utils.HandlerUtil;
import com.evsatro.mothership.view.recycler.MultiRecyclerView;
import com.evsatro.mothership.view.recycler.MultiRecyclerViewLayout;

public abstract class MSBaseListFragment extends MSLazyFragment implements MultiRecyclerViewLayout.MultiRecycleViewListener {
    protected MultiRecyclerView mMultiRecyclerView;
    protected RecyclerView.Adapter mAdapter;
    protected MultiRecyclerViewLayout mMultiLayout;
    /**
     * First page number used by each refresh; 0 unless a subclass sets it.
     */
    protected int mStartPageNum;
    /**
     * Page size sent with every request; a reply with fewer items is treated as the last page.
     */
    protected int mSize = 10;
    protected int mInternalCurrentPageNum;
    protected Toastor sToast = null;

    @Override protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(getContentViewId());
        if (sToast == null && getContext() != null) {
            sToast = new Toastor(getContext());
        }
        init(savedInstanceState);
        // Runs after init, so anything getAdapter or getLayoutManager read can be set up in init.
        initMultiLayout();
    }

    public void showToast(final String content) {
        HandlerUtil.runOnUiThread(new Runnable() {
            @Override public void run() {
                if (getContext() != null) {
                    if (sToast == null) {
                        sToast = new Toastor(getContext());
                    }
                    sToast.showToast(content);
                }
            }
        });
    }

    private void initMultiLayout() {
        mAdapter = getAdapter();
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        // Auto load-more stays off until a refresh finishes, when doRefreshFinish switches it on.
        MultiRecyclerView.Builder multiRecyclerViewBuilder = new MultiRecyclerView.Builder(getActivity())
                .adapter(mAdapter)
                .autoLoadMoreEnable(false)
                .layoutManager(layoutManager);
        int footViewId = getFooterViewId();
        // 0 means the subclass supplies no footer layout.
        if (footViewId != 0) {
            multiRecyclerViewBuilder.footerView(footViewId);
        }
        mMultiRecyclerView = multiRecyclerViewBuilder.build();
        // The id must name a view inside the content view set earlier, otherwise findViewById
        // gives null and initialize throws a NullPointerException.
        mMultiLayout = (MultiRecyclerViewLayout) getContentView().findViewById(this.getMultiRecyclerViewLayoutId());
        mMultiLayout.initialize(mMultiRecyclerView);
        mMultiLayout.setListener(this);
        mMultiLayout.beginPreRefresh();
    }

    protected abstract int getContentViewId();

    protected abstract RecyclerView.LayoutManager getLayoutManager();

    protected abstract int getMultiRecyclerViewLayoutId();

    protected abstract RecyclerView.Adapter getAdapter();

    protected abstract void init(Bundle savedInstanceState);

    protected int getFooterViewId() {
        return 0;
    }

    /**
     * Default reports no cached data and goes straight on to a full refresh through
     * doPreRefreshFinish.
     */
    protected void doPreRefresh() {
        doPreRefreshFinish(false);
    }

    protected abstract void doLoreMore(int pageNum, int pageSize);

    protected abstract void doRefresh(int pageNum, int pageSize);

    protected void doLoadMoreFinish(int returnSize) {
        // With mSize 10, a reply of 7 items ends paging and disables load-more, while a reply of
        // 10 leaves it enabled.
        if (returnSize < mSize) {
            mMultiLayout.onLoadMoreFinish(false);
            mMultiLayout.setLoadMoreEnable(false);
        } else {
            mMultiLayout.onLoadMoreFinish(true);
        }
    }

    protected void doRefreshFinish(int returnSize) {
        mMultiRecyclerView.setAutoLoadMoreEnable(true);
        if (returnSize < mSize) {
            mMultiLayout.onRefreshFinish(false);
            mMultiLayout.setLoadMoreEnable(false);
        } else {
            mMultiLayout.onRefreshFinish(true);
        }

    }

    /**
     * Ends the pre-refresh phase and always follows it with a real refresh from the start page.
     */
    protected void doPreRefreshFinish(boolean hasData) {
        mMultiLayout.onPreRefreshFinish(hasData);
        onRefresh();
    }

    @Override public final void preRefresh() {
        doPreRefresh();
    }

    @Override public final void onRefresh() {
        mInternalCurrentPageNum = mStartPageNum;
        doRefresh(mInternalCurrentPageNum, mSize);
    }

    @Override public final void onLoadMore() {
        // With mStartPageNum 1, a refresh asks for page 1 and two later load-mores ask for pages 2
        // and 3.
        mInternalCurrentPageNum += 1;
        doLoreMore(mInternalCurrentPageNum, mSize);
    }

    public int getCurrentPageNum() {
        return mInternalCurrentPageNum;
    }
}
