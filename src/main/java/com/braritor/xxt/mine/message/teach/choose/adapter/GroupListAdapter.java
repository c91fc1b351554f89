/*
 * A deprecated RecyclerView adapter that lists contact groups, each row showing an icon, the group
 * name and its member count. It picks a checked or unchecked row layout by asking the shared
 * SelectedManager whether the group is selected. Tapping a row's check box toggles that group in
 * SelectedManager, redraws the row and calls the CheckItemListener. Tapping the fold icon inserts
 * one row per member of that group directly below it. It uses a position-to-members map that is
 * built on the first fold. The adapter keeps the caller's list and changes it in place.
 */
package com.braritor.xxt.mine.message.teach.choose.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.braritor.xxt.R;
import com.braritor.xxt.base.view.ClickableRecyclerAdapter;
import com.braritor.xxt.common.contacts.dao.ContactsBean;
import com.braritor.xxt.mine.message.teach.choose.common.SelectedManager;
import com.braritor.xxt.mine.message.teach.common.bean.GroupContactsBean;

import java.util.List;

/**
 *
 * @deprecated  现用GroupAdapter
 */
@Deprecated
public class GroupListAdapter extends ClickableRecyclerAdapter<GroupListAdapter.GroupViewHolder> {
    public static final String TAG = GroupListAdapter.class.getSimpleName();

    /**
     * getItemViewType returns 0 for a group that SelectedManager reports selected and 1 otherwise,
     * and onCreateVH inflates the checked layout only for 0.
     */
    private static final int TYPE_CHECKED = 0;

    private static final int TYPE_UN_CHECKED = 1;
    private static final int TYPE_FOLD = 2;

    private List<GroupContactsBean> mGroupContactsList;

    private CheckItemListener mCheckItemListener;

    /**
     * Index 1 is used for groups whose name contains 班, index 0 for every other group.
     */
    private int[] mImages = new int[]{
            R.drawable.contact_group_subject,
            R.drawable.contact_group_class,
    };
    /**
     * Maps a row position to that group's member list, filled from the list as it stands on the
     * first fold; it is not rebuilt after the fold inserts rows.
     */
    private SparseArray<List<ContactsBean>> sparseArray;

    public GroupListAdapter(List<GroupContactsBean> data, CheckItemListener listener) {
        // The list is kept by reference, so rows added by the fold go into the caller's own list.
        mGroupContactsList = data;
        mCheckItemListener = listener;
    }
    private void generateMap() {
        sparseArray = new SparseArray<List<ContactsBean>>();
        for(int i=0;i<mGroupContactsList.size();i++){
            sparseArray.put(i,mGroupContactsList.get(i).getContactsList());
        }
    }
    @Override
    public void onBindVH(GroupViewHolder holder, int position) {
        GroupContactsBean bean = mGroupContactsList.get(position);
        // Groups with a null member list set nothing, so the recycled holder keeps what it last
        // showed. Example: a group named with 班 that has 3 members shows the class icon and 共3人.
        if (bean.getContactsList()!=null){
            String name = bean.getGroupName();
            int memberCount = bean.getContactsList().size();
            if (name.contains("班")){
                holder.icon.setImageResource(mImages[1]);
            }else {
                holder.icon.setImageResource(mImages[0]);
            }
            holder.name.setText(name);
            holder.num.setText("共" + memberCount + "人");
        }
    }

    @Override
    public GroupViewHolder onCreateVH(ViewGroup parent, int viewType) {
        if (viewType==TYPE_CHECKED){
            return new GroupViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chose_contact_group_checked, parent, false));
        }else{
            return new GroupViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chose_contact_group, parent, false));
        }

    }

    @Override
    public int getItemViewType(int position) {
        GroupContactsBean bean = mGroupContactsList.get(position);
        return SelectedManager.getInstance().isSelected(bean) ? TYPE_CHECKED : TYPE_UN_CHECKED;
    }

    @Override
    public int getItemCount() {
        return mGroupContactsList.size();
    }

    public class GroupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView ivCheck, icon;
        TextView name, num;
        ImageView fold;

        public GroupViewHolder(View itemView) {
            super(itemView);
            ivCheck = ((ImageView) itemView.findViewById(R.id.group_cb));
            name = ((TextView) itemView.findViewById(R.id.group_tv_name));
            num = ((TextView) itemView.findViewById(R.id.group_tv_num));
            icon = ((ImageView) itemView.findViewById(R.id.group_iv_image));
            fold = ((ImageView) itemView.findViewById(R.id.group_iv_fold));
            if (ivCheck != null) {
                ivCheck.setOnClickListener(this);
            }
            if (fold != null){
                fold.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.group_cb:
                    GroupContactsBean bean = mGroupContactsList.get(getAdapterPosition());
                    SelectedManager selectedManager = SelectedManager.getInstance();
                    // unSelect returns true only when the group was selected, so false leads to
                    // select. On that path unSelect has already removed the group's members from
                    // the contact list, and select adds them back.
                    if (!selectedManager.unSelect(bean)) {
                        selectedManager.select(bean);
                    }

                    // Redrawing the row makes getItemViewType run again, so the row swaps between
                    // the checked and unchecked layouts.
                    notifyItemChanged(getAdapterPosition());

                    mCheckItemListener.onClickItem();

                    break;
                case R.id.group_iv_fold:
                    if (sparseArray == null) {
                        generateMap();
                    }
                    // Each member becomes a group bean holding only the member's user name. Every
                    // bean is inserted at the index right after the tapped row, so the members
                    // appear in reverse order.
                    List<ContactsBean> dataList = sparseArray.get(getAdapterPosition());
                    for (int i=0;i<dataList.size();i++){
                        GroupContactsBean mBean = new GroupContactsBean(null,null,dataList.get(i).getUserName(),null);
                        mGroupContactsList.add(getAdapterPosition()+1,mBean);
                    }
                    notifyDataSetChanged();
                    notifyItemChanged(0);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * 当某个条目被勾选时的回调
     */
    public interface CheckItemListener {
        /**
         * Called after a check box tap has changed the group's selection.
         */
        void onClickItem();
    }
}
