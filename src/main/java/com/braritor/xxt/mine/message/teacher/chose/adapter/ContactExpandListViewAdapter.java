/*
 * Feeds an ExpandableListView from a list of GroupContactsBean. Each group row shows a type icon,
 * the group name, a member count and an expand arrow, and each child row shows one ContactsBean's
 * avatar and display name. getGroupCount and getChildrenCount read sizes straight from the shared
 * list, and both view methods index the same list by position, so the list must not change between
 * the counts the list view reads and the binds that follow. Group and child rows reuse a recycled
 * view through a ContactExpandListViewHolder kept in the view's tag, and each row fills only the
 * holder fields its own layout has.
 */
package com.braritor.xxt.mine.message.teacher.chose.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.braritor.xxt.R;
import com.braritor.xxt.common.image.CommonImageLoader;
import com.braritor.xxt.common.contacts.dao.ContactsBean;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.mine.message.teacher.common.bean.GroupContactsBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 可扩展控件适配器
 *
 *
 */
public class ContactExpandListViewAdapter extends BaseExpandableListAdapter {

    /**
     * Held by reference, so changes the caller makes to this list show up on the next layout.
     * Every group must return a non-null contacts list, because both sizes and rows are read from
     * it.
     */
    private List<GroupContactsBean> mContactsGroupBeanList;
    /**
     * Index 1 is used for groups whose name contains 班, and index 0 for all other groups; see
     * getGroupView.
     */
    private int[] mImages = {R.drawable.contact_group_subject, R.drawable.contact_group_class};

    public ContactExpandListViewAdapter(List<GroupContactsBean> list) {
        mContactsGroupBeanList = list;
    }

    @Override
    public int getGroupCount() {
        return mContactsGroupBeanList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The child count comes from the group's contacts list, so a group with an empty list
        // expands to no rows.
        return mContactsGroupBeanList.get(groupPosition).getContactsList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        ContactExpandListViewHolder holder;
        Context context = parent.getContext();
        // A view is inflated only when the list view has none to recycle. The holder caches the
        // view lookups so that later binds skip findViewById.
        if (convertView == null) {
            holder = new ContactExpandListViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_contact_group_list, null);
            holder.mIvGroup = (ImageView) convertView.findViewById(R.id.contact_group_iv_image);
            holder.mTvGroupName = (TextView) convertView.findViewById(R.id.contact_group_tv_name);
            holder.mTvGroupNum = (TextView) convertView.findViewById(R.id.contact_group_tv_num);
            holder.mCbGroup = (CheckBox) convertView.findViewById(R.id.contact_group_cb);
            holder.mIvCollapseExpand = (ImageView) convertView.findViewById(R.id.contact_group_iv_ec);
            convertView.setTag(holder);
        } else {
            holder = (ContactExpandListViewHolder) convertView.getTag();
        }

