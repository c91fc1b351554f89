/*
 * Lists attendance applications below one header row. Position 0 is the header, inflated from
 * item_attend_header, and each later position p shows entry p-1 of mApplyList as a student name
 * and apply detail. getItemViewType chooses the type, and onCreateVH inflates the matching layout.
 * The holder binds its views only for content rows, so header holders keep null fields and
 * onBindVH skips position 0.
 */
package com.braritor.xxt.mine.attendance.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braritor.xxt.R;
import com.braritor.xxt.base.view.ClickableRecyclerAdapter;
import com.braritor.xxt.bean.AttendanceBean;

import java.util.List;

public class TecAttendAdapter extends ClickableRecyclerAdapter<TecAttendAdapter.TecAttendViewHolder> {
    private List<AttendanceBean> mApplyList;
    /**
     * These values are shared between getItemViewType, onCreateVH and the holder constructor,
     * which all compare against them.
     */
    private static int TYPE_HEADER = 0;
    private static int TYPE_CONTENT = 1;

    @Override
    public void onBindVH(TecAttendViewHolder holder, int position) {
        // Position 0 is skipped because header holders have no bound views. For example, position
        // 3 shows mApplyList.get(2).
        if (position != 0) {
            holder.mTvName.setText(mApplyList.get(position - 1).getStudentName());
            String sickOrigin = mApplyList.get(position - 1).getApplyDetail();
            holder.mTvReason.setText(sickOrigin);
        }
    }

    @Override
    public TecAttendViewHolder onCreateVH(ViewGroup parent, int viewType) {
        View view;
        TecAttendViewHolder viewHolder = null;
        // The inflated layout follows viewType, which getItemViewType derives from the position
        // alone.
        if (viewType == TYPE_CONTENT) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_attendance, parent, false);
            viewHolder = new TecAttendViewHolder(view, TYPE_CONTENT);
        } else if (viewType == TYPE_HEADER) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_attend_header, parent, false);
            viewHolder = new TecAttendViewHolder(view, TYPE_HEADER);
        }
        return viewHolder;
    }

    public TecAttendAdapter(List<AttendanceBean> applyBeanList) {
        mApplyList = applyBeanList;
    }


    @Override
    public int getItemViewType(int position) {
        // Only the first position is the header, whatever the list holds.
        return position == 0 ? TYPE_HEADER : TYPE_CONTENT;
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so an empty list still shows the header alone.
        return mApplyList.size() + 1;
    }

    public static class TecAttendViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.item_attendance_name)
        TextView mTvName;
        @Bind(R.id.item_attendance_reason)
        TextView mTvReason;
        @Bind(R.id.item_delete)
        Button mDeleteBu;

        public TecAttendViewHolder(View view, int type) {
            super(view);
            // Header holders skip binding because item_attend_header is a different layout from
            // item_attendance, so their fields stay null.
            if (type == TYPE_CONTENT)
                ButterKnife.bind(this, view);
        }
    }

}
