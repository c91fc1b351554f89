package com.braritor.xxt.school.fragment;

import android.annotation.SuppressLint;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;

import com.evsatro.mothership.view.recycler.MultiRecyclerView;
import com.braritor.xxt.R;
import com.braritor.xxt.school.common.BaseRecyclerListFragment;

@SuppressLint("ValidFragment")
public class SchoolCommonLifeFragment extends BaseRecyclerListFragment {
    private String type;
    public SchoolCommonLifeFragment(String type) {
        this.type = type;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_school_life;
    }

    @Override
    protected int getRecyclerViewLayoutId() {
        return R.id.life_rvl;
    }

    @Override
    protected int getEmptyHintVsId() {
        return R.id.life_vs_nodata;
    }

    @Override
    protected void initVariables() {
        super.initVariables();

    }

    @Override
    protected void initViews() {
        super.initViews();
        Log.d("fragment", type);
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    protected void initRecyclerViewAdapter() {

    }

    @Override
    protected void initRecyclerView() {
        MultiRecyclerView recyclerView = new MultiRecyclerView.Builder(getActivity())
                .layoutManager(new GridLayoutManager(getActivity(),3))
                .build();
        bindRecyclerView(recyclerView);
    }

    @Override
    protected void loadData() {

    }
}
