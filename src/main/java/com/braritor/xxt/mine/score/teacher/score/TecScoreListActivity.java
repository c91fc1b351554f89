/*
 * Shows a teacher one exam's scores for a class: a header with the highest, average and lowest
 * score, and a list with each student's score, rank and name, where tapping a row opens that
 * student's score chart. startActivity packs the semester, class, exam and subject into the
 * intent. init reads them back and, when both the class and exam ids are present, shows a progress
 * dialog and requests the score list. On success the callback fills the header and builds the
 * adapter over the returned list, which onItemClick later indexes with the tapped position. The
 * ids from the intent are kept in fields so the chart request can reuse them.
 */
package com.braritor.xxt.mine.score.teacher.score;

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
import com.braritor.xxt.R;
import com.braritor.xxt.base.component.BaseActivity;
import com.braritor.xxt.base.fragment.dialogfragment.DialogFragmentHelper;
import com.braritor.xxt.base.view.ClickableAdapter;
import com.braritor.xxt.common.net.Callback;
import com.braritor.xxt.common.dao.SchoolInfoManager;
import com.braritor.xxt.mine.common.MathHelper;
import com.braritor.xxt.mine.score.chart.H5ScoreChartActivity;
import com.braritor.xxt.mine.score.chart.H5ScoreChartParams;
import com.braritor.xxt.mine.score.common.datamodel.ScoreApi;
import com.braritor.xxt.mine.score.teacher.clazz.bean.ScoreBean;
import com.braritor.xxt.mine.score.teacher.score.bean.ExamScoreBean;
import com.braritor.xxt.mine.score.teacher.score.bean.ScoreListBean;
import com.braritor.xxt.mine.score.teacher.score.bean.SubjectBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.Call;

public class TecScoreListActivity extends BaseActivity implements ClickableAdapter.OnItemClickListener {

    /**
     * Intent extra keys: startActivity writes these exact strings and init reads them, so both
     * sides must change together.
     */
    private static final String KEY_SEMESTER_ID = "semester_id";
    private static final String KEY_CLASS_ID = "class_id";
    private static final String KEY_EXAM_NAME = "exam_name";
    private static final String KEY_EXAM_ID = "exam_id";
    private static final String KEY_SUBJECT = "SUBJECT";
    @Bind(R.id.score_rv_student_score)
    RecyclerView mRvStudentScore;
    private String mClassId;

    private String mHighestScore;
    private String mAverageScore;
    private String mLowestScore;

    private String mSemesterId;

    private List<ScoreBean> mStudentList;
    @Bind(R.id.score_tv_highest)
    TextView mTvHighest;
    @Bind(R.id.score_tv_average)
    TextView mTvAverage;
    @Bind(R.id.score_tv_lowest)
    TextView mTvLowest;
    @Bind(R.id.score_tv_exam_name)
    TextView mTvExamName;
    private String mExamId;
    private String mExamName;
    private DialogFragment mLoadingFragment;
    private SubjectBean mSubject;
    @Bind(R.id.titlebar_tv_title)
    TextView mTvTitle;
    @Bind(R.id.titlebar_btn_left)
    ImageButton mIbBack;

    /**
     * The subject bean is stored with putExtra, and init reads it back with getSerializableExtra
     * and casts it to SubjectBean.
     */
    public static void startActivity(Context context, String semesterId, String classId, String examName, String examId, SubjectBean subjectBean) {
        Intent i = new Intent(context, TecScoreListActivity.class);
        i.putExtra(KEY_SEMESTER_ID, semesterId);
        i.putExtra(KEY_CLASS_ID, classId);
        i.putExtra(KEY_EXAM_NAME, examName);
        i.putExtra(KEY_EXAM_ID, examId);
        i.putExtra(KEY_SUBJECT, subjectBean);
        context.startActivity(i);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_score_list;
    }

    @OnClick(R.id.titlebar_btn_left)
    public void back() {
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
        // Without both ids no request is sent and no dialog appears, so the header and list keep
        // their layout defaults.
        if (!Check.isEmpty(mClassId) && !Check.isEmpty(mExamId)) {
            getStudentScoreList(mClassId, mExamId);
        }

        // An empty or missing exam name leaves the exam name view with its layout text.
        if (!Check.isEmpty(mExamName)) {
            mTvExamName.setText(mExamName);
        }
    }


