package com.braritor.xxt.school.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;

import com.evsatro.mothership.view.recycler.MultiRecyclerView;
import com.braritor.xxt.R;
import com.braritor.xxt.school.common.BaseRecyclerListFragment;

@SuppressLint("ValidFragment")
public class SchoolCommonLifeFragment extends BaseRecyclerListFragment {
    private static final String KEY_TYPE = "type";
    private String type;

    /**
     * The system recreates the fragment through this constructor; the type comes back from the
     * arguments.
     */
    public SchoolCommonLifeFragment() {
    }

    public SchoolCommonLifeFragment(String type) {
        Bundle args = new Bundle();
        args.putString(KEY_TYPE, type);
        setArguments(args);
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
        type = getArguments().getString(KEY_TYPE);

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
