/*
 * Binds the flat homework list into rows for one of two roles, fixed at construction. Teachers see
 * submitted, unsubmitted and total counts plus a correcting icon, and can long-press a row to
 * delete it. Students see their submit status, a subject icon and an optional rank. Every
 * clickable view carries its adapter position as a tag, and the shared onClick and onLongClick
 * handlers read that tag back and dispatch by view id to OnItemClickListener. The list is held by
 * reference through setHomework, so whoever mutates it must notify the adapter afterwards.
 */
package com.braritor.xxt.clazz.homework.main.view;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsatro.mothership.utils.Check;
import com.braritor.xxt.R;
import com.braritor.xxt.base.view.SmallBadgeView;
import com.braritor.xxt.clazz.homework.common.HomeworkBean;

import java.util.List;

/**
 * 作业列表 适配器
 */
public class HomeworkMainAdapter extends RecyclerView.Adapter<HomeworkMainAdapter.ViewHolder> implements View
        .OnClickListener,
        View.OnLongClickListener {

    /**
     * A shared reference, not a copy. It is null until setHomework is called, and getItemCount
     * reports 0 in that state.
     */
    private List<HomeworkBean> mHomework;
    /**
     * Also passed to every ViewHolder, so the role's unused views are hidden once when the holder
     * is created rather than on every bind.
     */
    private boolean mIsTeacher;
    private OnItemClickListener mOnItemClickListener;

    public HomeworkMainAdapter(boolean isTeacher) {
        mIsTeacher = isTeacher;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setHomework(List<HomeworkBean> homework) {
        mHomework = homework;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_homework_main_list, parent, false);
        return new ViewHolder(rootView, mIsTeacher);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Holders are recycled between rows, so every view whose state depends on the bean is set
        // on both sides of each branch below.
        HomeworkBean bean = mHomework.get(position);
        holder.tvClazz.setText(bean.getClassName());

        holder.tvDetail.setText(bean.getContent());
        holder.tvTitle.setText(String.format("%s作业", bean.getSubjectName()));

        // LIMIT_NONE marks plain homework. INVISIBLE still reserves the correcting block's space,
        // whereas the teacher count blocks are removed with GONE.
        if (Integer.valueOf(bean.getRequirements()) == HomeworkBean.LIMIT_NONE) {
            // 普通作业 不需要展示批改量
            holder.llCorrect.setVisibility(View.INVISIBLE);
            // 教师端普通作业不需要展示以下内容
            if (mIsTeacher) {
                holder.llUnfinished.setVisibility(View.GONE);
                holder.llTotal.setVisibility(View.GONE);
            }
        } else {
            // 教师端需要展示以下内容
            if (mIsTeacher) {
                holder.llTotal.setVisibility(View.VISIBLE);
                holder.llUnfinished.setVisibility(View.VISIBLE);
            }
            holder.llCorrect.setVisibility(View.VISIBLE);
        }

        if (mIsTeacher) {
            // item可以被长按删除
            holder.itemView.setTag(position);
            // Long-press delete is wired only for teachers. The delete callback gets the position
            // from the item tag, which is set to the same value again at the end of binding.
            holder.itemView.setOnLongClickListener(this);

            // These counts are displayed exactly as the bean returns them, with no formatting.
            holder.tvFinished.setText(bean.getCountOfSubmitStudent());
            holder.tvUnfinished.setText(bean.getCountOfUnsubmitted());
            holder.tvTotal.setText(bean.getCountOfAllStudent());

            // Finished, unfinished and correcting views each carry the position, so onClick can
            // tell which row was tapped.
            holder.llFinished.setTag(position);
            holder.llFinished.setOnClickListener(this);

            holder.llUnfinished.setTag(position);
            holder.llUnfinished.setOnClickListener(this);

            holder.ivCorrecting.setTag(position);
            holder.ivCorrecting.setOnClickListener(this);

            // 小秘点
            holder.sbvNotRead.hide();

            // Any unmarked submissions switch the icon to not-corrected, but the red dot also
            // needs plain homework. With unMarkedCount "3", LIMIT_NONE homework shows both the
            // icon and the dot, and other homework shows only the icon.
            if (Integer.valueOf(bean.getUnMarkedCount()) > 0) {
                holder.ivCorrecting.setImageResource(R.drawable.homework_not_corrected);
                if (Integer.valueOf(bean.getRequirements()) == HomeworkBean.LIMIT_NONE) {
                    holder.sbvNotRead.show();
                }
            } else {
                holder.ivCorrecting.setImageResource(R.drawable.homework_correct);
            }
        } else {
            // The rank shows only when isPutTime is set and the rank is a positive number, as rank
            // over submitted count, for example "5/30". The emptiness check runs before the parse.
            if (bean.isPutTime() && !Check.isEmpty(bean.getTimeRank()) && Integer.valueOf(bean.getTimeRank()) > 0) {
                holder.tvRanking.setVisibility(View.VISIBLE);
                holder.tvRanking.setText(
                        new StringBuilder().append(bean.getTimeRank()).append("/").append(bean.getCountOfSubmitStudent()));
                //排名
                holder.tvRanking.setTag(position);
                holder.tvRanking.setOnClickListener(this);
            } else {
                holder.tvRanking.setVisibility(View.GONE);
            }

            // Sets the correcting icon and the finished label shown to students.
            stuSubmitType(bean, holder);
            stuSubjectIcon(bean, holder);

            // For students the red dot reflects whether the homework has been read.
            if (bean.isRead()) {
                // 单个item小秘点消失
                holder.sbvNotRead.hide();
            } else {
                holder.sbvNotRead.show();
            }
        }

        // Set for both roles. onClick routes it to onClickItem by the row's view id.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
    }

    /**
     * Takes the first matching subject word in this fixed order, so a name containing two of them
     * gets the earlier icon. A name with none of them gets the default icon.
     */
    private void stuSubjectIcon(HomeworkBean bean, ViewHolder holder) {
        // 学生端展示学科图标
        int subjectIcon;
        if (bean.getSubjectName().contains("语文")) {
            subjectIcon = R.drawable.homework_main_chinese;
        } else if (bean.getSubjectName().contains("数学")) {
            subjectIcon = R.drawable.homework_main_math;
        } else if (bean.getSubjectName().contains("英语")) {
            subjectIcon = R.drawable.homework_main_english;
        } else if (bean.getSubjectName().contains("美术")) {
            subjectIcon = R.drawable.homework_main_art;
        } else if (bean.getSubjectName().contains("音乐")) {
            subjectIcon = R.drawable.homework_main_music;
        } else if (bean.getSubjectName().contains("信息")) {
            subjectIcon = R.drawable.homework_main_info;
        } else if (bean.getSubjectName().contains("科学")) {
            subjectIcon = R.drawable.homework_main_science;
        } else if (bean.getSubjectName().contains("体育")) {
            subjectIcon = R.drawable.homework_main_sports;
        } else if (bean.getSubjectName().contains("生物")) {
            subjectIcon = R.drawable.homework_main_biologic;
        } else if (bean.getSubjectName().contains("历史")) {
            subjectIcon = R.drawable.homework_main_history;
        } else if (bean.getSubjectName().contains("地理")) {
            subjectIcon = R.drawable.homework_main_geography;
        } else if (bean.getSubjectName().contains("政治")) {
            subjectIcon = R.drawable.homework_main_political;
        } else if (bean.getSubjectName().contains("物理")) {
            subjectIcon = R.drawable.homework_main_physical;
        } else if (bean.getSubjectName().contains("化学")) {
            subjectIcon = R.drawable.homework_main_chemistry;
        } else {
            subjectIcon = R.drawable.homework_main_default;
        }
        // setCompoundDrawables needs explicit bounds, so the drawable's minimum size is applied
        // before it is placed above the class name.
        Drawable d = holder.itemView.getResources().getDrawable(subjectIcon);
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        holder.tvClazz.setCompoundDrawables(null, d, null, null);
    }

    /**
     * Sets the icon, label text and label colour from submitType. Any other value leaves whatever
     * the recycled holder showed before.
     */
    private void stuSubmitType(HomeworkBean bean, ViewHolder holder) {
        // 学生端展示批改状态
        switch (bean.getSubmitType()) {
            case HomeworkBean.SUBMIT_TYPE_NOT_SUBMITTED:
                // 未做
                holder.ivCorrecting.setImageResource(R.drawable.homework_not_corrected);
                holder.tvStuFinish.setText(R.string.homework_unfinished);
                holder.tvStuFinish
                        .setTextColor(holder.itemView.getResources().getColor(R.color.homework_main_unfinished));
                break;
            case HomeworkBean.SUBMIT_TYPE_NOT_CORRECTED:
                // 已做，但是没有批改
                holder.ivCorrecting.setImageResource(R.drawable.homework_not_corrected);
                holder.tvStuFinish.setText(R.string.homework_have_finished);
                holder.tvStuFinish
                        .setTextColor(holder.itemView.getResources().getColor(R.color.homework_main_finished));
                break;
            case HomeworkBean.SUBMIT_TYPE_CORRECTED:
                // 已做，且已批改
                holder.ivCorrecting.setImageResource(R.drawable.homework_correct);
                holder.tvStuFinish.setText(R.string.homework_have_finished);
                holder.tvStuFinish
                        .setTextColor(holder.itemView.getResources().getColor(R.color.homework_main_finished));
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 before setHomework has been called.
        if (mHomework == null) {
            return 0;
        } else {
            return mHomework.size();
        }
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            switch (v.getId()) {
                case R.id.item_homework_main_item:
                    mOnItemClickListener.onClickItem((Integer) v.getTag());
                    break;
                case R.id.item_homework_ll_finished:
                    mOnItemClickListener.onClickFinished((Integer) v.getTag());
                    break;
                case R.id.item_homework_main_iv_correcting:
                    mOnItemClickListener.onClickCorrecting((Integer) v.getTag());
                    break;
                case R.id.item_homework_ll_unfinished:
                    mOnItemClickListener.onClickUnfinished((Integer) v.getTag());
                    break;
                case R.id.item_homework_main_tv_ranking:
                    mOnItemClickListener.onClickRanking((Integer) v.getTag());
                    break;
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onClickDeleteHomework((Integer) v.getTag());
        }
        // Returning true consumes the long press even when no listener is set, so it never also
        // fires a click.
        return true;
    }

    /**
     * Each callback receives the position captured at bind time, which is an index into the list
     * given to setHomework.
     */
    public interface OnItemClickListener {
        /**
         * 点击item
         *
         * @param position item位置
         */
        void onClickItem(int position);

        /**
         * 点击已完成
         *
         * @param position item位置
         */
        void onClickFinished(int position);

        /**
         * 点击批改
         *
         * @param position item位置
         */
        void onClickCorrecting(int position);

        /**
         * 点击未完成
         *
         * @param position item位置
         */
        void onClickUnfinished(int position);

        /**
         * 长按删除item
         *
         * @param position item位置
         */
        void onClickDeleteHomework(int position);


        /**
         * 点击排名
         */
        void onClickRanking(int position);
    }

    /**
     * View lookups for one row. tvStuFinish and tvRanking stay null in teacher holders, which is
     * why only the student branch of onBindViewHolder touches them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvClazz;
        TextView tvTitle;
        TextView tvDetail;
        TextView tvFinished;
        TextView tvUnfinished;
        TextView tvTotal;

        ImageView ivCorrecting;

        LinearLayout llUnfinished;
        LinearLayout llFinished;
        LinearLayout llTotal;
        LinearLayout llCorrect;
        SmallBadgeView sbvNotRead;

        TextView tvStuFinish;
        TextView tvRanking;

        public ViewHolder(View itemView, boolean isTeacher) {
            super(itemView);
            // 共有信息
            tvClazz = (TextView) itemView.findViewById(R.id.item_homework_main_tv_clazz);
            tvTitle = (TextView) itemView.findViewById(R.id.item_homework_main_tv_title);
            tvDetail = (TextView) itemView.findViewById(R.id.item_homework_main_tv_detail);
            // 完成情况
            tvFinished = (TextView) itemView.findViewById(R.id.item_homework_count_tv_finished);
            tvUnfinished = (TextView) itemView.findViewById(R.id.item_homework_count_tv_unfinished);
            tvTotal = (TextView) itemView.findViewById(R.id.item_homework_count_tv_total);
            // 批改和已批改图标
            ivCorrecting = (ImageView) itemView.findViewById(R.id.item_homework_main_iv_correcting);
            // 需要隐藏的内容
            llUnfinished = (LinearLayout) itemView.findViewById(R.id.item_homework_ll_unfinished);
            llFinished = (LinearLayout) itemView.findViewById(R.id.item_homework_ll_finished);
            llTotal = (LinearLayout) itemView.findViewById(R.id.item_homework_ll_total);
            llCorrect = (LinearLayout) itemView.findViewById(R.id.item_homework_main_ll_correcting);
            // 小秘点
            sbvNotRead = new SmallBadgeView(itemView.getContext(), tvTitle);
            sbvNotRead.setWidth(sbvNotRead.dipToPixels(6));
            sbvNotRead.setHeight(sbvNotRead.dipToPixels(6));
            // 学生端部分
            if (!isTeacher) {
                tvStuFinish = (TextView) itemView.findViewById(R.id.item_homework_main_tv_stu_finish);
                tvRanking = (TextView) itemView.findViewById(R.id.item_homework_main_tv_ranking);
                tvStuFinish.setVisibility(View.VISIBLE);
                llUnfinished.setVisibility(View.GONE);
                llFinished.setVisibility(View.GONE);
                llTotal.setVisibility(View.GONE);
            }
        }
    }

}
