/*
 * Drives a RecyclerView of contact groups that expand to show their members, built on the
 * expandablerecyclerview library with GroupContactsBean as its group type. Group rows show an
 * icon, a name, a member count, a fold arrow and a check icon. Tapping the check icon toggles the
 * whole group in the SelectedManager singleton, redraws the icon and notifies the
 * CheckItemListener. Group binds turn the flat RecyclerView position into a group index through
 * the library's expandableList, and that same index reads mGroupContactsList, which is the list
 * handed to the superclass, so the two must stay in step. Tapping a group row animates its fold
 * arrow.
 */
package com.braritor.xxt.mine.message.teacher.chose.adapter;

import android.animation.ObjectAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.evsatro.mothership.android.Log;
import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.models.ExpandableListPosition;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;
import com.braritor.xxt.R;
import com.braritor.xxt.common.image.CommonImageLoader;
import com.braritor.xxt.common.contacts.dao.ContactsBean;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.mine.message.teacher.chose.SelectedManager;
import com.braritor.xxt.mine.message.teacher.common.bean.GroupContactsBean;

import java.util.List;

/**
 * 选择联系人分组展开列表适配器
 *
 *
 */
public class GroupAdapter extends ExpandableRecyclerViewAdapter<GroupAdapter.ParentViewHolder, GroupAdapter.ChildHolder> {

    /**
     * This is the same list passed to super, so a groupPos from the library indexes it directly.
     */
    private List<GroupContactsBean> mGroupContactsList;
    /**
     * May be null; it is checked before each call.
     */
    private CheckItemListener mCheckItemListener;
    private int[] mImages = {R.drawable.contact_group_subject, R.drawable.contact_group_class};
    public static final String TAG = GroupAdapter.class.getSimpleName();


    public GroupAdapter(List<GroupContactsBean> mGroupContactsList, CheckItemListener checkItemListener) {
        super(mGroupContactsList);
        this.mGroupContactsList = mGroupContactsList;
        mCheckItemListener = checkItemListener;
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
        // Group items are cast to ContactsBean, so any other item type fails here.
        ContactsBean contactsBean = (ContactsBean) group.getItems().get(childIndex);
        String groupName = group.getTitle();
        holder.bindData(contactsBean, groupName);
    }

    @Override
    public void onBindGroupViewHolder(final ParentViewHolder holder, int flatPosition, final ExpandableGroup group) {
        holder.bindData(group);
        // flatPosition counts group rows and visible child rows together, and unflattening gives
        // the group's own index. For example, if group 0 is expanded with 3 children, flat
        // position 4 is group 1.
        ExpandableListPosition listPos = expandableList.getUnflattenedPosition(flatPosition);
        final int groupPos = listPos.groupPos;
        // Tagging the icon with its group index lets the click handler check that the holder still
        // shows the same group.
        holder.ivCheck.setTag(groupPos);
        GroupContactsBean bean = mGroupContactsList.get(groupPos);
        SelectedManager selectedManager = SelectedManager.getInstance();
        // The icon is redrawn from SelectedManager on every bind, so a recycled holder shows the
        // current group's state.
        if (selectedManager.isSelected(bean)) {
            holder.ivCheck.setImageResource(R.drawable.contact_group_cb_check);
        } else {
            holder.ivCheck.setImageResource(R.drawable.contact_group_cb_normal);
        }
        if (holder.ivCheck.getTag().equals(groupPos)) {
            holder.ivCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d(TAG, "当前选择了一个组别" + groupPos);
                    GroupContactsBean bean = mGroupContactsList.get(groupPos);
                    SelectedManager selectedManager = SelectedManager.getInstance();
                    Log.d(TAG, "当前boolean：" + selectedManager.isSelected(bean));
                    // The toggle runs only while the icon's tag still equals the groupPos captured
                    // at bind time; the listener below is called either way.
                    if (holder.ivCheck.getTag().equals(groupPos)) {
                        if (selectedManager.isSelected(bean)) {
                            selectedManager.unSelect(bean);//取消选择
                            holder.ivCheck.setImageResource(R.drawable.contact_group_cb_normal);
                        } else {
                            Log.d(TAG, "设置为已选" + selectedManager.isSelected(bean));
                            selectedManager.select(bean);  //选择
                            holder.ivCheck.setImageResource(R.drawable.contact_group_cb_check);
                        }
                    }
                    // Runs after the selection change, so the listener sees the updated
                    // SelectedManager state.
                    if (mCheckItemListener != null) {
                        mCheckItemListener.onClickItem();
                    }
                }
            });
        }
    }


    public class ChildHolder extends ChildViewHolder {
        TextView name;
        ImageView icon;

        public ChildHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.group_tv_name);
            icon = (ImageView) itemView.findViewById(R.id.group_iv_image);
        }

        public void bindData(ContactsBean contactsBean, String groupName) {
            // Members of groups whose title contains 班 are named by studentName, and all other
            // members by userName.
            if (groupName.contains("班")) {
                name.setText(contactsBean.getStudentName());
            } else {
                name.setText(contactsBean.getUserName());
            }
            CommonImageLoader.displayImage(AppConstant.HOST_URL + contactsBean.getPicUrl(), icon, CommonImageLoader.DOUBLE_CACHE_OPTIONS);
        }
    }

    public class ParentViewHolder extends GroupViewHolder {
        ImageView icon, fold, ivCheck;
        TextView name, num;

        public ParentViewHolder(View itemView) {
            super(itemView);
            ivCheck = (ImageView) itemView.findViewById(R.id.group_cb);
            name = (TextView) itemView.findViewById(R.id.group_tv_name);
            num = (TextView) itemView.findViewById(R.id.group_tv_num);
            icon = (ImageView) itemView.findViewById(R.id.group_iv_image);
            fold = (ImageView) itemView.findViewById(R.id.group_iv_fold);
        }

        public void bindData(ExpandableGroup bean) {
            // A null group leaves the row's previous contents in place.
            if (bean != null) {
                String groupName = bean.getTitle();
                int groupMemNum = bean.getItemCount();
                if (groupName.contains("班")) {
                    icon.setImageResource(mImages[1]);
                } else {
                    icon.setImageResource(mImages[0]);
                }
                name.setText(groupName);
                num.setText("共" + groupMemNum + "人");
            }
        }

        @Override
        public void onClick(View v) {
            super.onClick(v);
            ExpandableListPosition listPos = expandableList.getUnflattenedPosition(getAdapterPosition());
            int groupPos = listPos.groupPos;
            ObjectAnimator animator = ObjectAnimator.ofFloat(fold, "rotation", 90f, 0f);
            animator.setDuration(100);
            animator.setRepeatCount(0);
            animator.setInterpolator(new LinearInterpolator());
            // isGroupExpanded is read after super.onClick has handled the click. An expanded group
            // plays the animator reversed, turning the arrow from 0 to 90 degrees over 100 ms;
            // otherwise the animator plays forward from 90 back to 0.
            if (isGroupExpanded(groupPos)) {
                animator.reverse();
            } else {
                animator.start();
            }
        }
    }


    /**
     * Called after every tap on a group's check icon.
     */
    public interface CheckItemListener {
        void onClickItem();
    }
}
