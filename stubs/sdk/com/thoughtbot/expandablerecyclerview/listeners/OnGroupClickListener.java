// Stand-in for expandablerecyclerview's group click hook between GroupViewHolder and its adapter.
package com.thoughtbot.expandablerecyclerview.listeners;

public interface OnGroupClickListener {

    /** Expands or collapses the group at the flat row; returns whether it is expanded now. */
    boolean onGroupClick(int flatPos);
}
