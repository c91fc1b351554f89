/*
 * Turns a list of class and red-point-count pairs into rows that show the class name and its
 * count. getItemViewType picks a view type for each row from its count. onCreateVH turns that type
 * into a plain or badge holder, both inflated from the same row layout. onBindVH fills the name
 * and number into either one, since the badge holder extends the plain holder.
 */
package com.braritor.xxt.mine.apply.teacher.list;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braritor.xxt.R;
import com.braritor.xxt.base.view.ClickableRecyclerAdapter;

import java.util.List;

/**
 * 教师端班级列表请假Adapter
 */
public class TecClassListAdapter extends ClickableRecyclerAdapter {

    /**
     * These are the two view types: TYPE_RED for rows whose count is above zero, TYPE_NONE for all
     * others.
     */
    private static final int TYPE_NONE = 1;

    private static final int TYPE_RED = 2;

    private List<TecClassRedPointBean> mList;

    /**
     * The list is kept by reference, so changes made to it later show only after the adapter is
     * notified.
     */
    public TecClassListAdapter(List<TecClassRedPointBean> beanList) {
        this.mList = beanList;
    }

    @Override
    public void onBindVH(RecyclerView.ViewHolder holder, int position) {
        // This cast works for both view types because ClassBadgeViewHolder is a ClassViewHolder.
        ClassViewHolder viewHolder = (ClassViewHolder)holder;
        TecClassRedPointBean classBeanEntity = mList.get(position);
        viewHolder.tvClassName.setText(classBeanEntity.getClazz().getName());

        // String.valueOf is needed because setText given a bare int would treat it as a string
        // resource id. A count of 0 is still written, as "0".
        viewHolder.tvRedPointNum.setText(String.valueOf(classBeanEntity.getRedPointNum()));
    }

    @Override
    public RecyclerView.ViewHolder onCreateVH(ViewGroup parent, int viewType) {
        return viewType == TYPE_RED ? new ClassBadgeViewHolder(LayoutInflater.from(parent
                .getContext()).inflate(R.layout.item_apply_class_list,parent,false))
                : new ClassViewHolder(LayoutInflater.from(parent
                .getContext()).inflate(R.layout.item_apply_class_list,parent,false));

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        TecClassRedPointBean classBean = mList.get(position);
        // For example, a count of 3 gives TYPE_RED, and a count of 0 or below gives TYPE_NONE.
        return classBean.getRedPointNum()>0 ? TYPE_RED : TYPE_NONE;
    }

    public static class ClassViewHolder extends RecyclerView.ViewHolder{

        TextView tvClassName;

        TextView tvRedPointNum;

        public ClassViewHolder(View itemView) {
            super(itemView);
            tvClassName = (TextView)itemView.findViewById(R.id.class_tv_name);
            tvRedPointNum = (TextView)itemView.findViewById(R.id.class_tv_num);
        }
    }


    public static class ClassBadgeViewHolder extends ClassViewHolder{

        public ClassBadgeViewHolder(View itemView) {
            super(itemView);
            // Only this holder forces the number view visible. The plain holder leaves its
            // visibility as the layout sets it.
            tvRedPointNum.setVisibility(View.VISIBLE);
        }
    }
}
