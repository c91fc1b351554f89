// Stand-in for FlycoTabLayout's OnTabSelectListener: told when a tab is clicked.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {

    /** A tab other than the current one was clicked; it is already the current tab. */
    void onTabSelect(int position);

    /** The current tab was clicked again. */
    void onTabReselect(int position);
}
