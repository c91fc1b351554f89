/*
 * Two-level list adapter. Each ExpandableGroup becomes a header row with a title and an arrow
 * icon, and each of its UserStateBean items becomes a row with avatar, name and a read label. The
 * superclass keeps the flattened layout in expandableList, whose expandedGroupIndexes array
 * decides which children appear. expandAll writes that state directly, and ParentHolder reads it
 * to set the arrow's angle when bound and to animate it when clicked. Rows are located by flat
 * adapter position and mapped back to a group index through getUnflattenedPosition.
 */
package com.braritor.xxt.mine.message.details.state;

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
import com.braritor.xxt.common.constant.AppConstant;

import java.util.List;

public class UserStateAdapter
        extends ExpandableRecyclerViewAdapter<UserStateAdapter.ParentHolder, UserStateAdapter.ChildHolder> {

    public static final String TAG = UserStateAdapter.class.getSimpleName();
    /**
     * Number of groups taken at construction. expandAll loops up to it, so it does not follow
     * later changes to the group list.
     */
    private int mItemCount;


    public UserStateAdapter(List<? extends ExpandableGroup> groups) {
        super(groups);
        // 获取一级列表的总数
        mItemCount = groups.size();
    }

    @Override
    public ParentHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {

        // Passing parent with attachToRoot false keeps the row's XML layout params without adding
        // it to the RecyclerView.
        return new ParentHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_rv_class_state, parent, false));
    }

    @Override
    public ChildHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {

        return new ChildHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_rv_user_state, parent, false));
    }

    @Override
    public void onBindChildViewHolder(ChildHolder holder, int flatPosition, ExpandableGroup group, int childIndex) {
        // An empty group gets no child rows bound. The cast relies on every item being a
        // UserStateBean, as AllStateBean's list is.
        if (group.getItemCount() != 0) {
            //当有子列表的时候执行 ，
            UserStateBean userStateBean = (UserStateBean) group.getItems().get(childIndex);
            holder.bindData(userStateBean);
        }
    }

    @Override
    public void onBindGroupViewHolder(ParentHolder holder, int flatPosition, ExpandableGroup group) {

        holder.bindData(group);

    }

    // 展开一级列表所有子列表
    public void expandAll() {
        // Groups are expanded in order, so each header's flat index already counts the children
        // inserted before it. With groups of 2 and 3 users, group 0's header is at 0 and group 1's
        // is at 3 once group 0 is open.
        for (int i = 0; i < mItemCount; i++) {
            ExpandableListPosition listPos = expandableList.getUnflattenedPosition(expandableList.getFlattenedGroupIndex(i));
            expandGroup(listPos);
        }
    }

    private void expandGroup(ExpandableListPosition listPosition) {

        // The flag is set before notifying so that the item count the RecyclerView reads includes
        // these children.
        expandableList.expandedGroupIndexes[listPosition.groupPos] = true;
        // The inserted range starts just after the header. For a header at flat row 3 with 3
        // children, rows 4 to 6 are reported.
        onGroupExpanded(expandableList.getFlattenedGroupIndex(listPosition) + 1, expandableList.groups.get(listPosition.groupPos).getItemCount());

    }

    /**
     * 二级列表的ViewHolder
     */
    public class ChildHolder extends ChildViewHolder {

        TextView userName;  // 用户名称

        ImageView avatar;   // 用户头像

        TextView state;     // 阅读状态   已阅/未阅 的标签

        public ChildHolder(View itemView) {
            super(itemView);
            userName = (TextView) itemView.findViewById(R.id.msg_tv_name);
            avatar = (ImageView) itemView.findViewById(R.id.msg_civ_avatar);
            state = (TextView) itemView.findViewById(R.id.msg_civ_state);
        }

        public void bindData(UserStateBean bean) {
            // 加载用户头像
            CommonImageLoader.displayImage(
                    AppConstant.HOST_URL + bean.getPicUrl(),
                    avatar, CommonImageLoader.DOUBLE_CACHE_OPTIONS);
            userName.setText(bean.getUserName());
            // isGet true shows the read label, false shows the unread one.
            if (bean.isIsGet()) {
                state.setText("已阅");
            } else {
                state.setText("未阅");
            }
        }
    }

    /**
     * 一级列表的ViewHolder
     */
    public class ParentHolder extends GroupViewHolder {
        TextView group; // 一级列表， 标题

        ImageView icon; // 一级列表， 图标， 用于旋转动画

        public ParentHolder(View itemView) {
            super(itemView);
            group = (TextView) itemView.findViewById(R.id.msg_tv_type);
            icon = (ImageView) itemView.findViewById(R.id.mas_iv_state);

        }

        public void bindData(ExpandableGroup bean) {
            // A null group leaves the old title in place but still updates the arrow below.
            if (bean != null) {
                String groupName = bean.getTitle();
                group.setText(groupName);
            }

            // 根据该组的展开状态，未展开时收起
            ExpandableListPosition listPos = expandableList.getUnflattenedPosition(getAdapterPosition());
            // getAdapterPosition is this header's flat row, and unflattening it gives the group
            // index used for the expanded check.
            int groupPos = listPos.groupPos;
            // Expanded groups show the arrow at 0° and collapsed groups at -90°, the same two end
            // points the click animation uses.
            icon.setRotation(isGroupExpanded(groupPos) ? 0f : -90f);
            if (!isGroupExpanded(groupPos)) {
                collapse();
            }
            Log.d(TAG, "isGroupExpanded:" + isGroupExpanded(groupPos));
        }

        /**
         * 当点击的时候进行动画展开或者收起.
         *
         * @param v 传入的view
         */
        @Override
        public void onClick(View v) {
            // super.onClick passes the click to the group-click listener, which toggles the group,
            // so the check below sees the state after the toggle.
            super.onClick(v);
            // 获取groupPosition的位置
            ExpandableListPosition listPos = expandableList.getUnflattenedPosition(getAdapterPosition());
            int groupPos = listPos.groupPos;

            // 旋转 动画
            ObjectAnimator animator = ObjectAnimator.ofFloat(icon, "rotation", -90, 0);
            animator.setDuration(100);
            animator.setRepeatCount(0);
            animator.setInterpolator(new LinearInterpolator());
            // A group that was just expanded plays -90° to 0°. One that was just collapsed plays
            // the animation backwards, from 0° to -90°.
            if (isGroupExpanded(groupPos)) {
                animator.start();
            } else {
                animator.reverse();
            }

        }
    }
}
