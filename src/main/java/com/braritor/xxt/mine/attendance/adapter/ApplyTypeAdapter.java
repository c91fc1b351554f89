/*
 * Shows a list of strings in a RecyclerView, one TextView row per string, each inflated from
 * item_sicktype. The ClickableRecyclerAdapter base calls onCreateVH and onBindVH. The holder's
 * constructor binds mickName through ButterKnife, so the field is set before any bind uses it.
 */
package com.braritor.xxt.mine.attendance.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braritor.xxt.R;
import com.braritor.xxt.base.view.ClickableRecyclerAdapter;

import java.util.List;

public class ApplyTypeAdapter extends ClickableRecyclerAdapter<ApplyTypeAdapter.ApplyTypeViewHolder> {
    /**
     * Kept by reference, not copied, so the caller's later edits show up once the adapter is
     * notified.
     */
    private List<String> mTypeList;

    public ApplyTypeAdapter(List<String> typeList) {
        mTypeList = typeList;
    }

    @Override
    public void onBindVH(ApplyTypeViewHolder holder, int position) {
        // The position indexes mTypeList directly because there is no header row, so position 0 is
        // the first string.
        holder.mickName.setText(mTypeList.get(position));
    }

    @Override
    public int getItemCount() {
        // The row count follows the list size, so an empty list shows no rows.
        return mTypeList.size();
    }

    @Override
    public ApplyTypeAdapter.ApplyTypeViewHolder onCreateVH(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sicktype, parent, false);
        ApplyTypeViewHolder applyTyopeViewHolder = new ApplyTypeViewHolder(view);
        return applyTyopeViewHolder;
    }

    public static class ApplyTypeViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.item_sick_name)
        TextView mickName;

        public ApplyTypeViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
