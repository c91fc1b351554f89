/*
 * Screen listing the parent-circle messages of one class, whose id arrives as an intent extra set
 * by startActivity. It builds the adapter over the presenter's list and then starts the first
 * fetch. The presenter mutates that list and calls back through the View methods, which here
 * mostly notify the adapter, hide the footer or show a toast. Footer clicks become
 * fetchMoreNewMsg, row clicks become performItemClick, and the title bar's right button clears all
 * messages.
 */
package com.braritor.xxt.clazz.parentcircle.newmessage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.evsatro.mothership.view.recycler.MSClickableAdapter;
import com.braritor.xxt.R;
import com.braritor.xxt.bean.ParentCircleListBean;
import com.braritor.xxt.clazz.parentcircle.common.view.SampleItemDecoration;
import com.braritor.xxt.clazz.parentcircle.detail.ParentCircleDetailActivity;
import com.braritor.xxt.common.component.BaseMvpActivity;

/**
 * 家长圈消息
 * TA们评论了你的帖子、TA们赞了你的帖子
 */

public class ParentCircleNewsMsgActivity extends BaseMvpActivity<ParentCircleNewMsgPresenter> implements ParentCircleNewMsgContract.View, ParentCircleNewMsgAdapter.OnMoreMessageClickListener, MSClickableAdapter.OnItemClickListener {

    /**
     * Shared by startActivity and init, so the extra that is written is the one that is read.
     */
    private static final String KEY_CLASS_ID = "key_class_id";
    @Bind(R.id.parent_circle_new_msg_rv_recycler_view)
    RecyclerView mRvRecyclerView;
    @Bind(R.id.parent_circle_new_msg_ll_layout_empty)
    LinearLayout mLlEmptyLayout;

    private ParentCircleNewMsgAdapter mAdapter;

    @Override
    protected void init(ParentCircleNewMsgPresenter presenter, Bundle savedInstanceState) {
        super.init(presenter, savedInstanceState);
        // Must come before the fetch: it calls getNewMsgList, which creates the list the presenter
        // fills, and it registers this activity as listener.
        initRecyclerView();
        // The class id is set before fetching because the request reads it.
        getPresenter().setClassId(getIntent().getStringExtra(KEY_CLASS_ID));
        getPresenter().fetchParentCircleNewMsg();
    }

    /**
     * 初始化列表
     */
    private void initRecyclerView() {
        mAdapter = new ParentCircleNewMsgAdapter(getPresenter().getNewMsgList(), this);
        mRvRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRvRecyclerView.setAdapter(mAdapter);
        // The divider is 1 dp converted to pixels for the current screen.
        mRvRecyclerView.addItemDecoration(new SampleItemDecoration(dip2px(1)));
        mAdapter.setOnLoadMoreListener(this);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    protected ParentCircleNewMsgPresenter onCreatePresenter() {
        return new ParentCircleNewMsgPresenter(this, this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_parent_circle_new_msg;
    }


    @OnClick(R.id.titlebar_btn_left)
    public void onBackClick(View view) {
        finish();
    }

    @OnClick(R.id.titlebar_imgbtn_right)
    public void onClearClick(View view) {
        getPresenter().performClearAllMsgClick();
    }

    /**
     * 外部调用
     *
     * @param context context
     * @param classId classId
     */
    public static void startActivity(Context context, String classId) {
        Intent starter = new Intent(context, ParentCircleNewsMsgActivity.class);
        starter.putExtra(KEY_CLASS_ID, classId);
        context.startActivity(starter);
    }

    @Override
    public void onLoadMoreMsgClick(int position) {
        getPresenter().fetchMoreNewMsg(position);
    }

    /**
     * dp转化px
     *
     * @param dpValue dp值
     * @return px
     */
    private int dip2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: density 1.5 gives 1.5 + 0.5 = 2, and density
        // 2.75 gives 3.25, which truncates to 3.
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void showNewMsg() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showEmptyLayout() {
        // Nothing in this class hides the empty layout again.
        mLlEmptyLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showMsg(String msg) {
        showToast(msg);
    }

    @Override
    public void removeFooter() {
        mAdapter.hideFooter();
    }

    @Override
    public void onItemClick(View view, int position) {
        getPresenter().performItemClick(position);
    }

    @Override
    public void navigateToDetailPostActivity(ParentCircleListBean bean, int position, String replyerId, String replyerName) {
        // Passes the post, the message position, this activity's simple class name and the
        // replyer's id and name.
        ParentCircleDetailActivity.startActivity(this, bean, position, this.getClass().getSimpleName(), replyerId, replyerName);
    }

}
