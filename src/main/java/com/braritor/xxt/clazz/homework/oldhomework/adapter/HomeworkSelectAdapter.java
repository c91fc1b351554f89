/*
 * Shows one row per HomeworkBean, and each row displays only the student name. onCreateVH inflates
 * item_homework_select_people into a holder whose TextView ButterKnife binds. onBindVH copies the
 * name of the bean at the row's position into it. The list is kept by reference, so any change the
 * caller makes shows up in getItemCount and onBindVH.
 */
package com.braritor.xxt.clazz.homework.oldhomework.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braritor.xxt.R;
import com.braritor.xxt.base.view.ClickableRecyclerAdapter;
import com.braritor.xxt.bean.HomeworkBean;

import java.util.List;

/**
 * 作业选择学生的Adapter
 */
public class HomeworkSelectAdapter extends ClickableRecyclerAdapter<HomeworkSelectAdapter.HomeworkSelectViewHolder> {

    /**
     * A null list passed to the constructor makes getItemCount throw NullPointerException.
     */
    private List<HomeworkBean> mHomeworkList;

    //设置ViewHolder的视图.将一个acapter数据对象的位置value, 与一个viewholder_poistion对应起来;
    @Override
    public void onBindVH(HomeworkSelectViewHolder holder, int position) {
        HomeworkBean homeworkBean = mHomeworkList.get(position);
        holder.mStudentName.setText(homeworkBean.getStudentName());
    }

    //负责将xml中的视图转换成相应的Java对象并且设置给ViewHolder
    @Override
    public HomeworkSelectViewHolder onCreateVH(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_homework_select_people, parent, false);
        HomeworkSelectViewHolder viewHolder = new HomeworkSelectViewHolder(view);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return mHomeworkList.size();
    }

    public HomeworkSelectAdapter(List<HomeworkBean> mHomeworkList) {
        this.mHomeworkList = mHomeworkList;
    }

    //ViewHolder是一个对象,它的作用是缓存一个视图layout xml中的控件(UI widget),
// 这样只需要findViewById()这些控件一次,而不需要每次get数据都调用这个方法;
    public static class HomeworkSelectViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.homework_tea_student_name)
        TextView mStudentName;

        public HomeworkSelectViewHolder(View itemView) {
            super(itemView);
            // Fills mStudentName through its @Bind id, so the layout must contain
            // homework_tea_student_name.
            ButterKnife.bind(this,itemView);
        }
    }
}
