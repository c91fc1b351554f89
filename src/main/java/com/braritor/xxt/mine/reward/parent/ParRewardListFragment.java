/*
 * Shows a parent's reward list for one student in a two-column grid. init sets the title to the
 * first stage name, then requests the current semester id. That request's success callback asks
 * for the list using the semester, the stage from RewardTypeHelper.getCurrentStage and the kid id
 * from UserManager. Results go through onSetView, which creates the adapter on the first data and
 * refreshes it afterwards, showing or hiding the empty layout. Picking a stage in the title dialog
 * queries again only when it differs from mCurrentStage, and tapping an item opens a details page
 * built from that record.
 */
package com.braritor.xxt.mine.reward.parent;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evsatro.mothership.android.Log;
import com.evsatro.mothership.component.fragment.dialog.IDialogResultListener;
import com.evsatro.mothership.utils.Check;
import com.braritor.xxt.R;
import com.braritor.xxt.base.fragment.DialogFragmentHelper;
import com.braritor.xxt.base.view.ClickableAdapter;
import com.braritor.xxt.common.component.BaseFragment;
import com.braritor.xxt.common.dao.SchoolInfoManager;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.common.net.Callback;
import com.braritor.xxt.mine.reward.common.RewardTypeHelper;
import com.braritor.xxt.mine.reward.common.details.RewardDetailsActivity;
import com.braritor.xxt.mine.reward.common.details.RewardDetailsBean;

import java.util.List;

import okhttp3.Call;

/**
 * 家长的打赏列表
 */
public class ParRewardListFragment extends BaseFragment implements ClickableAdapter.OnItemClickListener {

    @Bind(R.id.titlebar_tv_title)
    TextView mTvTitle;//标题
    @Bind(R.id.titlebar_btn_left)
    ImageButton mIvBack;//返回标题
    @Bind(R.id.reward_rv_list)
    RecyclerView mRvReward;//打赏列表

    @Bind(R.id.reward_ll_empty)
    LinearLayout mLlEmpty;//空的提示

