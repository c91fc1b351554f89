/*
 * Binds each ScoreBean in the list handed over by the caller to one row of item_rv_teacher_score,
 * showing the student's score, rank and name. The adapter keeps the caller's list reference
 * instead of copying it, so the row count and the bound data follow that list. The view holder
 * looks up the three text views once per inflated row, so binding only sets text.
 */
package com.braritor.xxt.mine.score.teacher.score;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braritor.xxt.R;
import com.braritor.xxt.base.view.ClickableAdapter;
import com.braritor.xxt.mine.score.teacher.clazz.bean.ScoreBean;

import java.util.List;

/**
 * 教师查看学生成绩adapter
 */

public class TecScoreAdapter extends ClickableAdapter<TecScoreAdapter.TeacherScoreViewHolder> {
    private List<ScoreBean> mStudentScoreList;
    private LayoutInflater mInflate;

    public TecScoreAdapter(Context context, List<ScoreBean> studentScoreList) {
        this.mStudentScoreList = studentScoreList;
        mInflate = LayoutInflater.from(context);
    }

    @Override
    public void onBindVH(TeacherScoreViewHolder holder, int position) {
        // RecyclerView passes positions from 0 to getItemCount() - 1, so the position indexes the
        // same list whose size getItemCount reports.
        ScoreBean scoreBean = mStudentScoreList.get(position);
        holder.tvScore.setText(scoreBean.getScore());
        holder.tvRank.setText(scoreBean.getRanking());
        holder.tvName.setText(scoreBean.getStudentName());

    }

    @Override
    public TeacherScoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the parent only supplies layout params here; RecyclerView
        // adds the row to itself.
        return new TeacherScoreViewHolder(mInflate.inflate(R.layout.item_rv_teacher_score,parent,false));
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, and its size is the row count.
        return mStudentScoreList.size();
    }
    public static class TeacherScoreViewHolder extends RecyclerView.ViewHolder{
        TextView tvName;
        TextView tvRank;
        TextView tvScore;
        public TeacherScoreViewHolder(View itemView) {
            super(itemView);
            // Each id must exist in item_rv_teacher_score; findViewById returns null for a missing
            // id, and onBindVH would then fail on setText.
            tvName = (TextView) itemView.findViewById(R.id.score_tv_name);
            tvRank = (TextView) itemView.findViewById(R.id.score_tv_rank);
            tvScore = (TextView) itemView.findViewById(R.id.score_tv_score);
        }
    }
}
