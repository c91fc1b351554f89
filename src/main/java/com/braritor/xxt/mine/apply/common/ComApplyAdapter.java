/*
 * Binds a list of ApplyBean to item_apply_common rows, and the teacher flag changes how each row
 * shows the leave type. In teacher mode the line view is hidden and tvType is left unset. In
 * parent mode the type is written to tvType. Every row shows the name, details and time, plus an
 * image picked from the apply status. The adapter holds the caller's list by reference, and
 * refresh swaps in a new list and redraws every row.
 */
package com.braritor.xxt.mine.apply.common;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braritor.xxt.R;
import com.braritor.xxt.base.view.ClickableRecyclerAdapter;
import com.braritor.xxt.bean.ApplyBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 通用的列表Adapter
 *
 */

public class ComApplyAdapter extends ClickableRecyclerAdapter<ComApplyAdapter.ComApplyViewHolder> {


    /**
     * The caller's list is stored as given, so getItemCount and onBindVH read it directly and it
     * must not be null.
     */
    private List<ApplyBean> mApplyList;

    private boolean mIsTeacher;

    public ComApplyAdapter(List<ApplyBean> list){
        // Defaults to parent mode.
        this(list, false);
    }

    public ComApplyAdapter(List<ApplyBean> list, boolean isTeacher){
        mApplyList = list;
        mIsTeacher = isTeacher;
    }


    @Override
    public ComApplyViewHolder onCreateVH(ViewGroup parent, int viewType) {
        // Passing parent gives the row its layout params, while false leaves attaching it to the
        // RecyclerView.
        return new ComApplyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_apply_common, parent, false));
    }

    @Override
    public void onBindVH(ComApplyViewHolder holder, int position) {
        ApplyBean bean = mApplyList.get(position);

        holder.tvStudentName.setText(bean.getStudentName());
        Log.d("家长端请假条", bean.getStudentName());
        // Teacher rows hide the separator and never set tvType, so it keeps whatever the layout
        // holds.
        if (mIsTeacher) {
            holder.tvLine.setVisibility(View.GONE);
        } else {
            holder.tvType.setText(bean.getApplyType());
        }
        // The type is prefixed in brackets: type "Sick" and details "Fever" show "(Sick)Fever".
        holder.tvDetails.setText("(" + bean.getApplyType() + ")" + bean.getApplyDetails());

        holder.tvTime.setText(bean.getApplyTime());
        //　请假条下方图片显示状态
        int resourceId = R.drawable.apply_leave_waiting;
        // getApplyStatus is unboxed here, so every bean must carry a non-null status.
        int applyStatus = bean.getApplyStatus();
        if (applyStatus == ApplyConstant.APPLY_STATUS_WAIT) {
            resourceId = R.drawable.apply_leave_waiting;
        } else if (applyStatus == ApplyConstant.APPLY_STATUS_DISAGREE) {
            resourceId = R.drawable.apply_leave_disagree;

        }
        else if (applyStatus ==  ApplyConstant.APPLY_STATUS_AGREE){
            resourceId = R.drawable.apply_leave_agree;

        }
        // The status image is shown in the avatar view.
        holder.civAvatar.setImageResource(resourceId);
    }

    @Override
    public int getItemCount() {
        return mApplyList.size();
    }

    public void refresh(List<ApplyBean> list){
        mApplyList = list;
        // notifyDataSetChanged rebinds all rows, with no per-item change animation.
        notifyDataSetChanged();
    }


    /**
     * Looks up the row's views once per inflated row, so onBindVH only sets values.
     */
    public static class ComApplyViewHolder extends RecyclerView.ViewHolder{

        TextView tvStudentName, tvLine, tvType, tvDetails, tvTime;
        CircleImageView civAvatar;

        public ComApplyViewHolder(View itemView) {
            super(itemView);
            civAvatar = (CircleImageView) itemView.findViewById(R.id.apply_civ_avatar);
            tvStudentName = (TextView) itemView.findViewById(R.id.apply_tv_student_name);
            tvLine = (TextView) itemView.findViewById(R.id.apply_tv_line);
            tvTime = (TextView) itemView.findViewById(R.id.apply_tv_time);
            tvType = (TextView) itemView.findViewById(R.id.apply_tv_type);
            tvDetails = (TextView) itemView.findViewById(R.id.apply_tv_details);
        }
    }


}
