/*
 * Shows a paged list of school articles whose kind is chosen by an int from the launching Intent.
 * The activity is the view half of an MVP pair: loading, item clicks and the "mark all read"
 * action go to SchoolCommonListPresenter. The presenter calls back through the View methods to set
 * the title, toggle the empty state and finish refresh or load-more. An UpdateSchAnnEvent on the
 * event bus triggers a refresh, and on destroy the activity posts that same event after
 * unregistering.
 */
package com.braritor.xxt.school.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evsatro.mothership.utils.Check;
import com.evsatro.mothership.view.recycler.MultiRecyclerViewLayout;
import com.braritor.xxt.R;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.base.view.ClickableAdapter;
import com.braritor.xxt.common.component.BaseMvpListActivity;
import com.braritor.xxt.common.event.school.UpdateSchAnnEvent;
import com.braritor.xxt.school.adapter.CommonSchoolListAdapter;
import com.braritor.xxt.school.contract.SchoolCommonListContract;
import com.braritor.xxt.school.contract.SchoolCommonListPresenter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SchoolCommonListActivity extends BaseMvpListActivity<SchoolCommonListPresenter>
        implements ClickableAdapter.OnItemClickListener, SchoolCommonListContract.View {
    /**
     * Intent extra holding the list type; a missing extra reads as 0.
     */
    public static final String KEY_TYPE = "type";

    @Bind(R.id.titlebar_btn_left)
    ImageButton mBtnLeft;
    @Bind(R.id.titlebar_tv_title)
    TextView mTvTitle;
    @Bind(R.id.school_vs_nodata)
    ViewStub mVsEmptyLayout;
    @Bind(R.id.titlebar_vs_tv_right)
    ViewStub mVsRight;
    /**
     * Not bound by ButterKnife; it is set only after allArticleReadSetting inflates the right-hand
     * stub.
     */
    TextView mTvAllRead;
    @Bind(R.id.school_rvl_parent)
    MultiRecyclerViewLayout schoolRvlParent;


    @Override
    protected SchoolCommonListPresenter onCreatePresenter() {
        // The activity is passed as both constructor arguments.
        return new SchoolCommonListPresenter(this, this);
    }


    @Override
    protected void init(SchoolCommonListPresenter presenter, Bundle savedInstanceState) {
        super.init(presenter, savedInstanceState);
        // Registration is guarded so a repeated init does not register the same subscriber twice.
        if (!EventBus.getInstance().isRegistered(this)) {
            EventBus.getInstance().register(this);
        }
        // Paging for this list starts at page 1.
        mStartPageNum = 1;
        int type = getIntent().getIntExtra(KEY_TYPE, 0);
        getPresenter().initBeanAndLayout(type);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering before posting keeps this activity from refreshing itself while being
        // destroyed, while other subscribers still receive the event.
        EventBus.getInstance().unregister(this);
        EventBus.getInstance().post(new UpdateSchAnnEvent());
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_common_school;
    }

    public static void startActivity(Context context, int type) {
        Intent intent = new Intent(context, SchoolCommonListActivity.class);
        intent.putExtra(KEY_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    public void onItemClick(View view, int position) {
        getPresenter().preOnItewmClick(position);
    }


    /**
     * 获取适配器
     *
     * @return 获取适配器
     */
    @Override
    protected RecyclerView.Adapter getAdapter() {
        // The adapter is built over the presenter's article list, so later notify calls show the
        // presenter's current data.
        CommonSchoolListAdapter adapter = new CommonSchoolListAdapter(SchoolCommonListActivity.this, getPresenter().getArticleList()
                , R.layout.item_common_school);
        adapter.setOnItemClickListener(SchoolCommonListActivity.this);
        return adapter;
    }

    /**
     * 设置布局管理器
     *
     * @return
     */
    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(SchoolCommonListActivity.this);
    }

    @Override
    protected int getMultiRecyclerViewLayoutId() {
        return R.id.school_rvl_parent;
    }

    /**
     * 设置相应的loreMore
     *
     * @param currentPage
     * @param size
     */
    @Override
    protected void doLoreMore(int currentPage, int size) {
        // Load-more and refresh share one presenter request; the final flag is false here and true
        // in doRefresh.
        getPresenter().getSchoolArticles(currentPage, size, false);
    }

    /**
     * 设置相应的refresh
     *
     * @param currentPage
     * @param size
     */
    @Override
    protected void doRefresh(int currentPage, int size) {
        getPresenter().getSchoolArticles(currentPage, size, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivePushSchAnn(UpdateSchAnnEvent updateSchAnnEvent) {
        // Delivered on the main thread, so the inherited refresh can touch views directly.
        onRefresh();
    }

    @OnClick(R.id.titlebar_btn_left)
    public void onClickBack() {
        finish();
    }

    @Override
    public void initLayout(String title) {
        mBtnLeft.setVisibility(View.VISIBLE);
        mTvTitle.setText(title);
    }

    @Override
    public void allArticleReadSetting() {
        // A ViewStub can be inflated only once, so this must run at most once per activity
        // instance.
        mVsRight.inflate();
        // The right-hand TextView exists only after inflation, so it is found by id rather than
        // bound.
        mTvAllRead = ((TextView) findViewById(R.id.titlebar_tv_right));
        mTvAllRead.setText("一键全阅");
        mTvAllRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().setArticleReadSetting();
            }
        });
    }

    @Override
    public void showEmpty() {
        // Setting a never-inflated ViewStub to VISIBLE inflates its layout on first use.
        if(!Check.isNull(mVsEmptyLayout)){
            mVsEmptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void dismissEmpty() {
        if(!Check.isNull(mVsEmptyLayout)){
            mVsEmptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void toDoRefreshFinish(int size) {
        doRefreshFinish(size);
    }

    @Override
    public void toDoLoadMoreFinish(int size) {
        doLoadMoreFinish(size);
    }

    @Override
    public void initAdapter() {
        // Does nothing if the list view or its adapter is not yet set.
        if (mMultiRecyclerView != null && mMultiRecyclerView.getAdapter() != null) {
            mMultiRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void showToastInfo(String info) {
        showToast(info);
    }

    /**
     * 根据position重新绑定数据
     *
     * @param position
     */
    @Override
    public void notifyItemChanged(int position) {
        // Unlike initAdapter, this assumes the list view and its adapter already exist.
        mMultiRecyclerView.getAdapter().notifyItemChanged(position);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with setMobclickAgentOnPause in onPause, so each resume is matched by a pause
        // call.
        getPresenter().setMobclickAgentonResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
        getPresenter().setMobclickAgentOnPause();
    }
}
