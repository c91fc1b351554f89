/*
 * Shows a student's exam score list and forwards user actions to ParScorePresenter. On init it
 * takes the presenter's adapter, which wraps the presenter's own score list, and then asks the
 * presenter to load. The presenter later fills that list and calls showScores or showEmpty. Item
 * taps go back through handleItemClicked, which opens the chart screen through
 * showDetailScoreChart.
 */
package com.braritor.xxt.mine.score.parent;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evsatro.mothership.view.recycler.MSClickableAdapter;
import com.evsatro.mothership.view.recycler.MultiRecyclerView;
import com.evsatro.mothership.view.recycler.MultiRecyclerViewLayout;
import com.braritor.xxt.R;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.common.component.BaseMvpFragment;
import com.braritor.xxt.common.event.UpdateScoreBVEvent;
import com.braritor.xxt.mine.score.chart.H5ScoreChartActivity;
import com.braritor.xxt.mine.score.chart.H5ScoreChartParams;
import com.braritor.xxt.mine.score.parent.adapter.ParScoreAdapter;

public class ParScoreFragment extends BaseMvpFragment<ParScoreContract.Presenter>
        implements ParScoreContract.View,MSClickableAdapter.OnItemClickListener {

    private static final String TAG = ParScoreFragment.class.getSimpleName();

    @Bind(R.id.titlebar_tv_title)
    TextView mTvTitle;

    @Bind(R.id.titlebar_btn_left)
    ImageButton mIbBack;

    @Bind(R.id.score_mrvl_layout)
    MultiRecyclerViewLayout mMultiRecyclerViewLayout;

    @Bind(R.id.score_ll_empty)
    LinearLayout mLlEmpty;

    @Override
    protected ParScoreContract.Presenter onCreatePresenter() {
        return new ParScorePresenter(getContext(),this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_score_student;
    }

    @Override
    protected void init(ParScoreContract.Presenter presenter, Bundle savedInstanceState) {
        super.init(presenter, savedInstanceState);
        // initView must run before loadScore: it binds the presenter's adapter, so the list that
        // the load fills is already on screen when showScores notifies it.
        initView();
        presenter.loadScore();
    }

    /**
     * 初始化 UI
     */
    private void initView() {
        mTvTitle.setText("学习成绩");
        mIbBack.setVisibility(View.VISIBLE);
        // The adapter wraps the presenter's own score list, so later changes to that list only
        // need a notify call here to appear.
        ParScoreAdapter adapterV2 = getPresenter().prepareScoreAdapter();
        adapterV2.setOnItemClickListener(this);
        MultiRecyclerView recyclerView = new MultiRecyclerView(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        recyclerView.setAdapter(adapterV2);
        mMultiRecyclerViewLayout.setVisibility(View.VISIBLE);
        mMultiRecyclerViewLayout.initialize(recyclerView);
        mMultiRecyclerViewLayout.setEnabled(false);//无下拉刷新
        mMultiRecyclerViewLayout.setPreRefresh(false);//不要预先刷新
        mMultiRecyclerViewLayout.setLoadMoreEnable(false);//不要加载更多
    }

    @Override
    public void showScores() {
        hideEmpty();
        // Views are null after unbind clears them, so a late callback from the presenter's load
        // does nothing instead of crashing.
        if (null != mMultiRecyclerViewLayout) {
            mMultiRecyclerViewLayout.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void refreshItem(int index) {
        if (null != mMultiRecyclerViewLayout) {
            mMultiRecyclerViewLayout.getAdapter().notifyItemChanged(index);
        }
    }

    @Override
    public void showEmpty() {
        if (null != mLlEmpty) {
            mLlEmpty.setVisibility(View.VISIBLE);
        }
        if (null != mMultiRecyclerViewLayout) {
            // The list and the empty hint are shown one at a time; hideEmpty reverses this pair
            // when scores arrive.
            mMultiRecyclerViewLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏“友好提示”
     */
    private void hideEmpty() {
        if (null != mLlEmpty) {
            mLlEmpty.setVisibility(View.GONE);
        }
        if (null != mMultiRecyclerViewLayout) {
            mMultiRecyclerViewLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 回退
     */
    @OnClick(R.id.titlebar_btn_left)
    public void back() {
        getActivity().finish();
    }

    /**
     * Position comes from the adapter and is used by the presenter as an index into its score
     * list.
     */
    @Override
    public void onItemClick(View v, int position) {
        // 交给 Presenter 处理
        getPresenter().handleItemClicked(position);
    }

    @Override
    public void showDetailScoreChart(H5ScoreChartParams params) {
        H5ScoreChartActivity.startActivity(getContext(), params);
    }

    @Override
    public void popLoading(String msg) {
        // Maps the contract's loading calls onto the base fragment's loading dialog helpers.
        super.showLoading(msg);
    }

    @Override
    public void cancelLoading() {
        super.dismissLoading();
    }

    @Override
    public void toastMsg(String msg) {
        showToast(msg);
    }

    @Override
    public void onDestroy() {
        // The event is posted on every destroy, whether or not any item was opened.
        super.onDestroy();
        Log.d(TAG, "onDestroy: View");

        // 更新底部 Bar 的红点
        EventBus.getInstance().post(new UpdateScoreBVEvent());
    }
}
