/*
 * Screen for choosing which classes a parent-circle post is sent to. init fills the title bar, has
 * the presenter load the class names, then gives the presenter's own name list to the adapter, so
 * both objects share one list. A checkbox tap goes from the adapter to onCheck, then to the
 * presenter's performCheck, which records the class and calls back refreshCheckBoxLayout. The
 * select-all button updates the adapter's check list and the presenter's map together. Confirm
 * hands off to performFinishSelect, which either shows a message or ends in finishActivity.
 */
package com.braritor.xxt.clazz.parentcircle.selectpostclass;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.braritor.xxt.R;
import com.braritor.xxt.common.component.BaseMvpActivity;

/**
 * <p>
 *     家校圈发布时选择发布班级的Activity
 * </p>
 */
public class SelectPostClassActivity extends BaseMvpActivity<SelectPostClassPresenter>
        implements SelectPostClassAdapter.OnCheckboxCheckedListener, SelectPostClassContract.View {
    @Bind(R.id.titlebar_btn_left) ImageButton mBtBack;
    @Bind(R.id.titlebar_tv_title) TextView mTvTitle;
    @Bind(R.id.titlebar_tv_send) TextView mTvFinish;
    @Bind(R.id.parent_circle_post_class_rv) RecyclerView mRvClassList;
    @Bind(R.id.titlebar_tv_selectAll) TextView mBtnSelectAll;
    private SelectPostClassAdapter mAdapter;
    /**
     * Starts false and flips on each select-all tap; it decides both the new check state for all
     * rows and the button's label.
     */
    private boolean mIsSelectedAll;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_parent_circle_post_class;
    }

    @Override
    protected void init(SelectPostClassPresenter presenter, Bundle savedInstanceState) {
        super.init(presenter, savedInstanceState);
        initTitle();
        // Loading must come before initRecyclerView, so the list handed to the adapter already
        // holds the class names when the first layout happens.
        getPresenter().getClassInfo();
        initRecyclerView();
    }

    @Override
    protected SelectPostClassPresenter onCreatePresenter() {
        return new SelectPostClassPresenter(this, this);
    }

    private void initTitle() {
        mTvTitle.setText("选择发布班级");
        mBtBack.setVisibility(View.VISIBLE);
        mBtnSelectAll.setVisibility(View.VISIBLE);
        mTvFinish.setVisibility(View.VISIBLE);
        mTvFinish.setText("确认");
    }

    private void initRecyclerView() {
        // The adapter keeps this exact list object, not a copy, so names and positions match the
        // presenter's.
        mAdapter = new SelectPostClassAdapter(getPresenter().getClassList());
        mAdapter.setOnCheckboxCheckedListener(this);
        mRvClassList.setLayoutManager(new LinearLayoutManager(this));
        mRvClassList.setAdapter(mAdapter);
    }

    @OnClick(R.id.titlebar_btn_left)
    public void back() {
        finish();
    }

    @OnClick(R.id.titlebar_tv_send)
    public void finishChooseClazz() {
        getPresenter().performFinishSelect();
    }

    /**启动Activity**/
    public static void startActivity(Context context) {
        // No extras are passed; the class data comes from the presenter's user manager.
        Intent starter = new Intent(context, SelectPostClassActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void onCheck(boolean isCheck, int position) {
        // By this point the adapter has already updated its own check list; this call only keeps
        // the presenter's name-to-id map in step.
        getPresenter().performCheck(isCheck, position);
    }

    @Override
    public void refreshCheckBoxLayout(int position) {
         // Rebinding the row re-reads its checked state from the adapter and attaches a fresh
         // click listener.
         mAdapter.notifyItemChanged(position);
    }

    @Override
    public void refreshCheckBoxLayout() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showMsg(String msg) {
        showToast(msg);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @OnClick(R.id.titlebar_tv_selectAll)
    public void onSelectAll() {
        // Example: false becomes true, so every name is checked in the adapter, the presenter maps
        // every class, and the label reads "取消"; the next tap reverses all three. The adapter is
        // updated first because performCheckAll triggers a full redraw that reads the adapter's
        // check list.
        mIsSelectedAll = !mIsSelectedAll;
        mAdapter.onCheckAll(mIsSelectedAll);
        getPresenter().performCheckAll(mIsSelectedAll);
        mBtnSelectAll.setText(mIsSelectedAll ? "取消" : "全选");
    }
}
