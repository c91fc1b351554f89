/*
 * Shows one row per ExamBean from a list held by reference, so the presenter can change the list
 * and then notify. getItemViewType picks a view type from each exam's read status, and onCreateVH
 * builds a badge holder for unread rows. onBindVH fills the icon, name and date views that both
 * holder types share. Every row takes its course icon from the current subject, not from the exam.
 */
package com.braritor.xxt.mine.score.teacher.clazz;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evsatro.mothership.view.recycler.MSClickableAdapter;
import com.braritor.xxt.R;
import com.braritor.xxt.base.view.SmallBadgeView;
import com.braritor.xxt.bean.ExamBean;
import com.braritor.xxt.mine.score.teacher.exam.bean.SubjectBean;

import java.util.List;

/**
 * 教师端一个班级的考试列表，未阅的考试在课程图标上带红点
 */
public class ClazzExamListAdapter extends MSClickableAdapter<ClazzExamListAdapter.ExamViewHolder> {

    /**
     * Two view types keep badged and plain holders apart, so recycling never puts a red dot on a
     * read exam.
     */
    private static final int TYPE_BADGE = 1;
    private static final int TYPE_NONE_BADGE = 2;
    private LayoutInflater mInflater;
    private List<ExamBean> mExamList;
    private SubjectBean mSubject;

    public ClazzExamListAdapter(Context context, List<ExamBean> list, SubjectBean subject) {
        mInflater = LayoutInflater.from(context);
        mExamList = list;
        mSubject = subject;
    }

    /**
     * This only replaces the field. The caller must notify the adapter for the icons to redraw.
     */
    public void setCurrentSubject(SubjectBean subject) {
        mSubject = subject;
    }

    @Override
    public void onBindVH(ExamViewHolder holder, int position) {
        ExamBean exam = mExamList.get(position);
        holder.ivCourse.setImageResource(getCourseDrawableId(mSubject == null ? null : mSubject.getSubjectName()));
        holder.tvExamName.setText(exam.getName());
        holder.tvTime.setText(exam.getDate());
    }

    /**
     * Exact name match. Any other name, including null, falls back to the Chinese icon.
     */
    private int getCourseDrawableId(String subjectName) {
        if ("数学".equals(subjectName)) {
            return R.drawable.score_maths;
        } else if ("英语".equals(subjectName)) {
            return R.drawable.score_english;
        }
        return R.drawable.score_chinese;
    }

    @Override
    public ExamViewHolder onCreateVH(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_rv_exam_teacher, parent, false);
        // The badge is created once in the holder constructor and never hidden. A row whose status
        // changes is rebound into a holder of its new type.
        return viewType == TYPE_BADGE ? new ExamBadgeViewHolder(view) : new ExamViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // 0 means unread. Any other value counts as read.
        return mExamList.get(position).getReadStatus() == 0 ? TYPE_BADGE : TYPE_NONE_BADGE;
    }

    @Override
    public int getItemCount() {
        return mExamList.size();
    }

    public static class ExamViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCourse;
        TextView tvExamName;
        TextView tvTime;

        public ExamViewHolder(View itemView) {
            super(itemView);
            ivCourse = (ImageView) itemView.findViewById(R.id.score_iv_course);
            tvExamName = (TextView) itemView.findViewById(R.id.score_tv_exam_name);
            tvTime = (TextView) itemView.findViewById(R.id.score_tv_time);
        }
    }

    public static class ExamBadgeViewHolder extends ExamViewHolder {
        SmallBadgeView bvRedPoint;

        public ExamBadgeViewHolder(View itemView) {
            super(itemView);
            // The badge attaches to the course icon view and is shown at once.
            bvRedPoint = new SmallBadgeView(itemView.getContext(), ivCourse);
            bvRedPoint.show();
        }
    }
}
