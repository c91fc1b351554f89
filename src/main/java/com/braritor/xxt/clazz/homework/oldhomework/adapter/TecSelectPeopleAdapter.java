/*
 * Shows a list of HomeworkBean entries in a RecyclerView, one student name per row. onCreateVH
 * inflates the row layout and builds a holder, whose constructor binds the name view through
 * ButterKnife. onBindVH then sets that view's text from the entry at the row's position. The row
 * count and the text both come from the list given to the constructor.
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

public class TecSelectPeopleAdapter extends ClickableRecyclerAdapter<TecSelectPeopleAdapter.SelectPeopleViewHolder> {
    private List<HomeworkBean> mContactsBean;

    public TecSelectPeopleAdapter(List<HomeworkBean> contactsBeanList) {
        // The list is stored by reference, so later changes to it by the caller are what the
        // adapter reads. A null list makes getItemCount throw.
        this.mContactsBean = contactsBeanList;
    }

    @Override
    public void onBindVH(SelectPeopleViewHolder holder, int position) {
        holder.mStudentName.setText(mContactsBean.get(position).getStudentName());
    }

    @Override
    public SelectPeopleViewHolder onCreateVH(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_homework_select_people, parent, false);
        SelectPeopleViewHolder selectPeopleViewHolder = new SelectPeopleViewHolder(view);
        return selectPeopleViewHolder;
    }

    @Override
    public int getItemCount() {
        return mContactsBean.size();
    }

    public static class SelectPeopleViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.homework_tea_student_name)
        TextView mStudentName;

        public SelectPeopleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
