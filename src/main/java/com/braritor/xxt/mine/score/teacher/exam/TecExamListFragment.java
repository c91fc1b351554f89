/*
 * Shows a teacher's exam list for one semester and class, one subject at a time. init reads the
 * arguments and starts loadExamData. That method fetches subjects on the HTTP executor, records
 * them in three lists on the work executor, then on the UI executor hands over to
 * getMajorSubjectExam, which picks the major subject or the first queued one. Each subject load
 * goes through createSubjectTask: fetch exams, mark read ones by id against locally stored read
 * exams, bind them to the RecyclerView, then pass them to CommonDao.insert. getExamUtilHasData
 * moves to the next queued subject while a result is empty. A click marks an exam read, saves it
 * and opens the score list; changeSubject and the bridge let a host switch subjects and receive
 * the title and subject names.
 */
package com.braritor.xxt.mine.score.teacher.exam;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import bolts.Continuation;
import bolts.Task;

import butterknife.Bind;

import com.evsatro.mothership.android.Log;
import com.evsatro.mothership.android.thread.constant.ThreadPoolConst;
import com.evsatro.mothership.android.thread.manager.Tasker;
import com.evsatro.mothership.utils.Check;
import com.braritor.xxt.R;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.base.fragment.BaseFragment;
import com.braritor.xxt.base.view.ClickableAdapter;
import com.braritor.xxt.bean.ExamBean;
import com.braritor.xxt.bean.generated.ExamBeanDao;
import com.braritor.xxt.common.event.DismissDialogEvent;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.common.utils.CommonDao;
import com.braritor.xxt.mine.score.common.datamodel.ScoreApi;
import com.braritor.xxt.mine.score.teacher.IExamScoreBridge;
import com.braritor.xxt.mine.score.teacher.score.TecScoreListActivity;
import com.braritor.xxt.mine.score.teacher.score.bean.SubjectBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TecExamListFragment extends BaseFragment implements ClickableAdapter.OnItemClickListener {

    /**
     * Bundle keys written by newInstance and read back in init.
     */
    private static final String KEY_SEMESTER_ID = "semester_id";
    private static final String KEY_CLASS_ID = "class_id";
    private static final String KEY_MAJOR_SUBJECT = "major_subject";

    @Bind(R.id.exam_rv_score)
    RecyclerView mRvClassScore;
    @Bind(R.id.exam_ll_empty)
    LinearLayout mLlEmpty;

    private final String TAG = getClass().getSimpleName();
    private String mSemesterId;
    private String mClassId;
    private String mMajorSubject;
    private TecExamAdapter mTeacherExamAdapter;
    /**
     * Queue of subjects not yet tried: filled once in loadExamData, with the major subject
     * removed, then popped from the front by getNextSubject.
     */
    private List<SubjectBean> mUncheckedSubjectList = new ArrayList<>();
    /**
     * Set as soon as a load starts, before its result arrives; sent with a click to the score
     * screen and compared in changeSubject.
     */
    private SubjectBean mCurrentSubject;
    private List<String> mSubjectNameList = new ArrayList<>();
    /**
     * Replaced on every onSetData; onItemClick indexes into it by adapter position, so it must be
     * the list the adapter holds.
     */
    private List<ExamBean> mTeacherExamBeanList = new ArrayList<>();
    /**
     * Stays null until setBridge is called, and onBridge does nothing while it is null.
     */
    private IExamScoreBridge mBridge;
    /**
     * Full subject list, never shrunk, used to match subjects by name.
     */
    private List<SubjectBean> mTeachSubjectList = new ArrayList<>();

    public TecExamListFragment() {

    }


    /**
     * Values go into the arguments bundle so that init can read them; a null semester or class id
     * makes init show a toast instead of loading.
     */
    public static TecExamListFragment newInstance(String semesterId, String ClassId, String majorSubject) {

        TecExamListFragment fragment = new TecExamListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_SEMESTER_ID, semesterId);
        bundle.putString(KEY_CLASS_ID, ClassId);
        bundle.putString(KEY_MAJOR_SUBJECT, majorSubject);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_exam;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

        // The check avoids registering the same subscriber a second time.
        if (!EventBus.getInstance().isRegistered(this)) {
            EventBus.getInstance().register(this);
        }

        Bundle bundle = getArguments();
        mSemesterId = bundle.getString(KEY_SEMESTER_ID);
        mClassId = bundle.getString(KEY_CLASS_ID);
        mMajorSubject = bundle.getString(KEY_MAJOR_SUBJECT);

        Log.d(TAG, "主教科目为:" + mMajorSubject);
        // Both ids are sent in the requests, so nothing is fetched without them.
        if (mSemesterId != null && mClassId != null) {
            loadExamData(mSemesterId, mClassId);
        } else {
            showToast("学期或班级不能为空");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in init.
        EventBus.getInstance().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveDisDialogEvent(DismissDialogEvent ev) {
        dismissLoading();
    }

    private void showEmpty() {
        mLlEmpty.setVisibility(View.VISIBLE);
    }

    private void hideEmpty() {
        mLlEmpty.setVisibility(View.GONE);
    }

    /**
     * 加载考试数据
     *
     * @param classId    班级id
     * @param semesterId 学期id
     */
    private void loadExamData(final String semesterId, final String classId) {


        showLoading();
        //获取所有学科的列表
        Task.call(new Callable<List<SubjectBean>>() {
            @Override
            public List<SubjectBean> call() throws Exception {
                List<SubjectBean> list = ScoreApi.getAllSubjectsForTec(semesterId, classId);
                return list;
            }
        }, sHTTPExecutor).continueWith(new Continuation<List<SubjectBean>, List<SubjectBean>>() {
            @Override
            public List<SubjectBean> then(Task<List<SubjectBean>> task) throws Exception {
                // continueWith also runs when the fetch failed, in which case getResult is null;
                // defaulting to an empty list lets the next stage show the empty view.
                List<SubjectBean> subjectList = task.getResult() == null ? new ArrayList<SubjectBean>() : task.getResult();

                //保存当前的教授的所有学科,用于主教科目的学科名称改变
                mTeachSubjectList.addAll(subjectList);
                //保存学科名称的列表
                mSubjectNameList = getSubjectNameList(subjectList);
                mUncheckedSubjectList.addAll(subjectList);
                return subjectList;
            }
        }, sWorkExecutor).onSuccess(new Continuation<List<SubjectBean>, Void>() {
            @Override
            public Void then(Task<List<SubjectBean>> task) throws Exception {
                List<SubjectBean> subjectList = task.getResult();

                // No subject task will run here, so this branch must itself dismiss the loading
                // dialog and show the empty view.
                if (Check.isEmpty(subjectList)) {
                    showToast("教学科目为空");
                    dismissLoading();
                    showEmpty();
                } else {
                    // Passes the full list, not the queue, so the major subject can be found even
                    // after being removed from the queue.
                    getMajorSubjectExam(mMajorSubject, mTeachSubjectList);
                }
                return null;
            }
        }, sUIExecutor);
    }

    /**
     * Shows loading and sets mCurrentSubject synchronously on the caller's thread. Returns the
     * last stage so that callers can chain on the stored list.
     */
    private Task<List<ExamBean>> createSubjectTask(final SubjectBean subject, final String classId) {
        showLoading();
        mCurrentSubject = subject;
        return Task.call(new Callable<List<ExamBean>>() {
            @Override
            public List<ExamBean> call() throws Exception {
                //通过学科id作为变量, 获得当前的考试信息
                List<ExamBean> list = ScoreApi.getExamRecordForTec(subject.getCurriculaVariableId(), classId);
                return list;
            }
        }, sHTTPExecutor).continueWith(new Continuation<List<ExamBean>, List<ExamBean>>() {
            @Override
            public List<ExamBean> then(Task<List<ExamBean>> task) throws Exception {
                //保存服务器获得的所有考试信息
                List<ExamBean> remoteList = task.getResult();
                // A null or empty remote list passes through unchanged.
                List<ExamBean> finalExamList = remoteList;

                //如果服务器获取的考试列表 不为空 则判断是否存在本地数据库
                if (!Check.isEmpty(remoteList)) {
                    //本地已阅的考试列表
                    List<ExamBean> localList = getLocalExamBeanList();
                    //对比服务器的数据与本地数据库的考试列表,列表中服务器对比本地数据包含的为已读
                    finalExamList = compareToLocal(remoteList, localList);
                }
                return finalExamList;
            }
        }, sWorkExecutor).continueWith(new Continuation<List<ExamBean>, List<ExamBean>>() {
            @Override
            public List<ExamBean> then(Task<List<ExamBean>> task) throws Exception {
                // A failed or empty fetch becomes an empty list, so onSetData replaces the old
                // rows and shows the empty view.
                List<ExamBean> finalExamList = task.getResult() == null ? new ArrayList<ExamBean>() : task.getResult();

                Log.d(TAG, "获取数据完毕:" + finalExamList.toString());
                // Runs on the UI executor because onSetData touches views.
                onSetData(subject.getSubjectName(), finalExamList);
                return finalExamList;
            }
        }, sUIExecutor).continueWith(new Continuation<List<ExamBean>, List<ExamBean>>() {
            @Override
            public List<ExamBean> then(Task<List<ExamBean>> task) throws Exception {
                //获得服务器 与本地 对比的结果用于本地存储
                List<ExamBean> list = task.getResult();

                Log.d(TAG, "准备插入数据库:");
                // Storing happens after the list is shown; the same list is returned for
                // getExamUtilHasData to test.
                insertIntoLocal(list);
                return list;
            }
        }, sWorkExecutor);
    }

    /**
     * 选取主教科目的考试信息
     *
     * @param majorSubject 主教科目名称
     */
    private void getMajorSubjectExam(String majorSubject, List<SubjectBean> subjectList) {

        // Picks the first subject whose name equals the major subject. If none matches, the
        // fallback starts from the first subject in the queue.
        boolean found = false;
        // Example: subjects [Math, English] with major "English" load English and leave [Math]
        // queued as a fallback; with major "Art" nothing matches and getNextSubject pops Math.
        for (SubjectBean retriveSubjectBean : subjectList) {
            String retriveSubjectName = retriveSubjectBean.getSubjectName();
            if (retriveSubjectName.equals(majorSubject)) {
                getExamUtilHasData(retriveSubjectBean, mClassId);
                found = true;
                break;
            }
        }

        // This runs before any fetch completes, whether or not a match was found, so a later
        // fallback pop never returns the major subject.
        removeMajorSubjectFromUncheckedList(majorSubject);

        if (!found) {
            SubjectBean nextSubject = getNextSubject();
            if (nextSubject != null) {
                getExamUtilHasData(nextSubject, mClassId);
            }
        }
    }

    /**
     * 找到主教科目并从未检查的列表中移除
     *
     * @param majorSubject 主教科目
     */
    private void removeMajorSubjectFromUncheckedList(String majorSubject) {
        int i;

        // The loop body is empty; the loop stops at the first name match or at the end. For [Math,
        // English] and "English", i ends at 1; with no match, i equals size and nothing is
        // removed.
        for (i = 0; i < mUncheckedSubjectList.size() && !majorSubject.equals(mUncheckedSubjectList.get(i).getSubjectName()); i++) {

        }

        //从未检查中的列表移除主教科目
        if (mUncheckedSubjectList.size() > 0 && i < mUncheckedSubjectList.size()) {
            mUncheckedSubjectList.remove(i);
        }
    }

    /**
     * 获得未检查学科列表的第一个学科
     *
     * @return 学科实体
     */
    private SubjectBean getNextSubject() {
        // Pops from the front, so subjects are tried in server order; returns null once all
        // subjects have been tried.
        return mUncheckedSubjectList.size() > 0 ? mUncheckedSubjectList.remove(0) : null;
    }


    /**
     * 获得下一个科目的考试信息,直到找到非空的科目为止
     */
    private void getExamUtilHasData(final SubjectBean subject, final String classId) {

        // Repeats through task continuations, one request per subject, until a subject has exams
        // or the queue is empty. Each empty subject is still bound briefly, and the last one tried
        // stays shown.
        createSubjectTask(subject, classId).continueWith(new Continuation<List<ExamBean>, Object>() {
            @Override
            public Object then(Task<List<ExamBean>> task) throws Exception {
                List<ExamBean> examList = task.getResult();

                if (Check.isEmpty(examList)) {
                    SubjectBean nextSubject = getNextSubject();

                    if (nextSubject != null) {
                        getExamUtilHasData(nextSubject, classId);
                    }
                }
                return null;
            }
        }, sUIExecutor);
    }


    /**
     * 同服务器的数据进行比较,获得所有考试列表中标记已阅的列表
     */
    private List<ExamBean> compareToLocal(List<ExamBean> remoteList, List<ExamBean> localList) {

        // Every remote exam is first reset to unread, then set to 1 only if a locally stored read
        // exam has the same id. Example: remote ids {a, b} and local {b} give a=0 and b=1.
        if (!Check.isEmpty(remoteList)) {
            for (ExamBean remoteExamBean : remoteList) {
                //远端返回的考试列表清0
                remoteExamBean.setReadStatus(0);
                for (ExamBean locaExamBeanDb : localList) {
                    //id相同即存在本地数据库
                    if (locaExamBeanDb.getId().equals(remoteExamBean.getId())) {
                        //考试列表已阅
                        remoteExamBean.setReadStatus(1);
                    }
                }
            }
        }
        return remoteList;
    }


    /**
     * 在本地数据库，查找已阅的考试信息
     */
    private List<ExamBean> getLocalExamBeanList() {
        // Only rows stored with ReadStatus "1" count as read; this runs on the work executor
        // inside createSubjectTask.
        return UserManager.getInstance(getActivity())
                .getDaoManager()
                .query(ExamBean.class)
                .where(ExamBeanDao.Properties.ReadStatus.eq("1"))
                .list();
    }

    /**
     * 把获得考试信息列表插入本地数据库
     */
    private void insertIntoLocal(List<ExamBean> examBeanList) {
        if (!Check.isEmpty(examBeanList)) {

            Log.d(TAG, "插入考试列表数据:" + examBeanList.toString());
            // Stores every exam in the list, read or not; only rows with status 1 are later read
            // back by getLocalExamBeanList.
            CommonDao.insert(getActivity(), examBeanList);
        }
    }

    protected void showLoading() {
        // The dialog is shown only when the fragment is visible to the user, while dismissLoading
        // is called unconditionally.
        if (getUserVisibleHint()) {
            super.showLoading("正在加载中...");
        }
    }

    /**
     * 为列表设置数据
     *
     * @param subjectName  学科名称
     * @param teacherExams 老师获得的考试列表
     */
    private void onSetData(String subjectName, List<ExamBean> teacherExams) {

        dismissLoading();
        onBridge(subjectName);
        // The adapter is rebuilt around this same list reference, which keeps click positions in
        // line with the rows.
        mTeacherExamBeanList = teacherExams;


        mTeacherExamAdapter = new TecExamAdapter(getActivity(),
                subjectName, mTeacherExamBeanList);
        mTeacherExamAdapter.setOnItemClickListener(this);
        mRvClassScore.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvClassScore.setAdapter(mTeacherExamAdapter);

        if (Check.isEmpty(mTeacherExamBeanList)) {
            showEmpty();
        } else {
            hideEmpty();
        }
    }

    /**
     * Sends the current title and the full name list to the host each time data is bound.
     */
    private void onBridge(String subjectName) {
        if (mBridge != null) {
            mBridge.onTitle(subjectName);
            mBridge.onSubjectList(mSubjectNameList);
        }
    }

    @Override
    public void onItemClick(View view, int position) {

        ExamBean examBean = mTeacherExamBeanList.get(position);

        //设置已点击考试实体的已阅状态
        examBean.setReadStatus(1);
        //刷新列表
        mRvClassScore.getAdapter().notifyItemChanged(position);
        insertReadStatusIntoDb(examBean);
        //跳转到成绩列表
        TecScoreListActivity.startActivity(getActivity(), mSemesterId, mClassId,
                examBean.getName(), examBean.getId(), mCurrentSubject);
    }

    /**
     * 把被点击考试信息实体 插入本地数据库
     */
    private void insertReadStatusIntoDb(final ExamBean bean) {

        // Runs the insert on the work thread pool, off the UI thread.
        Tasker<Void> tasker = new Tasker<Void>(ThreadPoolConst.THREAD_TYPE_WORK) {
            @Override
            protected Void doInBackground() {

                UserManager.getInstance(getActivity()).getDaoManager().insert(bean);
                return null;
            }
        };
        tasker.start();
    }

    /**
     * 根据选中的学科名称 改变列表数据
     */
    public void changeSubject(String subjectName) {
        // Uses the first subject with that name and reloads only if it differs from the current
        // one; an unknown name does nothing. Unlike getExamUtilHasData, an empty result here does
        // not fall back to another subject.
        if (!Check.isEmpty(subjectName)) {
            for (SubjectBean retriveSubjectBean : mTeachSubjectList) {
                String retriveSubjectName = retriveSubjectBean.getSubjectName();
                String retriveCurriculaVariableId = retriveSubjectBean.getCurriculaVariableId();
                if (subjectName.equals(retriveSubjectName)) {
                    if (mCurrentSubject == null || !mCurrentSubject.getSubjectName().equals(retriveSubjectName)) {
                        createSubjectTask(retriveSubjectBean, mClassId);
                    }
                    break;
                }
            }
        }
    }

    public String getCurrentSubject() {
        // Returns an empty string until a subject with a name has started loading.
        return !Check.isNull(mCurrentSubject) && !Check.isNull(mCurrentSubject.getSubjectName())
                ? mCurrentSubject.getSubjectName()
                : "";
    }

    public List<String> getSubjectList() {
        // Returns the live list, which stays empty until the subject fetch finishes.
        return mSubjectNameList;
    }

    private List<String> getSubjectNameList(List<SubjectBean> teacherSubjectList) {
        List<String> subjectNameList = new ArrayList<>();
        // Keeps the server order and any duplicate names.
        for (SubjectBean subBean : teacherSubjectList) {
            subjectNameList.add(subBean.getSubjectName());
        }
        return subjectNameList;
    }

    public void setBridge(IExamScoreBridge bridge) {
        // Must be set before data arrives for the first onBridge call to reach the host.
        mBridge = bridge;
    }
}
