package com.braritor.xxt.mine.score.teacher.exam;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evsatro.mothership.utils.Check;
import com.evsatro.mothership.view.recycler.MSClickableAdapter;
import com.braritor.xxt.R;
import com.braritor.xxt.base.fragment.DialogFragmentHelper;
import com.braritor.xxt.common.component.BaseActivity;
import com.braritor.xxt.common.dao.SchoolInfoManager;
import com.braritor.xxt.common.net.Callback;
import com.braritor.xxt.mine.common.MathHelper;
import com.braritor.xxt.mine.score.chart.H5ScoreChartActivity;
import com.braritor.xxt.mine.score.chart.H5ScoreChartParams;
import com.braritor.xxt.mine.score.common.api.ScoreApi;
import com.braritor.xxt.mine.score.teacher.clazz.bean.ScoreBean;
import com.braritor.xxt.mine.score.teacher.exam.bean.ExamScoreBean;
import com.braritor.xxt.mine.score.teacher.exam.bean.ExamScoreListBean;
import com.braritor.xxt.mine.score.teacher.exam.bean.SubjectBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.Call;

/**
 * Shows one exam's scores for a class: highest, average and lowest at the top, with a student list
 * below. Tapping a student opens that student's score chart.
 */
public class TecScoreListActivity extends BaseActivity implements MSClickableAdapter.OnItemClickListener {


    private static final String KEY_CLASS_ID = "class_id";
    private static final String KEY_EXAM_ID = "exam_id";
    private static final String KEY_EXAM_NAME = "exam_name";
    private static final String KEY_SEMESTER_ID = "semester_id";
    private static final String KEY_SUBJECT = "SUBJECT";


    @Bind(R.id.score_rv_student_score)
    RecyclerView mRvStudentScore;
    @Bind(R.id.score_tv_highest)
    TextView mTvHighest;
    @Bind(R.id.score_tv_average)
    TextView mTvAverage;
    @Bind(R.id.score_tv_lowest)
    TextView mTvLowest;
    @Bind(R.id.score_tv_exam_name)
    TextView mTvExamName;
    @Bind(R.id.titlebar_tv_title)
    TextView mTvTitle;
    @Bind(R.id.titlebar_btn_left)
    ImageButton mIbBack;



    private String mClassId;
    private String mExamId;
    private String mExamName;
    private String mSemesterId;
    private SubjectBean mSubject;

    private List<ScoreBean> mStudentList;
    private DialogFragment mLoadingFragment;

    private String mHighestScore;
    private String mAverageScore;
    private String mLowestScore;


    /**
     * subject travels as a Serializable extra and is read back with getSerializableExtra in init.
     */
    public static void startActivity(Context context, String semesterId, String classId, String examName, String examId, SubjectBean subject) {
        Intent i = new Intent(context, TecScoreListActivity.class);
        i.putExtra(KEY_SEMESTER_ID, semesterId);
        i.putExtra(KEY_CLASS_ID, classId);
        i.putExtra(KEY_EXAM_NAME, examName);
        i.putExtra(KEY_EXAM_ID, examId);
        i.putExtra(KEY_SUBJECT, subject);
        context.startActivity(i);
    }



    @Override
    protected int getContentViewId() {
        return R.layout.activity_score_list;
    }

