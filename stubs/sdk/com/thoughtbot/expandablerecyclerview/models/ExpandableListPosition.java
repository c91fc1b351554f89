// Stand-in for expandablerecyclerview's ExpandableListPosition: a flat row as group and child index.
package com.thoughtbot.expandablerecyclerview.models;

public class ExpandableListPosition {

    public static final int CHILD = 1;
    public static final int GROUP = 2;

    /** GROUP for a group header row, CHILD for an item row. */
    public final int type;
    public final int groupPos;
    /** Index of the item within its group; -1 for a group header. */
    public final int childPos;

    public ExpandableListPosition(int type, int groupPos, int childPos) {
        this.type = type;
        this.groupPos = groupPos;
        this.childPos = childPos;
    }
}
