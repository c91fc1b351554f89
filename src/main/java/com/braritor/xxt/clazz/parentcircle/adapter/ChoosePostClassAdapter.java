/*
 * Shows class names in a RecyclerView with one check box each; a box is checked when its name is
 * in the check list passed in. Clicking a box posts a CheckBoxUpdateEvent carrying that row's name
 * through the app's own EventBus. The adapter never edits the check list itself, so the displayed
 * state follows whoever changes that list and asks for a rebind.
 */
package com.braritor.xxt.clazz.parentCircle.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.braritor.xxt.R;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.base.view.ClickableAdapter;
import com.braritor.xxt.clazz.parentCircle.event.CheckBoxUpdateEvent;

import java.util.List;

/**
 * @简介 发帖班级列表适配器
 */
public class ChoosePostClassAdapter extends ClickableAdapter<ChoosePostClassAdapter.ChooseClassViewHolder> {

    private Context mContext;
    private List<String> mClazzList;
    private List<String> mCheckList;

    /**
     * Both lists are kept by reference, so changes the caller makes later show up at the next
     * bind.
     */
    public ChoosePostClassAdapter(Context context, List<String> classList, List<String> checkList) {
        mContext = context;
        mClazzList = classList;
        mCheckList = checkList;
    }

    @Override
    public ChooseClassViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the RecyclerView without attaching, so the item root keeps its layout
        // params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_parent_circle_choose_class, parent, false);
        ChooseClassViewHolder viewHolder = new ChooseClassViewHolder(view);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return mClazzList.size();
    }

    @Override
    public void onBindVH(ChooseClassViewHolder holder, final int position) {
        //初始化班级选择状况
        holder.mClazzCb.setChecked(mCheckList.contains(mClazzList.get(position)));
        //设置班级名字
        holder.mClazzTv.setText(mClazzList.get(position));
        //设置选择监听
        holder.mClazzCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //发送选择改变的监听
                EventBus.getInstance().post(new CheckBoxUpdateEvent(mClazzList.get(position)));
            }
        });
    }

    static class ChooseClassViewHolder extends RecyclerView.ViewHolder {
        TextView mClazzTv;
        CheckBox mClazzCb;

        public ChooseClassViewHolder(View itemView) {
            super(itemView);
            mClazzTv = (TextView) itemView.findViewById(R.id.item_parent_circle_choose_clazz_tv);
            mClazzCb = (CheckBox) itemView.findViewById(R.id.item_parent_circle_choose_clazz_cb);

        }
    }
}
