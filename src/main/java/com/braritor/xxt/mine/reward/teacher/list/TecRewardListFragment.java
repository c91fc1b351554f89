/*
 * Shows a teacher's reward evaluations for one semester and class as a list. newInstance stores
 * the ids in the arguments, init reads them and starts a load, and onChangeRewardStage reloads for
 * the current stage. doGetReward fetches two reward lists in parallel on sHTTPExecutor, merges
 * them on sWorkExecutor and passes the result to onSetView on sUIExecutor. mRewardList is the
 * shared state read by the adapter, the empty-view checks and item clicks.
 */
package com.braritor.xxt.mine.reward.teacher.list;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import bolts.Continuation;
import bolts.Task;

import butterknife.Bind;

import com.evsatro.mothership.android.Log;
import com.evsatro.mothership.utils.Check;
import com.braritor.xxt.R;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.base.view.ClickableAdapter;
import com.braritor.xxt.common.component.BaseFragment;
import com.braritor.xxt.common.event.DismissDialogEvent;
import com.braritor.xxt.mine.reward.common.RewardTypeHelper;
import com.braritor.xxt.mine.reward.common.details.RewardDetailsActivity;
import com.braritor.xxt.mine.reward.common.details.RewardDetailsBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 教师中心评价Fragment.
 */
public class TecRewardListFragment extends BaseFragment implements ClickableAdapter.OnItemClickListener {

    private final String TAG = this.getClass().getSimpleName();
    private static final String KEY_SEMESTER_ID = "semester_id";
    private static final String KEY_CLASS_ID = "class_id";
    private static final String KEY_CLASS_NAME = "class_name";

    @Bind(R.id.reward_rv_list)
    RecyclerView mRvReward;
    @Bind(R.id.reward_ll_empty)
    LinearLayout mLlEmpty;

    private TecRewardAdapter mAdapter;
    private String mSemesterId;
    private String mClassId;
    private String mClassName;

    /**
     * Accumulates results across loads: onSetView appends to it, onChangeRewardStage clears it,
     * and the adapter and onItemClick read it.
     */
    private List<TecRewardBean> mRewardList = new ArrayList<>();

    /**
     * Stores the three values in the arguments bundle that init reads back, so the fragment should
     * be created through this method.
     */
    public static TecRewardListFragment newInstance(String semesterId, String classId, String className) {
        TecRewardListFragment fragment = new TecRewardListFragment();
        Bundle b = new Bundle();
        b.putString(KEY_SEMESTER_ID, semesterId);
        b.putString(KEY_CLASS_ID, classId);
        b.putString(KEY_CLASS_NAME, className);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_reward_teacher;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // The isRegistered guard keeps a repeated init from registering twice; onDestroy removes
        // the registration.
        if (!EventBus.getInstance().isRegistered(this)) EventBus.getInstance().register(this);
        Bundle bundle = getArguments();
        mSemesterId = bundle.getString(KEY_SEMESTER_ID);
        mClassId = bundle.getString(KEY_CLASS_ID);
        mClassName = bundle.getString(KEY_CLASS_NAME);
        // The stage comes from RewardTypeHelper at this moment, so the first load uses whichever
        // stage is current then.
        getRewardByTeacher(mSemesterId, mClassId, RewardTypeHelper.getCurrentStage());
    }

    /**
     * mRewardList is cleared before reloading because onSetView appends to it instead of replacing
     * it.
     */
    public void onChangeRewardStage() {
        Log.d(TAG + "#onChangeRewardStage", "RewardList:" + mRewardList + " SemesterId:" + mSemesterId + " ClassId:" + mClassId);
        // The ids stay null until init has run, so a call before then returns without loading.
        if (mRewardList == null || mSemesterId == null || mClassId == null) {
            Log.d(TAG + "#onChangeRewardStage", "还lazy加载过;没有刷新");
            return;
        }
        Log.d(TAG + "#onChangeRewardStage", "开始刷新");
        mRewardList.clear();
        getRewardByTeacher(mSemesterId, mClassId, RewardTypeHelper.getCurrentStage());
    }

    /**
     * 获得评价List
     *
     * @param semesterId 学期ID.
     * @param classId    班级ID.
     * @param stage      阶段.
     */
    private void getRewardByTeacher(String semesterId, String classId, String stage) {
        Log.d(TAG, "getRewardByTeacher: semesterId = " + semesterId + " classId = " + classId + " stage=" + stage);
        // If any argument fails Check.isEmpty, no request is made and no loading dialog is shown.
        if (!Check.isEmpty(semesterId) && !Check.isEmpty(classId) && !Check.isEmpty(stage)) {
            doGetReward(semesterId, classId, stage);
        }
    }

    /**
     * 获得评价List.
     *
     * @param semesterId 学期Id.
     * @param classId    班级Id.
     * @param stage      学期阶段.
     */

