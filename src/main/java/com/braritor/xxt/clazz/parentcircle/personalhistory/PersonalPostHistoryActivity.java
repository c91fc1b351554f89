/*
 * Shows one user's posts within a class as a paged list, with a header row, a year bar that
 * follows scrolling, and an empty-state layout. The static startActivity puts the class ID, user
 * ID and user name into the intent, and init reads them back, showing the name as the title and
 * handing both IDs to the presenter. Refresh and load-more requests go to the presenter, which
 * answers through showPostHistory, showLoadMoreList and changeYear. The adapter is built on the
 * object returned by the presenter's getPostHistoryList.
 */
package com.braritor.xxt.clazz.parentcircle.personalhistory;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.braritor.xxt.R;
import com.braritor.xxt.bean.ParentCircleListBean;
import com.braritor.xxt.clazz.parentcircle.detail.ParentCircleDetailActivity;
import com.braritor.xxt.common.component.BaseMvpListActivity;

import java.util.List;

public class PersonalPostHistoryActivity extends BaseMvpListActivity<PersonalPostHistoryPresenter> implements
        PersonalPostHistoryContract.View, PersonalPostHistoryAdapter.OnContentClickListener {
    private static final String KEY_CLASS_ID = "key_class_id";
    private static final String KEY_USER_ID = "key_user_id";
    private static final String KEY_USER_NAME = "key_user_name";
    @Bind(R.id.titlebar_btn_left)
    ImageButton mIbBack;
    @Bind(R.id.titlebar_tv_title)
    TextView mTvTitle;
    @Bind(R.id.parent_circle_layout_empty)
    LinearLayout mLlEmptyLayout;
    @Bind(R.id.personal_post_history_abl_year)
    AppBarLayout mAblAppBarLayout;
    @Bind(R.id.personal_post_history_tv_post_year)
    TextView mTvPostYear;
    private PersonalPostHistoryAdapter mAdapter;
    private LinearLayoutManager mManager;

    @Override
    protected void init(PersonalPostHistoryPresenter presenter, Bundle savedInstanceState) {
        super.init(presenter, savedInstanceState);
        mIbBack.setVisibility(View.VISIBLE);
        mTvTitle.setText(getIntent().getStringExtra(KEY_USER_NAME));
        // Both IDs must be set before the first doRefresh, because the presenter's fetch methods
        // take no arguments and so cannot receive them later.
        getPresenter().setClassId(getIntent().getStringExtra(KEY_CLASS_ID));
        getPresenter().setUserId(getIntent().getStringExtra(KEY_USER_ID));
    }

    @Override
    protected PersonalPostHistoryPresenter onCreatePresenter() {
        return new PersonalPostHistoryPresenter(this, this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_personal_post_history;
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        mAdapter = new PersonalPostHistoryAdapter(getPresenter().getPostHistoryList(), this);
        mAdapter.setOnContentClickListener(this);
        return mAdapter;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // The manager is kept in a field because the scroll listener asks it for the first visible
        // position.
        mManager = new LinearLayoutManager(this);
        return mManager;
    }

    private void initScrollListener() {
        mMultiRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Position 0 is the header row, so the year bar is hidden while the header is
                // first on screen. For any later position the presenter works out that row's year
                // and calls changeYear, and the bar is shown. INVISIBLE keeps the bar's space in
                // the layout.
                if (mManager.findFirstVisibleItemPosition() == 0) {
                    mAblAppBarLayout.setVisibility(View.INVISIBLE);
                } else {
                    getPresenter().performChangeYear(mManager.findFirstVisibleItemPosition());
                    mAblAppBarLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }
    @Override
    protected int getMultiRecyclerViewLayoutId() {
        return R.id.personal_post_history_rv_post;
    }

    @Override
    protected void doPreRefresh() {
        super.doPreRefresh();
        // The scroll listener is registered here, on the pre-refresh step, after the base class
        // has done its own pre-refresh work.
        initScrollListener();
    }

    @Override
    protected void doLoreMore(int currentPage, int size) {
        // The page number and size from the base class are not passed on, because
        // fetchMorePostHistory takes no arguments.
        getPresenter().fetchMorePostHistory();
    }

    @Override
    protected void doRefresh(int currentPage, int size) {
        getPresenter().fetchPostHistory();
    }

    public static void startActivity(Context context, String classId, String userId, String userName) {
        Intent starter = new Intent(context, PersonalPostHistoryActivity.class);
        starter.putExtra(KEY_CLASS_ID, classId);
        starter.putExtra(KEY_USER_ID, userId);
        starter.putExtra(KEY_USER_NAME, userName);
        context.startActivity(starter);
    }

    @Override
    public void showPostHistory(int size) {
        // size is the number of posts now loaded. Zero shows the empty layout, and any other value
        // hides it.
        doRefreshFinish(size);
        showOrHideEmptyLayout(size);
    }

    @Override
    public void showMsg(String msg) {
        showToast(msg);
    }

    @Override
    public void showLoadMoreList(List<ParentCircleListBean> listBeans, int addSize) {
        // addSize, the number of posts just appended, goes to the base class. The empty layout
        // follows the full list size instead, so a page that adds nothing to a nonempty list does
        // not show the empty state.
        doLoadMoreFinish(addSize);
        showOrHideEmptyLayout(listBeans.size());
    }

    @Override
    public void changeYear(String year) {
        mTvPostYear.setText(year);
    }

    private void showOrHideEmptyLayout(int size) {
        if (size == 0) {
            mLlEmptyLayout.setVisibility(View.VISIBLE);
        } else {
            mLlEmptyLayout.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.titlebar_btn_left)
    public void onBackClick(View view) {
        finish();
    }

    @Override
    public void onContentClick(ParentCircleListBean bean, int position) {
        // The adapter reports its own position, which counts the header as 0, so position - 1 is
        // the post's index in the list. The simple class name is passed to the detail screen as
        // the caller's name.
        ParentCircleDetailActivity.startActivity(this, bean, position - 1, this.getClass().getSimpleName());
    }
}
