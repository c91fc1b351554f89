/*
 * Shows each contact group as a RecyclerView row with an icon, a name and a member count, and lets
 * the row's check view add or remove the whole group from the shared SelectedManager selection.
 * The view type of each row is read from SelectedManager every time it is asked for, so checked
 * and unchecked groups use different layouts. A toggle updates the selection, calls
 * notifyItemChanged so the row is rebound with the other layout, then tells the listener. The fold
 * control inserts one row per group member below the tapped group, using a cache of member lists
 * keyed by position that is built on first use.
 */
package com.braritor.xxt.mine.message.teacher.chose.adapter;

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
import com.braritor.xxt.mine.message.teacher.chose.SelectedManager;
import com.braritor.xxt.mine.message.teacher.common.bean.GroupContactsBean;

import java.util.List;

@Deprecated
public class GroupListAdapter extends ClickableRecyclerAdapter<GroupListAdapter.GroupViewHolder> {
    public static final String TAG = GroupListAdapter.class.getSimpleName();
    private static final int TYPE_CHECKED = 0;
    private static final int TYPE_UN_CHECKED = 1;
    private static final int TYPE_FOLD = 2;
    /**
     * The caller's list object is kept, so rows inserted by the fold action also appear in the
     * caller's list.
     */
    private List<GroupContactsBean> mGroupContactsList;
    private CheckItemListener mCheckItemListener;
    /**
     * Maps adapter position to that group's member list. generateMap builds it on the first fold
     * click and nothing rebuilds it, so its keys reflect the row order at that moment.
     */
    private SparseArray<List<ContactsBean>> sparseArray;
    /**
     * onBindVH uses index 1 for groups whose name marks a class and index 0 for every other group.
     */
    private int mImages [] = new int[] {R.drawable.contact_group_subject,
            R.drawable.contact_group_class};

    public GroupListAdapter(List<GroupContactsBean> groupContactsList,
                            CheckItemListener checkItemListener) {
        mGroupContactsList = groupContactsList;
        mCheckItemListener = checkItemListener;
    }

    /**
     * Called after each check toggle, so the host can react to the changed selection.
     */
    public interface CheckItemListener {
        void onClickItem();
    }

    /**
     * 生成map集合
     */
    private void generateMap() {
        // Key i holds the member list of the group at index i. For example, groups [A with 3
        // members, B with 5] give {0 → A's 3, 1 → B's 5}, and null member lists are stored as they
        // are.
        sparseArray = new SparseArray<>();
        for (int i = 0; i < mGroupContactsList.size(); i++) {
            sparseArray.put(i, mGroupContactsList.get(i).getContactsList());
        }
    }

    @Override
    public void onBindVH(final GroupListAdapter.GroupViewHolder holder, int position) {
        GroupContactsBean groupContactsBean = mGroupContactsList.get(position);
        // Name, icon and count are filled in only when the group has a member list.
        if (groupContactsBean.getContactsList() != null) {
            String name = groupContactsBean.getGroupName();
            int num = groupContactsBean.getContactsList().size();
            //判断是否是班级，图标不一样
            if (name.contains("班")) {
                holder.icon.setImageResource(mImages[1]);
            } else {
                holder.icon.setImageResource(mImages[0]);
            }
            holder.name.setText(name);
            holder.num.setText("共" + num + "人");
        }
    }

    @Override
    public GroupViewHolder onCreateVH(ViewGroup parent, int viewType) {
        // Only TYPE_CHECKED gets the checked layout; any other type, including TYPE_UN_CHECKED,
        // inflates the plain group layout.
        if (viewType == TYPE_CHECKED) {
            return new GroupViewHolder(
                    LayoutInflater.from(parent.getContext())
                                  .inflate(R.layout.item_chose_contact_group_checked, parent, false));
        } else {
            return new GroupViewHolder(
                    LayoutInflater.from(parent.getContext())
                                  .inflate(R.layout.item_chose_contact_group, parent, false));
        }

    }

    @Override
    public int getItemViewType(int position) {
        GroupContactsBean groupContactsBean = mGroupContactsList.get(position);
        // Asking SelectedManager on every call makes the row type follow the current selection, so
        // after a toggle RecyclerView picks the other layout.
        if (SelectedManager.getInstance().isSelected(groupContactsBean)) {
            return TYPE_CHECKED;
        } else {
            return TYPE_UN_CHECKED;
        }
    }

    @Override
    public int getItemCount() {
        return mGroupContactsList.size();
    }

    public class GroupViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        ImageView ivCheck;
        TextView name;
        TextView num;
        ImageView icon;
        ImageView fold;

        public GroupViewHolder(View itemView) {
            super(itemView);
            // A layout may lack some of these views, so findViewById can return null; only the
            // check and fold views that exist get the click listener.
            ivCheck = (ImageView) itemView.findViewById(R.id.group_cb);
            name = (TextView) itemView.findViewById(R.id.group_tv_name);
            num = (TextView) itemView.findViewById(R.id.group_tv_num);
            icon = (ImageView) itemView.findViewById(R.id.group_iv_image);
            fold = (ImageView) itemView.findViewById(R.id.group_iv_fold);
            if (ivCheck != null) {
                ivCheck.setOnClickListener(this);
            }
            if (fold != null) {
                fold.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.group_cb:
                    // getAdapterPosition gives the row's current place in the list, which still
                    // holds after earlier inserts.
                    GroupContactsBean groupContactsBean = mGroupContactsList.get(getAdapterPosition());
                    SelectedManager selectedManager = SelectedManager.getInstance();
                    if (selectedManager.isSelected(groupContactsBean)) {
                        selectedManager.unSelect(groupContactsBean);
                    } else {
                        selectedManager.select(groupContactsBean);
                    }
                    // Rebinding makes getItemViewType run again, swapping the row between the
                    // checked and unchecked layouts.
                    notifyItemChanged(getAdapterPosition());
                    mCheckItemListener.onClickItem();//个数改变的时候更新一下
                    break;
                case R.id.group_iv_fold:
                    // The cache is built once, from the list order at the first fold.
                    if (sparseArray == null) {
                        generateMap();
                    }
                    List<ContactsBean> childList = sparseArray.get(getAdapterPosition());
                    // Each member becomes a GroupContactsBean carrying only the user name,
                    // inserted at position + 1. Because every insert goes to the same slot,
                    // members end up below the group in reverse order: members [x, y] yield group,
                    // y, x.
                    for (int i = 0; i < childList.size(); i++) {
                        GroupContactsBean groupContactsBean2 = new GroupContactsBean(null, null,
                                childList.get(i).getUserName(), null);
                        mGroupContactsList.add(getAdapterPosition() + 1,
                                groupContactsBean2);
                    }
                    notifyDataSetChanged();
                    notifyItemChanged(0);
                    break;
            }
        }
    }
}
