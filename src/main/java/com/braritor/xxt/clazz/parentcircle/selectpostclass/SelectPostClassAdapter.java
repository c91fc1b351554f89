/*
 * Shows one row per class name with a checkbox and keeps the checked names in its own list,
 * separate from the presenter's map. Binding sets each checkbox from that list, so any notify call
 * redraws rows from it. A tap updates the list first, then reports the new state and the row
 * position to the listener. onCheckAll replaces the list wholesale without notifying, so the
 * caller must refresh.
 */
package com.braritor.xxt.clazz.parentcircle.selectpostclass;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.braritor.xxt.R;
import com.braritor.xxt.base.view.ClickableRecyclerAdapter;
import com.braritor.xxt.clazz.parentcircle.common.view.PCommonViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 *     选择发送班级列表的Adapter
 * </p>
 */
public class SelectPostClassAdapter extends ClickableRecyclerAdapter<SelectPostClassAdapter.ChooseClassViewHolder> {
    private List<String> mClazzList;
    /**
     * Holds names, not positions; contains and remove compare by equals, so two classes with the
     * same name share one check state.
     */
    private List<String> mCheckList;
    private OnCheckboxCheckedListener mListener;

    public SelectPostClassAdapter(List<String> clazzList) {
        // Stored by reference, so names added to the caller's list later appear after the next
        // notify.
        mClazzList=clazzList;
        mCheckList = new ArrayList<>();
    }

    public void setOnCheckboxCheckedListener(OnCheckboxCheckedListener listener) {
        mListener = listener;
    }

    @Override
    public void onBindVH(ChooseClassViewHolder holder, int position) {
        initView(holder, position);
        initListener(holder, position);
    }

    private void initView(ChooseClassViewHolder holder, int position) {
        holder.mCbClazz.setChecked(mCheckList.contains(mClazzList.get(position)));
        holder.mTvClazz.setText(mClazzList.get(position));
    }

    private void initListener(final ChooseClassViewHolder holder, final int position) {
        // A click listener is used rather than a checked-change listener, so the setChecked call
        // in initView during binding never fires this handler.
        holder.mCbClazz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The CheckBox has already toggled itself when onClick runs, so isChecked gives
                // the new state.
                if (holder.mCbClazz.isChecked()) {
                    mCheckList.add(mClazzList.get(position));
                } else {
                    mCheckList.remove(mClazzList.get(position));
                }
                if (mListener != null) {
                    // Reports the position captured when this row was last bound; the presenter
                    // uses it to look up the class's id.
                    mListener.onCheck(holder.mCbClazz.isChecked(), position);
                }
            }
        });
    }

    void onCheckAll(boolean isCheckAll) {
        if (isCheckAll) {
            // Clearing first keeps each name from being added twice when select-all is pressed
            // again.
            mCheckList.clear();
            mCheckList.addAll(mClazzList);
        } else {
            mCheckList.clear();
        }
    }

    @Override
    public ChooseClassViewHolder onCreateVH(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_parent_circle_choose_class, parent, false);

        return new ChooseClassViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // The row count follows the shared name list, which stays empty until the presenter has
        // loaded the classes.
        return mClazzList.size();
    }

    public interface OnCheckboxCheckedListener {
        void onCheck(boolean isCheck, int position);
    }

    static class ChooseClassViewHolder extends PCommonViewHolder {
        TextView mTvClazz;
        CheckBox mCbClazz;

        public ChooseClassViewHolder(View itemView) {
            super(itemView);
            mTvClazz = getTextView(R.id.item_parent_circle_choose_clazz_tv);
            mCbClazz = getCheckBox(R.id.item_parent_circle_choose_clazz_cb);
        }

    }
}
