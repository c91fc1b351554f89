package com.braritor.xxt.mine.score.teacher.exam;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.braritor.xxt.R;
import com.braritor.xxt.base.view.ClickableAdapter;
import com.braritor.xxt.base.view.SmallBadgeView;
import com.braritor.xxt.bean.ExamBean;

import java.util.List;

/**
 * Description: 教师考试列表的Adapter
 */
public class TecExamAdapter extends ClickableAdapter<TecExamAdapter.TeacherExamViewHolder> {
    /**
     * The view type is chosen from each exam's read status.
     */
    private static final int TYPE_BADGE = 1;
    private static final int TYPE_NONE_BADGE = 2;
    private LayoutInflater mInflater;
    private List<ExamBean> mExamList;
    private String mSubjectName;

    public TecExamAdapter(Context context, String subjectName, List<ExamBean> list) {
        mInflater = LayoutInflater.from(context);
        mExamList = list;
        mSubjectName = subjectName;
    }

    @Override
    public void onBindVH(final TeacherExamViewHolder holder, final int position) {
        ExamBean exam = mExamList.get(position);

        // The icon depends on the adapter's subject, not on the exam, so every row shows the same
        // icon.
        int drawableId = getCourseDrawableId(mSubjectName);
        holder.ivCourse.setImageResource(drawableId);
        holder.tvExamName.setText(exam.getName());
        holder.tvTime.setText(exam.getDate());
    }

    /**
     * 根据学科名称获取图标资源
     *
     * @param subjectName 学科名称
     * @return 图标id
     */
    private int getCourseDrawableId(String subjectName) {
        // Any other subject falls back to the Chinese icon. subjectName must not be null, since
        // equals is called on it.
        int drawableId = R.drawable.score_chinese;
        if (subjectName.equals("语文")) {
            drawableId = R.drawable.score_chinese;
        } else if (subjectName.equals("数学")) {
            drawableId = R.drawable.score_maths;
        } else if (subjectName.equals("英语")) {
            drawableId = R.drawable.score_english;
        }
        return drawableId;
    }

    @Override
    public TeacherExamViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both types inflate the same layout; the badge type adds a red point over the course
        // icon.
        return viewType == TYPE_BADGE ? new TeacherExamBadgeViewHolder(mInflater.inflate(R.layout.item_rv_exam_teacher, parent, false)) :
                new TeacherExamViewHolder(mInflater.inflate(R.layout.item_rv_exam_teacher, parent, false));
    }

    @Override
    public int getItemCount() {
        return mExamList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The badge belongs to the holder type, so a changed read status shows only after a
        // rebind, for example through refresh.
        ExamBean bean = mExamList.get(position);
        /**
         * 等于0(未阅)就返回 TYPE_BADGE
         * 否则返回 TYPE_NONE_BADGE
         */
        return bean.getReadStatus() == 0 ? TYPE_BADGE : TYPE_NONE_BADGE;
    }

    /**
     * Keeps the given list itself, without copying it, and rebinds every row.
     */
    public void refresh(List<ExamBean> list) {
        mExamList = list;
        notifyDataSetChanged();
    }

    public static class TeacherExamViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCourse;
        TextView tvExamName;
        TextView tvTime;

        public TeacherExamViewHolder(View itemView) {
            super(itemView);
            ivCourse = (ImageView) itemView.findViewById(R.id.score_iv_course);
            tvExamName = (TextView) itemView.findViewById(R.id.score_tv_exam_name);
            tvTime = (TextView) itemView.findViewById(R.id.score_tv_time);
        }
    }

    public static class TeacherExamBadgeViewHolder extends TeacherExamViewHolder {
        SmallBadgeView bvRedPoint;

        public TeacherExamBadgeViewHolder(View itemView) {
            super(itemView);
            // The badge is shown once at construction and never hidden. RecyclerView reuses this
            // holder only for unread rows.
            bvRedPoint = new SmallBadgeView(itemView.getContext(), ivCourse);
            bvRedPoint.show();
        }
    }
}