    private void doGetReward(final String semesterId, final String classId, final String stage) {
        // Every path through the final continuation calls dismissLoading, either directly on
        // failure or through onSetView.
        showLoading();
        // Both tasks start at once and run in parallel; they differ only in the third argument to
        // getAppriaseByTeacher.
        Task<List<TecRewardBean>> getHeadRewardTask = Task.call(new Callable<List<TecRewardBean>>() {
            @Override
            public List<TecRewardBean> call() throws Exception {
                return TecRewardApi.getAppriaseByTeacher(semesterId, classId, "0", stage);
            }
        }, sHTTPExecutor);
        Task<List<TecRewardBean>> getNormalRewardTask = Task.call(new Callable<List<TecRewardBean>>() {
            @Override
            public List<TecRewardBean> call() throws Exception {
                return TecRewardApi.getAppriaseByTeacher(semesterId, classId, "1", stage);
            }
        }, sHTTPExecutor);
        List<Task<List<TecRewardBean>>> taskList = new ArrayList<>();
        taskList.add(getHeadRewardTask);
        taskList.add(getNormalRewardTask);
        // onSuccess runs only when both tasks succeed; if either fails, the merge is skipped and
        // the error reaches continueWith as a faulted task.
        Task.whenAllResult(taskList).onSuccess(new Continuation<List<List<TecRewardBean>>, List<TecRewardBean>>() {
            @Override
            public List<TecRewardBean> then(Task<List<List<TecRewardBean>>> task) throws Exception {
                // Concatenates in task order, so with 2 items from the first call and 3 from the
                // second the result has 5, the first call's items first.
                List<TecRewardBean> wholeList = new ArrayList<>();
                List<List<TecRewardBean>> allList = task.getResult();
                for (List<TecRewardBean> list : allList) {
                    wholeList.addAll(list);
                }
                return wholeList;
            }
        }, sWorkExecutor).continueWith(new Continuation<List<TecRewardBean>, Void>() {
            @Override
            public Void then(Task<List<TecRewardBean>> task) throws Exception {
                // continueWith runs on both success and failure and on sUIExecutor, so the view
                // calls below happen on the UI thread.
                if (task.isFaulted()) {
                    Log.d(TAG, "getReward failed: " + task.getError());
                    dismissLoading();
                    // On failure, items already in the list stay shown; the empty view appears
                    // only when nothing has been loaded.
                    if (Check.isEmpty(mRewardList)) {
                        showEmpty();
                    }
                    return null;
                }
                onSetView(task.getResult());
                return null;
            }
        }, sUIExecutor);
    }

    private void showLoading() {
        if (getUserVisibleHint()) {// 如果对用户可见,才显示等待框
            super.showLoading("正在加载评价中...");
        }
    }

    /**
     * 设置View.
     *
     * @param list 评价列表.
     */
    private void onSetView(List<TecRewardBean> list) {
        Log.d(TAG, "getReward " + list.toString());
        dismissLoading();
        // Appends to the existing items, which is why a reload must clear mRewardList first.
        mRewardList.addAll(list);
        // A new adapter and layout manager are set on each load; the adapter receives mRewardList
        // itself, the same list onItemClick indexes by position.
        mAdapter = new TecRewardAdapter(getActivity(), mRewardList);
        mAdapter.setOnItemClickListener(this);
        mRvReward.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvReward.setAdapter(mAdapter);
        if (Check.isEmpty(mRewardList)) {
            showEmpty();
        } else {
            hideEmpty();
        }
    }

    /**
     * 隐藏空View.
     */
    private void hideEmpty() {
        mLlEmpty.setVisibility(View.GONE);
    }

    /**
     * 显示空View.
     */
    private void showEmpty() {
        mLlEmpty.setVisibility(View.VISIBLE);
    }

    /**
     * 评价列表中的item点击事件.
     *
     * @param view     被点击的View.
     * @param position 被点击的Item的Position.
     */
    @Override
    public void onItemClick(View view, int position) {
        TecRewardBean bean = mRewardList.get(position);
        RewardDetailsBean detailsBean = new RewardDetailsBean(bean.getStudentName(), mClassName,
                bean.getTeacherType(), bean.getRewardContent(), bean.getStudentPicUrl(), bean.getStudentId(),
                bean.getStar());
        RewardDetailsActivity.startActivity(getActivity(), detailsBean);
    }

    /**
     * Delivered on the main thread; besides closing the dialog it shows the empty view while
     * nothing has loaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveDismissDialogEvent(DismissDialogEvent event) {
        dismissLoading();
        // 如果评价为空,显示空布局
        if (Check.isEmpty(mRewardList)) {
            showEmpty();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration made in init.
        EventBus.getInstance().unregister(this);
    }
}
