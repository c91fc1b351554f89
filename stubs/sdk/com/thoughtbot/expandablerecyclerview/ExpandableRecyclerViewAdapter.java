// Stand-in for expandablerecyclerview's adapter: group headers and the items of expanded groups as flat rows.
package com.thoughtbot.expandablerecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.thoughtbot.expandablerecyclerview.listeners.OnGroupClickListener;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.models.ExpandableList;
import com.thoughtbot.expandablerecyclerview.models.ExpandableListPosition;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.List;

public abstract class ExpandableRecyclerViewAdapter<GVH extends GroupViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnGroupClickListener {

    protected ExpandableList expandableList;

    /** All groups start collapsed. */
    public ExpandableRecyclerViewAdapter(List<? extends ExpandableGroup> groups) {
        expandableList = new ExpandableList(groups);
    }

    public abstract GVH onCreateGroupViewHolder(ViewGroup parent, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindChildViewHolder(CVH holder, int flatPosition, ExpandableGroup group, int childIndex);

    public abstract void onBindGroupViewHolder(GVH holder, int flatPosition, ExpandableGroup group);

    @Override
    public int getItemCount() {
        return expandableList.getVisibleItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return expandableList.getUnflattenedPosition(position).type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ExpandableListPosition.GROUP) {
            GVH holder = onCreateGroupViewHolder(parent, viewType);
            holder.setOnGroupClickListener(this);
            return holder;
        }
        return onCreateChildViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ExpandableListPosition listPos = expandableList.getUnflattenedPosition(position);
        ExpandableGroup group = expandableList.groups.get(listPos.groupPos);
        if (listPos.type == ExpandableListPosition.GROUP) {
            // Unlike the library, which after this call puts a header holder into its expanded or
            // collapsed state from the group's flag, this stub leaves a recycled header as its
            // earlier bind left it.
            onBindGroupViewHolder((GVH) holder, position, group);
        } else {
            onBindChildViewHolder((CVH) holder, position, group, listPos.childPos);
        }
    }

    /** Toggles the group whose header is at the flat row. */
    @Override
    public boolean onGroupClick(int flatPos) {
        ExpandableListPosition listPos = expandableList.getUnflattenedPosition(flatPos);
        int groupPos = listPos.groupPos;
        int count = expandableList.groups.get(groupPos).getItemCount();
        boolean expand = !expandableList.expandedGroupIndexes[groupPos];
        expandableList.expandedGroupIndexes[groupPos] = expand;
        if (expand) {
            onGroupExpanded(flatPos + 1, count);
        } else {
            onGroupCollapsed(flatPos + 1, count);
        }
        return expand;
    }

    /** Reports the group's item rows as inserted; the group must be marked expanded already. */
    public void onGroupExpanded(int positionStart, int itemCount) {
        // The library also reports the header row at positionStart - 1 as changed, both here and
        // on collapse; this stub only inserts or removes the item rows.
        if (itemCount > 0) {
            notifyItemRangeInserted(positionStart, itemCount);
        }
    }

    /** Reports the group's item rows as removed; the group must be marked collapsed already. */
    public void onGroupCollapsed(int positionStart, int itemCount) {
        if (itemCount > 0) {
            notifyItemRangeRemoved(positionStart, itemCount);
        }
    }

    /**
     * This stub takes a group index, whereas the library's isGroupExpanded(int) takes a flat row.
     */
    public boolean isGroupExpanded(int groupIndex) {
        return expandableList.expandedGroupIndexes[groupIndex];
    }
}
