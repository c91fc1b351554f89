/*
 * Shows recipient groups as an expandable list: group rows carry the group title and an arrow
 * icon, child rows a recipient's avatar, name and read state. expandAll opens every group by
 * writing the library's expanded flags directly and announcing the inserted rows. The arrow points
 * down at 0 degrees when a group is open and sideways at -90 when closed, and a click animates
 * between the two.
 */
package com.braritor.xxt.mine.message.detail.state;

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
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.image.CommonImageLoader;

import java.util.List;

public class UserStateAdapter extends ExpandableRecyclerViewAdapter<UserStateAdapter.ParentHolder, UserStateAdapter.ChildHolder> {
    public static final String TAG = UserStateAdapter.class.getSimpleName();
    /**
     * Fixed to the number of groups at construction; expandAll loops over exactly this many.
     */
    private int mItemCount;

    public UserStateAdapter(List<? extends ExpandableGroup> groups) {
        super(groups);
        mItemCount = groups.size();
    }

    @Override
    public ParentHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        return new ParentHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_class_state, parent, false));
    }

    @Override
    public ChildHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {

        return new ChildHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_user_state, parent, false));
    }

    @Override
    public void onBindChildViewHolder(ChildHolder holder, int flatPosition, ExpandableGroup group, int childIndex) {
        if (group.getItemCount() != 0) {
            // Items are cast to UserStateBean, so every group given to this adapter must hold
            // UserStateBean items.
            UserStateBean bean = ((List<UserStateBean>) group.getItems()).get(childIndex);
            holder.bindData(bean);
        }

    }

    @Override
    public void onBindGroupViewHolder(ParentHolder holder, int flatPosition, ExpandableGroup group) {
        holder.bindData(group);
    }

    /**
     * Groups are expanded in order, and each flattened index is recomputed after earlier groups
     * have opened; with two groups and three children in the first, group 1 sits at flat index 1
     * before and 4 after group 0 expands.
     */
    public void expandAll() {
        for (int i = 0; i < mItemCount; i++) {
            ExpandableListPosition listPos = expandableList.getUnflattenedPosition(expandableList.getFlattenedGroupIndex(i));
            expandGroup(listPos);
        }

    }

    /**
     * 展开Group
     */
    private void expandGroup(ExpandableListPosition listPosition) {
        // Marks the group open in the library's own state so isGroupExpanded reports true for it.
        expandableList.expandedGroupIndexes[listPosition.groupPos] = true;
        // Announces the group's children as inserted starting just below the group row, e.g. a
        // group at flat index 4 with 2 children adds rows 5 and 6.
        onGroupExpanded(expandableList.getFlattenedGroupIndex(listPosition) + 1, expandableList.groups.get(listPosition.groupPos).getItemCount());
    }

    public class ParentHolder extends GroupViewHolder {
        android.widget.TextView group;
        android.widget.ImageView icon;

        public ParentHolder(View itemView) {
            super(itemView);
            group = (TextView) itemView.findViewById(R.id.msg_tv_type);
            icon = (ImageView) itemView.findViewById(R.id.mas_iv_state);
        }

        public void bindData(ExpandableGroup bean) {
            if (bean != null) {
                String groupName = bean.getTitle();
                group.setText(groupName);

            }
            // The group index is found from the holder's adapter position, so the arrow reflects
            // that group's current expanded state.
            ExpandableListPosition listPos = expandableList.getUnflattenedPosition(getAdapterPosition());
            int groupPos = listPos.groupPos;
            icon.setRotation(isGroupExpanded(groupPos) ? 0f : -90f);
            if (!isGroupExpanded(groupPos)) {
                collapse();
            }
            Log.d(TAG, "isGroupExpanded:" + isGroupExpanded(groupPos));
        }

        @Override
        public void onClick(View v) {
            // super.onClick runs first so the expanded state checked below is the state after this
            // click.
            super.onClick(v);

            ExpandableListPosition listPos = expandableList.getUnflattenedPosition(getAdapterPosition());
            int groupPos = listPos.groupPos;

            // Animates the arrow from -90 to 0 degrees; reverse plays it from 0 back to -90 when
            // the group has just collapsed.
            ObjectAnimator anim = ObjectAnimator.ofFloat(icon, "rotation", -90f, 0f);
            anim.setDuration(100);
            anim.setRepeatCount(0);
            anim.setInterpolator(new LinearInterpolator());
            if (isGroupExpanded(groupPos)) {
                //展开状态
                anim.start();
            } else {
                //收起状态
                anim.reverse();
            }
        }
    }

    public class ChildHolder extends ChildViewHolder {

        ImageView avatar;
        TextView userName;
        TextView state;
        TextView time;

        public ChildHolder(View itemView) {
            super(itemView);
            userName = (TextView) itemView.findViewById(R.id.msg_tv_name);
            avatar = (ImageView) itemView.findViewById(R.id.msg_civ_avatar);
            state = (TextView) itemView.findViewById(R.id.msg_civ_state);
            time = (TextView) itemView.findViewById(R.id.msg_civ_time);
        }

        public void bindData(UserStateBean bean) {

            // The avatar path is prefixed with the host before loading.
            CommonImageLoader.displayImage(AppConstant.HOST_URL + bean.getPicUrl(), avatar, CommonImageLoader.DOUBLE_CACHE_OPTIONS);
            userName.setText(bean.getUserName());
            // Read recipients show "已阅" with their receive time; the others show "未阅".
            if (bean.isIsGet()) {

                state.setText("已阅");
                time.setText(bean.getReceiverTime());
            } else {
                state.setText("未阅");
                // The time is cleared so a recycled row does not keep an earlier recipient's time.
                time.setText("");
            }
        }
    }
}
