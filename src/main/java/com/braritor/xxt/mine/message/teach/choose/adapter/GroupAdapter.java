/*
 * Drives a two-level RecyclerView of contact groups through the thoughtbot
 * ExpandableRecyclerViewAdapter. Groups are GroupContactsBean items, and children are the
 * ContactsBean entries of each group's contact list. Binding stores a row kind and positions as
 * keyed view tags. The single onClick reads those tags back to toggle selection in the
 * SelectedManager singleton, repaint the clicked check image and notify the CheckItemListener.
 * Separately, mExpandedArray keeps a per-group expanded flag that header clicks toggle and group
 * binds read, so the fold arrow matches the user's last click.
 */
package com.braritor.xxt.mine.message.teach.choose.adapter;

import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evsatro.mothership.android.Log;
import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.models.ExpandableListPosition;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;
import com.braritor.xxt.R;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.contacts.dao.ContactsBean;
import com.braritor.xxt.common.image.CommonImageLoader;
import com.braritor.xxt.mine.message.teach.choose.common.SelectedManager;
import com.braritor.xxt.mine.message.teach.common.bean.GroupContactsBean;

import java.util.List;

/**
 * Description: 联系人分组的adapter <br>
 */

public class GroupAdapter extends ExpandableRecyclerViewAdapter<GroupAdapter.ParentViewHolder, GroupAdapter.ChildHolder> implements View.OnClickListener {
    public static final String TAG = GroupAdapter.class.getSimpleName();

    private List<GroupContactsBean> mGroupContactsList;
    /**
     * Index 0 is the icon for department groups; index 1 is used for every other type.
     */
    private int[] mImages = {R.drawable.contact_group_subject, R.drawable.contact_group_class};

    /**
     * These are keys for the view tags set at bind time and read in onClick. View.setTag(int,
     * Object) rejects keys whose top byte is below 2, and these keys have top bytes 0x11, 0x33 and
     * 0x22.
     */
    private static final int KEY_ITEM_TYPE = 0x11111111;
    private static final int KEY_CHILD_POSITION = 0x33333333;
    private static final int TYPE_CHILD = 1;
    private static final int TYPE_GROUP = 2;
    private static final int KEY_GROUP_POSITION = 0x22222222;

    /**
     * Expanded flag per group position, absent until that group's header is first clicked. Because
     * it is keyed by position, a flag follows a position rather than a group if the list order
     * changes.
     */
    private ArrayMap<Integer, Boolean> mExpandedArray;
    /**
     * UI 监听接口
     */
    public interface CheckItemListener {
        void onClickItem();
    }

    /**
     * May be null; onClick checks it before each call.
     */
    private CheckItemListener mCheckItemListener;

    /**
     * The same list is passed to the base class and kept here, so group indexes from the library
     * index straight into mGroupContactsList.
     */
    public GroupAdapter(List<GroupContactsBean> groups, CheckItemListener checkItemListener) {
        super(groups);
        this.mGroupContactsList = groups;
        this.mCheckItemListener = checkItemListener;
        mExpandedArray = new ArrayMap<>();
    }

