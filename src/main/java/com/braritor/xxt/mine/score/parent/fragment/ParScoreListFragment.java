/*
 * Shows a parent the current semester's exam scores for their child, newest first, with exams
 * already opened marked as read. init builds the list and starts a Bolts task chain: fetch and
 * store the semester id, fetch scores for the stored class and student ids, sort, mark read using
 * database rows whose ReadStatus is "1", show the list on the UI executor, then insert all scores
 * into the database. Tapping a row sets its read status, opens the H5 chart page and stores that
 * bean, so the next load marks it read. mScoreList is shared by reference with the adapter, so row
 * positions index it directly.
 */
package com.braritor.xxt.mine.score.parent.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import bolts.Continuation;
import bolts.Task;
import bolts.TaskCompletionSource;

import butterknife.Bind;
import butterknife.OnClick;

import com.evsatro.mothership.android.Log;
import com.evsatro.mothership.utils.Check;
import com.evsatro.mothership.view.recycler.MultiRecyclerView;
import com.evsatro.mothership.view.recycler.MultiRecyclerViewLayout;
import com.braritor.xxt.R;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.base.dao.DaoManager;
import com.braritor.xxt.base.fragment.BaseFragment;
import com.evsatro.mothership.view.recycler.MSClickableAdapter;
import com.braritor.xxt.bean.StudentScoreBean;
import com.braritor.xxt.bean.generated.StudentScoreBeanDao;
import com.braritor.xxt.common.error.GlobalErrorThrower;
import com.braritor.xxt.common.error.exception.TipsException;
import com.braritor.xxt.common.event.UpdateScoreBVEvent;
import com.braritor.xxt.common.dao.SchoolInfoManager;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.mine.score.chart.H5ScoreChartActivity;
import com.braritor.xxt.mine.score.chart.H5ScoreChartParams;
import com.braritor.xxt.mine.score.chart.ScoreChartActivity;
import com.braritor.xxt.mine.score.chart.ScoreChartBean;
import com.braritor.xxt.mine.score.common.datamodel.ScoreApi;
import com.braritor.xxt.mine.score.parent.adapter.ParScoreAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;

public class ParScoreListFragment extends BaseFragment implements MSClickableAdapter.OnItemClickListener {

