/*
 * Supplies the entries of the chat input's extra panel to a RecyclerView, currently a picture item
 * and a camera item. The constructor fills two parallel lists, labels and drawable ids, at
 * matching indexes. onBindVH reads both lists at the bound position, and getItemCount counts only
 * the label list.
 */
package com.braritor.xxt.mine.bridge.chatroom.chatting.common.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.braritor.xxt.R;
import com.braritor.xxt.base.view.ClickableRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 输入框扩展区adapter
 */
public class ExtraContainerAdapter extends ClickableRecyclerAdapter<ExtraContainerAdapter.ExtraContainerViewHolder> {

    public static class ExtraContainerViewHolder extends RecyclerView.ViewHolder {

        ImageView ivPic;
        TextView tvType;

        public ExtraContainerViewHolder(View itemView) {
            super(itemView);

            ivPic = (ImageView) itemView.findViewById(R.id.input_iv_pic);
            tvType = (TextView) itemView.findViewById(R.id.input_tv_type);

        }
    }

    /**
     * Kept parallel to mIconList, so label i pairs with icon i. getItemCount reads only this list,
     * so a label added without an icon makes onBindVH throw IndexOutOfBoundsException.
     */
    private List<String> mExtraItemList = new ArrayList<>(2);
    private List<Integer> mIconList = new ArrayList<>(2);

    public ExtraContainerAdapter() {
        mExtraItemList.add("图片");
        mExtraItemList.add("拍照");

        mIconList.add(R.drawable.chatting_room_image_item);
        mIconList.add(R.drawable.chatting_room_camera);

    }

    @Override
    public void onBindVH(ExtraContainerViewHolder holder, int position) {
        holder.tvType.setText(mExtraItemList.get(position));
        holder.ivPic.setImageResource(mIconList.get(position));
    }

    @Override
    public ExtraContainerViewHolder onCreateVH(ViewGroup parent, int viewType) {
        // Inflates with a null root, so the layout_* attributes on the item layout's root are not
        // applied against the RecyclerView parent.
        ExtraContainerViewHolder extraContainerViewHolder = new ExtraContainerViewHolder(LayoutInflater.
                from(parent.getContext()).inflate(R.layout.item_rv_chatting_container, null));
        return extraContainerViewHolder;
    }

    @Override
    public int getItemCount() {
        return mExtraItemList.size();
    }


}