    /**
     * Last successful response. It is shared by reference with the adapter and read by
     * onItemClick, so it must stay in step with what the grid shows.
     */
    private List<ParRewardBean> mRewardList;//打赏列表数据
    private ParRewardAdapter mAdapter;//打赏列表适配器
    /**
     * Set in the semester callback, even when empty. Until then it is null, and a stage change is
     * stopped by the empty check in getRewardList.
     */
    private String mCurrentSemester;//当前学期id
    /**
     * Starts as the first entry of mType (the title text) and is replaced by the stage value
     * passed to getRewardList.
     */
    private String mCurrentStage;//当前阶段
    private String[] mType;//阶段
    private final String TAG = getClass().getSimpleName();

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_rewrad_parent;
    }


    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        mType = RewardTypeHelper.getTypeList(getContext());
        // mType must have at least one entry or this indexing throws.
        mCurrentStage = mType[0];
        mTvTitle.setText(mCurrentStage);
        mIvBack.setVisibility(View.VISIBLE);


        getSemesterId();
    }

    /**
     * 1.获取学期 id
     */
    private void getSemesterId() {
        // The callback can arrive after the fragment is detached, so isAdded guards the follow-up
        // request. An empty id only logs: no list request is made and the empty layout is not
        // shown.
        ParentRewardApi.getCurrentSemesterId(getApplicationContext(), new Callback<String>() {
            @Override
            public void onSuccess(String s) {
                mCurrentSemester = s;
                if (!Check.isEmpty(s)) {
                    if (isAdded()) {
                        //如果fragment已经加载成功
                        getRewardList(s, RewardTypeHelper.getCurrentStage(), getStudentId());
                    }
                    Log.d(TAG, "getSemesterId 成功 id = " + s);
                } else {
                    Log.d(TAG, "getSemesterId 失败");
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                Log.d(TAG, "getSemesterId 失败");
                // showEmpty null-checks the layout, since the views may already be unbound when
                // this error arrives.
                showEmpty();
            }
        });
    }

    /**
     * 2。获取打赏列表
     */
    private void getRewardList(String semesterId, String stage, String studentId) {
        // Loading is shown before validation, so the early return below has to dismiss it.
        showLoading("正在加载中...");
        // Updated before the request is validated or sent, so after a rejected or failed request,
        // choosing the same stage again makes no new request.
        mCurrentStage = stage;
        if (Check.isEmpty(semesterId) || Check.isEmpty(stage) || Check.isEmpty(studentId)) {
            showToast("发生未知错误,无法查询到学生id");
            Log.d("发生未知错误(请求参数不能为空) ");
            Log.d(TAG, "semesterId = " + semesterId + " stage = " + stage + " studentId = " + studentId);
            dismissLoading();
            return;
        }
        ParentRewardApi.getAppraiseByParent(semesterId, stage, studentId, new Callback<List<ParRewardBean>>() {
            @Override
            public void onSuccess(List<ParRewardBean> parRewardBeans) {
                onSetView(parRewardBeans);
            }

            @Override
            public void onError(Call call, Exception e) {
                dismissLoading();
                //当数据第一次加载为空
                if(Check.isEmpty(mRewardList)){
                    showEmpty();
                }
            }
        });

    }

    private void showEmpty() {
        if(mLlEmpty != null){
            mLlEmpty.setVisibility(View.VISIBLE);
        }
    }

    private void onSetView(List<ParRewardBean> parRewardBeans) {
        Log.d(TAG, "getRewardList 成功 RewardBean = " + parRewardBeans.toString());
        dismissLoading();
        // Stored before the view check, so the data is kept even when the views are already
        // unbound.
        mRewardList = parRewardBeans;
        // Views are unbound once the fragment's view is gone.
        if (mRvReward == null) {
            return;
        }

        // On the first data, the adapter is created, this fragment becomes its click listener and
        // the two-column grid is set. Later responses only refresh, so the layout manager is set
        // once.
        if (mAdapter == null) {

            mAdapter = new ParRewardAdapter(getActivity(), mRewardList);
            mAdapter.setOnItemClickListener(this);
            mRvReward.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            mRvReward.setAdapter(mAdapter);
        } else {
            //刷新
            mAdapter.refresh(mRewardList);
        }
        if(Check.isEmpty(mRewardList)){
            showEmpty();
        }else {
            hideEmpty();
        }

    }

    /**
     * Unlike showEmpty there is no null check. It is only called from onSetView after mRvReward
     * was found non-null, while the views are bound.
     */
    private void hideEmpty() {
        mLlEmpty.setVisibility(View.GONE);
    }

    private String getStudentId() {
        String studentId = UserManager.getInstance(getActivity()).getKidId();

        return studentId;
    }

    /**
     * 选择 学期
     */
    @OnClick(R.id.titlebar_ll_title)
    public void onTitleClick() {

        // The dialog lists mType, so the returned index points back into mType.
        DialogFragmentHelper.showListDialog(getChildFragmentManager(), "选择学期阶段", mType, new IDialogResultListener<Integer>() {
            @Override
            public void onDataResult(Integer index) {
                String name = mType[index];
                mTvTitle.setText(name);
                String type;
                // Any name that contains the mid-term marker text maps to STAGE_MIDDLE. Every
                // other name maps to STAGE_END.
                if (name.contains("期中")) {
                    type = RewardTypeHelper.STAGE_MIDDLE;
                } else {
                    type = RewardTypeHelper.STAGE_END;
                }
                changeRewardTime(type);
            }
        }, true);
    }

    /**
     * 改变阶段
     */
    private void changeRewardTime(String type) {
        //与当前阶段不一致
        if (!mCurrentStage.equals(type)) {
            // Reuses the semester stored by the first request together with a fresh student id.
            getRewardList(mCurrentSemester, type, getStudentId());
        }
    }

    @OnClick(R.id.titlebar_btn_left)
    public void onBackClick() {
        getActivity().finish();
    }


    /**
     * 获取学校id
     */
    private String getSchoolId() {
        String schoolId = SchoolInfoManager.getInstance(getActivity()).getSchoolId();
        if (Check.isEmpty(schoolId)) {
            schoolId = "";
        }
        return schoolId;
    }

    @Override
    public void onItemClick(View view, int position) {
        //打赏的老师信息页面
        ParRewardBean rewardBean = mRewardList.get(position);
        String teacherTypeName = rewardBean.getPosition();
        if (Check.isEmpty(teacherTypeName)) {
            teacherTypeName = rewardBean.getSubject();

        }
        // Passes the server's own reward text, unlike the grid, which builds its line from the
        // star count.
        RewardDetailsBean detailsBean = new RewardDetailsBean(rewardBean.getTeacherName(),
                teacherTypeName,
                rewardBean.getRewardContent(),
                rewardBean.getTeacherPicUrl(),
                rewardBean.getTeacherId(),
                rewardBean.getStartNum());
        RewardDetailsActivity.startActivity(getActivity(), detailsBean);
    }

}