        GroupContactsBean bean = mContactsGroupBeanList.get(groupPosition);
        String groupName = bean.getGroupName();
        // groupName must be non-null, since contains is called on it. A name containing 班 gets the
        // contact_group_class drawable and any other name gets contact_group_subject.
        if (groupName.contains("班")) {
            holder.mIvGroup.setImageResource(mImages[1]);
        } else {
            holder.mIvGroup.setImageResource(mImages[0]);
        }
        // The arrow and checkbox visibility is reset on each bind rather than left to the recycled
        // view's earlier state.
        holder.mIvCollapseExpand.setVisibility(View.VISIBLE);
        // The holder's flag is synced from the isExpanded argument on every bind, and the
        // arrow follows it.
        holder.setGroupExpand(isExpanded);
        if (!holder.isGroupExpand()) {
            holder.mIvCollapseExpand.setImageDrawable(context.getResources().getDrawable(R.drawable.contact_group_collapse));
        } else {
            holder.mIvCollapseExpand.setImageDrawable(context.getResources().getDrawable(R.drawable.contact_group_expand));
        }
        holder.mCbGroup.setVisibility(View.VISIBLE);
        holder.mTvGroupName.setText(groupName);
        // The count is the list size at bind time; for example, 12 contacts renders as 共12人.
        int groupMemNum = bean.getContactsList().size();
        holder.mTvGroupNum.setText("共" + groupMemNum + "人");
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        ContactExpandListViewHolder holder;
        // childPosition must be below getChildrenCount for this group, or get throws before any
        // view work is done.
        List<ContactsBean> tempList = mContactsGroupBeanList.get(groupPosition).getContactsList();
        ContactsBean bean = tempList.get(childPosition);
        Context context = parent.getContext();
        // mCbGroup and mCbChild are both bound to contact_child_cb, so in this layout they name
        // the same checkbox.
        if (convertView == null) {
            holder = new ContactExpandListViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_contact_child_list, null);
            holder.mCbGroup = (CheckBox) convertView.findViewById(R.id.contact_child_cb);
            holder.mIvChild = (CircleImageView) convertView.findViewById(R.id.contact_child_iv_image);
            holder.mTvChildName = (TextView) convertView.findViewById(R.id.contact_child_tv_name);
            holder.mTvChildNum = (TextView) convertView.findViewById(R.id.contact_child_tv_num);
            holder.mCbChild = (CheckBox) convertView.findViewById(R.id.contact_child_cb);
            holder.mTVHead = (TextView) convertView.findViewById(R.id.contact_child_tv_header);
            convertView.setTag(holder);
        } else {
            holder = (ContactExpandListViewHolder) convertView.getTag();
        }
        // The avatar URL is HOST_URL followed by the bean's picUrl, loaded through the shared
        // loader with its double-cache options.
        CommonImageLoader.displayImage(AppConstant.HOST_URL + bean.getPicUrl(), holder.mIvChild, CommonImageLoader.DOUBLE_CACHE_OPTIONS);
        // Teacher rows, where isTeacher equals "1", show userName with the subject; for example,
        // userName A and subject B give A(B老师), and a userName of 客服 is shown alone. Every other
        // row, including one with a null isTeacher, shows studentName. getUserName must be
        // non-null for teacher rows.
        if (bean.getIsTeacher() != null && bean.getIsTeacher().equals("1")) {
            if (bean.getUserName().equals("客服")) {
                holder.mTvChildName.setText("客服");
            } else {
                holder.mTvChildName.setText(bean.getUserName() + "(" + bean.getSubject() + "老师" + ")");
            }
        } else {
            holder.mTvChildName.setText(bean.getStudentName());
        }
        // Because mCbGroup is the child layout's checkbox, this hides the checkbox on every child
        // row; the header and number views are hidden as well.
        holder.mCbGroup.setVisibility(View.INVISIBLE);
        holder.mTVHead.setVisibility(View.GONE);
        holder.mTvChildNum.setVisibility(View.GONE);
        // The phone text is still set although its view is gone, so it is held in the view but not
        // displayed.
        holder.mTvChildNum.setText(bean.getPhone());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Shared by group and child rows. A group view fills mIvGroup, mTvGroupName, mTvGroupNum,
     * mCbGroup and mIvCollapseExpand, while a child view fills the child fields plus mCbGroup, so
     * the fields that belong to the other layout stay null.
     */
    public class ContactExpandListViewHolder {
        /**
         * Mirrors the isExpanded argument of the last getGroupView call on this holder.
         */
        private boolean isGroupExpand;
        private ImageView mIvGroup;
        private TextView mTvGroupName;
        private TextView mTvGroupNum;
        private CircleImageView mIvChild;
        private TextView mTvChildName;
        private TextView mTvChildNum;
        private CheckBox mCbChild;
        private CheckBox mCbGroup;
        private TextView mTVHead;
        private ImageView mIvCollapseExpand;

        public boolean isGroupExpand() {
            return isGroupExpand;
        }

        public void setGroupExpand(boolean groupExpand) {
            isGroupExpand = groupExpand;
        }

        public ImageView getIvGroup() {
            return mIvGroup;
        }

        public void setIvGroup(ImageView mIvGroup) {
            this.mIvGroup = mIvGroup;
        }

        public TextView getTvGroupName() {
            return mTvGroupName;
        }

        public void setTvGroupName(TextView mTvGroupName) {
            this.mTvGroupName = mTvGroupName;
        }

        public TextView getTvGroupNum() {
            return mTvGroupNum;
        }

        public void setTvGroupNum(TextView mTvGroupNum) {
            this.mTvGroupNum = mTvGroupNum;
        }

        public CircleImageView getIvChild() {
            return mIvChild;
        }

        public void setIvChild(CircleImageView mIvChild) {
            this.mIvChild = mIvChild;
        }

        public TextView getTvChildName() {
            return mTvChildName;
        }

        public void setTvChildName(TextView mTvChildName) {
            this.mTvChildName = mTvChildName;
        }

        public TextView getTvChildNum() {
            return mTvChildNum;
        }

        public void setTvChildNum(TextView mTvChildNum) {
            this.mTvChildNum = mTvChildNum;
        }

        public CheckBox getCbChild() {
            return mCbChild;
        }

        public void setCbChild(CheckBox mCbChild) {
            this.mCbChild = mCbChild;
        }

        public CheckBox getCbGroup() {
            return mCbGroup;
        }

        public void setCbGroup(CheckBox mCbGroup) {
            this.mCbGroup = mCbGroup;
        }

        public TextView getTVHead() {
            return mTVHead;
        }

        public void setTVHead(TextView mLlHead) {
            this.mTVHead = mLlHead;
        }

        public ImageView getIvCollapseExpand() {
            return mIvCollapseExpand;
        }

        public void setIvCollapseExpand(ImageView mIvCollapseExpand) {
            this.mIvCollapseExpand = mIvCollapseExpand;
        }
    }
}
