/*
 * Supplies an ExpandableListView with rows built from a list of GroupContactsBean: one group row
 * per bean and one child row per ContactsBean in that bean's contact list. Group rows show a class
 * or subject icon, the group name, a member count and an expand arrow. Child rows show the
 * contact's avatar and a display name. Every count and view call indexes straight into the same
 * list by position. One holder class serves both row kinds and fills only the fields that its
 * inflated layout has.
 */
package com.braritor.xxt.mine.message.teach.choose.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.braritor.xxt.R;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.contacts.dao.ContactsBean;
import com.braritor.xxt.common.image.CommonImageLoader;
import com.braritor.xxt.mine.message.teach.common.bean.GroupContactsBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Description: 通讯录ExpandableListView的adapter
 */

public class ContactExpandListViewAdapter extends BaseExpandableListAdapter {
    /**
     * This field holds the caller's own list object, so the caller's later changes to that list
     * are what the adapter reads. It must not be null, because every count and row call
     * dereferences it without a check.
     */
    private List<GroupContactsBean> mContactsGroupBeanList;
    // 学科、班级分组的图标
    private int[] mImages = {R.drawable.contact_group_subject,  R.drawable.contact_group_class};

    /**
     * 参数: 全部联系人信息的list <br>
     */
    public ContactExpandListViewAdapter(List<GroupContactsBean> contactsGroupBeanList){
        this.mContactsGroupBeanList = contactsGroupBeanList;

    }

