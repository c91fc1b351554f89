/*
 * Base fragment that sets up a list screen in a fixed order when BaseFragment's init runs: read
 * variables, find the list layout and the empty-hint stub, build the adapter, configure the
 * recycler view, attach listeners, then load data. Subclasses supply the two view ids along with
 * the adapter, list and loading steps.
 */
package com.braritor.xxt.school.common;

import android.os.Bundle;
import android.view.ViewStub;

import com.evsatro.mothership.view.recycler.MultiRecyclerView;
import com.evsatro.mothership.view.recycler.MultiRecyclerViewLayout;
import com.braritor.xxt.common.component.BaseFragment;

/**
 * 描述：基本的使用RecyclerViewLayout的Fragment
 */
public abstract class BaseRecyclerListFragment extends BaseFragment {

    protected MultiRecyclerViewLayout mRVLayout;

    protected ViewStub mVsEmptyHint;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        initVariables();
        initViews();
        initRecyclerViewAdapter();
        initRecyclerView();
        initListener();
        loadData();
    }

    protected void initVariables() {

    }

    /**
     * Must run before bindRecyclerView, which dereferences the mRVLayout set here.
     */
    protected void initViews() {
        mRVLayout = ((MultiRecyclerViewLayout) findViewById(getRecyclerViewLayoutId()));
        mVsEmptyHint = ((ViewStub) findViewById(getEmptyHintVsId()));
    }

    protected void bindRecyclerView(MultiRecyclerView recyclerView) {

        mRVLayout.initialize(recyclerView);

    }

    protected abstract void initRecyclerViewAdapter();

    protected abstract void initRecyclerView();

    protected void initListener() {

    }

    protected abstract void loadData();

    protected abstract int getRecyclerViewLayoutId();

    protected abstract int getEmptyHintVsId();

}
