package com.braritor.xxt.mine.score.parent.adapter;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evsatro.mothership.android.Log;
import com.evsatro.mothership.view.recycler.MSClickableAdapter;
import com.braritor.xxt.R;
import com.braritor.xxt.base.view.SmallBadgeView;
import com.braritor.xxt.bean.StudentScoreBean;

import java.util.List;
import java.util.Locale;

/**
 * 家长查看孩子成绩的适配器
 */
public class ParScoreAdapter extends MSClickableAdapter<RecyclerView.ViewHolder> {
    private static final int TYPE_NON_BADGE = 1;
    private static final int TYPE_BADGE= 2;
    private static final String TAG = ParScoreAdapter.class.getSimpleName();
    private List<StudentScoreBean> mScoreList;
    private LayoutInflater mLayoutInflater;
    private boolean mIsShowAverage;
    private boolean mIsShowHighest;
    private boolean mIsShowRank;

    /**
     * One score row. All rows use the same layout; the view type only decides whether a red-point
     * badge is attached to the course icon.
     */
    public static class ScoreViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.score_iv_course)
        ImageView ivCourse;
        @Bind(R.id.score_tv_exam_name)
        TextView tvExamName;
        @Bind(R.id.score_tv_time)
        TextView tvTime;
        @Bind(R.id.score_tv_highest)
        TextView tvHighest;
        @Bind(R.id.score_tv_highest_score)
        TextView tvHighestScore;
        @Bind(R.id.score_tv_average)
        TextView tvAverage;
        @Bind(R.id.score_tv_average_score)
        TextView tvAverageScore;
        @Bind(R.id.score_tv_range_num)
        TextView tvRangeNum;
        @Bind(R.id.score_tv_range)
        TextView tvRange;

        SmallBadgeView bvRedPoint;

        /**
         * this(view) must run first because ButterKnife fills ivCourse there, and the badge is
         * anchored to ivCourse. With isUserful false, bvRedPoint stays null.
         */
        public ScoreViewHolder(View view,boolean isUserful) {
            this(view);
            if(isUserful){
                bvRedPoint = new SmallBadgeView(itemView.getContext(),ivCourse);
                bvRedPoint.show();
            }
        }
        public ScoreViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public ParScoreAdapter(Context context, List<StudentScoreBean> list) {
        mLayoutInflater = LayoutInflater.from(context);
        // The list is kept by reference. Changes to it only show up after a notify call.
        mScoreList = list;
    }

    @Override
    public void onBindVH(RecyclerView.ViewHolder holder, int position) {
        ScoreViewHolder vh = (ScoreViewHolder) holder;
        StudentScoreBean score = mScoreList.get(position);
        // The icon depends on both the subject and the exam name. See getCourseDrawableId for
        // which keyword wins.
        @DrawableRes int courseBg = getCourseDrawableId(score.getSubjectName(),score.getExamName());
        vh.ivCourse.setImageResource(courseBg);
        vh.tvExamName.setText(score.getExamName());
        vh.tvTime.setText(score.getExamTime());

        if (score.isShowAverage()){
            vh.tvAverage.setVisibility(View.VISIBLE);
            vh.tvAverageScore.setVisibility(View.VISIBLE);
            // The average must be a numeric string, since Float.parseFloat throws on anything
            // else, including null. Two decimals are always shown, e.g. "85.5" becomes "85.50".
            vh.tvAverageScore.setText(String.format(Locale.CHINA, "%.2f", Float.parseFloat(score.getAverageScore())));
        }

        if (score.isShowRank()){
            vh.tvRange.setVisibility(View.VISIBLE);
            vh.tvRangeNum.setVisibility(View.VISIBLE);
            // The rank is printed without decimals, so "3" and "3.0" both show as "3".
            vh.tvRangeNum.setText(String.format(Locale.CHINA, "%.0f", Float.parseFloat(score.getRankInClass())));
        }
    }
    /**
     * 根据是否包含科目关键字，设置课程名称左侧图片
     */
    private @DrawableRes int getCourseDrawableId(String subjectName,String courseName) {
        // The first match in this order wins: either the exam name contains the keyword or the
        // subject equals it. For example, exam "语文数学联考" gets score_chinese because 语文 is tested
        // before 数学. No match keeps score_default. courseName must be non-null. subjectName must
        // also be non-null whenever the exam name holds no keyword.
        int courseBg = R.drawable.score_default;

        if (courseName.contains("语文") || subjectName.equals("语文")) {
            courseBg = R.drawable.score_chinese;
        } else if (courseName.contains("数学") || subjectName.equals("数学")) {
            courseBg = R.drawable.score_maths;
        } else if (courseName.contains("英语") || subjectName.equals("英语")) {
            courseBg = R.drawable.score_english;
        } else if (courseName.contains("体育") || subjectName.equals("体育")) {
            courseBg = R.drawable.score_sports;
        } else if (courseName.contains("音乐") || subjectName.equals("音乐")) {
            courseBg = R.drawable.score_music;
        } else if (courseName.contains("科学") || subjectName.equals("科学")) {
            courseBg = R.drawable.score_science;
        } else if (courseName.contains("美术") || subjectName.equals("美术")) {
            courseBg = R.drawable.score_arts;
        } else if (courseName.contains("品德") || subjectName.equals("品德")) {
            courseBg = R.drawable.score_moral;
        } else if (courseName.contains("实践") || subjectName.equals("实践")) {
            courseBg = R.drawable.score_practice;
        } else if (courseName.contains("书法") || subjectName.equals("书法")) {
            courseBg = R.drawable.score_shufa;
        } else if (courseName.contains("阅读") || subjectName.equals("阅读")) {
            courseBg = R.drawable.score_read;
        } else if (courseName.contains("信息技术") || subjectName.equals("信息技术")) {
            courseBg = R.drawable.score_xinxijishu;
        } else if (courseName.contains("经典") || subjectName.equals("经典")) {
            courseBg = R.drawable.score_jingdian;
        } else if (courseName.contains("地理") || subjectName.equals("地理")) {
            courseBg = R.drawable.score_dili;
        } else if (courseName.contains("化学") || subjectName.equals("化学")) {
            courseBg = R.drawable.score_huaxue;
        } else if (courseName.contains("历史") || subjectName.equals("历史")) {
            courseBg = R.drawable.score_lishi;
        } else if (courseName.contains("生物") || subjectName.equals("生物")) {
            courseBg = R.drawable.score_shengwu;
        } else if (courseName.contains("物理") || subjectName.equals("物理")) {
            courseBg = R.drawable.score_wuli;
        } else if (courseName.contains("政治") || subjectName.equals("政治")) {
            courseBg = R.drawable.score_zhengzhi;
        }

        return courseBg;
    }

    @Override
    public RecyclerView.ViewHolder onCreateVH(ViewGroup parent, int viewType) {
        ScoreViewHolder vh;
        // An unknown view type falls back to a holder without a badge.
        switch (viewType){
            case TYPE_NON_BADGE:
                vh = new ScoreViewHolder(mLayoutInflater.inflate(R.layout.item_rv_score_student, parent, false));
                break;
            case TYPE_BADGE:
                // The badge is attached once, when the holder is created. Binding never adds or
                // removes it.
                vh = new ScoreViewHolder(mLayoutInflater.inflate(R.layout.item_rv_score_student, parent, false),true);
                break;
            default:
                vh = new ScoreViewHolder(mLayoutInflater.inflate(R.layout.item_rv_score_student, parent, false));
                break;
        }
        return vh;
    }

    @Override
    public int getItemViewType(int position) {
        // A null or 0 status selects the badge type, and any other value selects the plain one.
        // The badge belongs to the holder, so a separate type keeps a badged holder from being
        // reused for a row without one.
        Integer readStatus = mScoreList.get(position).getReadStatus();
        if(readStatus==null||readStatus==0){
            Log.d(TAG, String.valueOf(TYPE_BADGE));
            return TYPE_BADGE;
        }else{
            Log.d(TAG, String.valueOf(TYPE_NON_BADGE));
            return TYPE_NON_BADGE;
        }

    }

    @Override
    public int getItemCount() {
        return mScoreList.size();
    }
}
