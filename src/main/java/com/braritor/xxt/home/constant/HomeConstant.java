/*
 * Parallel arrays for four home tabs: at any index, TITLES, TAG, SELECTED_ICONS and
 * UN_SELECTED_ICONS describe the same tab. Entries must be added or reordered in all four
 * together.
 */
package com.braritor.xxt.home.constant;

import com.braritor.xxt.R;

public class HomeConstant {
    public static final String[] TITLES = {"校园", "我的", "班级", "学习"};
    public static final String[] TAG = {"school", "mine", "class", "study"};
    public static final int[] SELECTED_ICONS = {R.drawable.home_school_selected,
            R.drawable.home_mine_selected, R
            .drawable.home_class_selected, R.drawable
            .home_study_selected};
    public static final int[] UN_SELECTED_ICONS = {R.drawable.home_school_unselected,
            R.drawable.home_mine_unselected, R.drawable
            .home_class_unselected, R.drawable
            .home_study_unselected};

}
