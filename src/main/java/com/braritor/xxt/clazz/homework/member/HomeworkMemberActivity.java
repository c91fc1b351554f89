/*
 * Shows, in a three-column grid, the students who have or have not finished one homework, chosen
 * by an intent flag. startActivity packs the homework id and the flag into the intent. init reads
 * them back, builds the adapter from the current user's role and kid id, and asks the presenter
 * for the members. The presenter later calls showList or showToastMsg on this view, and a ViewStub
 * placeholder is revealed when the returned list is empty.
 */
package com.braritor.xxt.clazz.homework.member;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evsatro.mothership.utils.Check;
import com.braritor.xxt.R;
import com.braritor.xxt.clazz.homework.member.bean.HomeworkMemberBean;
import com.braritor.xxt.clazz.homework.member.contract.HomeworkMeberContract;
import com.braritor.xxt.clazz.homework.member.contract.HomeworkMemberPresenter;
import com.braritor.xxt.common.component.BaseMvpActivity;
import com.braritor.xxt.common.dao.UserManager;

import java.util.List;

public class HomeworkMemberActivity extends BaseMvpActivity<HomeworkMeberContract.Presenter>
        implements HomeworkMeberContract.View {
    private static final String IS_FINISHED = "IS_FINISHED";
    private static final String HOMEWORK_ID = "HOMEWORK_ID";
    @Bind(R.id.titlebar_btn_left)
    ImageButton mBtnLeft;
    @Bind(R.id.titlebar_tv_title)
    TextView mTvTitle;
    @Bind(R.id.homework_member_rv_list)
    RecyclerView mRvList;
    @Bind(R.id.homework_member_vs_empty)
    ViewStub mVsEmpty;

    private HomeworkMemberAdapter mAdapter;

    /**
     * Launch through this method so the extras are written under the same keys that init reads.
     */
    public static void startActivity(Context context, String homeworkId, boolean isFinished) {
        Intent intent = new Intent(context, HomeworkMemberActivity.class);
        intent.putExtra(IS_FINISHED, isFinished);
        intent.putExtra(HOMEWORK_ID, homeworkId);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_homework_member;
    }

    @Override
    protected void init(HomeworkMeberContract.Presenter presenter, Bundle savedInstanceState) {
        super.init(presenter, savedInstanceState);
        // A missing flag falls back to false, so the screen then acts as the unfinished list. A
        // missing id leaves homeworkId null, and it is passed on unchanged.
        boolean finishFlag = getIntent().getBooleanExtra(IS_FINISHED, false);
        String homeworkId = getIntent().getStringExtra(HOMEWORK_ID);
        mTvTitle.setText(finishFlag ? "已完成" : "未完成");
        mBtnLeft.setVisibility(View.VISIBLE);

        UserManager userManager = UserManager.getInstance(this);
        // The adapter needs the role and the kid id so it can decide, row by row, whether a
        // member's real name and avatar may be shown.
        mAdapter = new HomeworkMemberAdapter(finishFlag, userManager.isTeacher(), userManager.getKidId());

        mRvList.setAdapter(mAdapter);
        mRvList.setLayoutManager(new GridLayoutManager(this, 3, LinearLayoutManager.VERTICAL, false));
        mPresenter.fetchMembers(homeworkId, finishFlag);

        showLoading("正在加载...");
    }

    @Override
    protected HomeworkMeberContract.Presenter onCreatePresenter() {
        return new HomeworkMemberPresenter(this, this);
    }

    @OnClick(R.id.titlebar_btn_left)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void showList(List<HomeworkMemberBean> list) {
        dismissLoading();

        // The adapter only stores the list reference, so this explicit notify is what makes the
        // grid redraw.
        mAdapter.setMembers(list);
        mAdapter.notifyDataSetChanged();

        if (Check.isEmpty(list)) {
            mVsEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showToastMsg(String msg) {
        showToast(msg);
    }
}
