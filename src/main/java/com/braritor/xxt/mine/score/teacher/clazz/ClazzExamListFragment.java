/*
 * One page per class, shown inside a parent fragment. newInstance packs the class, semester and
 * subject list into the arguments. init hands them to the presenter, binds the presenter's adapter
 * and starts loading. The presenter answers with showClazzExamList or showEmpty; these only toggle
 * visibility and refresh the adapter, because the data list is shared with the presenter. A tap
 * marks the exam read, redraws its row and lets the presenter open the scores through
 * showClazzScores.
 */
package com.braritor.xxt.mine.score.teacher.clazz;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.evsatro.mothership.utils.Check;
import com.evsatro.mothership.view.recycler.MSClickableAdapter;
import com.braritor.xxt.R;
import com.braritor.xxt.bean.ExamBean;
import com.braritor.xxt.common.component.BaseContract;
import com.braritor.xxt.common.component.BaseMvpFragment;
import com.braritor.xxt.mine.score.teacher.exam.TecScoreListActivity;
import com.braritor.xxt.mine.score.teacher.exam.bean.SubjectBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 教师端一个班级的考试列表页面（TeacherScoreFragment 中每个班级一页）
 */
public class ClazzExamListFragment extends BaseMvpFragment<ClazzExamListContract.Presenter>
        implements ClazzExamListContract.View, MSClickableAdapter.OnItemClickListener {

    private static final String KEY_CLASS_ID = "class_id";
    private static final String KEY_SEMESTER_ID = "semester_id";
    private static final String KEY_SUBJECT_LIST = "subject_list";

    @Bind(R.id.exam_rv_score)
    RecyclerView mRvExam;
    @Bind(R.id.exam_ll_empty)
    LinearLayout mLlEmpty;

    /**
     * The list is copied into an ArrayList because putSerializable needs a Serializable and the
     * given List may not be one. A null list leaves the key absent, and init then reads null.
     */
    public static ClazzExamListFragment newInstance(String classId, String semesterId, List<SubjectBean> subjectList) {
        ClazzExamListFragment fragment = new ClazzExamListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_CLASS_ID, classId);
        bundle.putString(KEY_SEMESTER_ID, semesterId);
        if (subjectList != null) {
            bundle.putSerializable(KEY_SUBJECT_LIST, new ArrayList<>(subjectList));
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected ClazzExamListContract.Presenter onCreatePresenter() {
        return new ClazzExamListPresenter(getContext(), this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_exam;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void init(ClazzExamListContract.Presenter presenter, Bundle savedInstanceState) {
        super.init(presenter, savedInstanceState);
        Bundle bundle = getArguments();
        List<SubjectBean> subjectList = (List<SubjectBean>) bundle.getSerializable(KEY_SUBJECT_LIST);
        // The cast ties this page to ClazzExamListPresenter, the type onCreatePresenter builds,
        // because the setters below exist only on that class.
        ClazzExamListPresenter p = (ClazzExamListPresenter) presenter;
        p.setClassId(bundle.getString(KEY_CLASS_ID));
        p.setCurrentSemesterId(bundle.getString(KEY_SEMESTER_ID));
        p.setSubjectList(subjectList);
        // 先试第一个学科
        if (!Check.isEmpty(subjectList)) {
            // An empty or null subject list leaves the presenter with no subject.
            p.setSubject(subjectList.get(0));
        }

        // The adapter must be attached before loading starts, because the show methods call
        // getAdapter() on the RecyclerView.
        ClazzExamListAdapter adapter = presenter.prepareAdapter();
        adapter.setOnItemClickListener(this);
        mRvExam.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvExam.setAdapter(adapter);
        presenter.loadClazzExamList();
    }

    @Override
    public void showClazzExamList(List<ExamBean> examList) {
        mLlEmpty.setVisibility(View.GONE);
        mRvExam.setVisibility(View.VISIBLE);
        // The examList argument is not read here. The presenter has already updated the adapter's
        // list, so a full refresh is enough.
        mRvExam.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void showEmpty() {
        // mLlEmpty is null after unbind, so a call that arrives after the view is destroyed does
        // nothing.
        if (mLlEmpty != null) {
            mLlEmpty.setVisibility(View.VISIBLE);
            mRvExam.setVisibility(View.GONE);
            mRvExam.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The order matters. The status changes first, so notifyItemChanged sees the new read
        // status, switches the row's view type and drops the badge.
        getPresenter().notifyItemReadStatusChanged(position);
        mRvExam.getAdapter().notifyItemChanged(position);
        getPresenter().handleItemClicked(position);
    }

    @Override
    public void showClazzScores(String semesterId, String classId, ExamBean exam, SubjectBean subject) {
        // Opens the class score list with the exam's name and id and the subject chosen by the
        // presenter.
        TecScoreListActivity.startActivity(getContext(), semesterId, classId, exam.getName(), exam.getId(), subject);
    }

    @Override
    public BaseContract.BaseView getParentView() {
        // The parent fragment must implement BaseView, or this cast throws. A page attached
        // directly to an activity gets null here.
        return (BaseContract.BaseView) getParentFragment();
    }

    @Override
    public void popLoading(String msg) {
        // 只有当前可见的页面弹出加载框
        if (getUserVisibleHint()) {
            showLoading(msg);
        }
    }

    @Override
    public void cancelLoading() {
        dismissLoading();
    }

    @Override
    public void toastMsg(String msg) {
        showToast(msg);
    }
}