    @Override
    public ParentViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        return new ParentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chose_contact_group, parent, false));
    }

    @Override
    public ChildHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new ChildHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chose_contact_group_member, parent, false));
    }

    @Override
    public void onBindChildViewHolder(ChildHolder holder, int flatPosition, ExpandableGroup group, int childIndex) {
        // The flat adapter position is turned into a group index. That index is stored on the row
        // view together with the row kind and child index, so onClick can find this contact again.
        ExpandableListPosition listPos = expandableList.getUnflattenedPosition(flatPosition);
        int groupPos = listPos.groupPos;
        //set tag
        holder.itemView.setTag(KEY_ITEM_TYPE,TYPE_CHILD);
        holder.itemView.setTag(KEY_GROUP_POSITION,groupPos);
        holder.itemView.setTag(KEY_CHILD_POSITION, childIndex);

        // 获取相应组信息
        GroupContactsBean groupBean = mGroupContactsList.get(groupPos);

        // 获取孩子信息
        ContactsBean contactsBean = groupBean.getContactsList().get(childIndex);

        // The library's group object is cast to GroupContactsBean only to read its type, which
        // decides whether the row shows userName or studentName.
        GroupContactsBean groupContactsBean = (GroupContactsBean) group;
        //组的类型判定使用
        String groupType = groupContactsBean.getType();

        // 设置item
        holder.bindData(contactsBean,groupType);

        // 设置勾选选中
        SelectedManager selectedManager = SelectedManager.getInstance();

        // The check image is set from SelectedManager on every bind, so a recycled row never keeps
        // the previous contact's check state.
        if(selectedManager.isSelected(contactsBean)){
            holder.ivCheck.setImageResource(R.drawable.contact_group_cb_check);
        }else{
            holder.ivCheck.setImageResource(R.drawable.contact_group_cb_normal);
        }

        // 设置监听
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public void onBindGroupViewHolder(ParentViewHolder holder, int flatPosition, ExpandableGroup group) {
        // 设置item
        holder.bindData(group);

        // 获取当前组的group position
        ExpandableListPosition listPos = expandableList.getUnflattenedPosition(flatPosition);
        int groupPos = listPos.groupPos;

        // Only the check image carries the tags and this adapter's listener. Clicks elsewhere on
        // the group row go to ParentViewHolder.onClick, which handles expanding and collapsing.
        holder.ivCheck.setTag(KEY_ITEM_TYPE,TYPE_GROUP);
        holder.ivCheck.setTag(KEY_GROUP_POSITION, groupPos);

        // 获取相应组信息
        GroupContactsBean groupBean = mGroupContactsList.get(groupPos);

        SelectedManager selectedManager = SelectedManager.getInstance();
        // 设置勾选选中
        if(selectedManager.isSelected(groupBean)){
            holder.ivCheck.setImageResource(R.drawable.contact_group_cb_check);
        }else{
            holder.ivCheck.setImageResource(R.drawable.contact_group_cb_normal);
        }

        // 设置ivCheck点击事件
        holder.ivCheck.setOnClickListener(this);

        // 设置箭头显示
        if(isExpandedGroup(groupPos)){
            // The arrow follows mExpandedArray: item_msg_fold when the stored flag is true, and
            // item_msg_un_fold when it is false or was never set.
            holder.fold.setImageResource(R.drawable.item_msg_fold);
        }else{
            holder.fold.setImageResource(R.drawable.item_msg_un_fold);
        }

    }

    /**
     * 子项/组项点击事件
     * @param v
     */
    @Override
    public void onClick(View v) {
        // 获取上次设置的item type
        int type = (int) v.getTag(KEY_ITEM_TYPE);
        SelectedManager selectedManager = SelectedManager.getInstance();
        // Both row kinds store KEY_GROUP_POSITION, so it is read once before the switch.
        int groupPosition = (int) v.getTag(KEY_GROUP_POSITION);

        switch (type) {
            case TYPE_CHILD:
                // 获取小孩的pos
                int childPosition = (int) v.getTag(KEY_CHILD_POSITION);
                ContactsBean contactsBean = mGroupContactsList.get(groupPosition).getContactsList().get(childPosition);

                // child_cb inside the clicked row is the image that gets repainted. The result of
                // unSelect picks the branch: true shows the row unchecked, and false selects the
                // contact and shows it checked.
                ImageView ivCheck = (ImageView) v.findViewById(R.id.child_cb);

                // 未选中,选中 并 更新父级状态
                if (selectedManager.unSelect(contactsBean)) {
                    ivCheck.setImageResource(R.drawable.contact_group_cb_normal);
                } else {
                    selectedManager.select(contactsBean);
                    // 成员全部选中的组也标记为选中
                    for (GroupContactsBean group : mGroupContactsList) {
                        // After a selection every group is scanned, and any group whose contacts
                        // all report selected is itself selected. A group with an empty contact
                        // list passes this test and is selected too. Only the clicked image is
                        // repainted here, so other rows and headers show the new state once they
                        // are bound again.
                        boolean isContainAll = true;
                        for (ContactsBean bean : group.getContactsList()) {
                            if (!selectedManager.isSelected(bean)) {
                                isContainAll = false;
                                break;
                            }
                        }
                        if (isContainAll)
                            selectedManager.select(group);
                    }
                    ivCheck.setImageResource(R.drawable.contact_group_cb_check);

                }
                // 接口回调刷新UI
                if (mCheckItemListener != null) mCheckItemListener.onClickItem();

                break;
            case TYPE_GROUP:
                // A group click applies the same toggle to the group bean, and after a selection
                // the same all-members scan runs over every group.
                GroupContactsBean groupContactsBean = mGroupContactsList.get(groupPosition);
                // For group rows the tags sit on the check image itself, so the clicked view is
                // the image to repaint.
                ivCheck = (ImageView) v;

                // 选中 并 更新子级项目
                if(selectedManager.unSelect(groupContactsBean)){
                    ivCheck.setImageResource(R.drawable.contact_group_cb_normal);
                }else{
                    selectedManager.select(groupContactsBean);
                    // 成员全部选中的组也标记为选中
                    for (GroupContactsBean group : mGroupContactsList) {
                        boolean isContainAll = true;
                        for (ContactsBean bean : group.getContactsList()) {
                            if (!selectedManager.isSelected(bean)) {
                                isContainAll = false;
                                break;
                            }
                        }
                        if (isContainAll)
                            selectedManager.select(group);
                    }

                    ivCheck.setImageResource(R.drawable.contact_group_cb_check);
                }

                // 接口回调刷新UI
                if(mCheckItemListener != null) mCheckItemListener.onClickItem();

                break;
            default:
                break;
        }
    }

    /**
     * Toggles the stored flag and returns the value it had before the click, treating a missing
     * entry as collapsed. For example, the first click on group 2 finds null, stores true and
     * returns false. The next click finds true, stores false and returns true.
     */
    private boolean isExpandedGroupOnClick(int groupPos){
        boolean isExpanded;
        Boolean tempExpand = mExpandedArray.get(groupPos);
        Log.d(TAG, "isExpanded is : " + tempExpand);
        if(tempExpand == null){
            mExpandedArray.put(groupPos,true);
            isExpanded = false;
        }else if(tempExpand){
            mExpandedArray.put(groupPos,false);
            isExpanded = true;
        }else {
            mExpandedArray.put(groupPos,true);
            isExpanded = false;
        }
        return isExpanded;
    }

    /**
     * Reads the flag without changing it; a group that was never clicked counts as collapsed.
     */
    private boolean isExpandedGroup(int groupPos){
        Boolean isExpanded = mExpandedArray.get(groupPos);
        Log.d(TAG, "isExpanded is : " + isExpanded);
        if(isExpanded == null){
            return  false;
        }else {
            return isExpanded;
        }
    }

    /**
     * Description: 构造子维护  <br>
     */
    public class ParentViewHolder extends GroupViewHolder {
        ImageView ivCheck;
        TextView name;
        TextView num;
        ImageView icon;
        ImageView fold;

        public ParentViewHolder(View itemView) {
            super(itemView);
            ivCheck = (ImageView) itemView.findViewById(R.id.group_cb);
            name = (TextView) itemView.findViewById(R.id.group_tv_name);
            num = (TextView) itemView.findViewById(R.id.group_tv_num);
            icon = (ImageView) itemView.findViewById(R.id.group_iv_image);
            fold = (ImageView) itemView.findViewById(R.id.group_iv_fold);
        }

        /**
         * A null group is skipped, which leaves the holder's previous text and icon in place.
         * Otherwise the type must be non-null: department gets mImages[0] and any other type gets
         * mImages[1]. The count line uses the group's item count, so five contacts show 共5人.
         */
        public void bindData(ExpandableGroup bean) {
            if (bean != null) {
                String groupName = bean.getTitle();
                int groupMemNum = bean.getItemCount();

                //根据组类型判断设置图片
                GroupContactsBean groupContactsBean = (GroupContactsBean) bean;

                if (groupContactsBean.getType().equals("department")) {
                    icon.setImageResource(mImages[0]);
                } else {
                    icon.setImageResource(mImages[1]);
                }

                name.setText(groupName);
                num.setText("共" + groupMemNum + "人");
            }
        }

        @Override
        public void onClick(View v) {
            // The library's click handling runs first. The arrow is then set from this adapter's
            // own flag, which only this click changes. getAdapterPosition gives the flat position,
            // which is converted back to a group index as in the bind methods.
            super.onClick(v);
            // 判断展开还是关闭
            ExpandableListPosition listPos = expandableList.getUnflattenedPosition(getAdapterPosition());
            int groupPos = listPos.groupPos;
            Log.d(TAG, groupPos + " , " + groupPos);
            // A true result means the group was open before this click, so the arrow switches to
            // item_msg_un_fold; otherwise it switches to item_msg_fold.
            if ( isExpandedGroupOnClick(groupPos)) {
                Log.d(TAG, "开始关闭组");
                fold.setImageResource(R.drawable.item_msg_un_fold);
            } else {
                Log.d(TAG, "开始展开组");
                fold.setImageResource(R.drawable.item_msg_fold);
            }
        }
    }

    /**
     * Description: 子项维护  <br>
     */
    public class ChildHolder extends ChildViewHolder {
        TextView name;
        ImageView icon;
        ImageView ivCheck;

        public ChildHolder(View itemView) {
            super(itemView);

            ivCheck = (ImageView) itemView.findViewById(R.id.child_cb);
            name = (TextView) itemView.findViewById(R.id.group_tv_name);
            icon = (ImageView) itemView.findViewById(R.id.group_iv_image);
        }

        /**
         * department groups show the contact's userName, while class and every other type show
         * studentName; groupType must not be null. The logo is set before loading so that a reused
         * row does not show the previous avatar while the new one loads.
         */
        public void bindData(ContactsBean contactsBean, String groupType) {
            Log.d(TAG, "contactsBean:"+ groupType + contactsBean.getStudentName() + "," + contactsBean.getUserName());
            if(groupType.equals("department")){
                name.setText(contactsBean.getUserName());
            }else if (groupType.equals("class")){
                name.setText(contactsBean.getStudentName());
            }else {
                name.setText(contactsBean.getStudentName());
            }
            icon.setImageResource(R.mipmap.app_logo_icon);
            CommonImageLoader.displayImage(AppConstant.HOST_URL + contactsBean.getPicUrl(), icon, CommonImageLoader.DOUBLE_CACHE_OPTIONS);
        }
    }
}