    private static final String TAG = ParScoreListFragment.class.getSimpleName();
    @Bind(R.id.score_mrvl_layout)
    MultiRecyclerViewLayout mMultiRecyclerViewLayout;
    @Bind(R.id.score_ll_empty)
    LinearLayout mLlEmpty;
    /**
     * Same list object handed to ParScoreAdapter in initView; it only changes through
     * initScoreView and onItemClick, and adapter positions index it.
     */
    private List<StudentScoreBean> mScoreList;
    @Bind(R.id.titlebar_tv_title)
    TextView mTvTitle;
    @Bind(R.id.titlebar_btn_left)
    ImageButton mIbBack;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_score_student;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        mTvTitle.setText("学习成绩");
        mIbBack.setVisibility(View.VISIBLE);
        // initView must run first, because the load chain's UI step adds to mScoreList and
        // notifies the adapter that initView creates.
        initView();
        getCurrentSemestersIdAndScoreList();
    }

    private void initView() {
        mScoreList = new ArrayList<>();
        ParScoreAdapter adapter = new ParScoreAdapter(getActivity(), mScoreList);
        adapter.setOnItemClickListener(this);

        MultiRecyclerView recyclerView = new MultiRecyclerView(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        mMultiRecyclerViewLayout.setVisibility(View.VISIBLE);
        mMultiRecyclerViewLayout.initialize(recyclerView);
        // The list is filled once by the load chain and there is no refresh or paging path here,
        // so these calls turn those layout features off.
        mMultiRecyclerViewLayout.setEnabled(false);
        mMultiRecyclerViewLayout.setPreRefresh(false);
        mMultiRecyclerViewLayout.setLoadMoreEnable(false);
    }

    @OnClick(R.id.titlebar_btn_left)
    public void back() {
        getActivity().finish();
    }

    /**
     * 获取访问H5网页所需要的相关数据(semestersId、回填已经查看的成绩状态)
     */
    private void getCurrentSemestersIdAndScoreList() {

        showLoading("正在加载学生成绩中...");

        /**节点1: 获取当前学期Id,并设置到sp中*/
        Task.call(new Callable<String>() {
            @Override
            public String call() throws Exception {
                // The id is saved in UserManager here because doOnH5ItemClick later reads it from
                // there, not from this chain.
                String semesterId = ScoreApi.getCurrentSemesterIdSync(getApplicationContext());
                UserManager.getInstance(getActivity()).setCurrentSemestersId(semesterId);
                return semesterId;
            }
        }, sHTTPExecutor)
                /**节点2:获取当前学期的学生成绩列表*/
                .continueWithTask(new Continuation<String, Task<List<StudentScoreBean>>>() {
                    @Override
                    public Task<List<StudentScoreBean>> then(Task<String> task) throws Exception {
                        String semesterId = task.getResult();
                        // The fetch runs synchronously inside this continuation, so the
                        // TaskCompletionSource only wraps a finished result; if
                        // getStudentScoreList throws, Bolts faults the returned task and the two
                        // onSuccess steps below are skipped.
                        TaskCompletionSource<List<StudentScoreBean>> tcs = new TaskCompletionSource<List<StudentScoreBean>>();
                        tcs.setResult(getStudentScoreList(semesterId));
                        return tcs.getTask();
                    }
                }, sHTTPExecutor)
                /**节点3:按考试时间从新到旧排序*/
                .onSuccess(new Continuation<List<StudentScoreBean>, List<StudentScoreBean>>() {
                    @Override
                    public List<StudentScoreBean> then(Task<List<StudentScoreBean>> task) throws Exception {
                        Log.d(TAG, "开始排序:" + task.getResult());
                        List<StudentScoreBean> list = task.getResult();
                        // Sorts the fetched list in place; an empty list is passed on unsorted.
                        if (!Check.isEmpty(list)) {
                            Collections.sort(list, new Comparator<StudentScoreBean>() {
                                @Override
                                public int compare(StudentScoreBean lhs, StudentScoreBean rhs) {
                                    // Operands are reversed to give descending order: for exam
                                    // times T1 earlier than T2, compare(T1, T2) is positive, so
                                    // the T2 exam is placed first.
                                    return rhs.getExamTime().compareTo(lhs.getExamTime());
                                }
                            });
                        }
                        return list;
                    }
                }, sWorkExecutor)
                /**节点4:从数据库中获取已读的成绩列表,对比本地已读的数据列表*/
                .onSuccess(new Continuation<List<StudentScoreBean>, List<StudentScoreBean>>() {
                    @Override
                    public List<StudentScoreBean> then(Task<List<StudentScoreBean>> task) throws Exception {
                        List<StudentScoreBean> remote = task.getResult();
                        Log.d(TAG, "远端数据:" + remote);
                        // Only beans stored with ReadStatus "1" come back, that is rows saved
                        // after a tap or saved by the last step after being marked read.
                        List<StudentScoreBean> local = getStudentScoreFromLocal();
                        Log.d(TAG, "本地数据库获取成功:" + local.toString());
                        compareReadStatus(remote, local);
                        return remote;
                    }
                }, sWorkExecutor)
                /**节点5:绑定数据和初始化成绩列表*/
                .continueWith(new Continuation<List<StudentScoreBean>, List<StudentScoreBean>>() {
                    @Override
                    public List<StudentScoreBean> then(Task<List<StudentScoreBean>> task) throws Exception {

                        List<StudentScoreBean> finalScoreList = task.getResult();

                        // continueWith runs whether or not an earlier step faulted, so the loading
                        // dialog is always dismissed; on a fault getResult() returns null and
                        // initScoreView still runs to choose between the list and the empty view.
                        dismissLoading();
                        if (task.isFaulted()) {
                            Log.e(TAG, "加载学生成绩失败", task.getError());
                            showToast("加载学生成绩失败");
                        }
                        initScoreView(finalScoreList);
                        return finalScoreList;
                    }
                }, sUIExecutor)
                /**节点6:将成绩数据插入数据库*/
                .continueWith(new Continuation<List<StudentScoreBean>, Void>() {
                    @Override
                    public Void then(Task<List<StudentScoreBean>> task) throws Exception {
                        // Saves the beans with the readStatus set by compareReadStatus, so exams
                        // already marked read stay findable by getStudentScoreFromLocal on the
                        // next load.
                        insertIntoDatabase(task.getResult());
                        Log.d(TAG, "插入数据库完毕");
                        return null;
                    }
                }, sWorkExecutor);
    }

    //标记已经读取过的数据
    private List<StudentScoreBean> compareReadStatus(List<StudentScoreBean> remote, List<StudentScoreBean> local) {
        // Matches by examId: each remote bean whose examId equals a local read row's examId gets
        // readStatus 1, others keep the server's value. Example: local {E1}, remote {E1, E2} gives
        // E1 marked and E2 unchanged. The same list is both changed and returned.
        if (!Check.isEmpty(remote) && !Check.isEmpty(local)) {
            for (StudentScoreBean bean : local) {
                for (StudentScoreBean remoteBean : remote) {
                    if (bean.getExamId().equals(remoteBean.getExamId())) {
                        remoteBean.setReadStatus(1);
                    }
                }
            }
        }
        return remote;
    }

    //获取远端数据
    private List<StudentScoreBean> getStudentScoreList(String semestersId) throws TipsException, IOException {
        // list is only assigned when both the class id and the student id are non-empty.
        List<StudentScoreBean> list = null;

        String classId = getClassId();
        String studentId = getStudentId();
        // The class id is checked before the student id, so only the first missing one gets its
        // toast.
        if (Check.isEmpty(classId)) {
            showToast("班级id不能为空");
            GlobalErrorThrower.throwEmptyException();
        } else if (Check.isEmpty(studentId)) {
            showToast("学生id不能为空");
            GlobalErrorThrower.throwEmptyException();
        } else {
            list = ScoreApi.getStudentScoreForPar(semestersId, classId, studentId);
        }
        return list;
    }

    //从本地数据库获取已经读取过的成绩
    private List<StudentScoreBean> getStudentScoreFromLocal() {
        return UserManager.getInstance(getActivity()).getDaoManager().query(StudentScoreBean.class)
                .where(StudentScoreBeanDao.Properties.ReadStatus.eq("1")).list();
    }

    //往数据库中插入成绩数据
    private void insertIntoDatabase(List<StudentScoreBean> scoreList) {
        DaoManager daoManager = UserManager.getInstance(getActivity()).getDaoManager();
        // Each bean is inserted separately, in the sorted order.
        if (!Check.isEmpty(scoreList))
            for (StudentScoreBean bean : scoreList) {
                daoManager.insert(bean);
            }
    }

    private void showEmpty() {
        if (mLlEmpty != null) {
            mLlEmpty.setVisibility(View.VISIBLE);
        }
        if (mMultiRecyclerViewLayout != null) {
            mMultiRecyclerViewLayout.setVisibility(View.GONE);
        }
    }

    private void initScoreView(List<StudentScoreBean> scoreList) {
        if (!Check.isEmpty(scoreList)) {
            // Appends to the adapter's list instead of replacing it; the empty view is then chosen
            // from the whole list, not from this batch.
            mScoreList.addAll(scoreList);
        }
        mMultiRecyclerViewLayout.getAdapter().notifyDataSetChanged();
        if (Check.isEmpty(mScoreList)) {
            showEmpty();
        } else {
            hideEmpty();
        }
    }

    private void hideEmpty() {
        if (mLlEmpty != null) {
            mLlEmpty.setVisibility(View.GONE);
        }
        if (mMultiRecyclerViewLayout != null) {
            mMultiRecyclerViewLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // position comes from the adapter built on mScoreList, so it indexes the same list and the
        // same order.
        StudentScoreBean scoreBean = mScoreList.get(position);
        //设置阅读状态
        scoreBean.setReadStatus(1);
        //更新列表状态
        mMultiRecyclerViewLayout.getMultiRecyclerView().getAdapter().notifyItemChanged(position);

        doOnH5ItemClick(scoreBean);
    }

    /**
     * 跳转到H5网页查看成绩详情
     *
     * @param scoreBean
     */
    private void doOnH5ItemClick(StudentScoreBean scoreBean) {
        // The semester id is stored by the first step of the load chain; until that step succeeds,
        // a tap only shows the toast and neither opens the page nor stores the bean.
        if (Check.isEmpty(getCurrentSemestersId())) {
            showToast("数据错误");
            return;
        }
        H5ScoreChartParams params = new H5ScoreChartParams();
        params.setStudentId(getStudentId());
        params.setClazzId(getClassId());
        params.setExamId(scoreBean.getExamId());
        params.setTermId(getCurrentSemestersId());
        params.setSchoolId(getSchoolId());
        H5ScoreChartActivity.startActivity(getActivity(), params);
        // Storing the bean after its readStatus was set to 1 is what lets getStudentScoreFromLocal
        // find it on the next load.
        UserManager.getInstance(getActivity()).getDaoManager().insert(scoreBean);
    }

    /**
     * 1.将该条目信息插入数据库
     * 2.从数据库中获得该科目近期的考试成绩
     *
     * @param scoreBean
     */
    @Deprecated
    private void changeReadStatusAndQueryScoreFromLocal(final StudentScoreBean scoreBean) {

        // Inserts the tapped bean, then loads every stored score of the same subject ordered by
        // ascending exam time, and opens the native chart with those scores and the tapped exam's
        // index.
        showLoading("正在查询数据中...");

        Task.call(new Callable<List<StudentScoreBean>>() {
            @Override
            public List<StudentScoreBean> call() throws Exception {
                UserManager.getInstance(getActivity()).getDaoManager().insert(scoreBean);
                return UserManager.getInstance(getActivity()).getDaoManager().query(StudentScoreBean.class)
                        .where(StudentScoreBeanDao.Properties.SubjectName.eq(scoreBean.getSubjectName()))
                        .orderAsc(StudentScoreBeanDao.Properties.ExamTime).list();
            }
        }, sWorkExecutor).continueWith(new Continuation<List<StudentScoreBean>, Void>() {
            @Override
            public Void then(Task<List<StudentScoreBean>> task) throws Exception {
                // Runs on the UI executor after the database work; dismissLoading is called before
                // the result is used.
                List<StudentScoreBean> localScoreList = task.getResult();
                dismissLoading();
                List<Float> trendList = getTrendList(localScoreList);//成绩趋势列表
                Log.d(TAG, "成绩趋势是:" + trendList.toString());
                int markPosition = getMarkPosition(scoreBean.getExamName(), localScoreList);
                Log.d(TAG, "标志位置是:" + markPosition);
                ScoreChartBean scoreChartBean = new ScoreChartBean(scoreBean.getSubjectName(), scoreBean.getExamName(),
                        scoreBean.getLowestScore(), scoreBean.getAverageScore(), scoreBean.getScore(),
                        scoreBean.getHighestScore(), trendList, markPosition);
                ScoreChartActivity.startActivity(getActivity(), scoreChartBean);
                return null;
            }
        }, sUIExecutor);
    }

    //获取成绩趋势列表
    @Deprecated
    private List<Float> getTrendList(List<StudentScoreBean> localScoreList) {
        List<Float> list = new ArrayList<>();
        // One Float per stored score in the query's order (oldest exam first), so index i lines up
        // with the index getMarkPosition returns.
        for (StudentScoreBean bean : localScoreList) {
            list.add(Float.valueOf(bean.getScore()));
        }
        return list;
    }

    //获取标志位
    @Deprecated
    private int getMarkPosition(String examName, List<StudentScoreBean> localScoreList) {
        // Returns the first index whose exam name matches, or 0 when none does, so a missing exam
        // marks the oldest point. Example: names [Mid, Final] with examName Final gives 1; with
        // Quiz it gives 0.
        for (int i = 0; i < localScoreList.size(); i++) {
            if (examName.equals(localScoreList.get(i).getExamName())) {
                return i;
            }
        }
        return 0;
    }

    //获取学校Id
    private String getSchoolId() {
        String schoolId = SchoolInfoManager.getInstance(getActivity()).getSchoolId();
        return schoolId;
    }

    //获取家长所对应的班级Id
    private String getClassId() {
        // Class and student ids are read from UserManager on every call and are not cached, so
        // getStudentScoreList and doOnH5ItemClick always use the current values.
        return UserManager.getInstance(getActivity()).getClazzId();
    }

    //获取家长所对应的学生Id
    private String getStudentId() {
        return UserManager.getInstance(getActivity()).getKidId();
    }

    //获取当前学期Id
    private String getCurrentSemestersId() {
        String semestersId = UserManager.getInstance(getActivity()).getCurrentSemestersId();
        return semestersId;
    }


    @Override
    public void onDestroy() {
        // Posted each time the fragment is destroyed, after any taps in this screen have already
        // stored their beans as read.
        super.onDestroy();
        //更新学习成绩主页的badge
        EventBus.getInstance().post(new UpdateScoreBVEvent());
    }
}
