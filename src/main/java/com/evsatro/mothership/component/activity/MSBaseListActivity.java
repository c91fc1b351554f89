/*
 * Base activity for a paged list shown in a MultiRecyclerViewLayout. After init it builds a
 * MultiRecyclerView from the subclass adapter, layout manager and optional footer, registers
 * itself as the layout listener and begins a pre-refresh. onRefresh resets the page to
 * mStartPageNum and calls doRefresh; onLoadMore advances the page and calls doLoreMore. Subclasses
 * report how many items came back through doRefreshFinish or doLoadMoreFinish, and a page shorter
 * than mSize turns load-more off.
 */
package com.evsatro.mothership.component.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;

import com.evsatro.mothership.assit.Toastor;
import com.evsatro.mothership.utils.HandlerUtil;
import com.evsatro.mothership.view.recycler.MultiRecyclerView;
import com.evsatro.mothership.view.recycler.MultiRecyclerViewLayout;

public abstract class MSBaseListActivity extends AppCompatActivity implements MultiRecyclerViewLayout.MultiRecycleViewListener {

    /**
     * Page size passed to the load hooks and also the full-page threshold: with 10, a result of 7
     * items means there is nothing more to load.
     */
    protected int mSize = 10;
    protected int mStartPageNum;
    private int mInternalCurrentPageNum;
    protected MultiRecyclerView mMultiRecyclerView;
    protected MultiRecyclerViewLayout mMultiLayout;
    protected Toastor sToast;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewId());

        if(sToast == null){
            sToast=new Toastor(this);
        }
        // init runs before initMultiLayout, so a subclass can prepare its adapter, mSize and
        // mStartPageNum there before getAdapter and getLayoutManager are called.
        init(savedInstanceState);

        initMultiLayout();
    }

    protected void showToast(final String content) {

        HandlerUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (sToast == null) {
                    sToast = new Toastor(MSBaseListActivity.this);
                }
                sToast.showToast(content);
            }
        });

    }

    private void initMultiLayout() {
        RecyclerView.Adapter adapter = getAdapter();
        RecyclerView.LayoutManager manager = getLayoutManager();
        // Auto load-more starts off and is switched on only in doRefreshFinish, after a refresh
        // has reported its result.
        MultiRecyclerView.Builder builder = new MultiRecyclerView.Builder(this)
                .adapter(adapter)
                .autoLoadMoreEnable(false)
                .layoutManager(manager);
        int footerViewId = getFooterViewId();
        // 0 is the default from getFooterViewId and means no footer view is set.
        if (footerViewId!=0) {
            builder.footerView(footerViewId) ;
        }
        mMultiRecyclerView =builder.build();
        // The id must name a MultiRecyclerViewLayout in the content view; otherwise the cast or
        // the initialize call fails.
        mMultiLayout = (MultiRecyclerViewLayout) findViewById(getMultiRecyclerViewLayoutId());
        mMultiLayout.initialize(mMultiRecyclerView);
        mMultiLayout.setListener(this);
        // The listener is set before beginPreRefresh so that callbacks raised by the layout reach
        // this activity.
        mMultiLayout.beginPreRefresh();
    }


    protected abstract RecyclerView.Adapter getAdapter();

    protected abstract RecyclerView.LayoutManager getLayoutManager();

    protected  abstract  int getContentViewId();


    protected  abstract int getMultiRecyclerViewLayoutId();


    protected abstract void init(Bundle savedInstanceState);

    protected  int getFooterViewId(){
        return 0;
    }




    /**
     * Called with the page number already incremented by onLoadMore.
     */
    protected abstract void doLoreMore(int currentPage, int pageSize);

    protected abstract void doRefresh(int currentPage, int pageSize);

    /**
     * Default has no pre-step: it reports false and goes straight on to onRefresh through
     * doPreRefreshFinish.
     */
    protected void doPreRefresh() {
        doPreRefreshFinish(false);
    }

    /**
     * With mSize 10, returnSize 10 reports success and keeps load-more on; returnSize 4 reports
     * false and disables further load-more.
     */
    protected  void doLoadMoreFinish(int returnSize){
        if (returnSize < mSize) {
            mMultiLayout.onLoadMoreFinish(false);
            mMultiLayout.setLoadMoreEnable(false);
        }else{
            mMultiLayout.onLoadMoreFinish(true);
        }
    }

    protected void doRefreshFinish(int returnSize){
        // Re-enabled on every refresh, so a list that was cut short earlier can page again after a
        // refresh.
        mMultiRecyclerView.setAutoLoadMoreEnable(true);
        if ( returnSize < mSize) {
            mMultiLayout.onRefreshFinish(false);
            mMultiLayout.setLoadMoreEnable(false);
        }else{
            mMultiLayout.onRefreshFinish(true);
        }
    }

    protected void doPreRefreshFinish(boolean result){
        mMultiLayout.onPreRefreshFinish(result);
        // The refresh runs whatever the pre-refresh result was.
        onRefresh();
    }

    public final void preRefresh() {

        doPreRefresh();

    }

    /**
     * Entry points are final, so subclasses customise the doRefresh, doLoreMore and doPreRefresh
     * hooks rather than the paging logic.
     */
    public final void onRefresh() {

        mInternalCurrentPageNum = mStartPageNum;
        doRefresh(mInternalCurrentPageNum,mSize);

    }

    public final void onLoadMore() {
        // With mStartPageNum 1, a refresh loads page 1 and the first load-more loads page 2.
        mInternalCurrentPageNum ++;
        doLoreMore(mInternalCurrentPageNum,mSize);

    }

    public int getCurrentPageNum (){
        return mInternalCurrentPageNum;
    }
}
