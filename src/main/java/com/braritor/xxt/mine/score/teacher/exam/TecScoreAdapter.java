package com.braritor.xxt.mine.score.teacher.exam;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evsatro.mothership.view.recycler.MSClickableAdapter;
import com.braritor.xxt.R;
import com.braritor.xxt.mine.score.teacher.clazz.bean.ScoreBean;

import java.util.List;

/**
 * One row per student with score, ranking and name. The list is used as given, so it must not be
 * null.
 */
public class TecScoreAdapter extends MSClickableAdapter<TecScoreAdapter.TeacherScoreViewHolder> {


    private List<ScoreBean> mStudentScoreList;
    private LayoutInflater mInflate;

    public TecScoreAdapter(Context context, List<ScoreBean> StudentScoreList) {
        mStudentScoreList = StudentScoreList;
        mInflate = LayoutInflater.from(context);
    }

    @Override
    public void onBindVH(TeacherScoreViewHolder holder, int position) {
        ScoreBean item = mStudentScoreList.get(position);
        holder.tvScore.setText(item.getScore());
        holder.tvRank.setText(item.getRanking());
        String name = item.getStudentName();
        // Names longer than 6 characters get text size 14 so they fit the row.
        if(name.length() > 6){
            holder.tvName.setTextSize(14);
        } else {
            holder.tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.defaultNameSize);
        }
        holder.tvName.setText(item.getStudentName());
    }

    @Override
    public TeacherScoreViewHolder onCreateVH(ViewGroup parent, int viewType) {
        return new TeacherScoreViewHolder(mInflate.inflate(R.layout.item_rv_teacher_score, parent, false));
    }

    @Override
    public int getItemCount() {
        return mStudentScoreList.size();
    }


    /**
     * Holds the three text views of item_rv_teacher_score, looked up once per holder.
     */
    public static class TeacherScoreViewHolder extends RecyclerView.ViewHolder {

        TextView tvName;
        TextView tvRank;
        TextView tvScore;
        float defaultNameSize;

        public TeacherScoreViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.score_tv_name);
            tvRank = (TextView) itemView.findViewById(R.id.score_tv_rank);
            tvScore = (TextView) itemView.findViewById(R.id.score_tv_score);
            defaultNameSize = tvName.getTextSize();
        }
    } // end of class TeacherScoreViewHolder

}// end of class TecScoreAdapter