    @Override
    public int getGroupCount() {
        return mContactsGroupBeanList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group's child count is the size of its contact list, so that list must be non-null; an
        // empty list gives a group with no child rows.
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

    /**
     * 父类item的实列化
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        ContactExpandListViewHolder holder;
        // On first inflation the holder is stored as the view's tag. ExpandableListView hands
        // recycled group views back only to this method, so the tag read in the else branch is a
        // holder whose group fields are filled.
        if (convertView == null) {
            holder = new ContactExpandListViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_contact_group_list, null);
            holder.mIvGroup = (ImageView) convertView.findViewById(R.id.contact_group_iv_image);
            holder.mTvGroupName = (TextView) convertView.findViewById(R.id.contact_group_tv_name);
            holder.mTvGroupNum = (TextView) convertView.findViewById(R.id.contact_group_tv_num);
            holder.mCbGroup = (CheckBox) convertView.findViewById(R.id.contact_group_cb);
            holder.mIvCollapseExpand = (ImageView)convertView.findViewById(R.id.contact_group_iv_ec);
            convertView.setTag(holder);
        } else {
            holder = (ContactExpandListViewHolder) convertView.getTag();
        }

        GroupContactsBean contactsBean = mContactsGroupBeanList.get(groupPosition);
        // The group name picks the icon. A name containing 班 gets mImages[1], the class icon, and
        // any other name gets mImages[0]. A null name would throw at the contains call.
        String groupName = contactsBean.getGroupName();

        //根据组名判断设置图片，是班级还是学科
        if (groupName.contains("班")) {
            holder.mIvGroup.setImageResource(mImages[1]);
        } else {
            holder.mIvGroup.setImageResource(mImages[0]);
        }
        //显示展开还是收起
        holder.mIvCollapseExpand.setVisibility(View.VISIBLE);
        //判断展开收起
        holder.setGroupExpand(isExpanded);
        // The expand state is copied into the holder and read straight back, so the arrow always
        // matches the isExpanded flag passed for this bind. Collapsed shows contact_group_collapse
        // and expanded shows contact_group_expand.
        if (!holder.isGroupExpand()) {
            holder.mIvCollapseExpand.setImageDrawable(context.getResources().getDrawable(R.drawable.contact_group_collapse));
        } else {
            holder.mIvCollapseExpand.setImageDrawable(context.getResources().getDrawable(R.drawable.contact_group_expand));
        }

        holder.mCbGroup.setVisibility(View.VISIBLE);
        holder.mTvGroupName.setText(groupName);
        int groupMemNum = contactsBean.getContactsList().size();
        // For a group whose contact list holds 3 entries, this shows 共3人.
        holder.mTvGroupNum.setText("共" + groupMemNum + "人");
        return convertView;
    }

    /**
     * 子类item实例化
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The contact is looked up by both positions before any view work, so an out-of-range
        // child position fails here.
        List<ContactsBean> tempList = mContactsGroupBeanList.get(groupPosition).getContactsList();
        ContactsBean bean = tempList.get(childPosition);
        Context context = parent.getContext();
        ContactExpandListViewHolder holder;
        if (convertView == null) {
            holder = new ContactExpandListViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_contact_child_list, null);
            // In child rows, mCbGroup and mCbChild both point at the same contact_child_cb
            // checkbox, so hiding mCbGroup further down hides this row's checkbox.
            holder.mCbGroup = (CheckBox) convertView.findViewById(R.id.contact_child_cb);
            holder.mIvChild = (CircleImageView) convertView.findViewById(R.id.contact_child_iv_image);
            holder.mTvChildName = (TextView) convertView.findViewById(R.id.contact_child_tv_name);
            holder.mTvChildNum = (TextView) convertView.findViewById(R.id.contact_child_tv_num);
            holder.mCbChild = (CheckBox) convertView.findViewById(R.id.contact_child_cb);
            convertView.setTag(holder);
        } else {
            holder = (ContactExpandListViewHolder) convertView.getTag();
        }
        //设置联系人头像
        CommonImageLoader.displayImage(AppConstant.HOST_URL + bean.getPicUrl(), holder.mIvChild, CommonImageLoader.DOUBLE_CACHE_OPTIONS);

        // An isTeacher value of "1" marks a teacher, shown as userName followed by the subject and
        // 老师 in brackets. For example, userName X and subject Y give X(Y老师). A userName of 客服 is
        // the exception and is shown alone. A null or any other isTeacher value shows the student
        // name. For teachers, userName must not be null, since equals is called on it.
        if(bean.getIsTeacher() != null) {
            if (bean.getIsTeacher().equals("1")) {
                if(bean.getUserName().equals("客服")){
                    holder.mTvChildName.setText("客服");
                }else {
                    holder.mTvChildName.setText(bean.getUserName() + "(" + bean.getSubject() + "老师)");
                }
            } else {
                holder.mTvChildName.setText(bean.getStudentName());
            }
        }
        else {
            holder.mTvChildName.setText(bean.getStudentName());
        }
        // The checkbox is hidden but keeps its space (INVISIBLE). The number view is removed from
        // layout (GONE) even though its text is still set to the phone.
        holder.mCbGroup.setVisibility(View.INVISIBLE);
        holder.mTvChildNum.setVisibility(View.GONE);
        holder.mTvChildNum.setText(bean.getPhone());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row is selectable, so the list's child-click callback fires for all of them.
        return true;
    }

    /**
     * One holder type serves both row kinds. Group binding fills the group icon, name, count,
     * checkbox and arrow. Child binding fills the avatar, name, number and checkbox. Fields
     * belonging to the other row kind stay null.
     */
    public class ContactExpandListViewHolder {
        private ImageView mIvGroup;
        private TextView mTvGroupName;
        private TextView mTvGroupNum;

        private CircleImageView mIvChild;
        private TextView mTvChildName;
        private TextView mTvChildNum;

        private CheckBox mCbChild;
        private CheckBox mCbGroup;

        private ImageView mIvCollapseExpand;
        /**
         * Set from isExpanded on every group bind and read straight back to choose the arrow
         * image.
         */
        private boolean isGroupExpand;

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

        public ImageView getIvCollapseExpand() {
            return mIvCollapseExpand;
        }

        public void setIvCollapseExpand(ImageView mIvCollapseExpand) {
            this.mIvCollapseExpand = mIvCollapseExpand;
        }
    }
}
