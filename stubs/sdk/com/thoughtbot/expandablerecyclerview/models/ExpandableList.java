// Stand-in for expandablerecyclerview's ExpandableList: groups with their expanded flags, and the flat row mapping.
package com.thoughtbot.expandablerecyclerview.models;

import java.util.List;

public class ExpandableList {

    public List<? extends ExpandableGroup> groups;
    /** One flag per group; an expanded group shows its items below its header. */
    public boolean[] expandedGroupIndexes;

    public ExpandableList(List<? extends ExpandableGroup> groups) {
        this.groups = groups;
        this.expandedGroupIndexes = new boolean[groups.size()];
    }

    private int visibleRowsOf(int groupIndex) {
        return expandedGroupIndexes[groupIndex] ? groups.get(groupIndex).getItemCount() + 1 : 1;
    }

    /** Rows shown: one per group plus the items of the expanded ones. */
    public int getVisibleItemCount() {
        int count = 0;
        for (int i = 0; i < groups.size(); i++) {
            count += visibleRowsOf(i);
        }
        return count;
    }

    /** The group (and item) shown at the flat row. */
    public ExpandableListPosition getUnflattenedPosition(int flatPos) {
        int row = flatPos;
        for (int i = 0; i < groups.size() && row >= 0; i++) {
            int rows = visibleRowsOf(i);
            if (row == 0) {
                return new ExpandableListPosition(ExpandableListPosition.GROUP, i, -1);
            } else if (row < rows) {
                return new ExpandableListPosition(ExpandableListPosition.CHILD, i, row - 1);
            }
            row -= rows;
        }
        throw new IllegalArgumentException("No row at flat position " + flatPos);
    }

    /** The flat row of the group's header. */
    public int getFlattenedGroupIndex(int groupIndex) {
        int row = 0;
        for (int i = 0; i < groupIndex; i++) {
            row += visibleRowsOf(i);
        }
        return row;
    }

    public int getFlattenedGroupIndex(ExpandableListPosition listPosition) {
        return getFlattenedGroupIndex(listPosition.groupPos);
    }
}
