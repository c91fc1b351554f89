/*
 * Shows a fixed list of contact groups, one RecyclerView row each, with a name and an icon
 * drawable. The two lists given to the constructor are parallel by index. The row count comes from
 * the name list, so the resource id list must be at least as long.
 */
package com.braritor.xxt.mine.bridge.contacts.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.braritor.xxt.R;
import com.braritor.xxt.base.view.ClickableRecyclerAdapter;
import com.braritor.xxt.base.view.SimpleViewHolder;

import java.util.List;

/**
 * 通讯录的适配器
 */

public class GroupAdapter extends ClickableRecyclerAdapter<SimpleViewHolder> {
    private List<String> mGroupNameList;
    private List<Integer> mRestIdList;

    public GroupAdapter(List<String> groupNameList, List<Integer> resIdList) {
        this.mGroupNameList = groupNameList;
        this.mRestIdList = resIdList;
    }

    @Override
    public void onBindVH(SimpleViewHolder holder, int position) {
        holder.setText(R.id.group_tv_name, mGroupNameList.get(position));
        ImageView iv = (ImageView) holder.getView(R.id.group_iv_photo);
        // Each entry of the id list is used directly as a drawable resource id for the row at the
        // same index.
        iv.setImageResource(mRestIdList.get(position));
    }

    @Override
    public SimpleViewHolder onCreateVH(ViewGroup parent, int viewType) {
        return new SimpleViewHolder(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_tv_group, parent, false));
    }

    @Override
    public int getItemCount() {
        return mGroupNameList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }
}