    private void getStudentScoreList(String classId, String examId) {
        // The dialog is kept in a field so the success and error paths can close it; the string is
        // the message shown while the query runs.
        mLoadingFragment = DialogFragmentHelper.showProgress(getSupportFragmentManager(), "正在查询学生成绩数据...", true);
        ScoreApi.getStudentScoreForTec(classId, examId, new Callback<ScoreListBean>() {


            @Override
            public void onSuccess(ScoreListBean scoreListBean) {
                // The header and list are filled before the dialog is dismissed. On error the
                // dialog is closed and a message is shown, and the views keep their layout defaults.
                initTextView(scoreListBean.getMaxScore(), scoreListBean.getAverage(), scoreListBean.getMinScore());
                // Each successful response builds a new adapter over the returned list and
                // replaces any earlier adapter.
                initRecyclerView(scoreListBean.getStudentScoreList());
                dismissDialog();
            }

            @Override
            public void onError(Call call, Exception e) {
                showError();
            }
        });
    }

    /**
     * Closes the progress dialog only if one was created, which happens only when a request was
     * sent.
     */
    private void dismissDialog() {
        if (mLoadingFragment != null) {
            mLoadingFragment.dismiss();
        }
    }

    /**
     * Stores the three values and shows each one only when it is non-empty, so an empty value
     * leaves that view's current text. The average is passed through MathHelper.round and turned
     * into text with String.valueOf before its check; the highest and lowest scores are shown as
     * received.
     */
    private void initTextView(String maxScore, String average, String minScore)  {
        mHighestScore = maxScore;
        mLowestScore = minScore;
        mAverageScore = String.valueOf(MathHelper.round(average));
        if (!Check.isEmpty(maxScore)) {
            mTvHighest.setText(maxScore);
        }
        if (!Check.isEmpty(mAverageScore)) {
            mTvAverage.setText(mAverageScore);
        }
        if (!Check.isEmpty(minScore)) {
            mTvLowest.setText(minScore);
        }

    }

    private void initRecyclerView(List<ScoreBean> studentScoreList) {
        // The list is kept so onItemClick can map a row position back to its ScoreBean. The
        // adapter holds this same list, so positions in both match.
        mStudentList = studentScoreList;
        TecScoreAdapter adapter = new TecScoreAdapter(this, mStudentList);
        adapter.setOnItemClickListener(this);
        // LinearLayoutManager with its defaults lays the rows out as a single vertical list.
        mRvStudentScore.setLayoutManager(new LinearLayoutManager(this));
        mRvStudentScore.setAdapter(adapter);

    }

    @Override
    public void onItemClick(View view, int position) {
        // position is the adapter position of the tapped row, and it indexes mStudentList because
        // the adapter was built over that same list.
        ScoreBean scoreBean = mStudentList.get(position);
        // The chart needs the student id from the tapped row, the class, exam and term ids read
        // from the intent, and the school id of the current school info.
        H5ScoreChartParams params = new H5ScoreChartParams();
        params.setStudentId(scoreBean.getStudentId());
        params.setClazzId(mClassId);
        params.setExamId(mExamId);
        params.setTermId(mSemesterId);
        params.setSchoolId(getSchoolId());
        H5ScoreChartActivity.startActivity(this, params);
    }

    @Deprecated
    private List<ExamScoreBean> getRealExamScoreList(List<ExamScoreBean> examScoreList, String subjectName) {
        List<ExamScoreBean> realList = new ArrayList<>();
        for (ExamScoreBean bean : examScoreList) {
            if (bean.getSubjectName().equals(subjectName)) {
                realList.add(bean);
            }
        }
        Collections.sort(realList, new Comparator<ExamScoreBean>() {
            @Override
            public int compare(ExamScoreBean lhs, ExamScoreBean rhs) {
                return lhs.getExamTime().compareTo(rhs.getExamTime());
            }
        });
        return realList;
    }

    @Deprecated
    private int getMarkPosition(String examId, List<ExamScoreBean> examScoreList) {
        int position = 0;
        for (; position < examScoreList.size() && !examId.equals(examScoreList.get(position).getExamId()); position++) {
        }
        return position;
    }

    private String getSchoolId() {
        // Reads the school id from the SchoolInfoManager instance for this context on every call,
        // so the chart always gets the current value.
        return SchoolInfoManager.getInstance(this).getSchoolId();
    }

    @Deprecated
    private List<Float> getTrendList(List<ExamScoreBean> examScoreList) {
        List<Float> list = new ArrayList<>();
        for (ExamScoreBean bean :
                examScoreList) {
            list.add(Float.valueOf(bean.getScore()));
        }
        return list;
    }

    /**
     * Closes the progress dialog and shows a toast saying the student score query failed.
     */
    private void showError() {
        mLoadingFragment.dismiss();
        showToast("查询学生成绩失败");
    }

}