    @OnClick(R.id.titlebar_btn_left)
    public void back(){
        finish();
    }


    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        mTvTitle.setText("学习成绩");
        mIbBack.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        mClassId = intent.getStringExtra(KEY_CLASS_ID);
        mExamId = intent.getStringExtra(KEY_EXAM_ID);
        mExamName = intent.getStringExtra(KEY_EXAM_NAME);
        mSemesterId = intent.getStringExtra(KEY_SEMESTER_ID);
        mSubject = (SubjectBean) intent.getSerializableExtra(KEY_SUBJECT);
        // The request needs both ids. Without them no request is made and no adapter is set, so
        // the list stays empty.
        if(!Check.isEmpty(mClassId) && !Check.isEmpty(mExamId)) {
            getStudentScoreList(mClassId,mExamId);
        }
        if(!Check.isEmpty(mExamName)){
            mTvExamName.setText(mExamName);
        }

    }

    /**
     * The progress dialog is dismissed on both success and error. On error the screen keeps its
     * initial text.
     */
    private void getStudentScoreList(String classId, String examId) {
        mLoadingFragment = DialogFragmentHelper.showProgress(getSupportFragmentManager(), "正在查询学生成绩数据...", true);
        ScoreApi.getStudentScoreForTec(classId, examId, new Callback<ExamScoreListBean>() {
            @Override
            public void onSuccess(ExamScoreListBean examScoreListBean) {
                initTextView(examScoreListBean.getMaxScore(),examScoreListBean.getAverage(),examScoreListBean.getMinScore());
                initRecyclerView(examScoreListBean.getStudentScoreList());
                dismissDialog();
            }

            @Override
            public void onError(Call call, Exception e) {
                showError();
            }
        });
    }

    private void dismissDialog(){
        if (mLoadingFragment != null) {
            mLoadingFragment.dismiss();
        }
    }

    private void initTextView(String maxScore, String average, String minScore){
        mHighestScore = maxScore;
        mLowestScore = minScore;
        // The average goes through MathHelper.round before display; highest and lowest are shown
        // as received. An empty value leaves its text view unchanged.
        mAverageScore = String.valueOf(MathHelper.round(average));
        if(!Check.isEmpty(maxScore)){
            mTvHighest.setText(maxScore);
        }
        if(!Check.isEmpty(mAverageScore)){
            mTvAverage.setText(mAverageScore);
        }
        if(!Check.isEmpty(minScore)){
            mTvLowest.setText(minScore);
        }
    }

    /**
     * mStudentList is the list the adapter reads, so onItemClick indexes the same data.
     */
    private void initRecyclerView(List<ScoreBean> studentScoreList){
        mStudentList = studentScoreList;
        TecScoreAdapter adapter = new TecScoreAdapter(this,mStudentList);
        adapter.setOnItemClickListener(this);
        mRvStudentScore.setLayoutManager(new LinearLayoutManager(TecScoreListActivity.this));
        mRvStudentScore.setAdapter(adapter);

    }



    /**
     * Builds the chart params from the tapped student plus this screen's class, exam, semester and
     * the current school id.
     */
    @Override
    public void onItemClick(View view, int position) {
        ScoreBean scoreBean = mStudentList.get(position);
        H5ScoreChartParams params = new H5ScoreChartParams();
        params.setStudentId(scoreBean.getStudentId());
        params.setClazzId(mClassId);
        params.setExamId(mExamId);
        params.setTermId(mSemesterId);
        params.setSchoolId(getSchoolId());
        H5ScoreChartActivity.startActivity(this, params);
    }

    /**
     * Keeps only scores whose subject name equals subject, sorted ascending by exam time, in a new
     * list.
     */
    @Deprecated
    private List<ExamScoreBean> getRealExamScoreList(List<ExamScoreBean> examScoreList, String subject) {
        List<ExamScoreBean> list = new ArrayList<>();
        // 筛选科目
        for (ExamScoreBean scoreBean : examScoreList) {
            if (scoreBean.getSubjectName().equals(subject)) {
                list.add(scoreBean);
            }
        }

        // 排序（按时间从小到大顺序）
        Collections.sort(list, new Comparator<ExamScoreBean>() {
            @Override
            public int compare(ExamScoreBean lhs, ExamScoreBean rhs) {
                return lhs.getExamTime().compareTo(rhs.getExamTime());
            }
        });
        return list;
    }

    /**
     * Returns the index of the first score with examId, or the list size when none matches. For
     * example, three scores with no match give 3.
     */
    @Deprecated
    private int getMarkPosition(String examId, List<ExamScoreBean> examScoreList) {
        int markPosition;
        for (markPosition = 0; markPosition < examScoreList.size(); markPosition++) {
            // find position
            if (examId.equals(examScoreList.get(markPosition).getExamId())) {
                break;
            }
        }
        return markPosition;
    }

    private String getSchoolId() {
        return SchoolInfoManager.getInstance(this).getSchoolId();
    }

    /**
     * Turns each score into a Float, in list order.
     */
    @Deprecated
    private List<Float> getTrendList(List<ExamScoreBean> examScoreList) {
        List<Float> trendList = new ArrayList<>();
        for (ExamScoreBean e : examScoreList) {
            trendList.add(Float.valueOf(e.getScore()));
        }
        return trendList;
    }

    private void showError() {
        mLoadingFragment.dismiss();
        showToast("查询学生成绩失败");
    }


}
