/*
 * Lists fever temperature choices straight from AttendanceConstant.FEVER_TEM_LITS. getItemCount is
 * the list size and each row shows the entry at its position, so a clicked position can index that
 * list. The adapter holds no data of its own, so a change to the list shows only after a notify
 * call.
 */
package com.braritor.xxt.mine.attendance.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braritor.xxt.R;
import com.braritor.xxt.base.view.ClickableRecyclerAdapter;
import com.braritor.xxt.mine.attendance.constant.AttendanceConstant;

/**
 * 发热体温选项, 行的位置即 FEVER_TEM_LITS 的下标
 */
public class FeverTemAdapter extends ClickableRecyclerAdapter<FeverTemAdapter.FeverTemViewHolder> {

    @Override
    public void onBindVH(FeverTemViewHolder holder, int position) {
        holder.mTvTem.setText(AttendanceConstant.FEVER_TEM_LITS.get(position));
    }

    @Override
    public FeverTemViewHolder onCreateVH(ViewGroup parent, int viewType) {
        return new FeverTemViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_fever_tem, parent, false));
    }

    @Override
    public int getItemCount() {
        return AttendanceConstant.FEVER_TEM_LITS.size();
    }

    public static class FeverTemViewHolder extends RecyclerView.ViewHolder {
        TextView mTvTem;

        public FeverTemViewHolder(View view) {
            super(view);
            // item_fever_tem must contain a TextView with this id, or binding a row fails.
            mTvTem = (TextView) view.findViewById(R.id.item_fever_tem);
        }
    }
}
