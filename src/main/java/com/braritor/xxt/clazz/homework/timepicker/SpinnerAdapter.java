/*
 * Displays a list of time strings as dropdown rows. The row at the selected position is drawn in
 * the app's main color and the others in gray. A click on a row passes the row view and its
 * position to the listener. Changing the selection or the data refreshes all rows.
 */
package com.braritor.xxt.clazz.homework.timepicker;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braritor.xxt.R;

import java.util.List;

public class SpinnerAdapter extends RecyclerView.Adapter<SpinnerAdapter.ViewHolder> {
    private List<String> mDataList;
    private OnClickListener mListener;
    /**
     * Starts at 0, so the first row is highlighted until setSelectedPos is called.
     */
    private int mSelectedPos;

    public SpinnerAdapter(List<String> dataList, OnClickListener listener) {
        mDataList = dataList;
        mListener = listener;
    }

    public void setSelectedPos(int selectedPos) {
        this.mSelectedPos = selectedPos;
        // Rebinding every row repaints both the previously selected row and the newly selected
        // one.
        notifyDataSetChanged();
    }

    public void setDataList(List<String> dataList) {
        this.mDataList = dataList;
        notifyDataSetChanged();
    }

    public void setOnClickListener(OnClickListener listener) {
        this.mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.homework_item_time_picker_spinner_dropdown, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // With no data, getItemCount returns 0, so this guard only protects against binding while
        // the list is empty.
        if (mDataList == null || mDataList.size() == 0) {
            return;
        }
        if (mSelectedPos == position) {
            holder.tvTime.setTextColor(holder.itemView.getResources().getColor(R.color.app_main_color));
        } else {
            holder.tvTime.setTextColor(Color.parseColor("#666666"));
        }

        holder.tvTime.setText(mDataList.get(position));

        // The listener field is read at click time, so a listener set later through
        // setOnClickListener works without rebinding. The position is the one captured when the
        // row was bound.
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClick(holder.itemView, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mDataList == null ? 0 : mDataList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTime;

        ViewHolder(View itemView) {
            super(itemView);
            tvTime = (TextView) itemView.findViewById(R.id.time_picker_item_tv_Time);
        }
    }

    public interface OnClickListener {
        void onClick(View view, int position);
    }
}
