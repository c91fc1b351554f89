/*
 * Shows a list of classes, each with a check icon, and lets the user select several by tapping
 * rows. The selected row positions live in one list that setSelectPosition replaces and
 * getSelectPosition returns, and taps change that same list in place. Each bound row carries its
 * position as a tag, and the adapter handles the click itself.
 */
package com.braritor.xxt.clazz.homework.upload;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.braritor.xxt.R;
import com.braritor.xxt.bean.Clazz;

import java.util.ArrayList;
import java.util.List;

public class HomeworkClassAdapter extends RecyclerView.Adapter<HomeworkClassAdapter.ViewHolder> implements View.OnClickListener {

    private List<Clazz> mClazzes;
    private List<Integer> mSelectPosition;
    private OnSelectedListener mListener;

    public HomeworkClassAdapter(List<Clazz> classes) {
        this.mClazzes = classes;
    }

    public void setOnSelectedListener(OnSelectedListener listener){
        this.mListener = listener;
    }

    /**
     * Keeps the caller's list, not a copy, so taps add to it and remove from it. Null is accepted
     * because binding creates an empty list.
     */
    public void setSelectPosition(List<Integer> selectPosition) {
        this.mSelectPosition = selectPosition;
        notifyDataSetChanged();
    }

    public List<Integer> getSelectPosition() {
        return mSelectPosition;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_homework_upload_select_clazzes, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvName.setText(mClazzes.get(position).getName());
        // onClick relies on this list existing, which holds because a row is bound before it can
        // be tapped.
        if (mSelectPosition == null) {
            mSelectPosition = new ArrayList<>();
        }
        holder.ivCheck.setImageResource(mSelectPosition.contains(position) ?
                R.drawable.checkbox_circle_orange_check : R.drawable.contacts_checkbox_normal);
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        // A null class list shows no rows.
        return mClazzes == null ? 0 : mClazzes.size();
    }

    @Override
    public void onClick(View v) {
        // Because position is an Integer, remove below calls remove(Object) and deletes the
        // matching value, not an index. For example, with [5, 2], tapping row 2 leaves [5].
        final Integer position = (Integer) v.getTag();
        final ImageView ivCheck = (ImageView) v.findViewById(R.id.homework_upload_select_clazz_iv_check);
        if (mSelectPosition.contains(position)) {
            mSelectPosition.remove(position);
            // Only the tapped row's icon is swapped, and no rows are rebound.
            ivCheck.setImageResource(R.drawable.contacts_checkbox_normal);
        } else {
            mSelectPosition.add(position);
            ivCheck.setImageResource(R.drawable.checkbox_circle_orange_check);
        }
        if (mListener != null){
            mListener.onSelect(position);
        }

    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvName;
        ImageView ivCheck;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.homework_upload_select_clazz_tv_name);
            ivCheck = (ImageView) itemView.findViewById(R.id.homework_upload_select_clazz_iv_check);
        }
    }

    public interface OnSelectedListener{
        void onSelect(int position);
    }
}
